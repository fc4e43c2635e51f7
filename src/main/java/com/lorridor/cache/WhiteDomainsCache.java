/*
 * Keeps a process-wide set of allowed domains and answers whether a URL's host falls under one of
 * them. addDomainList only adds to the set, so repeated config loads accumulate entries.
 */
package com.lorridor.cache;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 白名单域名缓存, filled from the init config.
 */
public class WhiteDomainsCache {

    private static Set<String> whiteDomains = new HashSet<>();

    public static void addDomainList(List<String> domains) {
        if (domains == null) {
            return;
        }
        for (String domain : domains) {
            if (!TextUtils.isEmpty(domain)) {
                // Trimming and lowercasing here, together with lowercasing the host below, make
                // matching case-insensitive; the set drops duplicates.
                whiteDomains.add(domain.trim().toLowerCase());
            }
        }
    }

    /**
     * True when the url's host is a listed domain or a sub-domain of one.
     */
    public static boolean isWhiteDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : whiteDomains) {
            // A leading dot is stripped, so ".example.com" and "example.com" match the same hosts.
            String d = domain.startsWith(".") ? domain.substring(1) : domain;
            // Requiring the "." keeps look-alikes out: for example.com, host m.example.com matches
            // but badexample.com does not.
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }
}
