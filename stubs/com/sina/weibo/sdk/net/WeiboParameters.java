// Stand-in for the Weibo SDK (not served): the parameters of an open-API request.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Ignores appKey; the SDK keeps it.
     */
    public WeiboParameters(String appKey) {
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return params.get(key);
    }
}
