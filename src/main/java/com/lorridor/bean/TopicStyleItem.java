package com.lorridor.bean;

/**
 * A style inside a topic module; same fields as StyleListItem.
 */
public class TopicStyleItem extends StyleListItem {
}
