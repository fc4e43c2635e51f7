package com.lorridor.bean;

/**
 * A favourite topic; same fields as TopicItem.
 */
public class TopicFavItem extends TopicItem {
}
