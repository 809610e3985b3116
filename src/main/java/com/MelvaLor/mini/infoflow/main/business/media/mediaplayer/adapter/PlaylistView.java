/*
 * Builds the playlist panel: a vertical layout with a one-pixel divider on top and a ListView
 * below it that fills the rest. Row and cover sizes are read from theme dimensions once here and
 * then used by PlaylistItemView and PlaylistAdapter. A tap on a row is forwarded to the player
 * through the dispatcher as event 10034, carrying the row index. refreshColors reapplies theme
 * colors to the panel and, through the adapter, to every row.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PlaylistView extends LinearLayout implements AdapterView.OnItemClickListener {
    final int coverHeight;
    final int coverWidth;
    private final int durationId;
    final int durationHeight;
    final int durationWidth;
    private View divider;
    public PlaylistAdapter adapter;
    final int itemHeight;
    final int itemWidth;
    public ListView listView;
    private PairPredicate playerDispatcher;
    private final int imageId;
    private final int titleId;
    private final int indicatorId;
    final int spacing;
    Context context;
    private final int padding;
    private final int orientation;
    public PlaylistView(Context context, PairPredicate dispatcher) {
        super(context);
        padding = 16;
        durationId = 65537;
        imageId = 65538;
        titleId = 65539;
        indicatorId = 65540;
        orientation = 2;
        this.context = context;
        this.playerDispatcher = dispatcher;
        // Dimensions are truncated to whole pixels by the int cast.
        this.itemWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.acu);
        this.itemHeight = (int) ThemeDrawables.themeDimenFloat(R.dimen.acq);
        this.spacing = (int) ThemeDrawables.themeDimenFloat(R.dimen.acv);
        this.coverWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.acs);
        this.coverHeight = (int) ThemeDrawables.themeDimenFloat(R.dimen.acr);
        this.durationWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.acp);
        this.durationHeight = (int) ThemeDrawables.themeDimenFloat(R.dimen.aco);
        this.divider = new View(this.context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        // Added before the list so the divider sits above it.
        addView(this.divider, dividerParams);
        this.adapter = new PlaylistAdapter(this);
        // No bottom padding, so the list can run to the panel's lower edge.
        setPadding(this.spacing, this.spacing, this.spacing, 0);
        setOrientation(LinearLayout.VERTICAL);
        this.listView = new ListView(this.context);
        this.listView.setAdapter(this.adapter);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setOnItemClickListener(this);
        // The gap between rows equals spacing, the same value rows use as their own padding.
        this.listView.setDividerHeight(this.spacing);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.gravity = Gravity.CENTER;
        addView(this.listView, listParams);
        // Must run last, because it uses divider and adapter, which are only set above.
        refreshColors();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position goes under PlayerIds.KEY_INDEX. The bundle is recycled as soon as
        // the dispatch returns, so the handler has to read it during the call.
        PooledBundle params = PooledBundle.obtain().put(PlayerIds.KEY_INDEX, (Integer) position);
        this.playerDispatcher.isSameItem(10034, params, null);
        params.recycle();
    }

    public final void refreshColors() {
        setBackgroundColor(ThemeDrawables.colorByName("default_dark"));
        this.divider.setBackgroundColor(ThemeDrawables.colorByName("constant_white10"));
        // Rows pick up the new colors because getView reapplies them on each bind.
        this.adapter.notifyDataSetChanged();
    }

    public final void setPlaying(int index) {
        // Only moves the list to that row; the playing marker comes from PlaylistData.currentIndex
        // on the next bind.
        this.listView.setSelection(index);
    }

    final Drawable getDefaultIconDrawable() {
        // Looked up again on each call; used as the cover for an empty address, the initial cover
        // background and the load placeholder.
        return ThemeDrawables.drawableByName("my_video_related.png");
    }
}
