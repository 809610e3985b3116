/*
 * Coordinates the home page. It builds presenters for the weather bar, search bar and shortcut
 * panel from the sections of the HomeView it is given, and swaps info-flow pages into that view's
 * container. It also scrolls both the home view and its content view between 0 and their maxima as
 * the page state changes. Pages are fetched and changes announced through the message center and
 * message sender. currentState and currentIndex record the last state and page so that repeated
 * calls can be told apart.
 */
package com.MelvaLor.mini.feature.homepage;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.base.mvp.BaseView;
import com.MelvaLor.mini.business.stat.StatReporter;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.feature.homepage.searchbar.SearchBarPresenterImpl;
import com.MelvaLor.mini.feature.homepage.shortcuts.ShortcutPanelPresenter;
import com.MelvaLor.mini.feature.homepage.weather.WeatherBarPresenter;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngine;
import com.MelvaLor.mini.feature.searchpage.engine.SearchEngineManager;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.framework.StatefulFrameLayout;

import java.util.HashMap;

public final class HomePagePresenter implements HomePresenter {
    HomeView homeView;
    private StatCounter pageHolder;
    /**
     * The last state passed to onStateChanged; only 0 and 1 lead to any action.
     */
    private int currentState = 0;
    /**
     * -1 means no page is shown yet, so the first showPage always takes the page-switch branch.
     */
    private int currentIndex = -1;
    private WeatherBarPresenter weatherPresenter;
    private SearchBarPresenterImpl searchBarPresenter;
    private ShortcutPanelPresenter navigationPresenter;
    private MessageSender messageCenter = MessageSender.getInstance();
    /**
     * A running scroll or bounce animator blocks a new bounce in onStateChanged.
     */
    private ValueAnimator scrollAnimator;
    private ValueAnimator bounceAnimator;

    /**
     * The view is cast to HomeView, so any other BaseView fails here with ClassCastException.
     */
    public HomePagePresenter(BaseView view, StatCounter pageHolder) {
        this(view, pageHolder, (byte)0);
    }

    private HomePagePresenter(BaseView view, StatCounter pageHolder, byte ignored) {
        this.pageHolder = pageHolder;
        this.homeView = (HomeView)view;
        this.weatherPresenter = new WeatherBarPresenter(this.homeView.getWeatherBar());
        this.searchBarPresenter = new SearchBarPresenterImpl(this.homeView.getSearchBar());
        this.navigationPresenter = new ShortcutPanelPresenter(this.homeView.getNavigationView());
        // currentIndex is still -1 at this point, so page 0 is added and HOME_PAGE_CHANGED is
        // posted with oldIndex -1.
        this.showPage(0, true);
    }

    /**
     * State 0 is handled on every call, even a repeat. At the top (scrollY 0 or less) it plays a
     * 0→200→0 bounce over 300 ms, but only on a BrowserWindow home page with neither animator
     * running; otherwise both views animate back to 0. State 1 acts only when it differs from the
     * previous state, and scrolls both views to their maxima.
     */
    @Override
    public final void onStateChanged(int state) {
        if(state == 0) {
            if(((View)this.homeView).getScrollY() <= 0) {
                if(this.pageHolder != null && this.pageHolder.getCurrentWindow() instanceof BrowserWindow && ((BrowserWindow)this.pageHolder.getCurrentWindow()).isHomePage() && (this.bounceAnimator == null || !this.bounceAnimator.isRunning()) && (this.scrollAnimator == null || !this.scrollAnimator.isRunning())) {
                    this.bounceAnimator = ValueAnimator.ofInt(new int[]{0, 200, 0});
                    this.bounceAnimator.addUpdateListener(new BounceUpdateListener(this));
                    this.bounceAnimator.setDuration(300L).start();
                }
            } else {
                this.animateScrollTo(0);
                // The home view and the content view scroll separately, so both are reset.
                this.homeView.getContentView().smoothScrollTo(0);
            }
        }

        if(this.currentState != state) {
            this.currentState = state;
            if(state == 1) {
                this.animateScrollTo(this.homeView.getScrollMax());
                this.homeView.getContentView().smoothScrollTo(this.homeView.getContentView().getScrollMax());
            }

        }
    }

