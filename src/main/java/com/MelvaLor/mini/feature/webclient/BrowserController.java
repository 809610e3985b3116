package com.MelvaLor.mini.feature.webclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.browser.PicViewHandler;
import com.MelvaLor.mini.feature.homepage.HomePageModule;
import com.MelvaLor.mini.feature.homepage.HomePageProxy;
import com.MelvaLor.mini.feature.jsbridge.handler.JsApiSetup;
import com.MelvaLor.mini.feature.multiwindow.CardEventListener;
import com.MelvaLor.mini.feature.multiwindow.CardModel;
import com.MelvaLor.mini.feature.multiwindow.MultiWindowPresenter;
import com.MelvaLor.mini.feature.multiwindow.MultiWindowView;
import com.MelvaLor.mini.feature.webclient.extscheme.ExtUrlHandler;
import com.MelvaLor.mini.feature.webclient.toolbar.HomePageView;
import com.MelvaLor.mini.feature.webview.BrowserClientFactory;
import com.MelvaLor.mini.feature.webview.DownloadStartListener;
import com.MelvaLor.mini.feature.webview.DownloadTask;
import com.MelvaLor.mini.infoflow.data.model.ArticleInfo;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuAdapter;
import com.uc.thread.TaskScheduler;
import com.ui.edittext.ContextMenuItem;

/**
 * The browser: builds its windows (BrowserWindow with the home page), opens the urls sent with
 * OPEN_URL and MSG_OPEN_URL, answers MSG_GET_CURRENT_WINDOW, and is the presenter of its windows
 * (their bars, back key and context menu) and the UrlLoader of their web views.
 */
public final class BrowserController extends BaseController implements UrlLoader, Presenter, CardEventListener {
    /**
     * onActivityResult only takes results with this code. It must differ from the activity's other
     * request codes.
     */
    static final int REQUEST_FILE_CHOOSER = 0x5EE;
    /**
     * Item ids added in fillContextMenu and matched in onMenuItemClick.
     */
    static final int MENU_OPEN_LINK = 1;
    static final int MENU_COPY_LINK = 2;
    static final int MENU_SAVE_IMAGE = 3;
    static final int MENU_VIEW_PICTURE = 4;
    private WindowHost windowHost;
    private ValueCallback<Uri[]> fileCallback;

    @Override
    protected void onAttach(HostContext host) {
        super.onAttach(host);
        // The home page opens its windows on this controller's window stack.
        HomePageModule.getManager().windowManager = getWindowStack();
        JsApiSetup.register();
    }

    /** A new browser window showing the home page, ready to be pushed. */
    public BrowserWindow createWindow() {
        // The window is not put on the stack here. Callers push, add or replace it.
        BrowserWindow window = new BrowserWindow(activity, this);
        window.setPresenter(this);
        window.setWebViewCallback(new BrowserClientFactory(activity, this, window, getWindowStack(), history()));
        window.setDownloadListener(new DownloadStartListener());
        return window;
    }

    /** The browser window on top, or null when another window covers it. */
    BrowserWindow currentWindow() {
        // Null while the multi-window view or an immersive window is on top.
        HistoryEntry top = getWindowStack().getCurrentWindow();
        return top instanceof BrowserWindow ? (BrowserWindow) top : null;
    }

