/*
 * Has exactly two values, so a switch over it needs only the GET and POST cases.
 */
package com.lorridor.network;

/**
 * 请求方式
 */
public enum HttpType {
    GET, POST
}
