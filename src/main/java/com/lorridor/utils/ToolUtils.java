/*
 * Small helpers: reading a uri's query into a map, measuring text with wide characters counted
 * double, and drawing an activity's window into a bitmap.
 */
package com.lorridor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ToolUtils {

    /**
     * Query parameters of the uri; empty, never null.
     */
    public static Map<String, String> parseUri(Uri uri) {
        Map<String, String> params = new HashMap<>();
        // A null uri yields an empty map. The String overload passes null for a null or empty url.
        if (uri == null) {
            return params;
        }
        // getQueryParameterNames throws for a non-hierarchical uri such as mailto:x. The error is
        // logged and whatever was filled so far is returned.
        try {
            for (String name : uri.getQueryParameterNames()) {
                // A repeated name keeps its first value: ?a=1&a=2 gives a=1.
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            Logger.p(e);
        }
        return params;
    }

    public static Map<String, String> parseUri(String url) {
        return parseUri(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Length with each character outside Latin-1 (Chinese and the like) counted as 2.
     */
    public static int getStrLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Any char above 0xff counts 2, so "ab中" is 4. A character outside the BMP is two
            // chars and so counts 4.
            length += str.charAt(i) > 0xff ? 2 : 1;
        }
        return length;
    }

    /**
     * Draws the activity's window into a new bitmap.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The window must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
