/*
 * Chrome callbacks for one browser page. Progress, icon, title and custom-view events are
 * forwarded to the BrowserPage, while JavaScript, geolocation and file-chooser UI is shown through
 * the UrlLoader host. Window creation and closing are handled here too. Events for other
 * components go out on MessageCenter with the page's index in windowList, so listeners can tell
 * which page changed. JavaScript dialogs pass through JsDialogGuard and a per-page close-all flag,
 * which together can suppress a burst of dialogs.
 */
package com.MelvaLor.mini.feature.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.history.HistoryStack;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.feature.webclient.BrowserPage;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.webclient.UrlLoader;
import com.MelvaLor.mini.feature.webclient.WindowHost;
import com.MelvaLor.mini.feature.webclient.dialog.DialogContext;
import com.MelvaLor.mini.feature.webclient.dialog.GeolocationDialog;
import com.MelvaLor.mini.feature.webclient.dialog.JsAlertDialog;
import com.MelvaLor.mini.feature.webclient.dialog.JsConfirmDialog;
import com.MelvaLor.mini.feature.webclient.dialog.JsDialogGuard;
import com.MelvaLor.mini.feature.webclient.dialog.JsPromptCancelListener;
import com.MelvaLor.mini.feature.webclient.dialog.JsPromptConfirmListener;
import com.MelvaLor.mini.feature.webclient.image.ImageResolver;
import com.MelvaLor.mini.feature.webclient.image.ImageTask;
import com.MelvaLor.mini.feature.webclient.image.ImageUrlResolver;
import com.MelvaLor.mini.ui.dialog.MessageDialog;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.uc.util.net.UrlUtils;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;

public final class BrowserChromeClient extends WebChromeClient {
    private Context context;
    /**
     * Supplies the window host used for dialogs, the file chooser, and the window given to a new
     * page in onCreateWindow.
     */
    private UrlLoader host;
    /**
     * Looked up for a page's index in event arguments, and walked to find a window on close.
     */
    private StatCounter windowList;
    /**
     * Bounds the outer search loop in onCloseWindow and loses an entry when a window closes.
     */
    private HistoryStack windowStack;
    private BrowserPage window;

    public BrowserChromeClient(Context context, UrlLoader browserView, BrowserPage window, StatCounter windowList, HistoryStack windowStack) {
        this.host = browserView;
        this.window = window;
        this.context = context;
        this.windowList = windowList;
        this.windowStack = windowStack;
    }

