package com.lorridor.bean;

/**
 * A headline: a title and the link it opens, like a topic's "more" link.
 */
public class XsjTouTiao extends TopicMoreInfo {
}
