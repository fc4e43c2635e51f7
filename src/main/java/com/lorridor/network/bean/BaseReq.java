/*
 * Collects request parameters as name and value pairs.
 */
package com.lorridor.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单请求参数, kept in insertion order.
 */
public class BaseReq {

    /**
     * The same key added twice is kept as two pairs; nothing is merged.
     */
    private List<NameValuePair> content = new ArrayList<>();

    public void addContent(String key, String value) {
        content.add(new BasicNameValuePair(key, value));
    }

    public List<NameValuePair> getContent() {
        // Returns the live list, so changes made by the caller affect this request.
        return content;
    }
}
