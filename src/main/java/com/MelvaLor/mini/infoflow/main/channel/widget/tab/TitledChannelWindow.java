/*
 * A ChannelPage window that shows one channel's feed under a title bar, with no toolbar. The
 * constructor builds a single ChannelPageView through getContentTab, places it with a top margin
 * and applies theme colours. onOffsetChanged later blends the title and background colours by
 * scroll offset. Page events arrive through onEntry, where the scroll handler gets first claim, a
 * few ids are handled here and the rest are forwarded to the inherited listener. refreshContent
 * releases the page when the channel title is absent from the favourites list the listener
 * reports.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.BaseLayerLayoutParams;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.DefaultTitleBarView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.TitleBarView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.FeatureSwitch;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;

public final class TitledChannelWindow extends ChannelPage
        implements AbsListView.OnScrollListener {
    private int contentTopMargin;
    /**
     * Copied from FeatureSwitch.enabled at construction; nothing in this class reads it.
     */
    private boolean autoRefresh;
    /**
     * Kept apart from the inherited listener; onEntry calls its refresh() for event 305.
     */
    private WindowCallback pageListener;

    public TitledChannelWindow(Context context, WindowCallback pageListener, EntryVisitor eventHandler, long channelId, String title) {
        super(context, pageListener, eventHandler, channelId, title, false, true);
        this.pageListener = pageListener;
        this.contentTopMargin = ThemeDrawables.themeDimenPixels(R.dimen.aa8);
        setTitle(title);
        setTitleBarShadowEnabled(false);
        BaseLayerLayoutParams contentLayoutParams = new BaseLayerLayoutParams(-1);
        contentLayoutParams.topMargin = this.contentTopMargin;
        // getContentTab creates the page on first use, so the page exists before it is added to
        // the base layer.
        getBaseLayer().addView(getContentTab(), contentLayoutParams);
        // refreshWindow casts getTitleBar() to DefaultTitleBarView, so it runs only after the base
        // constructor has built the title bar.
        refreshWindow();
        autoRefresh = FeatureSwitch.enabled;
    }

    @Override
    public final boolean isScrollHandlerEnabled() {
        return true;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected final ToolbarView createToolBar() {
        return null;
    }

    @Override
    protected final TitleBarView createTitleBar() {
        // The bar is added to the base layer inside this factory. refreshWindow casts
        // getTitleBar() to DefaultTitleBarView, which holds because that is the type built here.
        DefaultTitleBarView bar = new DefaultTitleBarView(getContext(), this);
        bar.setLayoutParams(getTitleBarLPForBaseLayer());
        bar.setId(4096);
        getBaseLayer().addView(bar);
        return bar;
    }

    @Override
    public final void sendRefreshMessage() {
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.CHANNEL_ID, Long.valueOf(this.channelId));
        bundle.put(EventKeys.CHANNEL_NAME, this.originalTitle);
        bundle.put(EventKeys.FROM_TAG, Boolean.valueOf(true));
        bundle.put(EventKeys.WINDOW_TYPE, Integer.valueOf(9));
        bundle.put(EventKeys.FORCE_REFRESH, Boolean.valueOf(true));
        this.listener.onEntry(17, bundle, null);
        bundle.recycle();
    }

    @Override
    public final ChannelPageView getContentTab() {
        // The Channel passed in carries only the id. The tag flag and the disabled pull-to-refresh
        // are applied again on every call, not only when the page is created.
        if (tabView == null) {
            Channel channel = new Channel();
            channel.id = this.channelId;
            tabView = new ChannelPageView(getContext(), -1, channel, this.originalTitle, 9, this, 2);
        }
        tabView.setIsFromTag(true);
        tabView.setPullToRefreshEnabled(false);
        return tabView;
    }

    @Override
    public final void refreshContent() {
        if (tabView != null) {
            PooledBundle requestBundle = PooledBundle.obtain();
            // Event 371 asks the listener to fill the out bundle with the favourite channel list.
            // The list reference is read out before the bundle is recycled.
            this.listener.onEntry(371, null, requestBundle);
            ArrayList<String> favorIds = (ArrayList<String>) requestBundle.get(EventKeys.FAVOR_CHANNEL_LIST);
            requestBundle.recycle();
            // A missing list counts the same as one without this title, so the page is released in
            // both cases.
            if (favorIds == null || !favorIds.contains(this.originalTitle)) {
                tabView.release();
            }
        }
    }

    @Override
    public final boolean onEntry(int event, PooledBundle args, PooledBundle outBundle) {
        boolean processed;
        // The scroll handler sees every event first and ends handling if it consumes it. Otherwise
        // processed starts true, and the cases below that forward the event set it to false.
        if (scrollHandler != null) {
            processed = scrollHandler.handleEvent(event, args);
            if (processed) {
                return processed;
            }
            processed = true;
        } else {
            processed = true;
        }
        switch (event) {
            // Event 43 resets the list with 0, while 44 and 45 pass 500; a scroll view that is not
            // a ListView is ignored.
            case 43 :
                if (args != null) {
                    View scrollView = (View) args.get(EventKeys.SCROLL_VIEW);
                    if (scrollView instanceof ListView) {
                        MediaFlowController.getInstance().resetListView((ListView) scrollView, 0);
                    }
                }
                break;
            case 44 :
            case 45 :
                if (args != null) {
                    View scrollView = (View) args.get(EventKeys.SCROLL_VIEW);
                    if (scrollView instanceof ListView) {
                        MediaFlowController.getInstance().resetListView((ListView) scrollView, 500L);
                    }
                }
                break;
            case 305 :
                if (this.pageListener != null) {
                    this.pageListener.refresh();
                }
                break;
            // Event 510 tags args as coming from a tag window and is then still forwarded to the
            // listener.
            case 510 :
                if (args != null) {
                    args.put(EventKeys.IS_TAG_WINDOW, Boolean.valueOf(true));
                }
                processed = false;
                break;
            default :
                processed = false;
        }
        boolean result;
        // Handled events report true without reaching the listener; forwarded ones return whatever
        // the listener returns.
        if (processed) {
            result = true;
        } else {
            result = this.listener.onEntry(event, args, outBundle);
        }

        return result;
    }

    @Override
    public final void refreshWindow() {
        super.refreshWindow();
        setBackgroundColor(ThemeDrawables.colorByName("default_white"));
        ((DefaultTitleBarView) getTitleBar()).setTitleTextColor(ThemeDrawables.colorByName("default_grayblue"));
        getTitleBar().setBackgroundColor(ThemeDrawables.colorByName("default_white"));
        ((DefaultTitleBarView) getTitleBar()).setBackButtonBackgroundDrawable(ThemeDrawables.themeDrawable("toolbar_jumpback.svg"));
    }

    @Override
    protected final void onStateChanged(byte state) {
        super.onStateChanged(state);
        View listView = getContentTab().getListView();
        if (listView != null && listView instanceof InfoFlowListView) {
            PooledBundle bundle = PooledBundle.obtain();
            bundle.put(EventKeys.TAB_STATE, Byte.valueOf(state));
            ((InfoFlowListView) listView).onEntryChanged(3, bundle, null);
            bundle.recycle();
        }
    }

    @Override
    public final void onOffsetChanged(float offset, float prevOffset, int alpha) {
        int titleColor = ThemeDrawables.colorByName("default_grayblue");
        int constantWhite = ThemeDrawables.colorByName("constant_white");
        ((DefaultTitleBarView) getTitleBar()).setTitleTextColor(DrawableUtil.blendColor(titleColor, constantWhite, offset));
        int defaultWhite = ThemeDrawables.colorByName("default_white");
        int constantDark = ThemeDrawables.colorByName("constant_dark");
        getTitleBar().setBackgroundColor(DrawableUtil.blendColor(defaultWhite, constantDark, offset));
        setBackgroundColor(DrawableUtil.blendColor(ThemeDrawables.colorByName("default_white"), -16777216, offset));
    }
}
