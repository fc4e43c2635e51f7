// Small working replacement of the lzyzsd JsBridge library (not served).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls native handlers. The page sends yy://__QUEUE_MESSAGE__/<url-encoded JSON
 * {handlerName,data,callbackId}>; the answer goes back as
 * WebViewJavascriptBridge._handleMessageFromNative({responseId,responseData}).
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String QUEUE_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";

    /**
     * This stub builds the page bridge from this inline script, while the library loads its
     * WebViewJavascriptBridge.js asset into the page.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){m.callbackId='cb_'+(++n)+'_'+Date.now();cbs[m.callbackId]=cb;}"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + QUEUE_MESSAGE + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "send:function(data,cb){this.callHandler('',data,cb);},"
            + "_handleMessageFromNative:function(m){var cb=cbs[m.responseId];"
            + "if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * This starts as null in this stub, so a message with no matching handler is dropped; the
     * library sets a DefaultHandler here. This stub also has no native callHandler or send toward
     * the page, which the library's view offers.
     */
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Handles messages that carry no (or an unknown) handler name.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Dispatches one yy://__QUEUE_MESSAGE__/ url to its handler; false when the url is no bridge message.
     */
    public boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(QUEUE_MESSAGE)) {
            return false;
        }
        try {
            // The message is read straight from the url in this stub, while the library answers a
            // queue notice by fetching the queued messages back from the page.
            JSONObject message = new JSONObject(URLDecoder.decode(url.substring(QUEUE_MESSAGE.length()), "UTF-8"));
            String name = message.optString("handlerName");
            String data = message.has("data") && !message.isNull("data") ? message.getString("data") : null;
            final String callbackId = message.optString("callbackId");
            BridgeHandler handler = handlers.get(name);
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler == null) {
                return true;
            }
            handler.handler(data, new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    if (!TextUtils.isEmpty(callbackId)) {
                        respond(callbackId, responseData);
                    }
                }
            });
        } catch (Exception e) {
            Log.w("BridgeWebView", "bad bridge message: " + url, e);
        }
        return true;
    }

    private void respond(String callbackId, String responseData) {
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", responseData);
        } catch (JSONException e) {
            return;
        }
        final String js = "WebViewJavascriptBridge._handleMessageFromNative(" + response + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }

    void injectBridgeScript() {
        evaluateJavascript(BRIDGE_JS, null);
    }
}
