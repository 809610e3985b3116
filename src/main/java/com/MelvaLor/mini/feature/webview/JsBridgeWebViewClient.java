/*
 * Sends a WebView's navigation, page-load, SSL, error, HTTP-auth and history callbacks to one
 * BrowserPage and its UrlLoader. Navigation is split by URL prefix. Empty URLs load normally,
 * unknown schemes go to a SchemeHandler that is created on first use, ext: URLs go to
 * ExtUrlHandler, and http, https and javascript URLs go to the UrlLoader. When a page finishes
 * loading, the client posts a page-finished event and injects host-specific decrypted scripts and
 * a JavaScript bridge. While the page is not yet initialized, it also schedules a first-load task
 * once. A load error replaces the page with an error page built from a bundled template, then
 * tells the UrlLoader.
 */
package com.MelvaLor.mini.feature.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.history.HistoryStack;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.base.url.UrlRewriter;
import com.MelvaLor.mini.business.template.TemplateReader;
import com.MelvaLor.mini.feature.webclient.BrowserPage;
import com.MelvaLor.mini.feature.browser.SslDialogHandler;
import com.MelvaLor.mini.feature.webclient.UrlLoader;
import com.MelvaLor.mini.feature.webclient.WindowHost;
import com.MelvaLor.mini.feature.browser.helper.PageHelper;
import com.MelvaLor.mini.feature.browser.scheme.SchemeHandler;
import com.MelvaLor.mini.feature.webclient.resource.ErrorPageLoader;
import com.MelvaLor.mini.feature.webclient.extscheme.ExtUrlHandler;
import com.MelvaLor.mini.feature.pagetask.core.common.Constants;
import com.MelvaLor.mini.ui.dialog.MessageDialog2;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;
import com.uc.util.net.UrlUtils;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;
import com.ucweb.download.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于设置WebView的拦截等操作
 */
public final class JsBridgeWebViewClient extends WebViewClient {

    /**
     * Read only to build the SchemeHandler lazily.
     */
    private Context context;
    final BrowserPage page;
    UrlLoader urlLoader;
    /**
     * Stays null until the first URL with a non-web scheme arrives, then is reused for later ones.
     */
    private SchemeHandler schemeHandler;
    private StatCounter statCounter;
    /**
     * Lets the first-load task be posted at most once per client, even if later loads finish while
     * the page is still uninitialized.
     */
    private boolean firstLoad = true;
    private HistoryStack resourceProvider;

