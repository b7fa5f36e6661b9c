/*
 * WebChromeClient that, for a CommonWebView, passes progress and title changes to its
 * onWebViewChanged, and offers JavaScript prompts to its handleJsPrompt before the default
 * handling. Exceptions thrown by those hooks are printed and swallowed so the callback still
 * finishes.
 */
package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.mobilesafe.ui.common.other.CommonWebView;

public class ProxyWebChromeClient extends WebChromeClient
{
    @Override
    public void onProgressChanged(WebView webView, int newProgress)
    {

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
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        try
        {
            if (view instanceof CommonWebView)
            {
                // True means the web view answered the prompt itself. Otherwise, or after an
                // exception, the default prompt handling runs.
                if(((CommonWebView)view).handleJsPrompt(view, url, message, defaultValue, result)){
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        try
        {
            if (view instanceof CommonWebView)
            {
                ((CommonWebView)view).onWebViewChanged(view);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
