/*
 * Builds a window page that shows one channel's feed list and routes that channel's events. The
 * constructor fixes the channel id and title, and can attach a scroll handler. onChannels later
 * places the lazily created list view into a frame container on the base layer, using the channel
 * list to choose the margins. onEntry gives the scroll handler first claim on each event, handles
 * a few list and refresh events itself and forwards the rest to the listener passed in. Window
 * state changes choose between an immediate refresh request and a delayed reload, and drive media
 * playback and the list's video state.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.channel.ChannelListCallback;
import com.MelvaLor.mini.infoflow.channel.ChannelManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.BaseLayerLayoutParams;
import com.MelvaLor.mini.infoflow.framework.BaseLayerWindow;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarItem;
import com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar.ToolbarView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OffsetListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.thread.TaskScheduler;

import java.util.List;

public class ChannelPage extends BaseLayerWindow
        implements AbsListView.OnScrollListener,
                   ChannelListCallback,
                   EntryVisitor,
                   OffsetListener {

    /**
     * Created lazily by getContentTab; code that reads it directly must check for null.
     */
    protected ChannelPageView tabView;
    /**
     * Null unless the constructor received enableScroll true, so every scroll and event path
     * checks it first.
     */
    public ImmerseScrollHandler scrollHandler;
    protected long channelId;
    protected String title;
    /**
     * The title as passed in, without the themed suffix; this is the text given to the list view.
     */
    public String originalTitle;
    protected EntryVisitor listener;
    private boolean showBanner;
    private FrameLayout contentContainer;
    private boolean scrollHandlerEnabled;

    @Override
    public void onOffsetChanged(float offsetX, float offsetY, int scrollState) {
    }

    /**
     * The scroll listener and scroll handler are attached only when enableScroll is true, and this
     * forces the list view to be created early.
     */
    public ChannelPage(Context context, WindowCallback windowCallback, EntryVisitor listener,
                       long channelId, String title, boolean showBanner, boolean enableScroll) {
        super(context, windowCallback);
        this.listener = listener;
        this.channelId = channelId;
        this.title = title;
        this.originalTitle = title;
        String suffix = ThemeDrawables.themeStringById(R.string.jr);
        // Appends the themed suffix only when it is missing, so a title that already ends with it
        // is not doubled.
        if (this.title == null || !this.title.endsWith(suffix)) {
            this.title += suffix;
        }
        setTitle(this.title);
        this.showBanner = showBanner;
        this.scrollHandlerEnabled = enableScroll;
        if (this.scrollHandlerEnabled) {
            getContentTab().setScrollListener(this);
            scrollHandler = new ChannelTabHolder(this, this.listener);
        }
    }

    /**
     * itemPosition counts data rows; the list's header count is added first, so with 2 headers,
     * item 3 selects row 5.
     */
    public void setSelectionItem(int itemPosition) {
        if (tabView != null) {
            ListView listView = (ListView) tabView.getListView();
            if (tabView != null) {
                ListView listView2 = (ListView) tabView.getListView();
                if (listView2 != null) {
                    itemPosition += listView2.getHeaderViewsCount();
                }
            }
            listView.setSelection(itemPosition);
        }
    }

    public boolean isScrollHandlerEnabled() {
        return scrollHandlerEnabled;
    }

    @Override
    public final void onChannels(List<Channel> channels) {
        boolean found = false;
        for (Channel channel : channels) {
            // found stays true once any non-default channel with this page's id is seen; later
            // entries cannot reset it.
            found = (channel.id == channelId && !channel.isDefault) ? true : found;
        }
        // Only a matching channel with the banner flag keeps the bottom margin; every other case
        // uses the top margin alone and then removes the bottom margin and the toolbar.
        if (found && showBanner) {
            getContentView().addView(getContentTab(), createMatchParentParams());
            BaseLayerLayoutParams lp = new BaseLayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
            lp.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.aa8);
            lp.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.aar);
            // The content view is added here, so removeBottomMargin in the other branch finds a
            // parent and can apply its change.
            getBaseLayer().addView(getContentView(), lp);
        } else {
            getContentView().addView(getContentTab(), createMatchParentParams());
            BaseLayerLayoutParams lp = new BaseLayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
            lp.topMargin = ThemeDrawables.themeDimenPixels(R.dimen.aa8);
            getBaseLayer().addView(getContentView(), lp);
            removeBottomMargin();
        }
    }

    @Override
    protected final View createContentView() {
        // Keeps the base content view but makes it transparent; the feed itself lives in the
        // separate container from getContentView.
        View view = super.createContentView();
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    protected ViewGroup getContentView() {
        // Creates the frame container once; onChannels adds the list view to it and then adds it
        // to the base layer.
        if (contentContainer == null) {
            contentContainer = new FrameLayout(getContext());
        }
        return contentContainer;
    }

    /**
     * Zeroes the bottom margin and hides the toolbar, but only when the content view already has
     * BaseLayerLayoutParams and a parent group; otherwise it does nothing.
     */
    public final void removeBottomMargin() {
        View view1 = getContentView();
        ViewGroup.LayoutParams params = view1.getLayoutParams();
        if (params instanceof BaseLayerLayoutParams) {
            BaseLayerLayoutParams cl = (BaseLayerLayoutParams) params;
            cl.bottomMargin = 0;
            ViewParent parent = view1.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).updateViewLayout(view1, cl);
                getToolBar().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onItemClick(ToolbarItem item) {
        // Only toolbar item 30083 is handled, sending event 210 with this channel's id to the
        // listener.
        if (30083 == item.getItemId()) {
            PooledBundle bundle = PooledBundle.obtain();
            bundle.put(EventKeys.CHANNEL_ID, Long.valueOf(this.channelId));
            this.listener.onEntry(210, bundle, (PooledBundle) null);
            // Recycled right after the call, so the listener must not keep the bundle.
            bundle.recycle();
        }
    }

    @Override
    protected ToolbarView createToolBar() {
        // The toolbar is added straight to the base layer with id 4097, and this page receives its
        // item clicks.
        AddChannelTabView binderByText = new AddChannelTabView(getContext());
        binderByText.setListener(this);
        binderByText.setGlowEnabled(false);
        binderByText.setId(4097);
        getBaseLayer().addView(binderByText, getToolBarLPForBaseLayer());
        return binderByText;
    }

    public ChannelPageView getContentTab() {
        // The Channel built here carries only the id; pull-to-refresh is disabled on the new list
        // view.
        if (tabView == null) {
            Channel channel = new Channel();
            channel.id = channelId;
            this.tabView = new ChannelPageView(getContext(), channel, originalTitle, this);
            this.tabView.setPullToRefreshEnabled(false);
        }
        return this.tabView;
    }

    private static ViewGroup.LayoutParams createMatchParentParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStateChanged(byte state) {
        super.onStateChanged(state);
        // Compares elapsed seconds with the configured interval: with 30 minutes (1800 s) and a
        // refresh 2000 s ago the reload is posted after 200 ms; at 1000 s, or with an interval of
        // 0 or less, a refresh request is sent at once.
        if (12 == state) {
            long lastUpdateTime = ChannelManager.getInstance().getRefreshTime(this.channelId);
            long currentTime = System.currentTimeMillis() / 1000;
            // Interval is configured in minutes; refresh times are in seconds
            int updateInterval = ConfigReader.getInt("info_flow_article_update_time");
            if (updateInterval <= 0 || currentTime - lastUpdateTime <= ((long) (updateInterval * 60))) {
                sendRefreshMessage();
            } else {
                TaskScheduler.postDelayed(2, (Runnable) new DeferredReloadTask(this), 200);
            }
        } else if (3 == state) {
            MediaFlowController.getInstance().playNext();
        }
        // The video and shared-holder handling below runs only when a scroll handler exists.
        if (scrollHandler != null) {
            if (state == 2 || state == 1) {
                scrollHandler.restoreVideoState();
            } else if (state == 3) {
                SharedInstanceHolder.getInstance().onPause();
            } else if (state == 4) {
                // The shared immersive state is reset on state 4 unless the shared holder asks to
                // keep it.
                if (!SharedInstanceHolder.getInstance().retainState) {
                    ImmerseScrollHandler.resetState();
                }
            }
        }
        // getContentTab creates the list view if needed, so tabView is non-null on the next line.
        if (state == 1 && getContentTab().getListView() instanceof InfoFlowListView) {
            MediaFlowController.getInstance().resetListView((ListView) tabView.getListView(), 700);
        }
    }

    /**
     * Sends event 17 with refresh reason 9 and the refresh flag set; the bundle is recycled once
     * the listener returns.
     */
    public void sendRefreshMessage() {
        PooledBundle params = PooledBundle.obtain();
        params.put(EventKeys.CHANNEL_ID, Long.valueOf(this.channelId));
        params.put(EventKeys.REFRESH_REASON, Integer.valueOf(9));
        params.put(EventKeys.REFRESH_FLAG, Boolean.valueOf(true));
        this.listener.onEntry(17, params, (PooledBundle) null);
        params.recycle();
    }

    public final void reloadTab() {
        if (tabView instanceof ChannelPageView) {
            tabView.setRefreshStatus(true, -1);
        }
    }

    public void refreshContent() {
        if (tabView != null) {
            this.tabView.refreshContent();
        }
    }

    @Override
    public boolean onEntry(int eventId, PooledBundle args1, PooledBundle args2) {
        boolean consumed;
        if (scrollHandler != null) {
            consumed = scrollHandler.handleEvent(eventId, args1);
            if (consumed) {
                return consumed;
            }
            consumed = true;
        } else {
            consumed = true;
        }
        switch (eventId) {
            case 17:
                if (args1 != null) {
                    // Stamps this channel's id and reason 9 into the caller's bundle before
                    // passing it on, so the caller sees these keys afterwards.
                    args1.put(EventKeys.CHANNEL_ID, Long.valueOf(this.channelId));
                    args1.put(EventKeys.REFRESH_REASON, Integer.valueOf(9));
                    this.listener.onEntry(eventId, args1, (PooledBundle) null);
                }
                break;
            case 43:
                if (args1 != null) {
                    View view = (View) args1.get(EventKeys.TARGET_VIEW);
                    if (view instanceof ListView) {
                        // Event 43 resets the target list with no delay, while 44 and 45 use a 500
                        // ms delay.
                        MediaFlowController.getInstance().resetListView((ListView) view, 0);
                    }
                }
                break;
            case 44:
            case 45:
                if (args1 != null) {
                    View view = (View) args1.get(EventKeys.TARGET_VIEW);
                    if (view instanceof ListView) {
                        MediaFlowController.getInstance().resetListView((ListView) view, 500);
                    }
                }
                break;
            default:
                consumed = false;
                break;
        }
        if (consumed) {
            return true;
        }
        return this.listener.onEntry(eventId, args1, args2);
    }

    public long getCurrentChannelId() {
        return channelId;
    }

    public final void refreshIfStale() {
        if (tabView instanceof ChannelPageView) {
            ChannelPageView findViewById = (ChannelPageView) tabView;
            findViewById.scrollToTop();
            findViewById.markFadeOutPending();
            // The delayed update is posted only when the list view's lastChannelId value is more
            // than 1000 from the current millisecond time, whichever way it differs.
            if (Math.abs(System.currentTimeMillis() - findViewById.lastChannelId) > 1000) {
                findViewById.postDelayed(new DelayedTabUpdate(findViewById), 200);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollHandler != null) {
            scrollHandler.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int i, int j, int i5) {
        if (scrollHandler != null) {
            this.scrollHandler.onScrolled(view, i);
        }
    }
}
