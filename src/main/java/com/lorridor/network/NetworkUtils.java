/*
 * Static helpers that ask Android's ConnectivityManager and TelephonyManager about the current
 * connection and phone type, plus one that reads a Content-Length header. The connectivity helpers
 * get the service through the application context held by XsjApp. They catch and print any
 * exception and fall back to a neutral value (false, 0, an empty string or -1) instead of
 * throwing. The header reader is the one method that lets a parse failure escape.
 */
package com.lorridor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lorridor.XsjApp;

import java.net.URLConnection;

public class NetworkUtils {


    /**
     * Returns true only when an active network exists and reports itself connected. A missing app
     * context, a failed service lookup or no active network all give false.
     */
    public static boolean isNetworkAvailable() {
        boolean ret = false;
        if (XsjApp.getContext() == null) {
            return ret;
        }
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) XsjApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                ret = true;
            }
        }
        return ret;
    }


    /**
     * Returns the mobile radio subtype when the active network is mobile, and 0 otherwise. The
     * subtype is a TelephonyManager NETWORK_TYPE_ value, for example 13 for LTE. The context
     * argument is only checked for null; the service itself comes from the application context.
     * Because 0 is also NETWORK_TYPE_UNKNOWN, Wi-Fi, no network and an unknown mobile subtype all
     * return the same value.
     */
    public static int getNetworkType(Context context) {
        int networkType = 0;
        if (context == null) {
            return networkType;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) XsjApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null &&
                    connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = connectivityManager.getActiveNetworkInfo().getSubtype();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * Returns the ConnectivityManager type of the active network. It returns 0 when there is no
     * active network or the lookup throws; a null app context ends in a caught
     * NullPointerException. TYPE_MOBILE is itself 0, so this value alone cannot tell a mobile
     * connection from no connection; isNetworkAvailable separates the two.
     */
    public static int getNetworkConnectType(Context context) {
        int networkType = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) XsjApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                networkType = connectivityManager.getActiveNetworkInfo().getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * Labels the active connection as wifi, 2G, 3G, 4G, vpn or bluetooth; for example, a mobile
     * connection with subtype HSPAP falls in the 3G group. An empty string means no app context,
     * no active network or a caught failure. The label unknown network type covers mobile subtypes
     * not listed and every other connection type.
     */
    public static String getNetworkType() {
        String netType = "";
        if (XsjApp.getContext() == null) {
            return netType;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) XsjApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = "wifi";
                } else if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Only mobile connections reach this switch; any subtype not listed, including
                    // newer radio generations, falls to default.
                    switch (connectivityManager.getActiveNetworkInfo().getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = "4G";
                            break;
                        default:
                            netType = "unknown network type";
                            break;
                    }
                } else if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_VPN) {
                    netType = "vpn";
                } else if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                    netType = "bluetooth";
                } else {
                    netType = "unknown network type";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }


    /**
     * 获取手机类型，失败时返回-1
     */
    public static int getPhoneType(Context context) {
        // The -1 remains when the lookup throws, including for a null context, which fails with a
        // caught NullPointerException. Otherwise the result is a TelephonyManager PHONE_TYPE_
        // constant.
        int phoneType = -1;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            phoneType = tm.getPhoneType();
        } catch (Exception e) {

        }
        return phoneType;
    }



    /**
     * 获取服务器文件大小
     */
    public static long getLengthByURLConnection(URLConnection urlConnection) {
        // 0 is the result both for a null connection and for a response with no Content-Length
        // header.
        long length = 0;
        if (urlConnection == null) {
            return length;
        }
        // Index 0 is skipped because for HTTP it holds the status line, whose key is null and
        // would end the loop at once. The scan stops at the first null key, which marks the end of
        // the headers. Reading headers makes the connection send its request if it has not done so
        // already.
        for (int i = 1; ; i++) {
            String sHeader = urlConnection.getHeaderFieldKey(i);
            if (sHeader == null) {
                break;
            }
            // The match ignores case, so a lowercase content-length header is also found; only the
            // first match is used.
            if (sHeader.equalsIgnoreCase("Content-Length")) {
                String valueLengthString = urlConnection.getHeaderField(sHeader);
                // A value that is not a decimal number throws NumberFormatException straight to
                // the caller, since nothing here catches it.
                length = Long.parseLong(valueLengthString);
                break;
            }
        }
        return length;

    }
}
