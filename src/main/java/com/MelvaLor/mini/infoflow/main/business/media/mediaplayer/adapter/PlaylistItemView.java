/*
 * Builds one playlist row in code: a cover frame on the left and a label frame on the right, laid
 * out horizontally. The fixed view ids 65537 to 65540 are how PlaylistAdapter later finds the
 * children, so an id changed here has to change there too. Sizes come from the owning
 * PlaylistView, which reads them from theme dimensions once. Each row gets its own
 * ThumbnailLoadListener for loading its cover.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.business.media.source.ImageLoadCallback;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class PlaylistItemView extends LinearLayout {
    ImageLoadCallback imageLoader;
    final PlaylistView owner;
    TextView titleView;
    TextView durationView;
    /**
     * Sized image address of the item last bound; ThumbnailLoadListener compares loaded results
     * against it.
     */
    String url;

    public PlaylistItemView(PlaylistView owner, Context context) {
        super(context);
        this.owner = owner;
        int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.acw);
        // AbsListView.LayoutParams are needed because the row is a child of the ListView in
        // PlaylistView.
        setLayoutParams(new AbsListView.LayoutParams(owner.itemWidth, owner.itemHeight));
        FrameLayout image = new FrameLayout(context);
        // Cover frame: left margin from the acw dimension, right margin owner.spacing, centred
        // vertically.
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(owner.coverWidth, owner.coverHeight);
        imageLp.setMargins(padding, 0, owner.spacing, 0);
        imageLp.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams cLp2 = new FrameLayout.LayoutParams(
                owner.coverWidth, owner.coverHeight);
        cLp2.gravity = Gravity.CENTER;
        // Id 65538: the cover image, stretched to the cover size.
        ImageView imagecover = new ImageView(context);
        imagecover.setId(65538);
        imagecover.setScaleType(ImageView.ScaleType.FIT_XY);
        int durationTextDimen = (int) ThemeDrawables.themeDimenFloat(R.dimen.act);
        // The title overlay sits at the bottom-right corner of the cover and is sized by the
        // duration dimensions.
        FrameLayout.LayoutParams durationLp = new FrameLayout.LayoutParams(
                owner.durationWidth, owner.durationHeight);
        durationLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        titleView = new TextView(context);
        titleView.setId(65537);
        // PlaylistAdapter never changes this text; it only toggles the view's visibility.
        titleView.setText(ThemeDrawables.themeStringById(R.string.i3));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, durationTextDimen);
        image.addView(imagecover, cLp2);
        image.addView(titleView, durationLp);
        int rightPadding = (int) ThemeDrawables.themeDimenFloat(R.dimen.acn);
        FrameLayout labelWrapper = new android.widget.FrameLayout(context);
        // The label frame fills the remaining width at cover height.
        LinearLayout.LayoutParams info = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, owner.coverHeight);
        info.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.TOP;
        textLp.rightMargin = rightPadding;
        FrameLayout.LayoutParams indLp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indLp.gravity = Gravity.RIGHT|Gravity.BOTTOM;
        indLp.rightMargin = rightPadding;
        durationView = new TextView(context);
        durationView.setId(65539);
        durationView.setGravity(Gravity.LEFT);
        // setTextSize(float) reads 16 as scaled pixels, unlike the pixel size given to the title
        // above.
        durationView.setTextSize(16);
        durationView.setMaxLines(2);
        durationView.setEllipsize(TextUtils.TruncateAt.END);
        // Id 65540: indicator image at the label's bottom-right; no drawable is set here.
        ImageView neverSee = new ImageView(context);
        neverSee.setId(65540);
        labelWrapper.addView(durationView, textLp);
        labelWrapper.addView(neverSee, indLp);
        addView(image, imageLp);
        addView(labelWrapper, info);
        setPadding(owner.spacing, owner.spacing, owner.spacing, owner.spacing);
        this.imageLoader = new ThumbnailLoadListener(this, context);
        // The cover's background starts as the default icon; ThumbnailLoadListener later sets
        // loaded bitmaps as the background too.
        View contentView = findViewById(65538);
        contentView.setBackgroundDrawable(owner.getDefaultIconDrawable());
    }
}
