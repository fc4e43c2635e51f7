package com.lorridor.network.bean;

import com.lorridor.bean.Wall;

/**
 * A goods wall; same fields as Wall.
 */
public class SingleGoodsResp extends Wall {
}
