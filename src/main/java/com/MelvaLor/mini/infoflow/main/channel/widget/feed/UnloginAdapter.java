/*
 * Adapter for the logged-out state. It ignores item and edit updates and always shows one row: a
 * centered logo image sized from the owner list's measured dimensions.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.business.picture.PicZipLoader;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;

import java.util.List;

final class UnloginAdapter extends ChannelAdapter {

    UnloginAdapter(UserGuideListView owner) {
        super(owner);
    }

    /**
     * The card list is ignored, because the content does not depend on data.
     */
    @Override
    public final void setItems(List<Card> list) { }

    @Override
    public final void setEditable(boolean editable) { }

    @Override
    public final int getCount() {
        // Always one row, whatever setItems has been given.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        // The single row has no backing Card, so getItem returns null and the row id is always 0.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned untouched, since the only row never changes. The size
        // computed below is therefore fixed on the first build and not updated if the owner is
        // later resized.
        if (convertView == null) {
            ImageView imageView = new ImageView(AppContextProvider.getContext());
            // The row takes the owner's full width and its height minus twice the aa8 dimension.
            // For example, an owner 1000px high with aa8 at 20px gives 1000 - 40 = 960px. An owner
            // not yet measured gives 0 values here.
            imageView.setLayoutParams(new AbsListView.LayoutParams(owner.getMeasuredWidth(), owner.getMeasuredHeight()-ThemeDrawables.themeDimenPixels(R.dimen.aa8)*2));
            imageView.setImageDrawable(PicZipLoader.getInstance().loadDrawable("infoflow_unlogin_logo.png", "default_background_gray"));
            // CENTER draws the logo at its own size in the middle of the row, without scaling it
            // to the row's size.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            convertView = imageView;
        }
        return convertView;
    }

}
