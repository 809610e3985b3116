/*
 * Binds the shared PlaylistData singleton to the ListView inside PlaylistView, one
 * PlaylistItemView row per playlist entry. Count and items are read from the singleton on every
 * call, so the list shows whatever PlaylistData holds when the adapter is next asked to redraw.
 * getView reuses a recycled row or builds one. It then restyles the row from the item, the current
 * index and the theme: its text, cover image, two marker views and a state-list background. Cover
 * images load asynchronously through the row's ThumbnailLoadListener, which checks the row's url
 * before showing a result.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.source.ImageLoadCallback;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;
import com.uc.framework.resources.ResStateListDrawable;
import com.d.a.a.a_2;
import com.d.a.a.b.b;
import com.d.a.a.p;

public final class PlaylistAdapter extends BaseAdapter {
    /**
     * Owner view; supplies the context, cover size and default icon that each new row needs.
     */
    final PlaylistView playlistView;

    PlaylistAdapter(PlaylistView playlistView2) {
        this.playlistView = playlistView2;
    }

    @Override
    public final int getCount() {
        return PlaylistData.getInstance().getCount();
    }

    @Override
    public final Object getItem(int position) {
        return PlaylistData.getInstance().getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are cast to PlaylistItemView, the only row type this adapter creates.
        PlaylistItemView itemView = (PlaylistItemView) convertView;
        if (itemView == null) {
            itemView = new PlaylistItemView(this.playlistView, this.playlistView.context);
        }
        // Colors are reapplied on every bind, so the notifyDataSetChanged in
        // PlaylistView.refreshColors carries a theme change onto rows that already exist.
        int textColor = ThemeDrawables.colorByName("constant_white");
        itemView.titleView.setTextColor(textColor);
        itemView.titleView.setBackgroundColor(ThemeDrawables.colorByName("constant_blue"));
        itemView.durationView.setTextColor(textColor);
        PlayItem item = PlaylistData.getInstance().getItem(position);
        int idx = PlaylistData.getInstance().currentIndex;
        // The row at currentIndex is marked playing and the row after it downloading. For example,
        // currentIndex 2 marks row 2 playing and row 3 downloading, while after reset (-1) row 0
        // counts as downloading and no row as playing.
        boolean playing = position == idx;
        boolean downloading = position == idx + 1;
        // A null item (position out of range) leaves the row's content as last bound; only the
        // colors above change.
        if (item != null) {
            // The cover field's text goes into the view with id 65539, which PlaylistItemView
            // creates as durationView.
            String title = item.cover;
            ((TextView) itemView.findViewById(65539)).setText(title);
            // With imageUrl "img/a.jpg" and a 200 by 120 cover, the row url becomes
            // "img/a.jpg?width=200&height=120"; an address already holding "?" gets "&width=..."
            // instead, and an empty address gives an empty url.
            String imageUrl = item.author;
            // The cover size is appended to the image address as query parameters.
            itemView.url = StringUtils.isEmpty(imageUrl) ? ""
                    : imageUrl.contains("?") ? imageUrl + "&width=" + itemView.owner.coverWidth + "&height=" + itemView.owner.coverHeight
                    : imageUrl + "?width=" + itemView.owner.coverWidth + "&height=" + itemView.owner.coverHeight;
            ImageView cover = (ImageView) itemView.findViewById(65538);
            if (cover != null) {
                // Without an address, any pending load for this view is cancelled so a recycled
                // row does not later receive the previous item's image, and the default icon is
                // shown.
                if (StringUtils.isEmpty(imageUrl)) {
                    if (itemView.imageLoader != null) {
                        ImageLoadCallback.cancelDisplay(cover);
                    }
                    cover.setImageDrawable(itemView.owner.getDefaultIconDrawable());
                } else if (itemView.imageLoader != null) {
                    ImageLoadCallback callback = itemView.imageLoader;
                    a_2 loader = a_2.a();
                    if (loader.b()) {
                        // A previous request on this recycled cover is cancelled before the new
                        // one starts.
                        ImageLoadCallback.cancelDisplay(cover);
                        b imageAware = new b(cover);
                        // Display options are built once per row callback and cached in
                        // displayOptions, so later binds of the same row reuse them; the
                        // placeholder comes from getPlaceholder.
                        if (callback.displayOptions == null) {
                            p optionsBuilder = new p();
                            optionsBuilder.h = true;
                            optionsBuilder.i = true;
                            optionsBuilder.f = callback.getPlaceholder();
                            if (callback.getPlaceholder() != null) {
                                optionsBuilder.d = callback.getPlaceholder();
                            }
                            callback.displayOptions = optionsBuilder.a();
                        }
                        // The sized address held in the row's url is passed here. The callback
                        // compares against url, so the two must agree for the image to be set.
                        loader.a(itemView.url, itemView.url, imageAware, callback.displayOptions, callback, null);
                    }
                }
            }
            // View 65537 is the row's titleView, shown only on the downloading row.
            View text = itemView.findViewById(65537);
            if (downloading) {
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }
            // View 65540 is the image at the bottom right of the label area, shown only on the
            // playing row.
            View indicator = itemView.findViewById(65540);
            if (!playing) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
            // Each branch builds a fresh state list from a normal and a clicked nine-patch: the
            // three named state sets map to the clicked image, and the empty set, added last, maps
            // to the normal one. Playing takes precedence over downloading.
            ResStateListDrawable states;
            Drawable normal;
            Drawable clicked;
            int[] selected = {16842913};
            int[] checked = {16842912};
            int[] pressed = {16842919};
            int[] empty = {};
            if (playing) {
                states = new ResStateListDrawable();
                normal = ThemeDrawables.drawableByName("darma_item_playing_normal_bg.9.png");
                clicked = ThemeDrawables.drawableByName("darma_item_playing_clicked_bg.9.png");
                states.addStateItem(selected, clicked);
                states.addStateItem(checked, clicked);
                states.addStateItem(pressed, clicked);
                states.addStateItem(empty, normal);
                itemView.setBackgroundDrawable(states);
            } else if (downloading) {
                states = new ResStateListDrawable();
                normal = ThemeDrawables.drawableByName("darma_item_downloading_normal_bg.9.png");
                clicked = ThemeDrawables.drawableByName("darma_item_downloading_clicked_bg.9.png");
                states.addStateItem(selected, clicked);
                states.addStateItem(checked, clicked);
                states.addStateItem(pressed, clicked);
                states.addStateItem(empty, normal);
                itemView.setBackgroundDrawable(states);
            } else {
                states = new ResStateListDrawable();
                normal = ThemeDrawables.drawableByName("darma_item_normal_bg.9.png");
                clicked = ThemeDrawables.drawableByName("darma_item_clicked_bg.9.png");
                states.addStateItem(selected, clicked);
                states.addStateItem(checked, clicked);
                states.addStateItem(pressed, clicked);
                states.addStateItem(empty, normal);
                itemView.setBackgroundDrawable(states);
            }
        }
        return itemView;
    }
}
