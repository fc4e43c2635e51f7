package com.lorridor.bean;

/**
 * A style tag; same fields as TagBar.
 */
public class StyleTagBar extends TagBar {
}
