/*
 * Pager adapter that turns a list of channels into ChannelPageView pages and keeps one card cursor
 * per channel. setChannels swaps the list and rebuilds the cursors; instantiateItem builds a page
 * for a position, isPageAt rebinds an existing page to a new position instead of building one, and
 * getItemPosition locates a page by its channel id. Each page gets this adapter as its event
 * visitor, and onEntry hands those events on to the visitor given at construction.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.MelvaLor.mini.infoflow.card.cursor.CardCursor;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabPagerAdapter;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TabTouchHandler;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView;
import com.ucweb.download.util.Logger;

import java.util.HashMap;
import java.util.List;

public final class ChannelPagerAdapter extends TabPagerAdapter implements EntryVisitor {
    /**
     * Tab index handed to each newly built page; -1 until a caller sets it.
     */
    public int selectedTab;
    /**
     * Card cursors keyed by channel id for the current list, rebuilt from scratch by setChannels.
     */
    private HashMap<Long, CardCursor> cursors;
    public List<Channel> channels;
    /**
     * Copied onto a page only when it is built or rebound; changing it does not reach pages
     * already shown.
     */
    public boolean pullToRefreshEnabled;
    private Context context;
    private AbsListView.OnScrollListener scrollListener;
    private EntryVisitor visitor;
    public int pageType;

    public ChannelPagerAdapter(Context context, AbsListView.OnScrollListener scrollListener,
                                EntryVisitor visitor, int pageType) {
        this.channels = null;
        this.scrollListener = null;
        this.context = null;
        this.cursors = new HashMap<>();
        this.selectedTab = -1;
        this.context = context;
        this.scrollListener = scrollListener;
        this.visitor = visitor;
        this.pageType = pageType;
    }

    /**
     * Gives the channel's resolved current id, which getChannelIdAt does not use; no list or an
     * out-of-range position gives -1.
     */
    public final long getItemId(int position) {
        if (channels == null || position < 0 || position >= channels.size()) {
            return -1;
        }
        return ((Channel) channels.get(position)).resolveCurrentId();
    }

    public final long getChannelIdAt(int position) {
        if (channels == null || position < 0 || position >= channels.size()) {
            return -1;
        }
        return ((Channel) channels.get(position)).id;
    }

    /**
     * Matches through containsChannel rather than id equality; null entries are skipped, the first
     * match wins and -1 means no list or no match.
     */
    public final int findPosition(long channelId) {
        if (channels == null || channels.size() <= 0) {
            return -1;
        }
        int size = channels.size();
        for (int i = 0; i < size; i++) {
            Channel channel = channels.get(i);
            if (channel != null && channel.containsChannel(channelId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        new StringBuilder().append(position);
        // A missing list or a position past its end yields no page instead of throwing.
        if (channels == null || position >= channels.size()) {
            Logger.log("the channel view list is null or empty");
            return null;
        }
        Channel channel = channels.get(position);
        if (channel == null) {
            Logger.log("the channel view item " + position + " is null");
            return null;
        }
        // The adapter itself is passed as the page's visitor, together with the current
        // selectedTab.
        ChannelPageView pageView = new ChannelPageView(context, position, channel, "", pageType, this, selectedTab);
        pageView.setScrollListener(scrollListener);
        pageView.setTabIndex(position);
        pageView.setPullToRefreshEnabled(pullToRefreshEnabled);
        container.addView(pageView);
        return pageView;
    }

    /**
     * Reuses the page obj for newPos when both positions map to non-null channels: the page is
     * rebound to the new channel, switched to its resolved id and given its index and
     * pull-to-refresh state, then the visitor gets event 460. Any other case returns false and
     * leaves obj unchanged.
     */
    @Override
    public final boolean isPageAt(Object obj, int oldPos, int newPos) {
        new StringBuilder().append(oldPos).append(" newPos =").append(newPos);
        if (!(obj instanceof ChannelPageView)) {
            return false;
        }
        if (channels == null) {
            Logger.log("the channel view list is null");
            return false;
        }
        if (newPos >= channels.size()) {
            Logger.log("the newPos is out of index, newPos:" + newPos + " size:" + channels.size());
            return false;
        }
        // A stale oldPos beyond the list is treated as a missing channel and returns false.
        Channel oldChannel = oldPos < channels.size() ? channels.get(oldPos) : null;
        Channel newChannel = channels.get(newPos);
        if (newChannel == null) {
            Logger.log("the channel view item " + newPos + " is null");
            return false;
        }
        if (oldChannel == null) {
            Logger.log("the channel view item " + oldPos + " is null");
            return false;
        }
        long newChannelId = newChannel.resolveCurrentId();
        ((ChannelPageView) obj).setChannelItem(newChannel);
        ((ChannelPageView) obj).setTabIndex(newPos);
        ((ChannelPageView) obj).switchChannel(newChannelId);
        ((ChannelPageView) obj).setPullToRefreshEnabled(pullToRefreshEnabled);
        // Event 460 names the channel the page showed before: moving a page from position 2 to 3
        // reports the resolved id of the channel at position 2.
        if (visitor != null) {
            PooledBundle params = PooledBundle.obtain();
            params.put(EventKeys.CHANNEL_ID, Long.valueOf(oldChannel.resolveCurrentId()));
            visitor.onEntry(460, params, null);
            params.recycle();
        }
        return true;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        if (obj instanceof ChannelPageView) {
            container.removeView((View) obj);
            ((ChannelPageView) obj).release();
        }
    }

    @Override
    public final boolean onEntry(int eventType, PooledBundle params, PooledBundle result) {
        return visitor.onEntry(eventType, params, result);
    }

    @Override
    public final int getItemPosition(Object object) {
        if (object instanceof ChannelPageView && channels != null) {
            long channelId = ((ChannelPageView) object).getCurrentChannelId();
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = (Channel) channels.get(i);
                if (channel.id == channelId) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }

    /**
     * Order matters: deferRelease is raised before the old cursors are released, and
     * flushEvictions runs last on both the empty path and the full path. With channels of ids 1
     * and 5 the map ends holding cursors for exactly those two ids.
     */
    public final void setChannels(List<Channel> channels) {
        this.channels = channels;
        FeedCache.getInstance().deferRelease = true;
        for (CardCursor cursor : cursors.values()) {
            cursor.release();
        }
        cursors.clear();
        if (channels == null || channels.size() <= 0) {
            FeedCache.getInstance().flushEvictions();
            return;
        }
        for (Channel channel : channels) {
            cursors.put(channel.id, new CardCursor(channel.id, false));
        }
        FeedCache.getInstance().flushEvictions();
    }

    /**
     * Copies the given channel's current state into the first list entry with the same id; null
     * input, no list or no match changes nothing.
     */
    public final void updateChannel(Channel channel) {
        if (channel == null || channels == null || channels.isEmpty()) return;
        for (Channel item : channels) {
            if (item.id == channel.id) {
                item.setCurrentFrom(channel);
                return;
            }
        }
    }
}
