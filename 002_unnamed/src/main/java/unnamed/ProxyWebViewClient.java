/*
 * WebViewClient that notifies a CommonWebView through onWebViewChanged on every navigation event
 * it overrides: resource loads, history updates, page start and finish, errors, and URL-override
 * checks. Each override wraps the notification in a try/catch that prints and discards any
 * exception, then calls the superclass. Page loading therefore behaves as it would with a plain
 * WebViewClient, whatever the hook does. Views of any other WebView type get only the superclass
 * behaviour.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.mobilesafe.ui.common.other.CommonWebView;

public class ProxyWebViewClient extends WebViewClient
{
    @Override
    public void onLoadResource(WebView webView, String url) {

        try
        {
            if (webView instanceof CommonWebView)
            {
                ((CommonWebView)webView).onWebViewChanged(webView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The superclass call comes after the notification, so the hook sees the view before the
        // default handling.
        super.onLoadResource(webView, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        try
        {
            if (webView instanceof CommonWebView)
            {
                ((CommonWebView)webView).onWebViewChanged(webView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        try
        {
            if (webView instanceof CommonWebView)
            {
                ((CommonWebView)webView).onWebViewChanged(webView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        try
        {
            if (webView instanceof CommonWebView)
            {
                ((CommonWebView)webView).onWebViewChanged(webView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try
        {
            if (webView instanceof CommonWebView)
            {
                ((CommonWebView)webView).onWebViewChanged(webView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Errors reach the same hook as successful events, and the hook receives only the view,
        // not the error code or URL.
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try
        {
            if (webView instanceof CommonWebView)
            {
                ((CommonWebView)webView).onWebViewChanged(webView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The hook cannot change the result; the load decision is left to the superclass.
        return super.shouldOverrideUrlLoading(webView, url);
    }


}