    public JsBridgeWebViewClient(Context context, UrlLoader urlLoader, BrowserPage page, StatCounter statCounter, HistoryStack resourceProvider) {
        this.context = context;
        this.page = page;
        this.urlLoader = urlLoader;
        this.statCounter = statCounter;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, so the WebView skips its own load unless a branch below clears this
        // flag.
        boolean override = true;
        // The page is told about every URL before any check, including null or empty ones.
        page.onOverrideUrl(url);
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL is left to the WebView's default loading.
            override = false;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")
                && !url.startsWith("javascript:") && !url.startsWith("ext:")) {
            // The handler is built here on first use with the stored context.
            if (this.schemeHandler == null) {
                this.schemeHandler = new SchemeHandler(this.context);
            }
            // Whatever handle returns, the flag stays true, so the WebView never loads a non-web
            // scheme itself.
            if (this.schemeHandler.handle(url)) {
            }
        } else if (url.startsWith("ext:")) {
            // For ext: URLs, the result of ExtUrlHandler alone decides whether the WebView skips
            // the load.
            override = ExtUrlHandler.handleExtUrl(view, url);
        } else {
            // Only http, https and javascript URLs reach this point; a false from handleUrl lets
            // the WebView load the URL itself.
            boolean isJump = urlLoader.handleUrl(page, view, url);
            if (!isJump) {
                override = false;
            }
        }
        return override;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The base implementation forwards the request's URL to the String overload above, so both
        // entry points share the same routing.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Nullable
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Every resource URL passes through UrlRewriter with false. The base method then returns
        // null, so the WebView still fetches the resource itself.
        return super.shouldInterceptRequest(view, UrlRewriter.rewrite(url, false));
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        page.onLoadStarted();
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {

        super.onPageFinished(webView, url);
        // The page is marked finished and given its final URL before the finish event is posted.
        page.onLoadFinished();
        page.updateUrl(url);

        // The event carries the page's id from StatCounter, so PAGE_FINISHED listeners can tell
        // which page finished.
        final int pageId = this.statCounter.getPageId(page);
        MessageCenter.getInstance().postMessageWithArg(EventIds.PAGE_FINISHED, pageId, null);

        final BrowserPage browserPage = page;
        PageHelper.notifyPageFinished();
        final String host = UrlUtils.getHost(url);
        // Stays null when the host is empty, which skips script injection below.
        List<String> arrayList = null;
        if (!StringUtils.isEmpty(host)) {
            final List<String> arrayList2 = new ArrayList<>();
            arrayList = arrayList2;
            // Hosts are matched with contains, so subdomains match too. A host that also passes
            // the narrower check below gets both scripts, in this order.
            if (host.contains("baidu.com")) {
                // The script is kept encrypted and is decrypted with the default key on every
                // finished load of a matching host.
                arrayList2.add(Crypto.decrypt("xt+c3eL6/siAkcCT+q63h86ZhNL57fnTzoTJhbqut4fOmY/c9ODzh9OZj9Lt/fKczpnJk6Ho4smNzYDc767lwoPWn9bP4fPCxteG1+Snt9zOmcmToa63h87XhtfkoOfGnNyHx8/h88LAy4ze7vjy5IbQhdep4PjDi5DJk6Gut9rOmcmToejiyY3NgNzvrvDCmvqgm+/h88LHwsmToa63h86ZycHk+uLVgJGH3OXrucSC2JrAz+/6ws+E1JGjsbfJgd2MneLi9tSd94je5K6th4DWjdav5/OOzpnJk6Hzt4fOmcnV9OD004fWh5Pm6+Pkp+mb1qng9sqLkJKToa63h86ZyZPz6+PSnNfJ3eDj8omdyYXa9aa1+MyQsoPctbeHzpnJzqGut4fO35zd4vr+yICZj9rv6tDVj9eN/e7q8uaA3a3W7evjwsbXhtfkp+yHzpnJk6Gut4eH38mboOD4w4uQksHk+uLVgJmP0u398pyTmcmToa63h86Zn9LzrvTT04zSk6Gut4fOmcmT9+/lh4rchdblrqqHiNiFwOS1t4fOmcmToa630Y/Lyd3v/reazteG1+Sg58ac3IfHz+HzwtWZyZOhrreHzpme2+ji8o+A15mTp6i3yYDJx8Pg/PLJmveG1+SusYHO2p2Nsafsh86ZyZOhrreHzpnJk+L6uorVmcmToa63h86ZyZOhruHGnJmH3fH+t5rO14fDr/721YvXnf3u6vKczpnJk6Gut4fOmcmTofj21c7Xh8Px7beazt6Mx8LHv8mAyZmauq63h86ZyZOhrreHzpmf0vOu+cme2smOoeny063wwd3v/r6czpnJk6Gut4fOmcmToefxh8bXh8PirrGBzteHw/Htt4HImY7W9c3e95zcwd3v/vSOzpjUk+br4+Sn6ZvWqeD5157awJOo9beHzpnJk6Gut4fOmcmToa63xZzciNi6rreHzpnJk6Gut4fOmZTW7f3yh4ffyZvv4OfEwNCH1+T22MHG14fD8e2+h9CZxIKo9beHzpnJk6Gut4fOmcmToa63xIHXmtzt67nLgd7Bkefn+cPO14bX5K72yYqZm9bs4eHCztiNk6Olt8mAyZnQqLW3h86ZyZOhrreHzpnJk6Gut9WL1IbF5MD4w4uRh93x/r6czpnJk6Gut4fOmcmToa63h87djN/k6reazs2bxuS1t4fOmcmToa63h86ZyZOhrrfFnNyI2Lqut4fOmcmToa63h86ZlJOhrreHzpnJk6Gut4eA15mTvK75yZ7J0pOhrreHzpnJk/yut4fOmcmToa7lwprMm92h6vLLi93Sk6Gut4eTmcmToa7x0oDandru4Lfji9Wo18P31MuPypqbqK7sh86ZyZOhrreHmNibk+P69ofT3YbQ9OPyyZqXmMbk/O70i9WM0PXh5Y/Ml4vVrO37yJ3cxNH14LWO1ZnJk6Gut4fOmZvW9fvlyc7fgN3lyeXGgN2n3OXr1smK/Yzf5Pryj4zNiJq6rreHzpmUk6Gut4eIzIfQ9ef4yc79jN/A6tXepdyQ5+T244+P2MCT+q63h86ZyZOhrv7BzpGI0q/t+8adyqfS7Ou3htOZy5GhqLGHxtiInejg+cKc8b3+za6qms6bDhgKaxoUCgR6WisCtYeSxcnS4KD+yYDcm/vVw9uH04TJkWYlHEJjCg0LCmYqGsyZlc+h7/aJh9eH1vPGw+qimdSOoaxwDGVcZABkARVDVjfLk/3yt8aPl4Dd7+vl77r0pZO8s7eFCDB6Vj0OtY7OmcCT+q63h86ZyZOhrreHzpmb1vX75cnO34Dd5cnlxoDdp9zl69bJiv2M3+T68o+P2MCIoa63h86ZyZOh87eHzpnJk6Gut9WLzZzB767xxoLKjIihrreHzsTJk6Gut8Gb14rH6OH5h5zUqNepp7fczpnJk6Gut4fO34bG7+q3ms79jN/A6tXerdWIwPKmvpzOmcmToa63h87Qj5Opr/HIm9eNmqH1t4fOmcmToa63h86ZycXg/LfTj96Ik7yu88iNzITW7/q5wIvNrN/k4/LJmsqrytXv8OmP1Iybo++1jtWZyZOhrreHzpnJk6Gu4cacmZ3S5uy3ms7dhtD04/LJmpeO1vXL+8KD3IfH8szu84/ep9Ls67+FncmI3aOnrIfOmcmToa63h86ZyZPn4eWHxtDJjqH69sCPl4XW7+njz86UyYK6rv6H0ITJg7qu/orDkMnIoa63h86ZyZOhrreHzpnJk6Hg+MOL2MmOofr2wI/igO66rreHzpnJk6Gut4fOmcmToa7+wc6Rrdbtz/Pll/KMytXr79PG14bX5O++js7CyZOhrreHzpnJk6Gut4fOmcmToa63wYHMh9ehs7fTnMyMiKGut4fOmcmToa63h86ZyZOhrreHztub1uDlrIfOmcmToa63h86ZyZOhrreHk5nJk6Gut4fOmcmToa7qh86ZyZOhrreHzpnJk+jot4/P34bG7+q+h5WZyZOhrreHzpnJk6Gut4fOmY/c866/zs6Eycfg6fWJgtyH1PXmt4rOiNKT6K6pms6J0pPoo7qOzsLJk6Gut4fOmcmToa63h86ZyZOhrrfJgd2M0qGzt9OP3ovo6NOsh86ZyZOhrreHzpnJk6Gut4fOmcmT6Oi3j6rchfLlzO7si8C91vn6v8mB3YzSqKe33M6ZyZOhrreHzpnJk6Gut4fOmcmToa63h87fhsbv6reazs2bxuS1t4fOmcmToa63h86ZyZOhrreHzpnJk6Gut8Wc3IjYuq63h86ZyZOhrreHzpnJk6Gut4fOmZSToa63h86ZyZOhrreHzpnJk/yut4fOmcmToa63h86ZlJOhrreHzpnJk6Gut4eD2JHQ7/q6itWZyZOhrreHzpnJk6Gu/sHOkcjV7vv5w86fz5Ps7+/EgM3JjaG+voeVmcmToa63h86ZyZOhrreHzpma1vXa/sqL1pzHqfz65oqVyYaxvr6HzpnJk6Gut4fOmcmT/K63h86ZyZOhruqHzpnJk/yut4fOmZvewOq/js7EwJuotfWi", CryptoKey.DEFAULT));
            }
            if (host.contains("zhidao.baidu.com")) {
                arrayList2.add(Crypto.decrypt("xt+c3eL6/siAkcCT+q63h86Zj8bv7ePOgdfJwezP84/HmZKToa63h86ZyZP37+WHi9WM3uTg44fTmY3c4vv6woDNx9Tk+tLLi9SM3fXM7u6KkcvZ8qPgwJqUi9Li5brUi9ib0OmsvpzOmcmToa63h87chdbs6/nTwMmIweTg4+mB3Yyd8+v6yJjcqtvo4vOPi9WM3uTg447VmcmToa7qh86ZyZPz49bDxpDJzqimvpzInw==", CryptoKey.DEFAULT));
            }
        }
        // Injection needs a page and at least one script; empty decrypt results are skipped one by
        // one.
        if (browserPage != null && arrayList != null && !arrayList.isEmpty()) {
            for (String str : arrayList) {
                if (!TextUtils.isEmpty(str)) {
                    browserPage.injectScript(str);
                }
            }
        }
        // Runs only on the first finish this client sees, and only if the page reports itself as
        // uninitialized. The flag is cleared before posting, so a second finish cannot queue a
        // second task.
        if (!this.page.isInitialized() && this.firstLoad) {
            this.firstLoad = false;
            TaskScheduler.post(0, new FirstLoadRunnable(this));
        }
        // Reinjected on every finished load. The bridge defines ucapi.invoke, which stores success
        // and fail callbacks under an id made from the method name and a counter, then calls the
        // native sdkInvoke. It also defines sdkCallback and sdkEventFire, which native code calls
        // to resolve those callbacks or to fire handlers added with ucapi.on. Inside a frame, or
        // in a window with the checked name, the bridge polls for results every 50 ms while calls
        // are pending and drops them once 60 seconds have passed since the last invoke. Without
        // UCShellJava.sdkInvoke it only logs.
        page.getJsApiManager().injector
                .inject("(function(f){function g(b){ucapi&&ucapi.debug&&alert('BridgeLog:'+b)}function p(b,a,d){a={errCode:a,ext:d};b.fail&&b.fail.call(this,a)}function h(){return t===e.POLLING?!0:!1}function u(b,a,d,c){if(c)try{c=JSON.parse(decodeURIComponent(c))}catch(f){c=''}b=h()?m:v;var e=b[a];void 0!==e?(d===q.OK?e.success&&e.success.call(this,c):p(e,d,c),delete b[a]):g('no callback:'+a)}function w(){var b=(new Date).valueOf();if(0!==n&&6E4<b-n)m={},n=0,g('polling stop');else{var a;a:{b=m;for(a in b)if(b.hasOwnProperty(a)){a=!1;break a}a=!0}if(!a){a='';a=l?ucweb.startRequest('shell.jsdk.bridge',['__polling_result__','','',e.POLLING]):f.UCShellJava.sdkInvoke('__polling_result__','','',e.POLLING);g('pollOnce:'+a);a:if('empty'!==a){try{a=JSON.parse(a)}catch(k){break a}if('[object Array]'===r.call(a))for(var d in a)if(a.hasOwnProperty(d)){var c=a[d];if(void 0!==c.callbackId&&void 0!==c.status&&void 0!==c.result){var b=c.callbackId,h=c.status,c=decodeURIComponent(c.result);u(e.POLLING,b,h,c)}}}setTimeout(w,50)}}}var m={},v={},y=Math.floor(1E4*Math.random()),q={OK:0,ACCESS_DENY:1,INVALID_METHOD:2,INVALID_PARAM:3,UNKNOWN_ERROR:4},e={LOAD_URL:0,POLLING:1},l=!0;window.ucweb&&window.ucweb.startRequest||(l=!1);var t=e.LOAD_URL;self!=top||'uc_smartreader_iframe'==window.name?t=e.POLLING:l=!1;var n=0;f.ucapi=f.ucapi||{};var r=Object.prototype.toString,k;k=f.UCShellJava&&'[object Function]'===r.call(f.UCShellJava.sdkInvoke)?!0:!1;if(k)if(!l&&h())p(args,q.UNKNOWN_ERROR,'Not support iframe');else{f.ucapi.invoke=function(b,a){if(b){var d=b+y++,c={};a&&a.success&&(c.success=a.success,delete a.success);a&&a.fail&&(c.fail=a.fail,delete a.fail);(h()?m:v)[d]=c;c=a=a&&'[object String]'!==r.call(a)?JSON.stringify(a):'';g('invokeNative: '+b+':'+d+':'+c);l?h()?(ucweb.startRequest('shell.jsdk.bridge',[b,c,d,e.POLLING]),n=(new Date).valueOf(),w()):ucweb.startRequest('shell.jsdk.bridge',[b,c,d,e.LOAD_URL]):f.UCShellJava.sdkInvoke(b,c,d,e.LOAD_URL)}else p(a,q.INVALID_PARAM,'method is null')};f.UCShellJava.sdkCallback=function(b,a,d){g('nativeCallback:'+b+':'+a+':'+d);u(e.LOAD_URL,b,a,d)};k=function(){this.listener={}};k.prototype={constructor:this,addEvent:function(b,a){'string'===typeof b&&'function'===typeof a&&('undefined'===typeof this.listener[b]?this.listener[b]=[a]:'undefined'===typeof this.listener[b][a]&&this.listener[b].push(a));return this},fireEvent:function(b,a){if(b&&this.listener[b]){var d=this.listener[b],c;for(c in d)d.hasOwnProperty(c)&&d[c].call(this,a)}return this},removeEvent:function(b){b&&this.listener[b]&&delete this.listener[b];return this}};var x=new k;f.ucapi.on=function(b,a){x.addEvent(b,a)};f.UCShellJava.sdkEventFire=function(b,a){g('nativeEventFire:'+b+':'+a);if(a)try{a=JSON.parse(a)}catch(d){}x.fireEvent(b,a)}}else g('UCShellJava.sdkInvoke not exsit')})(window);");
        // Queued after the bridge is injected, on the same scheduler as the first-load task.
        TaskScheduler.post(0, Constants.POST_LOAD_TASK);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The dialog is built on the window host's context, not on the context stored in this
        // client.
        WindowHost windowHost = urlLoader.getWindowHost();
        BrowserPage browserPage = page;
        MessageDialog2 dialog = new MessageDialog2(windowHost.context, true);
        dialog.setWarningStyle(1);
        dialog.setMessageText(ThemeDrawables.getString(R.string.tq));
        dialog.setButtonTexts(ThemeDrawables.getString(R.string.tr), ThemeDrawables.getString(R.string.ts));
        // The SslErrorHandler is not answered here. It goes to SslDialogHandler, together with the
        // view and the page, as the dialog's click interceptor, so the load stays paused until
        // that handler answers it.
        dialog.setClickInterceptor(new SslDialogHandler(windowHost, sslErrorHandler, webView, browserPage));
        dialog.show();
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Log.e("wvc2", "onReceivedError : " + failingUrl);

        // Stays null if the asset or its template content is missing, which leads to the logged
        // failure instead of an error page.
        String html = null;
        ErrorPageLoader loader = ErrorPageLoader.getInstance(AppContextProvider.getAppContext());
        webView.getUrl();
        // The same bundled template path is read for every error code and failing URL.
        String url = "error/zh-cn/lp_error";
        byte[] bytes = loader.readAsset(url);
        if (bytes != null) {
            TemplateReader reader = new TemplateReader();
            reader.load(bytes);
            html = reader.getContent();
            if (html != null) {
                // The placeholder becomes the numeric code; for example, errorCode -2 puts the
                // text -2 into the page.
                html = html.replace("UNDEFINED_ERROR_CODE", Integer.toString(errorCode));
                // The network-failure placeholder is always blanked.
                html = html.replace("#_NETWORK_FAIL_INFO_#", "");
            }
        }
        if (!TextUtils.isEmpty(html)) {
            // The view's current URL serves as both the base URL and the history URL of the error
            // page.
            page.loadDataWithBaseURL(webView.getUrl(), html, "text/html", webView.getUrl());
        } else {
            Logger.error("Html load from local is empty and failed!!");
        }
        // The UrlLoader is told in every case, whether or not the error page could be built.
        urlLoader.onReceivedError(page, webView, errorCode, failingUrl);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // The prompt is posted as a task that receives this client, the handler, the host and the
        // realm, so it does not run inside this callback.
        TaskScheduler.post(2, new HttpAuthPromptTask(this, handler, host, realm));
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String s, boolean b) {
        // The third argument is the WebView's reload flag, so only non-reload visits are reported.
        if (!b) {
            String title = view.getTitle();
            if (StringUtils.isEmpty(title)) {
                // Falls back to the URL when the page has no title yet, so the history entry
                // always has a label.
                title = s;
            }
            // Sends a two-element array in the order title, then URL, and only when both parts are
            // non-empty.
            if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(s)) {
                MessageSender.getInstance().sendWithObject(MessageIds.VISITED_HISTORY_UPDATED, new String[]{title, s});
            }
        }
        // The page is notified of every history update, reloads included.
        page.onHistoryUpdated();
    }
}
