/*
 * Holds one request parameter with a fixed name and a changeable value, orders pairs for sorting,
 * and prints them as name=value.
 */
package com.lorridor.network.bean;

import java.io.Serializable;

public class BasicNameValuePair implements NameValuePair, Serializable {

    private final String name;
    private String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Orders by name, then by value; null sorts first.
     */
    @Override
    public int compareTo(NameValuePair another) {
        // Values decide only between equal names. For example, ("a","2") sorts after ("a","10"),
        // because Strings compare character by character.
        int result = compare(name, another.getName());
        return result != 0 ? result : compare(value, another.getValue());
    }

    private static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    @Override
    public String toString() {
        // A null value prints as empty, for example "k="; a null name prints as "null".
        return name + "=" + (value == null ? "" : value);
    }
}
