package com.lorridor.network.bean;

/**
 * A request parameter. Comparable, because the signature sorts the pairs.
 */
public interface NameValuePair extends Comparable<NameValuePair> {
    /**
     * May be null; BasicNameValuePair sorts null names first.
     */
    String getName();

    String getValue();
}
