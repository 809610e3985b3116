package com.MelvaLor.mini.feature.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.feature.homepage.searchbar.SearchBar;
import com.MelvaLor.mini.feature.homepage.searchbar.SearchBarView;
import com.MelvaLor.mini.feature.homepage.shortcuts.ShortcutPanel;
import com.MelvaLor.mini.feature.homepage.shortcuts.ShortcutView;
import com.MelvaLor.mini.feature.homepage.weather.WeatherBarView;
import com.MelvaLor.mini.feature.homepage.weather.WeatherView;

/**
 * The home page: the weather bar and the search bar on top, then the content (the shortcuts and,
 * below them, the info-flow page). Scrolling up first hides the weather bar, so the search bar
 * stays over the content, which fills the rest of the page; the content itself then scrolls the
 * shortcuts away. A tap on the search bar opens the search page.
 */
public final class HomeLayout extends ViewGroup implements HomeView, View.OnClickListener {
    private final WeatherBarView weatherBar;
    private final SearchBar searchBar;
    private final ShortcutPanel shortcutPanel;
    private final FrameLayout infoFlowContainer;
    private final HomeContentView contentView;
    private HomePresenter presenter;

    public HomeLayout(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        weatherBar = new WeatherBarView(context);
        // Its measured height is also the page's scroll range, from getScrollMax().
        weatherBar.setMinimumHeight((int) (56 * density));
        addView(weatherBar);
        searchBar = new SearchBar(context);
        addView(searchBar);
        contentView = new HomeContentView(context);
        shortcutPanel = new ShortcutPanel(context);
        // The same height becomes the content's scroll range below, so the content scrolls exactly
        // the shortcuts away.
        contentView.addView(shortcutPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shortcutPanel.getContentHeight()));
        infoFlowContainer = new FrameLayout(context);
        contentView.addView(infoFlowContainer);
        contentView.setScrollMaxHeight(shortcutPanel.getContentHeight());
        addView(contentView);
        // Taps go to onClick(); any that arrive before a presenter is set are dropped.
        searchBar.getEditMaskView().setOnClickListener(this);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (HomePresenter) presenter;
        contentView.setPresenter(this.presenter);
    }

    @Override
    public void onClick(View view) {
        if (presenter != null) {
            presenter.onSearchClick();
        }
    }

    @Override
    public WeatherView getWeatherBar() {
        return weatherBar;
    }

    @Override
    public SearchBarView getSearchBar() {
        return searchBar;
    }

    @Override
    public ShortcutView getNavigationView() {
        return shortcutPanel;
    }

    @Override
    public ViewGroup getInfoFlowContainer() {
        return infoFlowContainer;
    }

    @Override
    public HomeContentView getContentView() {
        return contentView;
    }

    @Override
    public int getScrollMax() {
        return weatherBar.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamped to 0 up to the weather bar's height; before the first measure that height is 0,
        // so nothing scrolls.
        super.scrollTo(x, Math.max(0, Math.min(y, getScrollMax())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the weather bar take its natural height.
        weatherBar.measure(exactWidth, unspecified);
        float density = getResources().getDisplayMetrics().density;
        searchBar.measure(exactWidth, MeasureSpec.makeMeasureSpec((int) (48 * density), MeasureSpec.EXACTLY));
        // The content fills the page below the search bar alone, so the children overflow by the
        // weather bar's height, which scrolling hides. Example: an 800px page at density 2 has a
        // 96px search bar and 704px of content; a 112px weather bar makes 912px, with a scroll
        // range of 112.
        int contentHeight = Math.max(0, height - searchBar.getMeasuredHeight());
        // Set before measuring, so the info flow fills the visible area once the shortcuts are
        // scrolled away.
        infoFlowContainer.getLayoutParams().height = contentHeight;
        contentView.measure(exactWidth, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int y = 0;
        // Stacked top to bottom in this order; the total may exceed the page.
        for (View child : new View[]{weatherBar, searchBar, contentView}) {
            child.layout(0, y, width, y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Takes vertical scrolls only; horizontal ones stay with the child.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int before = getScrollY();
        // The page takes what fits its range and the child gets the rest. Example: scrollY 50, dy
        // 80: the target -30 clamps to 0, 50 is consumed and 30 is left.
        scrollTo(0, before - dy);
        consumed[1] = before - getScrollY();
    }
}