    /**
     * HomeContentView calls this on overscroll past its maximum and on an upward fling; it posts
     * HOME_CONTENT_EXPANDED with arg 1 and no payload.
     */
    @Override
    public final void onContentRefresh() {
        MessageCenter.getInstance().postMessageWithArg(EventIds.HOME_CONTENT_EXPANDED, 1, (Object)null);
    }

    @Override
    public final void onSearchClick() {
        MessageSender.getInstance().sendEmpty(MessageIds.OPEN_SEARCH_PAGE);
        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        // The search page opens whether or not an engine is known; the stat event needs the engine
        // name, so it is skipped without one.
        if(engine != null) {
            StatReporter.onEvent("corenavi", "searchbar", "click_search", new String[]{"sch_eng", engine.name});
        }

    }

    /**
     * Same index: with reload, the page for that index is fetched again through createPage and
     * canDismiss is called on it, and nothing is re-added. New index: the container is cleared,
     * the new page is added, and currentIndex changes even if the page is null. HOME_PAGE_CHANGED
     * is then posted, e.g. {oldIndex=0, newIndex=1}.
     */
    @Override
    public final void showPage(int index, boolean reload) {
        int oldIndex = this.currentIndex;
        if(oldIndex == index) {
            if(reload) {
                StatefulFrameLayout currentPage = createPage(oldIndex);
                if (currentPage != null) currentPage.canDismiss();
            }

        } else {
            StatefulFrameLayout page = createPage(index);
            this.homeView.getInfoFlowContainer().removeAllViews();
            // -1, -1 is MATCH_PARENT for both sides. No page while no feed controller answers.
            if (page != null) this.homeView.getInfoFlowContainer().addView(page, new ViewGroup.LayoutParams(-1, -1));
            this.currentIndex = index;
            HashMap params = new HashMap();
            params.put("oldIndex", Integer.valueOf(oldIndex));
            params.put("newIndex", Integer.valueOf(index));
            MessageCenter.getInstance().postMessageWithArg(EventIds.HOME_PAGE_CHANGED, 0, params);
        }
    }

    /**
     * onResume, onPause and onStop each only refresh the search engine icon.
     */
    @Override
    public final void onResume() {
        this.searchBarPresenter.updateEngineIcon();
    }

    @Override
    public final void onPause() {
        this.searchBarPresenter.updateEngineIcon();
    }

    @Override
    public final void onStop() {
        this.searchBarPresenter.updateEngineIcon();
    }

    /**
     * A load that isn't LOCAL, arriving while the content view's isTouching is set, posts the same
     * expand event as onContentRefresh.
     */
    @Override
    public final void onLoadTypeChanged(LoadType loadType) {
        if(loadType != LoadType.LOCAL && this.homeView.getContentView().isTouching) {
            MessageCenter.getInstance().postMessageWithArg(EventIds.HOME_CONTENT_EXPANDED, 1, (Object)null);
        }

    }

    @Override
    public final int getCurrentState() {
        return this.currentState;
    }

    /**
     * Index 0 and index 1 ask the message sender for the main and second info-flow pages. Any
     * other index returns null, which leaves the container empty in showPage.
     */
    private static StatefulFrameLayout createPage(int index) {
        Object page = null;
        switch(index) {
            case 0:
                page = (StatefulFrameLayout)MessageSender.getInstance().callWithWhat(MessageIds.GET_MAIN_INFO_FLOW_PAGE);
                break;
            case 1:
                page = (StatefulFrameLayout)MessageSender.getInstance().callWithWhat(MessageIds.GET_SECOND_INFO_FLOW_PAGE);
        }

        return (StatefulFrameLayout)page;
    }

    /**
     * Only one animator moves the home view at a time. It runs from the current scrollY to targetY
     * over 300 ms through ScrollUpdateListener.
     */
    private void animateScrollTo(int targetY) {
        if(this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
        }

        this.scrollAnimator = ValueAnimator.ofInt(new int[]{((View)this.homeView).getScrollY(), targetY});
        this.scrollAnimator.addUpdateListener(new ScrollUpdateListener(this));
        this.scrollAnimator.setDuration(300L).start();
    }
}
