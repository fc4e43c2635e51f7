/*
 * Gathers identifiers and app facts from Android system services, and most methods fall back to a
 * default instead of throwing. getImei falls back to the ANDROID_ID from getDeviceId, getChannelId
 * falls back to an empty string, and getAppVersionCode falls back to 0. Caught failures are logged
 * through Logger.p.
 */
package com.lorridor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorridor.constants.CommonConstants;
import com.lorridor.network.NetworkUtils;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    /**
     * The ANDROID_ID, or "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The IMEI when the app may read it, otherwise the device id.
     */
    public static String getImei(Context context) {
        String imei = null;
        // Reading the IMEI can throw a SecurityException without phone permission; it is logged
        // and the fallback is used.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            Logger.p(e);
        }
        // A null or empty IMEI, such as on a device without telephony, also falls back to the
        // ANDROID_ID.
        return TextUtils.isEmpty(imei) ? getDeviceId(context) : imei;
    }

    /**
     * The channel from the manifest meta-data, or "" when absent.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get returns Object, so String.valueOf turns a numeric meta-data value into text,
            // e.g. 1001 gives "1001".
            if (info.metaData != null && info.metaData.get(CommonConstants.CHANNEL_ID_METADATA_KEY) != null) {
                return String.valueOf(info.metaData.get(CommonConstants.CHANNEL_ID_METADATA_KEY));
            }
        } catch (Exception e) {
            Logger.p(e);
        }
        return "";
    }

    /**
     * ConnectivityManager type of the active network (1 = wifi).
     */
    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkConnectType(context);
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0 request only the basic package info; a failed lookup returns 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Logger.p(e);
            return 0;
        }
    }
}
