/*
 * Wraps one WebView in a FrameLayout that it fills, sets the WebView up in the constructor, and
 * exposes navigation, history and script-bridge calls to callers. The constructor sets the user
 * agent and registers the WebView with the shared text zoom config through a WeakReference. It
 * then builds a JsApiManager keyed by the WebView's hashCode, stores it in the SDK registry, and
 * turns on JavaScript, DOM storage and zoom. Scripts and SDK callbacks all end up in loadUrl.
 * loadUrl keeps currentUrl as the last non-javascript url, so getUrl and getDisplayUrl can answer
 * off the main thread or before the WebView reports a url.
 */
package com.MelvaLor.mini.feature.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.MelvaLor.mini.base.url.UrlRewriter;
import com.MelvaLor.mini.display.TextZoomConfig;
import com.MelvaLor.mini.display.TextZoomManager;
import com.MelvaLor.mini.feature.useragent.UserAgentInfo;
import com.MelvaLor.mini.feature.useragent.UserAgentProvider;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;
import com.uc.jssdk.JsApiHost;
import com.uc.jssdk.JsApiManager;
import com.uc.jssdk.JsSdkContext;
import com.uc.jssdk.JsSdkProvider;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public final class BrowserView extends FrameLayout implements ValueCallback, JsApiHost, WebViewOwner {

    public WebView webView;
    /**
     * Last url passed to loadUrl that did not start with javascript:. getUrl reads it off the main
     * thread, and getDisplayUrl prefers it.
     */
    public String currentUrl;

    private ClientFactory webViewCallback;
    private JsApiManager jsApiManager;
    /**
     * Set by destroy; once it is true, getCallerUrl returns null.
     */
    private boolean destroyed = false;

    public BrowserView(@NonNull Context context) {
        super(context);
        webView = new WebView(context);
        TextZoomConfig instance = TextZoomManager.getConfig();

        WebView web2 = webView;
        UserAgentInfo userAgentInfo = UserAgentProvider.getUserAgentInfo();
        if (web2 != null && web2.getSettings() != null) {
            String userAgentString = web2.getSettings().getUserAgentString();
            // Append the app token to the system user agent the first time it is built
            if (StringUtils.isEmpty(userAgentInfo.userAgent) && !StringUtils.isEmpty(userAgentString)) {
                userAgentInfo.userAgent = new StringBuffer().append(userAgentString).append(" ").append("UCMini/")
                        .append("1.0.1.105").toString();
            }
            // The string actually applied comes from buildUserAgent for the current type, not
            // straight from the userAgent field.
            web2.getSettings().setUserAgentString(userAgentInfo.buildUserAgent(UserAgentInfo.getUserAgentType()));
        }
        WebView web3 = webView;
        if (web3 != null) {
            // Held weakly so the zoom config's list does not keep this WebView from being
            // collected; the current zoom is then applied once below.
            instance.webViews.add(new WeakReference(web3));
        }

        if (web3 != null) {
            web3.getSettings().setTextZoom(TextZoomConfig.getTextZoom());
        }


        addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        JsSdkContext sdk = JsSdkProvider.get();
        // The same hashCode is returned by getWebId and used as the registry key, so both ids
        // always match for this view.
        int webId = webView.hashCode();
        JsApiManager mgr = new JsApiManager(this, sdk.apiHandler, sdk.apiConfig, webId);

        // Registered under the name UCShellJava, which is the object that sendSdkCallback's script
        // calls sdkCallback on.
        mgr.host.addJavascriptInterface(mgr.jsInterface, "UCShellJava");
        sdk.managerRegistry.managers.put(webId, new WeakReference(mgr));

        jsApiManager = mgr;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // Mixed content mode and per-WebView third-party cookie control exist only from Lollipop,
        // so older devices keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    public final int getWebId() {
        return webView.hashCode();
    }

    public final int getPageScrollY() {
        return webView.getScrollY();
    }

    public final void loadDataWithBaseUrl(String baseUrl, String data, String type, String encoding, String document) {
        webView.loadDataWithBaseURL(baseUrl, data, type, encoding, document);
    }

    public final String getBackUrl() {
        try {
            WebBackForwardList list = webView.copyBackForwardList();
            // An index of 0 or less means there is no earlier entry; any exception from the list
            // is also reported as null.
            if (list.getCurrentIndex() <= 0) {
                return null;
            }
            return list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl();
        } catch (Exception e) {
            return null;
        }
    }

    public final String getBackTitle() {
        WebBackForwardList copyBackForward = webView.copyBackForwardList();
        if (copyBackForward.getCurrentIndex() > 0) {
            return copyBackForward.getItemAtIndex(
                    copyBackForward.getCurrentIndex() - 1).getTitle();
        }

        return null;
    }

    public final String getForwardUrl() {
        WebBackForwardList c = webView.copyBackForwardList();
        // Example: with size 3 and index 1, the entry at index 2 is returned; at index 2 the check
        // fails and the method returns null.
        if (c.getCurrentIndex() < c.getSize() - 1) {
            return c.getItemAtIndex(c.getCurrentIndex() + 1).getUrl();
        }
        return null;
    }

    public final String getForwardTitle() {

        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (backForwardList.getCurrentIndex() < backForwardList.getSize() - 1)
            return backForwardList.getItemAtIndex(
                    backForwardList.getCurrentIndex() + 1).getTitle();

        return null;
    }

    public final String getTitle() {
        return webView.getTitle();
    }

    public final String getUrl() {
        // The WebView is only queried on the main thread; otherwise the last loaded url is returned
        if (webView != null && TaskScheduler.isMainThread()) {
            return webView.getUrl();
        }
        return currentUrl;
    }

    public final String getSelection() {
        return "";
    }

    public final String getFocusedNodeLinkUrl() {
        return null;
    }

    public final String getFocusedNodeAnchorText() {
        return null;
    }

    public final void destroy() {
        // The flag is set before the WebView is torn down, so getCallerUrl stops asking it for a
        // url.
        destroyed = true;
        webView.destroy();
    }

    public final void loadUrl(String url) {
        // javascript: urls are not remembered as the current page
        if (!StringUtils.startsWithIgnoreCase(url, "javascript:")) {
            currentUrl = url;
        }
        // Only the url handed to the WebView goes through UrlRewriter; currentUrl keeps the
        // caller's form.
        webView.loadUrl(UrlRewriter.rewrite(url, false));
    }

    public final WebView getRealWebView() {
        return webView;
    }

    public final void setWebViewCallback(ClientFactory callback) {
        // A null callback or missing WebView leaves both clients and the stored factory unchanged.
        if (callback != null && webView != null) {
            webViewCallback = callback;
            webView.setWebViewClient(callback.createWebViewClient());
            webView.setWebChromeClient(callback.createWebChromeClient());
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public final void addJavascriptInterface(Object obj, String interfaceName) {
        if (webView != null) {
            webView.addJavascriptInterface(obj, interfaceName);
        }
    }

    @Override
    public final void evaluateJavascript(String script) {
        // From API 19 the script runs through evaluateJavascript with this as the result callback,
        // and onReceiveValue ignores the value. Exceptions from that call are swallowed. Older
        // versions load it as a javascript: url through loadUrl, which leaves currentUrl alone.
        String formattedScript = "javascript:" + script;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                webView.evaluateJavascript(formattedScript, this);
            } catch (Exception e) {
                return;
            }
        } else {
            loadUrl(formattedScript);
        }
    }

    @Override
    public final String getCallerUrl() {
        // After destroy, no url is given to the script bridge.
        if (destroyed) {
            return null;
        }
        return getUrl();
    }

    @Override
    public final void onReceiveValue(Object data) {
    }

    @Override
    public final void sendSdkCallback(String callbackId, int result, String message) {
        // Builds javascript:UCShellJava.sdkCallback('id',result,'msg'); with the message
        // URL-encoded and + replaced by %20, so quotes in it are escaped as %27. Example: the
        // message a'b c becomes a%27b%20c.
        StringBuilder data = new StringBuilder();
        data.append("javascript:UCShellJava.sdkCallback('");
        data.append(callbackId);
        data.append("',");
        data.append(result);
        data.append(",'");
        try {
            data.append(URLEncoder.encode(message, "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        data.append("');");
        loadUrl(data.toString());
    }

    @Override
    public final void loadJavascriptUrl(String script) {
        // Null or empty scripts are dropped instead of loaded.
        if (!StringUtils.isEmpty(script)) {
            loadUrl(script);
        }
    }

    public final JsApiManager getJsApiManager() {
        return jsApiManager;
    }

    public final void setLongClickListener(OnLongClickListener s) {
        if (webView != null) {
            webView.setOnLongClickListener(s);
        }
    }

    public final WebSettings getWebViewSetting() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            return webSettings;
        } else {
            return null;
        }
    }

    public final void setDownloadListener(DownloadListener callback) {
        if (webView != null) {
            webView.setDownloadListener(callback);
        }
    }

    /**
     * An exception from the WebView gives null, the same result as a missing WebView.
     */
    public final WebView.HitTestResult getHitTestResult() {
        try {
            if (webView != null) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                return hitTestResult;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final String getDisplayUrl() {
        // Prefers the caller's last loaded url and falls back to the WebView's url only when none
        // is recorded.
        if (!StringUtils.isEmpty(currentUrl)) {
            return currentUrl;
        }
        return getUrl();
    }
}