    @Override
    public void handleMessage(int id, Message message) {
        if (id == MessageIds.MSG_CARDS_EMPTY) {
            // The last window stays open until a new one takes its place.
            history().replace(createWindow());
            return;
        }
        // message.obj may be a PicViewHandler, whose url is used, or a String. Anything else is
        // treated as no url.
        if (id == MessageIds.OPEN_URL || id == MessageIds.MSG_OPEN_URL) {
            Object obj = message == null ? null : message.obj;
            String url = obj instanceof PicViewHandler ? ((PicViewHandler) obj).url : obj instanceof String ? (String) obj : null;
            BrowserWindow window = currentWindow();
            if (window == null && url != null && !url.isEmpty() && !url.startsWith("ext:")) {
                // Another window on top (the immersive video list): the page opens in a browser window over it.
                window = createWindow();
                getWindowStack().pushWindow(window, true);
            }
            // A missing or empty url does nothing. No window is created for it above.
            if (url == null || url.isEmpty()) {
                return;
            }
            // An ext: URL is the program's own command: it needs no browser window on top.
            if (url.startsWith("ext:")) {
                ExtUrlHandler.handleExtUrl(null, url);
            } else if (window != null) {
                window.loadUrl(url);
            }
        }
        // Not an else branch: these ids differ from the ones above, so only one branch runs.
        if (id == MessageIds.MSG_SWITCH_HOME_TAB || id == MessageIds.MSG_SWITCH_VIDEO_TAB) {
            // ext:switch_main_tab: the home page shows the channels (page 0) or the video tab (page 1).
            BrowserWindow window = currentWindow();
            // Ignored unless a browser window is on top and its home layer holds the home page
            // proxy.
            if (window != null && window.getHomePageLayer().getContentView() instanceof HomePageProxy) {
                // The home page is shown first, then its page is switched.
                window.showHomePage();
                ((HomePageProxy) window.getHomePageLayer().getContentView()).controller.getPresenter().showPage(id == MessageIds.MSG_SWITCH_VIDEO_TAB ? 1 : 0, false);
            }
        }
    }

    /** The multi-window view: one card per open window over the current one. */
    void showWindows() {
        // A new card view is built each time and filled from the current history.
        MultiWindowView view = new MultiWindowView(activity);
        MultiWindowPresenter presenter = new MultiWindowPresenter(view, new CardModel(history()));
        presenter.setEventListener(this);
        presenter.refresh();
        // Back removes only the card view, leaving the window under it.
        view.getToolbar().backButton.setOnClickListener(v -> getWindowStack().popWindow(true));
        view.getToolbar().newButton.setOnClickListener(v -> {
            // The card view leaves before the new window is added, so the new window ends up on
            // top.
            getWindowStack().popWindow(false);
            history().add(createWindow());
        });
        getWindowStack().pushWindow(view, true);
    }

    @Override
    public void onCardClicked(int index) {
        // The index is not used here. Only the card view is closed.
        getWindowStack().popWindow(false);
    }

    /** The view leaves with the stack of the window in front that was closed; it shows again over the next one. */
    @Override
    public void onCardRemoved(int index) {
        // Prevents a second card view from being pushed over one still on top.
        if (!(getWindowStack().getCurrentWindow() instanceof MultiWindowView)) {
            showWindows();
        }
    }

    @Override
    public Object handleMessageSync(int id, Message message) {
        if (id == MessageIds.MSG_GET_CURRENT_WINDOW) {
            // May be any window on the stack, not only a browser window.
            return getWindowStack().getCurrentWindow();
        }
        return null;
    }

    // UrlLoader

    @Override
    public WindowHost getWindowHost() {
        // Built on first use and then shared by all windows.
        if (windowHost == null) {
            windowHost = new WindowHost(activity);
        }
        return windowHost;
    }

    /** A page's popup opens in a new browser window on top of it. */
    @Override
    public BrowserWindow findWindow(BrowserPage opener) {
        BrowserWindow window = createWindow();
        getWindowStack().pushWindow(window, true);
        return window;
    }

    @Override
    public boolean handleUrl(BrowserPage page, WebView view, String url) {
        // No url is taken over here. Every url stays with the web view.
        return false;
    }

    @Override
    public void onReceivedError(BrowserPage page, WebView view, int errorCode, String failingUrl) {
    }

    @Override
    public void onPageFinished(BrowserPage page, WebView view, String url) {
    }

