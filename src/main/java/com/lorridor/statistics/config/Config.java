package com.lorridor.statistics.config;

import com.lorridor.utils.SharedPreferencesUtils;

/**
 * 统计上传配置. Upload types: 0 = upload after 30 events, 1 = at once, 2/3 = store only.
 */
public class Config {

    /**
     * The value is stored as a long, so reads narrow it back to int.
     */
    private static final String KEY_UPLOAD_TYPE = "stat_upload_type";

    public static int getUploadType() {
        // Returns 0 (upload after 30 events) when nothing has been stored yet.
        return (int) SharedPreferencesUtils.getLong(KEY_UPLOAD_TYPE, 0);
    }

    public static void setUploadType(int uploadType) {
        SharedPreferencesUtils.putLong(KEY_UPLOAD_TYPE, uploadType);
    }
}
