// Stand-in for the Getui push SDK (not served): no push service; keeps the install's client id and on/off flag.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_push";
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers this install: the client id is made once and kept in SharedPreferences.
     */
    public void initialize(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("clientid", null);
        if (TextUtils.isEmpty(id)) {
            // Made locally here; the Getui SDK gets its client id from the Getui service.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).putBoolean("push_on", true).apply();
        }
        clientId = id;
    }

    /**
     * Null until {@link #initialize(Context)} ran in this process.
     */
    public String getClientid(Context context) {
        return clientId;
    }

    /**
     * Accepts a feedback (custom action ids are 90001-90999) once the install is registered.
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return clientId != null && !TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid)
                && actionid >= 90001 && actionid <= 90999;
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("push_on", true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("push_on", false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
