package com.lorridor.bean;

/**
 * A goods item of a goods group; same fields as TopicGoodsItem.
 */
public class GoodsGroupItem extends TopicGoodsItem {
}
