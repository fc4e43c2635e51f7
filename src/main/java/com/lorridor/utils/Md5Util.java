/*
 * Hashes a string to a 32-character lowercase hex MD5 digest.
 */
package com.lorridor.utils;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes; "" if the digest fails.
     */
    public static String getStringMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null input hashes the same as an empty string.
            byte[] digest = md.digest((str == null ? "" : str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte print as its two unsigned hex digits, so
                // -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.p(e);
            return "";
        }
    }
}
