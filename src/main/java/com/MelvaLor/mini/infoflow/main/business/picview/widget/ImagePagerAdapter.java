package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;

import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel;

/** The simple gallery's pager: its pictures only. */
public final class ImagePagerAdapter extends PicPagerAdapter {
    /**
     * Adds no pages: getCount is the picture count, so no special page is ever made.
     */
    public ImagePagerAdapter(Context context, PicViewPanel panel, PicViewDataListener listener) {
        super(context, panel, listener);
    }
}
