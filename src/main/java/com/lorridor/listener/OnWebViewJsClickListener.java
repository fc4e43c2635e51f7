package com.lorridor.listener;

/**
 * Receives the payload of a JS click in a web page.
 */
public interface OnWebViewJsClickListener {
    /**
     * data arrives as a raw string for the implementer to parse.
     */
    void onJsClick(String data);
}
