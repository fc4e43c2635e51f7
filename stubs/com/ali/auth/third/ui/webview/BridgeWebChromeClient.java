// Stand-in for the Alibaba (Taobao) auth SDK (not served): its WebChromeClient base, the framework's as it is.
package com.ali.auth.third.ui.webview;

import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {
}