    @Override
    @TargetApi(21)
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
        // Delegates to the host, whose return value tells WebView whether the chooser was taken.
        // Under the WebView contract, a true result means uploadFile must later be invoked.
        return this.host.showFileChooser(uploadFile, fileChooserParams);
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap icon) {
        ImageResolver instance = ImageUrlResolver.getInstance();
        String url = webView.getUrl();
        // The icon and the page URL go to an ImageTask run by TaskScheduler, and then the page
        // itself stores the icon.
        TaskScheduler.postOn(0, new ImageTask(instance, url, icon));
        BrowserPage browserPage = this.window;
        browserPage.setIcon(icon);
        int index = this.windowList.indexOf(browserPage);
        MessageCenter instance2 = MessageCenter.getInstance();
        // The event argument is the page's index in windowList, so listeners can tell which page's
        // icon changed.
        instance2.postMessageWithArg(EventIds.EVENT_ICON_RECEIVED, index, icon);
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        BrowserPage browserPage = this.window;
        browserPage.onProgressChanged(newProgress);
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        BrowserWindow curWebWindow;
        StatCounter statCounter = this.windowList;
        int i = 0;
        // Look for the window whose real WebView is the one being closed
        outer:
        while (true) {
            // The outer index i runs from 0 to windowStack.size() - 1 and is passed to
            // getNextEntry. The inner loop walks windowList entries from getFirstEntry until
            // getNextEntry returns null, then moves to the next i. A match on the real WebView
            // leaves curWebWindow set, while exhausting every i leaves it null.
            if (i >= this.windowStack.size()) {
                curWebWindow = null;
                break;
            }
            HistoryEntry iter = this.windowList.getFirstEntry();
            while (true) {
                if (iter instanceof BrowserWindow) {
                    curWebWindow = (BrowserWindow) iter;
                    if (curWebWindow.getWebView().getRealWebView() == webView) {
                        break outer;
                    }
                }
                if (iter != null) {
                    iter = statCounter.getNextEntry(i, iter);
                    continue;
                }
                i++;
                continue outer;
            }
        }
        // The index found in windowList is used as the position removed from windowStack; a
        // negative index removes nothing.
        int findIndexByWindow = statCounter.indexOf(curWebWindow);
        if (findIndexByWindow >= 0) {
            this.windowStack.removeAt(findIndexByWindow);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        String url = webView.getUrl();
        String originalUrl = webView.getOriginalUrl();
        // The title message is sent only when title, URL and original URL are all non-empty, as a
        // three-element array in that order. The page state and the event below are updated every
        // time.
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url) && !StringUtils.isEmpty(originalUrl)) {
            MessageSender.getInstance().sendWithObject(MessageIds.MSG_PAGE_TITLE_RECEIVED, new String[]{title, url, originalUrl});
        }
        BrowserPage browserPage = this.window;
        browserPage.updateUrlState(title, url, originalUrl);
        int findIndexByWindow = this.windowList.indexOf(browserPage);
        MessageCenter.getInstance().postMessageWithArg(EventIds.EVENT_TITLE_RECEIVED, findIndexByWindow, null);
        // Each new title clears the page's icon, so any icon shown afterwards comes from a later
        // onReceivedIcon.
        this.window.setIcon(null);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Without a host or window host, no dialog is shown and callback is not called here.
        if (this.host != null && this.host.getWindowHost() != null) {
            WindowHost windowHost = this.host.getWindowHost();
            new GeolocationDialog(windowHost.context, origin, callback).dialog.show();
        }
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Only the visible page may open a window, and returning false tells
        // WebView no window was created.
        if (this.window.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The host supplies the window for the new page; null means no window is available, and
        // creation is refused.
        BrowserWindow newWindow = this.host.findWindow(this.window);
        if (newWindow == null) {
            return false;
        }
        // The new window gets its WebView created and an empty URL loaded before its real WebView
        // is taken for the transport.
        newWindow.initWebView(false);
        newWindow.loadUrl("");
        WebView newWebView = newWindow.getWebView().getRealWebView();
        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
        if (newWebView != null) {
            // Going through INVISIBLE before VISIBLE makes the flags actually change, so a
            // visibility change is applied even if the view was already visible.
            newWindow.getWebView().setVisibility(View.INVISIBLE);
            newWindow.getWebView().setVisibility(View.VISIBLE);
            webViewTransport.setWebView(newWebView);
        }
        // The message is sent even when the new window has no real WebView, in which case the
        // transport carries none.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The host of url is recorded in JsDialogGuard before any branch, so every request is
        // recorded, including one that is then suppressed.
        JsDialogGuard.recordHost(UrlUtils.getHost(url));
        // When the close-all flag is set, this one dialog is cancelled and the flag is cleared, so
        // the flag suppresses exactly one request.
        if (this.window.isCloseAllJsDialog()) {
            if (result != null) {
                result.cancel();
            }
            this.window.setIsCloseAllJsDialog(false);
            return true;
        } else if (JsDialogGuard.isBlocked()) {
            result.cancel();
            ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.n9), 0);
            this.window.setIsCloseAllJsDialog(true);
            JsDialogGuard.reset();
            return true;
        } else {
            // Returns true even when no dialog can be shown. In that case result is cancelled
            // here.
            if (!(this.host.getWindowHost() == null || this.host.getWindowHost().getDialogContext() == null)) {
                WindowHost windowHost = this.host.getWindowHost();
                DialogContext dialogContext = windowHost.getDialogContext();
                JsAlertDialog jsAlertDialog = new JsAlertDialog(dialogContext.context, message, result);
                if (jsAlertDialog.dialog != null) {
                    jsAlertDialog.dialog.show();
                    return true;
                }
            }
            result.cancel();
            return true;
        }
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Same flow as onJsAlert, but with a confirm dialog. result gets its answer from
        // JsConfirmDialog, or is cancelled when no dialog can be shown.
        JsDialogGuard.recordHost(UrlUtils.getHost(url));
        if (this.window.isCloseAllJsDialog()) {
            if (result != null) {
                result.cancel();
            }
            this.window.setIsCloseAllJsDialog(false);
            return true;
        } else if (JsDialogGuard.isBlocked()) {
            result.cancel();
            ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.n9), 0);
            this.window.setIsCloseAllJsDialog(true);
            JsDialogGuard.reset();
            return true;
        } else {
            if (!(this.host.getWindowHost() == null || this.host.getWindowHost().getDialogContext() == null)) {
                WindowHost windowHost = this.host.getWindowHost();
                DialogContext dialogContext = windowHost.getDialogContext();
                JsConfirmDialog jsConfirmDialog = new JsConfirmDialog(dialogContext.context, message, result);
                if (jsConfirmDialog.dialog != null) {
                    jsConfirmDialog.dialog.show();
                    return true;
                }
            }
            result.cancel();
            return true;
        }
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Same three-way handling as onJsAlert.
        JsDialogGuard.recordHost(UrlUtils.getHost(url));
        if (this.window.isCloseAllJsDialog()) {
            if (result != null) {
                result.cancel();
            }
            this.window.setIsCloseAllJsDialog(false);
            return true;
        } else if (JsDialogGuard.isBlocked()) {
            result.cancel();
            ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.n9), 0);
            this.window.setIsCloseAllJsDialog(true);
            JsDialogGuard.reset();
            return true;
        } else {
            if (!(this.host.getWindowHost() == null || this.host.getWindowHost().getDialogContext() == null)) {
                WindowHost windowHost = this.host.getWindowHost();
                DialogContext dialogContext = windowHost.getDialogContext();
                MessageDialog messageDialog = new MessageDialog(dialogContext.context, message, defaultValue);
                // A one-element array gives both listeners the same mutable flag, so a change made
                // by one is seen by the other.
                boolean[] used = {false};
                messageDialog.setClickInterceptor(new JsPromptConfirmListener(dialogContext, used, result));
                messageDialog.setEventListener(new JsPromptCancelListener(dialogContext, result, used));
                messageDialog.show();
                return true;
            }
            // Unlike alert and confirm, the prompt dialog is shown without checking that a dialog
            // was created, so only a missing window host or dialog context leads here.
            result.cancel();
            return true;
        }
    }

    @Override
    public final void onHideCustomView() {
        BrowserPage browserPage = this.window;
        browserPage.hideCustomView();
    }
}
