package com.lorridor.bean;

/**
 * A "more items" link of a topic module; same fields as TopicMoreInfo.
 */
public class TopicItemMore extends TopicMoreInfo {
}