    /** The system's file picker answers through onActivityResult. */
    @Override
    public boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // A chooser still waiting gets null, so its page does not wait forever before the new one
        // starts.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = callback;
        try {
            // If no activity can handle the picker intent, the callback is dropped and false is
            // returned.
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        } catch (RuntimeException e) {
            fileCallback = null;
            return false;
        }
    }

    /** The launcher hands on its activity results; the file picker's goes to the waiting page. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || fileCallback == null) {
            return false;
        }
        // A cancel or a result without data answers the page with null.
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        fileCallback.onReceiveValue(picked == null ? null : new Uri[] {picked});
        // Cleared so the same result is not delivered twice.
        fileCallback = null;
        return true;
    }

    // Presenter

    @Override
    public void onUrlChanged(String displayUrl, String url) {
    }

    @Override
    public void onHomePageShown() {
    }

    @Override
    public void onWebPageShown() {
    }

    @Override
    public void backToCaller(BrowserWindow window) {
        // Leaves the browser in the background without finishing the activity.
        activity.moveTaskToBack(true);
    }

    @Override
    public void fillContextMenu(WebView.HitTestResult hitTest, ContextMenuAdapter adapter) {
        // A linked image gets the link items and "save", but not "view". A plain image gets "save"
        // and "view".
        int type = hitTest.getType();
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            adapter.addItem("打开链接", MENU_OPEN_LINK);
            adapter.addItem("复制链接", MENU_COPY_LINK);
        }
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            adapter.addItem("保存图片", MENU_SAVE_IMAGE);
        }
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            adapter.addItem("查看图片", MENU_VIEW_PICTURE);
        }
    }

    @Override
    public void onMenuItemClick(ContextMenuItem item, Object tag) {
        // The tag must be the link or image url as a String. Any other tag is ignored.
        if (!(tag instanceof String)) {
            return;
        }
        if (item.id == MENU_OPEN_LINK) {
            // Goes through handleMessage, so the link opens in the browser window on top.
            MessageSender.getInstance().sendWithObject(MessageIds.OPEN_URL, tag);
        } else if (item.id == MENU_COPY_LINK) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("url", (String) tag));
        } else if (item.id == MENU_SAVE_IMAGE) {
            // The image is saved to the download folder (its type is asked of the server first).
            TaskScheduler.execute(new DownloadTask((String) tag, null, null));
        } else if (item.id == MENU_VIEW_PICTURE) {
            // A picture of the page opens in the single-picture viewer, under the page's title.
            Bundle picture = new Bundle();
            BrowserWindow window = currentWindow();
            // The title is empty when no browser window is on top.
            picture.putString("TITLE", window == null ? "" : window.getWebView().webView.getTitle());
            picture.putString("IMAGE_URL", (String) tag);
            MessageSender.getInstance().sendWithObject(MessageIds.MSG_PIC_OVERLAY, picture);
        }
    }

    @Override
    public void onNavigationInfo(String title, String url, ArticleInfo info) {
    }

    @Override
    public <T> T query(String key, String arg) {
        return null;
    }

    /** Back goes back in the window's history, and from its first page to its home page. */
    @Override
    public boolean onKeyEvent(HistoryEntry entry, int keyCode, KeyEvent event) {
        // Both key down and key up are consumed while the window can go back, but only key up
        // moves back. One press therefore goes back one step. Otherwise false lets the stack
        // handle back.
        if (keyCode == KeyEvent.KEYCODE_BACK && entry instanceof BrowserWindow && ((BrowserWindow) entry).canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                ((BrowserWindow) entry).goBack();
            }
            return true;
        }
        return false;
    }

    // ToolBarCallback

    @Override
    public void onToolBarClick(int buttonId) {
        // Bar clicks are ignored while no browser window is on top.
        BrowserWindow window = currentWindow();
        if (window == null) {
            return;
        }
        switch (buttonId) {
            case HomePageView.BACK:
                window.goBack();
                break;
            case HomePageView.FORWARD:
                window.goForward();
                break;
            case HomePageView.STOP:
                window.stopLoading();
                break;
            case HomePageView.MENU:
                MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_7);
                break;
            case HomePageView.WINDOWS:
                showWindows();
                break;
            case HomePageView.HOME:
                window.showHomePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddressBarClick() {
        BrowserWindow window = currentWindow();
        // With no browser window on top, the search page opens with an empty address.
        MessageSender.getInstance().sendWithObject(MessageIds.OPEN_SEARCH_PAGE, window == null ? "" : window.getDisplayUrl());
    }
}
