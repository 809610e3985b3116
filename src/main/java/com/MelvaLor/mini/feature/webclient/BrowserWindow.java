/*
 * Hosts one browser tab made of two stacked layers: a home page and a web page that wraps a lazily
 * created web view. `switchPage` is the single place that moves between them, cross-fading the
 * layers, attaching views on first use and pausing or resuming the web view. Navigation runs on
 * two levels: `navigationState` records which page is current and the back/forward steps between
 * the pages, while the web view keeps its own history inside the web page. Loads, progress, title
 * and URL changes flow out to the tool bar, the address bar and the presenter. The presenter must
 * be set before the window is attached, because the first `switchPage` calls it.
 */
package com.MelvaLor.mini.feature.webclient;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.StartupState;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.WindowListener;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.feature.homepage.HomePageController;
import com.MelvaLor.mini.feature.homepage.HomePageManager;
import com.MelvaLor.mini.feature.homepage.HomePageModule;
import com.MelvaLor.mini.feature.homepage.HomePageProxy;
import com.MelvaLor.mini.feature.immersive.ImmersiveModeManager;
import com.MelvaLor.mini.feature.webclient.addressbar.AddressBar;
import com.MelvaLor.mini.feature.webclient.addressbar.AddressBarState;
import com.MelvaLor.mini.feature.webclient.controller.AddressBarController;
import com.MelvaLor.mini.feature.search.SearchBarAnimator;
import com.MelvaLor.mini.feature.search.ViewOffsetUpdater;
import com.MelvaLor.mini.feature.search.ViewRemovalListener;
import com.MelvaLor.mini.feature.webclient.toolbar.AddressBarView;
import com.MelvaLor.mini.feature.webclient.toolbar.HomePageClickListener;
import com.MelvaLor.mini.feature.webclient.toolbar.HomePageView;
import com.MelvaLor.mini.feature.webclient.toolbar.ToolBarController;
import com.MelvaLor.mini.feature.webclient.toolbar.ToolBarState;
import com.MelvaLor.mini.feature.webclient.toolbar.UrlChecker;
import com.MelvaLor.mini.feature.webclient.toolbar.WebPageClickListener;
import com.MelvaLor.mini.feature.webclient.toolbar.WebPageView;
import com.MelvaLor.mini.feature.webclient.toolbar.WebToolBar;
import com.MelvaLor.mini.feature.webclient.video.VideoHelper;
import com.MelvaLor.mini.feature.webview.BrowserView;
import com.MelvaLor.mini.feature.webview.ClientFactory;
import com.MelvaLor.mini.feature.webview.WebViewFactory;
import com.uc.util.net.NetworkUtil;
import com.MelvaLor.mini.infoflow.data.favorite.FavoriteManager;
import com.MelvaLor.mini.infoflow.data.model.ArticleInfo;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.feed.model.VideoInfo;
import com.MelvaLor.mini.infoflow.main.base.ad.AdUrlReporter;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ItemActionHost;
import com.MelvaLor.mini.feature.webclient.image.ImageUrlResolver;
import com.MelvaLor.mini.startup.DelayedStartupTask;
import com.MelvaLor.mini.startup.StartupTask;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuAdapter;
import com.MelvaLor.mini.ui.contextmenu.ContextMenuManager;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.util.net.UrlUtils;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;
import com.uc.jssdk.JsApiManager;
import com.ucweb.download.util.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BrowserWindow extends BrowserPage implements View.OnLongClickListener {
    /**
     * Page index for the web page; `switchPage` and the layers' `state` fields also use the value
     * 1 to mean "shown".
     */
    private static final int WEBPAGE = 1;
    /**
     * Page index for the home page; the layers' `state` fields also use the value 0 to mean
     * "hidden".
     */
    private static final int HOMEPAGE = 0;
    static boolean initialized;
    private static final String EXT_LP_HOME = "ext:lp:home";
    /**
     * Tracks the current page and the back/forward steps between the home page and the web page,
     * apart from the web view's own history.
     */
    private NavigationState navigationState = new NavigationState();
    /**
     * Cleared in `notifyPageFinished` whenever the finished page is not the home page.
     */
    private boolean closeAllJsDialog = false;
    /**
     * -1 means no page has been shown yet; `onAttachedToWindow` relies on this to show the home
     * page on first attach, and `isHomePage` returns false until then.
     */
    private int currentPage = -1;
    Presenter presenter;
    HomePageView homePageView;
    WebPageView webPageView;
    AddressBarController addressBarController;
    AddressBarView toolBarController;
    private HomePageClickListener homePageClickListener;
    private WebPageLayer webPageLayer;
    WebPageClickListener webPageClickListener;
    private HomePageLayer homePageLayer;
    private int webWindowId;
    private FrameLayout businessLayer;
    /**
     * Tool bar mode applied only when the tool bar is first attached to the web page layer in
     * `switchPage`.
     */
    int defaultToolBarMode = 1;
    private UrlLoader windowCallbacks;
    private boolean shouldBackToCallerActivity;
    private String homePageTitle;
    private SearchBarAnimator progressController;
    private ClientFactory webViewCallback;
    private Bitmap icon;
    private DownloadListener downloadListener;
    /**
     * -1 means no source window; `canReturnToSource` needs a value other than -1.
     */
    int sourceWindowIndex = -1;
    /**
     * Set by every load so that `clearHistory` acts once per load and then stays idle until the
     * next load.
     */
    private boolean historyPending = false;
    private HomePageProxy homePageProxy;
    boolean pictureViewerOpened;
    private Article videoCommentArticle;
    VideoHelper videoHelper;

    private ItemActionHost videoWidget;
    BrowserView webView;
    private HashMap<String, String> receivedDispatchResponse;

    private WindowListener windowListener = new DefaultWindowListener(this);
    /**
     * Held weakly, so the source entry may be collected; `getSourceWindow` then returns null.
     */
    WeakReference<HistoryEntry> sourceWindowRef;
    /**
     * Page index before the latest switch; -1 after the first switch, which `switchPage` uses to
     * spot the very first display.
     */
    private int previousState;
    /**
     * Gates `hideVideoPlayer`, which does nothing while this is false.
     */
    private boolean videoPlaying = false;

    /**
     * Builds both layers and the two home-layer tool bar views plus the address bar and tool bar
     * controllers; the web view itself is created later by `initWebView`.
     */
    public BrowserWindow(Context context, UrlLoader callbacks) {
        super(context);
        setEnableSwipeGesture(false);
        this.windowCallbacks = callbacks;

        webPageLayer = new WebPageLayer(this.getContext());
        // Kept invisible until `switchPage(WEBPAGE)` makes it visible.
        webPageLayer.setVisibility(View.INVISIBLE);
        addLayer(webPageLayer);

        homePageLayer = new HomePageLayer(this.getContext());
        homePageLayer.setId(R.id.dn);
        addLayer(homePageLayer);

        homePageView = new HomePageView(this.getContext());
        homePageClickListener = new HomePageClickListener(homePageView, this);
        homePageView.setOnClickListener(homePageClickListener);
        homePageLayer.setToolBar(homePageView, ThemeDrawables.themeDimenPixels(R.dimen.cp));

        webPageView = new WebPageView(this.getContext());
        webPageClickListener = new WebPageClickListener(webPageView);
        webPageView.setOnClickListener(webPageClickListener);

        addressBarController = new AddressBarController(this.getContext());
        toolBarController = new AddressBarView(this.getContext());

        // Computed once here, so `getWebWindowId` returns the same value for the life of the
        // window.
        webWindowId = hashCode();
    }

    public final void setVideoCommentArticle(Article article) {
        videoCommentArticle = article;
    }

    /**
     * On the first attach only, shows the home page; later attaches keep whatever page is current.
     * `switchPage` calls `presenter.onHomePageShown()`, so `setPresenter` must have run before
     * this.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (currentPage == -1 ) {
            switchPage(HOMEPAGE);
            navigationState.setCurrent(HOMEPAGE);
        }
    }

    /**
     * Does nothing when the home page is already current; otherwise switches and records the home
     * page as current in `navigationState`.
     */
    public final void showHomePage() {
        if (!isHomePage()) {
            ensureWebView();
            switchPage(HOMEPAGE);
            navigationState.setCurrent(HOMEPAGE);
        }
    }

    /**
     * Handles the window event codes the base class passes in. Code 8 refreshes the home page only
     * while it is shown, 11 hides the video player, and 13 releases the web view. Codes 11, 3 and
     * 13 also pause media playback with argument 2. The video-helper switch below runs only while
     * a helper exists.
     */
    @Override
    protected final void handleWindowEvent(byte byte0) {
        super.handleWindowEvent(byte0);

        if (byte0 == 8) {
            if (isHomePage()) {
                HomePageModule.getManager().refresh(getHomePageProxy());
            }
        } else if (byte0 == 11) {
            hideVideoPlayer();
        } else if (byte0 == 13) {
            releaseWebView();
        }

        if ( byte0 == 11 || byte0 == 3 || byte0 == 13) {
            MediaFlowController.getInstance().pausePlayback(2);
        }

        if (videoHelper != null) {
            VideoHelper helper = videoHelper;

            switch(byte0) {
            case 1:
            case 2:
                // Auto-play only on Wi-Fi, only when an article is set, and never after the user
                // paused. Events 1, 2 and 12 disable MediaFlowController. Event 13 enables it again.
                if (!helper.manualPause && helper.article != null && NetworkUtil.isWifi()) {
                    helper.player.autoPlay();
                }
                MediaFlowController.getInstance().disabled = true;
                break;
            case 3:
                MediaFlowController.getInstance().resumeVideo();
                break;
            // Opening the comment page resets both flags, so a pause or silent close from an
            // earlier page does not carry over, and reports "open" with the article id, or an
            // empty id when there is no article.
            case 12:
                helper.silentClose = false;
                helper.manualPause = false;
                MediaFlowController.getInstance().disabled = true;

                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportCommentPage("open", helper.article == null ? "" : helper.article.getId());
                break;
            // The "close" report is skipped when `silentClose` is set. Clearing the article means
            // that later events 1 or 2 will not auto-play until a new article is set.
            case 13:
                MediaFlowController.getInstance().disabled = false;
                MediaFlowController.getInstance().pausePlayback(2);
                if (!helper.silentClose) {
                    InfoflowStatistics.getInstance();
                    InfoflowStatistics.reportCommentPage("close", helper.article == null ? "" : helper.article.getId());
                }
                helper.article = null;
                break;
            }
        }
    }

    /**
     * Created lazily on the first call and both registered in the web page layer's view list and
     * added as its child. Later calls return the same frame.
     */
    @Override
    public final FrameLayout getBusinessLayer() {
        if (businessLayer == null) {
            businessLayer = new FrameLayout(getContext());
            WebPageLayer layer = webPageLayer;
            FrameLayout layout = businessLayer;
            layer.getLayerViews().add(layout);
            layer.addView(layout);
        }
        return businessLayer;
    }

    /**
     * Returns false when there is no web view, or while a video helper exists. On the web page it
     * is true if either the web view or `navigationState` can go back. For example, after the
     * first URL is loaded from the home page, the web view has no history but `navigationState`
     * does, so the result is true and `goBack` returns to the home page. On the home page only
     * `navigationState` counts.
     */
    @Override
    public final boolean canGoBack() {
        boolean result = false;
        if (webView != null && videoHelper == null) {
            if (navigationState.getCurrent() == WEBPAGE) {
                if (webView.webView.canGoBack() || navigationState.canGoBack()) {
                    result = true;
                }
            } else {
                result = navigationState.canGoBack();
            }
        }
        return result;
    }

    /**
     * Same rule as `canGoBack`, except that an existing video helper does not block going forward.
     */
    @Override
    public final boolean canGoForward() {
        boolean result = false;
        if (webView != null) {
            if (navigationState.getCurrent() == WEBPAGE ) {
                if (webView.webView.canGoForward() || navigationState.canGoForward()) {
                    result = true;
                }
            } else {
                result = navigationState.canGoForward();
            }
        }
        return result;
    }

    /**
     * Updates the back button state based on the availability of navigation history.
     */
    public final void updateBackButton() {
        // The same back state is pushed to the web tool bar and to the home page tool bar
        // listener, so both stay in step.
        ToolBarState state = toolBarController.getState();
        boolean canGoBack = canGoBack();
        state.view.setBackEnabled(canGoBack);

        if (homePageClickListener != null) {
            homePageClickListener.setBackEnabled(canGoBack());
        }
    }

    /**
     * Updates the forward button state based on the availability of navigation history.
     */
    public final void updateForwardButton() {
        ToolBarState state = toolBarController.getState();
        boolean canGoForward = canGoForward();
        state.setForwardEnabled(canGoForward);

        if (homePageClickListener != null) {
            homePageClickListener.setForwardEnabled(canGoForward());
        }
    }

    /**
     * Passes the loading state to the tool bar.
     *
     * @param enableState true while a page starts loading, false once it has finished.
     */
    private void updateAddressBar(boolean enableState) {
        toolBarController.getState().view.setLoading(enableState);
        addressBarController.getState();
    }

    /**
     * Loads the icon for the current URL on first request and caches it. `setIcon(null)` in
     * `switchPage`, `goBack` and `goForward` clears the cache, so the next call loads the icon for
     * the new page.
     */
    @Override
    public final Bitmap getIcon() {
        if (icon == null) {
            icon = ImageUrlResolver.getInstance().loadIcon(getContext(), getUrl());
        }
        return icon;
    }

    /**
     * Sets the favicon for this window.
     *
     * @param favicon The favicon to be set.
     */
    @Override
    public final void setIcon(Bitmap favicon) {
        icon = favicon;
    }

    /**
     * Updates the tool bar URL, then the address bar title and style, then notifies the presenter.
     */
    @Override
    public final void updateUrlState(String title, String displayUrl, String url) {
        AddressBarState state;
        ToolBarState tabState;

        tabState = toolBarController.getState();

        // For ordinary URLs the tool bar always takes the new URL; for special ones only when it has none yet.
        if (!UrlChecker.isSpecialUrl(displayUrl)) {
            boolean b = !TextUtils.isEmpty(title) && !title.equals("ext:uc:home") && !TextUtils.isEmpty(displayUrl) &&
                    !displayUrl.equals(EXT_LP_HOME) && !displayUrl.startsWith("javascript") &&
                    !TextUtils.isEmpty(url) && !url.equals(EXT_LP_HOME);
            if (b) {
                if (!UrlUtils.isLocalUrl(displayUrl)) {
                    UrlUtils.isLocalUrl(url);
                }
                String scheme = "ext:a:";
                if (title.length() > scheme.length() && title.startsWith(scheme)) {
                    title.substring(scheme.length());
                }
            }
            tabState.url = displayUrl;
        } else if (TextUtils.isEmpty(tabState.url)) {
            tabState.url = displayUrl;
        }

        // The address bar changes only when the title and both URLs are non-empty, none is a home
        // marker and the display URL is not a `javascript` one. For example, a display URL of
        // "javascript:void(0)" leaves the title and URL as they were.
        state = addressBarController.getState();
        if (!UrlChecker.isSpecialUrl(displayUrl)) {
            if (!(TextUtils.isEmpty(title) || title.equals("ext:uc:home")
                    || TextUtils.isEmpty(displayUrl) || displayUrl.equals(EXT_LP_HOME)
                    || displayUrl.startsWith("javascript")
                    || TextUtils.isEmpty(url) || url.equals(EXT_LP_HOME)) ) {
                // The normal style is used only when neither URL is local; if either is local, the
                // special style is applied.
                if (!UrlUtils.isLocalUrl(displayUrl) && !UrlUtils.isLocalUrl(url)) {
                    state.display.setNormalStyle();
                } else {
                    state.display.setSpecialStyle();
                }
                state.display.setTitle(title);
                state.url = displayUrl;
            }
        }

        // The presenter is told on every call, including special URLs that left the address bar
        // untouched.
        if (presenter != null) {
            presenter.onUrlChanged(displayUrl, url);
        }
    }

    /**
     * Only the first call creates the web view and wires its callback, download listener and
     * long-click handler. A download listener set after creation is not passed on by this method,
     * because later calls skip this block.
     */
    public final void initWebView(boolean withCache) {
        if (webView == null) {
            webView = WebViewFactory.create(this.getContext());
            webView.setWebViewCallback(webViewCallback);
            if (withCache) {
                ensureWebView();
            }
            if (downloadListener != null) {
                webView.setDownloadListener(downloadListener);
            }
            webView.setLongClickListener(this);
        }
    }

    /**
     * The static flag is cleared before anything else, so the startup work runs once on the first
     * draw after it was set. The context is cast to `Activity`, so this window must be shown in an
     * activity. One task is posted to scheduler queue 2 at once and the other after 1000 ms.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (StartupState.pendingFirstDraw) {
            StartupState.pendingFirstDraw = false;
            Activity activity = (Activity) getContext();
            MessageCenter.getInstance().postMessageWithArg(EventIds.FIRST_DRAW, 0, null);
            TaskScheduler.postOn(2, new StartupTask(activity));
            TaskScheduler.postOnDelayed(2, new DelayedStartupTask(activity), 1000L);
        }
    }


    private void ensureWebView() {
        if (webView!= null ) {
            initWebView(true);
        }
    }

    @Override
    public final HomePageLayer getHomePageLayer() {
        return homePageLayer;
    }

    @Override
    public final WebPageLayer getWebPageLayer() {
        return webPageLayer;
    }

    /**
     * Does nothing when the requested page is already current. Otherwise it records the previous
     * page, shows the new layer and hides the old one, fading over 300 ms only when coming from
     * the other visible page. It then notifies the presenter and clears the cached icon.
     */
    private void switchPage(int pageIndex) {
        if (currentPage != pageIndex) {
            previousState = currentPage;
            currentPage = pageIndex;

            boolean useAnim = false;
            if (pageIndex == HOMEPAGE) {
                // Leaving the web page ends the read of an article opened from the feed.
                AdUrlReporter.getInstance().finishItem();
                // The home page proxy is put into the layer only while it has no parent, so
                // repeated switches reuse the same view.
                if (getHomePageProxy() != null) {
                    if (getHomePageProxy().getParent() == null) {
                        homePageLayer.setContentView(getHomePageProxy());
                    }
                }

                // The refresh is skipped only when this is the first show and no page was shown
                // before, which means the window's very first display.
                if (!isFirstShow() || previousState != -1) {
                    HomePageModule.getManager().refresh(getHomePageProxy());
                }

                // Animate only when the web page is currently shown.
                if (getWebPageLayer().getVisibility() == VISIBLE) {
                    useAnim = true;
                }

                HomePageLayer homePageLayer = getHomePageLayer();
                // 1 marks the home layer as shown; `applyState` acts on the new value.
                homePageLayer.state = 1;
                homePageLayer.applyState();
                homePageLayer.setVisibility(VISIBLE);
                homePageLayer.setAlpha(1.0f);

                if (useAnim) {
                    // The animator is built once and reused on later switches.
                    if (homePageLayer.fadeInAnimator == null) {
                        // from 0 to 1
                        homePageLayer.fadeInAnimator = ObjectAnimator.ofFloat(homePageLayer, "alpha", 0.0f, 1.0f);
                        homePageLayer.fadeInAnimator.setDuration(300L);
                        homePageLayer.fadeInAnimator.setInterpolator(new LinearInterpolator());
                    }
                    homePageLayer.fadeInAnimator.start();
                }

                WebPageLayer webPageLayer = getWebPageLayer();
                // The web layer is only touched if it is not already in the hidden state 0.
                if (webPageLayer.state != HOMEPAGE) {
                    webPageLayer.state = HOMEPAGE;

                    webPageLayer.applyState();
                    if (useAnim) {
                        if (webPageLayer.fadeOutAnimator == null) {
                            // from 1 to 0
                            webPageLayer.fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                            // Listeners are attached only when the animator is created, so reusing
                            // it does not stack duplicate listeners.
                            webPageLayer.fadeOutAnimator.addUpdateListener(new WebPageFadeOutListener(webPageLayer));
                            webPageLayer.fadeOutAnimator.setDuration(300L);
                            webPageLayer.fadeOutAnimator.addListener(new WebPageHideListener(webPageLayer));
                        }

                        // The range is reset before every start, so each run fades from fully
                        // shown to hidden.
                        webPageLayer.fadeOutAnimator.setFloatValues(1.0f, 0.0f);
                        webPageLayer.fadeOutAnimator.start();
                    } else {
                        // Without animation, the web layer is removed from layout at once instead
                        // of fading.
                        webPageLayer.setVisibility(GONE);
                    }
                }

                // Only under the second theme type is the status bar view faded out along with the
                // web page, or set transparent at once without animation.
                if (ThemeDrawables.isThemeTypeTwo()) {
                    if (statusBarView != null && statusBarView.getVisibility() == VISIBLE) {
                        if (useAnim) {
                            statusBarView.animate().cancel();
                            statusBarView.animate().alpha(0.0f).setDuration(300L).start();
                        } else {
                            statusBarView.setAlpha(0.0f);
                        }
                    }
                }

                presenter.onHomePageShown();
                // The web view is paused while hidden behind the home page and resumed in the
                // other branch.
                pauseWebView();
            } else if (pageIndex == WEBPAGE) {
                // Animate only when coming from the home page.
                if (previousState == HOMEPAGE) {
                    useAnim = true;
                }

                HomePageLayer hpLayer = getHomePageLayer();
                // 0 marks the home layer as hidden before it fades out or goes `GONE`.
                hpLayer.state = HOMEPAGE;
                hpLayer.applyState();
                if (useAnim) {
                    if (hpLayer.fadeOutAnimator == null) {
                        hpLayer.fadeOutAnimator = ObjectAnimator.ofFloat(hpLayer, "alpha", 1.0f, 0.0f);
                        hpLayer.fadeOutAnimator.setDuration(300L);
                        hpLayer.fadeOutAnimator.setInterpolator(new LinearInterpolator());
                        hpLayer.fadeOutAnimator.addListener(new HomePageHideListener(hpLayer));
                    }
                    hpLayer.fadeOutAnimator.start();
                } else {
                    hpLayer.setVisibility(GONE);
                }

                // Requires an existing web view; callers such as `loadUrlWithSource` run
                // `initWebView` first. Each view is added to the web layer only while it has no
                // parent, so the first switch attaches them and later switches reuse them.
                if (getWebView().getParent() == null) {
                    getWebPageLayer().setWebView(getWebView());
                }
                if (toolBarController.getToolBar().getToolBarView().getParent() == null) {
                    getWebPageLayer().setToolBar(toolBarController.getToolBar());
                    // The default tool bar mode is applied only when the tool bar is first
                    // attached.
                    toolBarController.getState().setMode(defaultToolBarMode);
                }
                if (getAddressBar().getParent() == null) {
                    getWebPageLayer().setAddressBar(getAddressBar());
                }
                // The video widget exists only when a comment article has been set.
                if (getVideoWidget() != null && getVideoWidget().getParent() == null) {
                    getWebPageLayer().setVideoWidget(getVideoWidget());
                }

                WebPageLayer wpLayer = getWebPageLayer();
                if (wpLayer.state != WEBPAGE) {
                    wpLayer.state = WEBPAGE;
                    wpLayer.applyState();
                    wpLayer.setVisibility(VISIBLE);
                    // Full opacity and zero offset are restored to the address bar and its shadow,
                    // so the bar shows fully no matter how it was left before.
                    wpLayer.getAddressBar().setAlpha(1.0f);
                    wpLayer.getBarShadowView().setAlpha(1.0f);
                    wpLayer.getAddressBar().setTranslationY(0.0f);
                    wpLayer.getBarShadowView().setTranslationY(0.0f);
                    if (useAnim) {
                        if (wpLayer.fadeInAnimator == null) {
                            wpLayer.fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                            wpLayer.fadeInAnimator.addUpdateListener(new WebPageFadeInListener(wpLayer));
                            wpLayer.fadeInAnimator.setDuration(300L);
                        }
                        wpLayer.fadeInAnimator.start();
                    }
                }

                if (ThemeDrawables.isThemeTypeTwo()) {
                    if (statusBarView != null && statusBarView.getVisibility() == VISIBLE) {
                        if (useAnim) {
                            statusBarView.animate().cancel();
                            statusBarView.animate().alpha(1.0f).setDuration(300L).start();
                        } else {
                            statusBarView.setAlpha(1.0f);
                        }
                    }
                }

                presenter.onWebPageShown();
                resumeWebView();
            }
            // Clearing the icon makes `getIcon` load it again for the page now shown.
            setIcon(null);
            TaskScheduler.postOn(2, new PageSwitchTask(this));
        }
    }

    @Override
    public final boolean isCloseAllJsDialog() {
        return closeAllJsDialog;
    }

    @Override
    public final void setIsCloseAllJsDialog(boolean closeDialog) {
        closeAllJsDialog = closeDialog;
    }

    /**
     * The cast requires the tool bar controller's view to be a `WebToolBar`.
     */
    @Override
    public final WebToolBar getWebToolBar() {
        return (WebToolBar)toolBarController.getToolBar();
    }

    /**
     * The cast requires the controller's view to be an `AddressBar`.
     */
    @Override
    public final AddressBar getAddressBar() {
        return (AddressBar)addressBarController.getView();
    }

    /**
     * Created once and registered with the manager through a weak reference, so the manager's list
     * does not keep the proxy alive.
     */
    private HomePageProxy getHomePageProxy() {
        HomePageProxy homePageProxy1;
        if (homePageProxy == null) {
            HomePageManager manager = HomePageModule.getManager();
            Context context = getContext();
            HomePageController controller = new HomePageController(manager, context);
            homePageProxy1 = new HomePageProxy(context, controller);
            manager.proxies.add(new WeakReference<>(homePageProxy1));
            homePageProxy = homePageProxy1;
        }
        return homePageProxy;
    }

    /**
     * The cast throws if the presenter is not a `Presenter`. The same presenter becomes the window
     * callback and the callback of both bar controllers.
     */
    @Override
    public final void setPresenter(BasePresenter presenter1) {
        presenter = (Presenter) presenter1;
        setWindowCallBacks(presenter);
        addressBarController.callback = presenter;
        toolBarController.callback = presenter;
    }

    @Override
    public final BrowserView getWebView() {
        return webView;
    }

    /**
     * Returns null unless a comment article was set. The first call creates the widget and a
     * `VideoHelper` bound to the web view's id, so the web view must already exist. Once the
     * helper exists, `canGoBack` returns false.
     */
    @Override
    public final ItemActionHost getVideoWidget() {
        ItemActionHost itemActionHost = null;
        if (videoCommentArticle != null) {
            if (videoWidget == null) {
                videoWidget = new ItemActionHost(getContext(), null, 0);
                videoHelper = new VideoHelper(videoWidget, videoCommentArticle,
                        getWebView().getWebId());
            }
            itemActionHost = videoWidget;
        }
        return itemActionHost;
    }

    /**
     * Runs only while `videoPlaying` is true, and expects `progressController` to be set then. It
     * restores touch dispatch and scrolling, cancels any show animation and slides the view by its
     * measured height over 800 ms, with the listeners moving and finally removing it. It then
     * drops the controller reference.
     */
    public final void hideVideoPlayer() {
        if (videoPlaying && webPageLayer != null) {
            WebPageLayer webPageLayer2 = webPageLayer;
            webPageLayer2.setEnableSourceDelegateDispatchTouchEvent(true);
            webPageLayer2.setEnableScroll(true);

            SearchBarAnimator progressController2 = progressController;
            if (progressController2.showAnimator != null) {
                progressController2.showAnimator.cancel();
            }

            if (progressController2.hideAnimator == null) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progressController2.searchPage.getMeasuredHeight());
                progressController2.hideAnimator = valueAnimator;
            }
            ValueAnimator valueAnimator2 = progressController2.hideAnimator;
            valueAnimator2.setDuration(800L);
            valueAnimator2.addUpdateListener(new ViewOffsetUpdater(progressController2));
            valueAnimator2.addListener(new ViewRemovalListener(progressController2));
            valueAnimator2.start();

            ViewHelper.update(getContext(), this);
            videoPlaying = false;
            progressController = null;
            progressController = null;
        }
    }

    /**
     * Plain load with no voice input and an empty query.
     */
    public final void loadUrl(String url) {
        loadUrlWithSource(url, false, "");
    }

    /**
     * Runs the script through a `javascript:` URL; calls made before the web view exists are
     * ignored.
     */
    @Override
    public final void evaluateJs(String script) {
        if (webView != null) {
            webView.loadUrl("javascript:"+script);
        }
    }

    /**
     * The order matters: hide any video, make sure the web view exists, show the web page, and
     * mark history as pending before the load starts. A `javascript:` URL runs inside the current
     * page, so it leaves the bars, video state and temp view as they are.
     */
    public final void loadUrlWithSource(String url, boolean isVoiceInput, String query) {
        hideVideoPlayer();
        initWebView(true);
        switchPage(WEBPAGE);
        historyPending = true;
        navigationState.setCurrent(WEBPAGE);
        webView.loadUrl(url);

        if (!StringUtils.startsWith(url, "javascript:")) {
            toolBarController.getState().onLoadUrl(url, isVoiceInput, query);
            addressBarController.getState().onLoadUrl(url, isVoiceInput, query);
            // A fresh load has nothing to go forward to.
            toolBarController.getState().setForwardEnabled(false);

            if (videoHelper != null) {
                VideoHelper haVideoHelper = videoHelper;
                // If the URL carries a video URL, a new article is built around it. It takes the
                // view count from the previous article's first promo and copies the id, source
                // name, item type, card type and extra from the previous article when there is
                // one.
                String extractedUrl = VideoHelper.extractVideoUrl(url);

                if (!TextUtils.isEmpty(extractedUrl)) {
                    Article article;
                    if (TextUtils.isEmpty(extractedUrl)) {
                        article = null;
                    } else {
                        article = new Article();
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.url = extractedUrl;

                        if (haVideoHelper.article != null && haVideoHelper.article.getData().promos != null &&
                                haVideoHelper.article.getData().promos.size() > 0) {
                            videoInfo.viewCount = haVideoHelper.article.getData().promos.get(0).viewCount;
                        }

                        List<VideoInfo> list = new ArrayList<>();
                        list.add(videoInfo);
                        article.setTopics(list);

                        if (haVideoHelper.article != null) {
                            article.setId(haVideoHelper.article.getId());
                            article.getData().sourceName = haVideoHelper.article.getData().sourceName;
                            article.getData().itemType = haVideoHelper.article.getData().itemType;
                            article.setCardType(haVideoHelper.article.getData().styleType);
                            article.getData().sourceName = haVideoHelper.article.getData().sourceName;
                            article.setExtra(haVideoHelper.article.getExtra());
                        }
                    }
                    haVideoHelper.updateArticle(article);
                }

                MediaFlowController cv = MediaFlowController.getInstance();
                String playerUrl = cv.getPlayerUrl();
                boolean b = false;
                // When the helper's video URL equals the URL the player is currently using, the
                // helper takes the player's current play state.
                if (!TextUtils.isEmpty(haVideoHelper.videoUrl) && haVideoHelper.videoUrl.equals(playerUrl)) {
                    b = true;
                }
                if (b) {
                    MediaFlowController cv2 = MediaFlowController.getInstance();
                    haVideoHelper.playState = MediaFlowController.getCurrentPlayState();
                }

            }
            removeTempView();
        }
    }

    /**
     * Same sequence as `loadUrlWithSource` without the video and `javascript:` handling; the
     * history URL passed to the web view is null.
     */
    @Override
    public final void loadHtmlContent(String baseUrl, String content, String mimeType, String encoding) {
        initWebView(true);
        switchPage(WEBPAGE);
        historyPending = true;
        navigationState.setCurrent(WEBPAGE);

        webView.loadDataWithBaseUrl(baseUrl, content, mimeType, encoding, null);
        toolBarController.getState().onLoadUrl(baseUrl, false, null);
        addressBarController.getState().onLoadUrl(baseUrl, false, null);
        toolBarController.getState().setForwardEnabled(false);

    }

    /**
     * Acts only once after each load. It relies on `webView` being non-null whenever
     * `historyPending` is set, which holds because both loaders call `initWebView` first.
     */
    @Override
    public final void clearHistory() {
        if (historyPending) {
            BrowserView lvVar = webView;
            if (lvVar.webView != null) {
                lvVar.webView.clearHistory();
            }
            historyPending = false;
        }
    }

    @Override
    public final int getWebWindowId() {
        return webWindowId;
    }

    /**
     * Passes the display URL as both URL arguments, schedules a second refresh 100 ms later and
     * refreshes the progress bar when there is one.
     */
    @Override
    public final void refreshPageInfo() {
        updateUrlState(getTitle(), getDisplayUrl(), getDisplayUrl());
        TaskScheduler.postOnDelayed(2, new PageInfoRefreshTask(this), 100L);
        if (addressBarController.getProgressBar() != null) {
            addressBarController.getProgressBar().refresh();
        }
    }

    /**
     * The callbacks passed to the constructor must be non-null. The underlying web view passed on
     * is null when none was created.
     */
    @Override
    public final void notifyPageFinished(String url) {
        if (!isHomePage()) {
            closeAllJsDialog = false;
        }
        updateUrlState(getTitle(), getDisplayUrl(), getDisplayUrl());
        WebView webview = null;
        if (webView != null) {
            BrowserView lvVar = webView;
            webview = lvVar.getRealWebView();
        }
        windowCallbacks.onPageFinished(this, webview, url);
    }

    public static void doNothing() {

    }

    /**
     * When the window should return to its caller and the back entry is a home marker, control
     * goes back to the caller instead of navigating. On the web page, the web view's own history
     * is used first, with `currentUrl` set to the back URL before `goBack` so it already names the
     * target. When that history is empty, the home page is shown. On the home page, going back
     * returns to the web page.
     */
    @Override
    public final void goBack() {
        if (webView != null) {
            hideVideoPlayer();
            String backUrl = webView.getBackUrl();
            String title = webView.getBackTitle();
            if (shouldBackToCallerActivity &&
                    (EXT_LP_HOME.equals(backUrl) || "ext:uc:home".equals(title))) {
                presenter.backToCaller(this);
                return;
            }

            // Determine the appropriate operation based on the current navigation state.
            if (navigationState.getCurrent() == WEBPAGE) {
                if (webView.webView.canGoBack()) {
                    BrowserView lvVar = webView;
                    String url = lvVar.getBackUrl();
                    if (!StringUtils.isEmpty(url)) {
                        lvVar.currentUrl = url;
                    }
                    lvVar.webView.goBack();
                    switchPage(WEBPAGE); // Switch to the web page
                } else {
                    switchPage(HOMEPAGE); // Switch to the home page
                    navigationState.goBack();
                }
            } else {
                switchPage(WEBPAGE);
                navigationState.goBack();
            }
            getWebPageLayer();
            setIcon(null);
            removeTempView();
        }
    }

    @Override
    public final void setShouldBackToCallerActivity(boolean shouldBack) {
        shouldBackToCallerActivity = shouldBack;
    }

    /**
     * Records the URL as the web view's current URL unless it is a `javascript:` URL, which would
     * not change the page shown.
     */
    @Override
    public final void setPendingUrl(String url) {
        getWebView();
        if (webView != null) {
            BrowserView lvVar = webView;
            if (!StringUtils.startsWith(url, "javascript:")) {
                lvVar.currentUrl = url;
            }
        }
    }

    /**
     * Mirror of `goBack` using the forward history, without the return-to-caller shortcut; when
     * the web view cannot go forward on the web page, the home page is shown.
     */
    @Override
    public final void goForward() {
        if (webView != null) {
            hideVideoPlayer();
            // Determine the appropriate operation based on the current navigation state.
            if (navigationState.getCurrent() == WEBPAGE) {
                if (webView.webView.canGoForward()) {
                    BrowserView lvVar = webView;
                    String url = lvVar.getForwardUrl();
                    if (!StringUtils.isEmpty(url)) {
                        lvVar.currentUrl = url;
                    }
                    lvVar.webView.goForward();
                    switchPage(WEBPAGE); // Switch to the web page
                } else {
                    switchPage(HOMEPAGE); // Switch to the home page
                    navigationState.goForward();
                }
            } else {
                switchPage(WEBPAGE); // Switch to the web page
                navigationState.goForward();
            }
            getWebPageLayer();
            setIcon(null);
            removeTempView();
        }
    }

    /**
     * Only acts on the web page; stopping or reloading has no meaning while the home page is
     * shown.
     */
    @Override
    public final void stopLoading() {
        if (!isHomePage() && webView != null) {
            webView.webView.stopLoading();
        }
    }

    @Override
    public final void reloadPage() {
        if (!isHomePage() && webView != null) {
            webView.webView.reload();
            removeTempView();
        }
    }

    @Override
    public final void setPictureViewerOpened(boolean opened) {
        pictureViewerOpened = opened;
    }

    /**
     * True only when a source window and index were recorded and the web view has no back history,
     * so a back press at the window's first page can return to the source.
     */
    @Override
    public final boolean canReturnToSource() {
        return sourceWindowRef != null && sourceWindowIndex != -1 && webView != null &&
                !webView.webView.canGoBack();
    }

    public final void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Returns null when no source was set or the referenced entry has been collected.
     */
    @Override
    public final HistoryEntry getSourceWindow() {
        HistoryEntry entry;
        if (sourceWindowRef != null) {
            WeakReference<HistoryEntry> weakreference = sourceWindowRef;
            entry = weakreference.get();
        } else {
            entry = null;
        }
        return entry;
    }

    @Override
    public final int getSourceWindowIndex() {
        return sourceWindowIndex;
    }

    @Override
    public final void hideToolBarPopup() {
        ToolBarState pwState = toolBarController.getState();
        if (pwState.view.isPopupShowing()) {
            pwState.view.hidePopup();
       }
    }

    /**
     * On the home page, returns the cached themed title. Otherwise returns the web view's title,
     * or null when there is no web view.
     */
    @Override
    public final String getTitle() {
        String res = null;
        if (isHomePage()) {
            return getHomePageString();
        }
        if (webView != null) {
            res = webView.getTitle();
        }
        return res;
    }

    /**
     * Looked up once from the theme and cached for later calls.
     */
    private String getHomePageString() {
        if (homePageTitle == null) {
            String str = ThemeDrawables.themeStringById(R.string.jd);
            homePageTitle = str;
        }
        return homePageTitle;
    }

    /**
     * Falls back to a themed string when `getTitle` returns null, so the result is not null.
     */
    public final String getDisplayTitle() {
        String title;
        String midTitle = getTitle();
        if (midTitle == null) {
            String str = ThemeDrawables.themeStringById(R.string.au);
            title = str;
        } else {
            title = midTitle;
        }
        return title;
    }

    /**
     * Falls back to the home marker when there is no web view or its URL is null, so this returns
     * a non-null value.
     */
    @Override
    public final String getUrl() {
        String url = null;
        if (webView != null) {
            url = webView.getUrl();
        }
        return url == null ? EXT_LP_HOME : url;
    }

    /**
     * Prefers the web view's display URL and falls back to `getUrl` when it is empty, so the
     * result is not null.
     */
    public final String getDisplayUrl() {
        if (webView == null || StringUtils.isEmpty(webView.getDisplayUrl())) {
            return getUrl();
        } else {
            return webView.getDisplayUrl();
        }
    }

    @Override
    public final void onShow() {

    }

    /**
     * Immersive mode is entered or left only when the manager's mode is not 0. While immersive
     * mode is enabled, a full-size web view hides the status bar view, and leaving full size shows
     * it again if it was hidden.
     */
    @Override
    public final void setWebViewFillParent(boolean fillParent) {
        webPageLayer.setWebViewFillParent(fillParent);

        boolean flag = false;
        if (ImmersiveModeManager.getInstance().mode == 0) {
            flag = true;
        }

        if (!flag) {
            if (fillParent) {
                ImmersiveModeManager.getInstance().enter((Activity) this.getContext());
            } else {
                ImmersiveModeManager.getInstance().exit((Activity) this.getContext());
            }
        }

        if (ImmersiveModeManager.getInstance().isEnabled()) {
            if (fillParent) {
                hideStatusBarView();
            } else if (statusBarView != null && statusBarView.getVisibility() != VISIBLE) {
                statusBarView.setVisibility(0);
            }
        }
    }

    /**
     * A value of 10 or less is treated as the start of a load: buttons are refreshed, the loading
     * state is set, the bar is reset to 0 and any temp view is removed. 100 marks the end of the
     * load. The bar then only moves forward. For example, with the bar at 0.5, a report of 30 is
     * ignored because 50 < 30 is false. A report of 5 first resets the bar to 0 and then sets it
     * to 0.05.
     */
    @Override
    public final void onProgressChanged(int percent) {
        if (percent <= 10) {
            updateBackButton();
            updateForwardButton();
            updateAddressBar(true);
            if (addressBarController.getProgressBar() != null) {
                addressBarController.getProgressBar().setProgress(0.0F);
            }
            removeTempView();
        } else {
            if (percent == 100) {
                updateNavigationButtons();
                updateAddressBar(false);
            }
        }
        if (getProgress() * 100.0F < percent) {
            setProgress(0.01F * (float) percent);
        }
    }

    private void setProgress(float percent) {
        if (addressBarController.getProgressBar() != null) {
            addressBarController.getProgressBar().setProgress(percent);
        }
    }


    /**
     * Returns the bar's fraction in the range 0 to 1, or 0 when there is no progress bar.
     */
    public final float getProgress() {
        float percent;
        if (addressBarController.getProgressBar() != null) {
            percent = addressBarController.getProgressBar().getProgress();
        } else {
            percent = 0.0F;
        }
        return percent;
    }

    @Override
    public final void updateNavigationButtons() {
        updateBackButton();
        updateForwardButton();
    }

    /**
     * Always returns false, so the long click is never consumed. The menu is filled by the
     * presenter and shown only when it added at least one item, tagged with the hit test's extra.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (webView == null) {
            return false;
        }

        WebView.HitTestResult hitTest = getHitTestResult();
        if (hitTest == null) {
            return false;
        }

        ContextMenuAdapter adapter = ContextMenuManager.getInstance().getAdapter(getContext());
        if (adapter == null) {
            return false;
        }

        adapter.clear();
        presenter.fillContextMenu(hitTest, adapter);
        if (adapter.getCount() > 0) {
            adapter.setTag(hitTest.getExtra());
            ContextMenuManager.getInstance().show(getContext(), presenter);
        }
        return false;
    }

    /**
     * Requires an existing web view.
     */
    @Override
    public final JsApiManager getJsApiManager() {
        return webView.getJsApiManager();
    }

    /**
     * Detaches the temp view from the web page layer if it is still attached and drops the layer's
     * reference to it.
     */
    private void removeTempView() {
        if (webPageLayer != null) {
            WebPageLayer webPageLayer1 = webPageLayer;
            View temp = webPageLayer1.tempView;
            if (temp != null) {
                View temp1 = webPageLayer1.tempView;
                if (temp1.getParent() != null) {
                    View temp2 = webPageLayer1.tempView;
                    webPageLayer1.removeView(temp2);
                }
                webPageLayer1.tempView = null;
            }
        }
    }

    /**
     * Copies the entries into this window's own map, replacing any earlier ones; the getter
     * returns null until this has been called once.
     */
    @Override
    public final void setReceivedDispatchResponse(HashMap<String, String> hashMap) {
        if (receivedDispatchResponse == null) {
            receivedDispatchResponse = new HashMap<>();
        }
        receivedDispatchResponse.clear();
        receivedDispatchResponse.putAll(hashMap);

    }

    @Override
    public final HashMap<String, String> getReceivedDispatchResponse() {
        return receivedDispatchResponse;
    }

    /**
     * Returns null when no web view exists.
     */
    @Override
    public final String getFocusedNodeLinkUrl() {
       if (webView != null) {
           BrowserView browserview = webView;
            String url = browserview.getFocusedNodeLinkUrl();
           return url;
       }
        return null;
    }

    /**
     * Returns null when no web view exists.
     */
    @Override
    public final String getFocusedNodeAnchorText() {
        if(webView != null) {
            BrowserView browserview = webView;
            String url = browserview.getFocusedNodeAnchorText();
            return url;
       }
        return null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * False before the first page switch, because `currentPage` starts at -1.
     */
    @Override
    public final boolean isHomePage() {
        return currentPage == HOMEPAGE;
    }

    @Override
    public final void onDestroy() {

    }

    /**
     * Destroys the web view when one exists; window event 13 leads here.
     */
    public final void releaseWebView() {
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Returns an empty string rather than null when there is no web view.
     */
    @Override
    public final String getSelection() {
        if (webView != null) {
            return webView.getSelection();
        } else {
            return "";
        }
    }

    public final void setWebViewCallback(ClientFactory callback) {
        webViewCallback = callback;
    }

    /**
     * Mode 1 puts the web page tool bar view into the home layer's tool bar slot, and any other
     * mode puts the home page view there. Each view is first removed from its current parent,
     * since an Android view that already has a parent cannot be added again.
     */
    public final void setCurrentToolBar(int mode) {
        if (mode == 1) {
            if (webPageView.getParent() != null) {
                WebPageView webpageView = webPageView;
                ViewGroup viewgroup = (ViewGroup) webpageView.getParent();
                webpageView = webPageView;
                viewgroup.removeView(webpageView);
            }
            homePageLayer.clearToolBar();

            WebPageView webPageView1 = webPageView;
            homePageLayer.setToolBar(webPageView1, ThemeDrawables.themeDimenPixels(R.dimen.cp));
       } else {
            if (homePageView.getParent() != null) {
                HomePageView homePageView1 = homePageView;
                ViewGroup viewgroup = (ViewGroup) homePageView1.getParent();
                homePageView1 = homePageView;
                viewgroup.removeView(homePageView1);
            }

            homePageLayer.clearToolBar();

            HomePageView homePageView2 = homePageView;
            homePageLayer.setToolBar(homePageView2, ThemeDrawables.themeDimenPixels(R.dimen.cp));
       }
    }

    /**
     * Stores the article info for this URL under "infoflow_info" and tells the presenter. A
     * non-null info also sets the tool bar's favorite flag from the favorites store by id and
     * shows its comment count. A null info leaves those tool bar values unchanged.
     */
    public final void updateNavigationInfo(String title, String url, ArticleInfo info) {
        putPageData(url, "infoflow_info", info);

        if (presenter != null) {
            presenter.onNavigationInfo(title, url, info);
        }
        if (toolBarController != null) {
            AddressBarView toolBarController1 = toolBarController;
            toolBarController1.prepare();
            ToolBarController toolBarController2 = toolBarController1.controller;

            if (info != null) {
                toolBarController2.favorite = FavoriteManager.getInstance().isFavorite(info.id);

                int weight = info.commentCount;
                toolBarController2.itemView.setCount(weight);
            }

        }

    }

    /**
     * Checks both the wrapper and the underlying web view before pausing.
     */
    public final void pauseWebView() {
        if (webView != null) {
            BrowserView webview = webView;
            if (webview.webView != null) {
                webview = webView;
                webview.webView.onPause();
            }
        }
    }

    /**
     * Checks both the wrapper and the underlying web view before resuming.
     */
    public final void resumeWebView() {
        if (webView != null) {
            BrowserView webview = webView;
            if (webview.webView != null) {
                webview = webView;
                webview.webView.onResume();
            }
        }
    }

    /**
     * Returns null when no web view exists; `onLongClick` then shows no menu.
     */
    public final WebView.HitTestResult getHitTestResult() {
        if (webView == null) {
            return null;
        }
        BrowserView browserview = webView;
        WebView.HitTestResult hitTestResult = browserview.getHitTestResult();

        return hitTestResult;
    }

    /**
     * Returns null when no presenter is set; otherwise returns whatever the presenter's query
     * gives, typed as the caller's `T`.
     */
    @Override
    public final <T> T callPresenter(String s, String s1) {
        if (presenter == null) {
            return null;
        }

        return presenter.query(s, s1);
    }
}
