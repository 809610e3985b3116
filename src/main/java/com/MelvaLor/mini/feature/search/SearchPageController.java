package com.MelvaLor.mini.feature.search;

import android.animation.ValueAnimator;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngine;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngineManager;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;

import java.util.regex.Pattern;

/**
 * OPEN_SEARCH_PAGE (obj: the text to start with, e.g. the page's address) slides the search page
 * down over the current browser window's business layer. An address is opened as it is; any other
 * query opens the chosen search engine's result page; an empty query does nothing.
 */
public final class SearchPageController extends BaseController implements SearchPageHost {
    private static final Pattern ADDRESS = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*://\\S+|[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?)$");
    SearchBarAnimator current;

    @Override
    public void handleMessage(int id, Message message) {
        if (id == MessageIds.OPEN_SEARCH_PAGE) {
            HistoryEntry top = getWindowStack().getCurrentWindow();
            // Only one page at a time: a second OPEN_SEARCH_PAGE while one is shown is ignored.
            if (top instanceof BrowserWindow && current == null) {
                show((BrowserWindow) top, message != null && message.obj instanceof String ? (String) message.obj : "");
            }
        }
    }

    private void show(final BrowserWindow window, String text) {
        final SearchBarAnimator animator = new SearchBarAnimator();
        animator.host = window;
        final SearchPage page = new SearchPage(window.getContext());
        animator.searchPage = page;
        page.setText(text);
        page.listener = new SearchPage.Listener() {
            @Override
            public void onQuery(String query) {
                // Hide runs before the load; it ignores animators that are no longer current.
                hide(animator);
                window.loadUrl(toUrl(query));
            }

            @Override
            public void onCancel() {
                hide(animator);
            }
        };
        // On the home page the web layer is shown and raised so the page slides over it; hide()
        // undoes this.
        if (window.isHomePage()) {
            window.getWebPageLayer().setVisibility(View.VISIBLE);
            window.getWebPageLayer().bringToFront();
        }
        window.getBusinessLayer().addView(page, new ViewGroup.LayoutParams(-1, -1));
        // Starts 56dp up, the bar's height, and slides down to 0.
        page.setTranslationY(-page.getResources().getDisplayMetrics().density * 56);
        animator.showAnimator = ValueAnimator.ofFloat(page.getTranslationY(), 0f);
        animator.showAnimator.addUpdateListener(a -> page.setTranslationY((Float) a.getAnimatedValue()));
        animator.showAnimator.setDuration(200L).start();
        page.input.requestFocus();
        current = animator;
    }

    /** Slides the page away; it leaves the business layer when the slide ends. */
    void hide(SearchBarAnimator animator) {
        // A second hide for the same page, or one for a stale animator, does nothing.
        if (current != animator) {
            return;
        }
        current = null;
        if (animator.showAnimator != null) {
            // Stops a show that is still running, so the hide starts from the current offset.
            animator.showAnimator.cancel();
        }
        final SearchPageView page = animator.searchPage;
        animator.hideAnimator = ValueAnimator.ofFloat(page.getTranslationY(), -page.getSearchPageHeight());
        animator.hideAnimator.addUpdateListener(a -> page.setTranslationY((Float) a.getAnimatedValue()));
        animator.hideAnimator.addListener(new ViewRemovalListener(animator));
        animator.hideAnimator.setDuration(200L).start();
        BrowserWindow window = (BrowserWindow) animator.host;
        if (window.isHomePage()) {
            window.getHomePageLayer().bringToFront();
            window.getWebPageLayer().setVisibility(View.GONE);
        }
    }

    /** An address as it is (http:// added when it names no scheme); other text as a search. */
    static String toUrl(String query) {
        if (ADDRESS.matcher(query).matches()) {
            return query.contains("://") ? query : "http://" + query;
        }
        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        return engine.buildSearchUrl(query);
    }
}
