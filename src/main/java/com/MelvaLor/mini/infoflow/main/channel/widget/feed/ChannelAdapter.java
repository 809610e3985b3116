/*
 * Base adapter for the UserGuideListView's list. It keeps the owning view and requires subclasses
 * to accept the card list and the editable flag.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.widget.BaseAdapter;

import com.MelvaLor.mini.infoflow.article.Card;

import java.util.List;

abstract class ChannelAdapter extends BaseAdapter {
    /**
     * Subclasses read the owner directly. For example, UnloginAdapter sizes its single row from
     * the owner's measured width and height.
     */
    final UserGuideListView owner;

    ChannelAdapter(UserGuideListView owner) {
        super();
        this.owner = owner;
    }

    public abstract void setItems(List<Card> list);

    public abstract void setEditable(boolean editable);
}
