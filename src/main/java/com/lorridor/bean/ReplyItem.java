package com.lorridor.bean;

/**
 * A reply; same fields as Comment.
 */
public class ReplyItem extends Comment {
}
