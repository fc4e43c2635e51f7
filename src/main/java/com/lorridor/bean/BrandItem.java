package com.lorridor.bean;

/**
 * A brand entry; same fields as RecBrand.
 */
public class BrandItem extends RecBrand {
}
