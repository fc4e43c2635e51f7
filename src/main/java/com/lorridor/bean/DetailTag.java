package com.lorridor.bean;

/**
 * A tag shown on a goods detail: the same fields as a coupon banner tag.
 */
public class DetailTag extends CouponTag {
}
