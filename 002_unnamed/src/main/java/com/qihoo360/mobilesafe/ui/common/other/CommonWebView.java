/*
 * A WebView that puts a ProxyWebViewClient and a ProxyWebChromeClient on itself. Those clients
 * report page events to onWebViewChanged and offer JavaScript prompts to handleJsPrompt; both are
 * handed on to the listener the caller sets. With no listener a change is ignored and a prompt is
 * left to the default handling.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import unnamed.ProxyWebChromeClient;
import unnamed.ProxyWebViewClient;

public class CommonWebView extends WebView {

    /**
     * What a user of the view does with its page events and prompts.
     */
    public interface WebViewListener {
        void onWebViewChanged(WebView webView);

        /**
         * True when the prompt was answered here; false leaves it to the default handling.
         */
        boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
    }

    private WebViewListener listener;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new ProxyWebViewClient());
        setWebChromeClient(new ProxyWebChromeClient());
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        listener = webViewListener;
    }

    public void onWebViewChanged(WebView webView) {
        if (listener != null) {
            listener.onWebViewChanged(webView);
        }
    }

    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return listener != null && listener.handleJsPrompt(view, url, message, defaultValue, result);
    }
}
