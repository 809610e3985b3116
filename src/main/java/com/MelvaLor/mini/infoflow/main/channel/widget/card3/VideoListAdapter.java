/*
 * This adapter backs the immersive video list with the shared article list from SingletonHolder,
 * using one VideoCardView2 per row. Its ImmersionConfig, named selection, holds the playing index,
 * that article's id (text), the previous index and several flags. getView copies selection into
 * each card before bindCard and leaves only the selected row visible. Card events reach onEntry,
 * which updates selection, schedules AutoPlayRunnable or advances playback; 393 and unhandled
 * codes continue to the outer listener. titlesByPosition keeps position-to-id pairs so rows can be
 * found by the view tag bindCard sets.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.card.cursor.Marker;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article2.SingletonHolder;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.ValueStore;
import com.MelvaLor.mini.infoflow.main.business.media.ValueStoreHolder;
import com.MelvaLor.mini.infoflow.main.channel.widget.factory.WidgetFactory;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;

public final class VideoListAdapter extends BaseAdapter implements EntryVisitor {
    private EntryVisitor listener;
    private final boolean autoPlayEnabled = false;
    ImmersionListView listView;
    /**
     * This is filled only by rememberTitle, which records Article items only; getTitle returns
     * null for any other position.
     */
    private SparseArray<String> titlesByPosition = new SparseArray<>();
    private Marker marker;
    public ImmersionConfig selection = new ImmersionConfig();

    public VideoListAdapter(EntryVisitor handler, ImmersionListView listView2) {
        this.listener = handler;
        this.listView = listView2;
        this.marker = new Marker();
    }

    public final int getCount() {
        return SingletonHolder.getInstance().data.items.size();
    }

    public final Object getItem(int i) {
        return SingletonHolder.getInstance().getArticle(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final int getItemViewType(int i) {
        return CardType.IMMERSIVE_VIDEO;
    }

    public final View getView(int idx, View view, ViewGroup viewGroup) {
        boolean z = false;
        int cardType = getItemViewType(idx);
        // The cast below assumes every view, new or recycled, is a VideoCardView2, which holds
        // because getItemViewType returns one type.
        View contentView = view == null ? WidgetFactory.createWidget(cardType, AppContextProvider.getContext(), this) : view;
        if (contentView != null) {
            VideoCardView2 videoCardViewV2 = (VideoCardView2) contentView;
            videoCardViewV2.setTopDividerVisible(true);
            Card card = (Card) getItem(idx);
            String id = card.getId();
            boolean liked = SingletonHolder.getInstance().getFlag(id);
            rememberTitle(idx);
            String str = this.selection.text;
            int i = this.selection.index;
            // These fields must be set before bindCard, which reads sourceId and selectedIndex to
            // pick the active row.
            videoCardViewV2.liked = liked;
            videoCardViewV2.getOperator().setLikeButton(liked);
            videoCardViewV2.sourceId = str;
            videoCardViewV2.selectedIndex = i;
            videoCardViewV2.bindCard(idx, card);
            // Only the selected row is shown as visible. It passes true as fromLastScrollStop only
            // while selection.lastIndex is -1, and every other row gets the hidden teardown.
            if (this.selection.index == idx) {
                if (this.selection.lastIndex == -1) {
                    z = true;
                }
                videoCardViewV2.onVisibilityChanged(true, z);
            } else {
                videoCardViewV2.onVisibilityChanged(false, false);
            }
            // The card data is set after binding; the comment listener reads it at click time.
            videoCardViewV2.setCardData(card);
        }
        return contentView;
    }

    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public final boolean onEntry(int what, PooledBundle bundle, PooledBundle bundle2) {
        boolean dealed = false;
        switch (what) {
            // Case 393 leaves dealed false, so after moving the selection and rebinding, the event
            // still goes on to the outer listener.
            case 393:
                int k = ((Integer) PooledBundle.getTyped(bundle, EventKeys.TARGET_POSITION, Integer.class, Integer.valueOf(0))).intValue();
                int last = ((Integer) PooledBundle.getTyped(bundle, EventKeys.PREVIOUS_POSITION, Integer.class, Integer.valueOf(0))).intValue();
                boolean bb = ((Boolean) PooledBundle.getTyped(bundle, EventKeys.IS_UP, Boolean.class, Boolean.valueOf(false))).booleanValue();
                this.selection.index = k;
                this.selection.lastIndex = last;
                this.selection.visible = true;
                // The literal "invalid" stays as the text until case 399 or AutoPlayRunnable
                // writes a real article id.
                this.selection.text = "invalid";
                // Only the first move away from INITIAL records a scroll direction; later moves
                // keep that value.
                if (this.selection.defaultType == ImmersionConstants.INITIAL) {
                    this.selection.defaultType = bb ? ImmersionConstants.BY_SCROLL_FORWARD : ImmersionConstants.BY_SCROLL_BACKWARD;
                }
                rememberTitle(k);
                MediaFlowController.getInstance().playNext();
                notifyDataSetChanged();
                break;
            case 398:
                scheduleAutoPlay(2);
                dealed = true;
                break;
            case 399:
                // Positions from case 399 are applied only after setAutoPlay(true) has set
                // selection.loaded.
                if (this.selection.loaded) {
                    int m = ((Integer) PooledBundle.getTyped(bundle, EventKeys.PLAY_POSITION, Integer.class, Integer.valueOf(0))).intValue();
                    this.selection.index = m;
                    String id = ((Article) getItem(m)).getId();
                    rememberTitle(m);
                    this.selection.text = id;
                }
                dealed = true;
                break;
            case 406:
                playCurrent();
                dealed = true;
                break;
        }
        if (dealed) {
            return true;
        }
        return this.listener.onEntry(what, bundle, bundle2);
    }

    public final boolean hasNextItem() {
        // With 5 items this is true for indexes 0 to 3 and false at 4.
        return this.selection.index < getCount() - 1;
    }

    /**
     * This resets the current article's cached resume position to 0, marks the play type as
     * AUTO_NEXT and sends 397 to the listener. It then sends 395 when this is the last item, or
     * otherwise scrolls past the current card.
     */
    public final void playCurrent() {
        Object item = getItem(this.selection.index);
        if (item instanceof Article) {
            cacheVideoPosition(((Article) item).getId(), 0);
            this.selection.defaultType = ImmersionConstants.AUTO_NEXT;
            this.listener.onEntry(397, null, null);
            if (!hasNextItem()) {
                this.listener.onEntry(395, null, null);
            } else {
                scrollToCard(this.selection.index, true);
            }
        }
    }

    /**
     * With isFullScreen set, pos is ignored and the scroll targets the bottom of the selected row;
     * otherwise it targets the top of the row at pos. The row is the parent of the VideoCardView
     * found by tag, and the scroll is posted together with the theme dimension aa8.
     */
    public final void scrollToCard(int pos, boolean isFullScreen) {
        int i2 = pos;
        if (isFullScreen) {
            i2 = this.selection.index;
        }
        View findViewWithTag = this.listView.findViewWithTag(getTitle(i2));
        if (findViewWithTag instanceof VideoCardView) {
            View view = (View) findViewWithTag.getParent();
            int c = (int) ThemeDrawables.getDimension(R.dimen.aa8);
            this.listView.post(new SmoothScrollRunnable(this, isFullScreen ? view.getBottom() : view.getTop(), c));
        }
    }

    public final void rememberTitle(int idx) {
        Object item = getItem(idx);
        if (item instanceof Article) {
            this.titlesByPosition.put(idx, ((Article) item).getId());
        }
    }

    public final String getTitle(int idx) {
        return this.titlesByPosition.get(idx);
    }

    public final void setAutoPlay(boolean z) {
        // setAutoPlay sets selection.loaded, and setLoop below sets selection.enabled.
        this.selection.loaded = z;
    }

    public final void setLoop(boolean z) {
        this.selection.enabled = z;
    }

    public final void setPlayState(int state) {
        this.selection.defaultType = state;
    }

    public final void scheduleAutoPlay(int i) {
        // Posting makes the playback start on the UI thread after the current message, not inside
        // it.
        this.listView.post(new AutoPlayRunnable(this, i));
    }

    public static void cacheVideoPosition(String str, int i) {
        ValueStore valueStore = ValueStoreHolder.store;
        // An empty id is not stored; otherwise the position is saved under the article id for
        // AutoPlayRunnable to read.
        if (!StringUtils.isEmpty(str)) {
            valueStore.intCounts.put(str, i);
        }
    }
}
