/*
 * Base window for the picture pages that lazily builds a share toolbar and a picture title bar and
 * adds them to the base layer in slots 3 and 2. initToolbar creates the toolbar with its three
 * items once, then makes sure the title bar exists on every call; showBars calls it first, so bars
 * removed by clearBars are rebuilt on the next show. Both bars start GONE, and showBars, hideBars
 * and showTitleBar only change their visibility. Toolbar taps come back through onItemClick and
 * are routed to onItemSelected, which subclasses override.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.BaseLayerLayoutParams;
import com.MelvaLor.mini.infoflow.framework.BaseLayerWindow;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;
import com.MelvaLor.mini.infoflow.framework.WindowCallback;
import com.MelvaLor.mini.infoflow.framework.ui.widget.titlebar.TitleBarView;
import com.MelvaLor.mini.infoflow.main.business.picview.PicCounterBar;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewCallback2;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPlaceholder;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewTitleBar;
import com.MelvaLor.mini.infoflow.main.business.picview.TintedImageLoader;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelLink;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelSection;
import com.MelvaLor.mini.infoflow.main.source.share.ItemClickListener;
import com.MelvaLor.mini.infoflow.main.source.share.ShareToolBar;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;
import java.util.List;

public abstract class GalleryPageBase extends BaseLayerWindow implements ItemClickListener, PicViewCallback2
{
    /**
     * Null until initToolbar runs, and again after clearBars.
     */
    public ShareToolBar toolbar = null;
    /**
     * Returned by getTitleBar; null until initTitleBar runs, and again after clearBars.
     */
    private PicViewTitleBar titleBar2 = null;
    public String articleId = "";
    /**
     * Panel given at construction; ArticleGalleryPage sends event 202 to it from onAction.
     */
    public InfoFlowPanel host;

    public GalleryPageBase(Context context, InfoFlowPanel infoFlowPanel, WindowCallback windowCallback) {
        super(context, windowCallback);
        host = infoFlowPanel;
        // refreshWindow is overridable and is called here, so an override runs before the subclass
        // constructor body.
        refreshWindow();
        setBackgroundColor(-16777216);
    }

    @Override
    public void refreshWindow() {
        getBaseLayer().setBackgroundColor(-16777216);
        if (titleBar2 != null) {
            titleBar2.updateIcons();
        }
    }

    protected void initToolbar() {
        // Toolbar buttons
        if (toolbar == null) {
            toolbar = new ShareToolBar(getContext());
            ChannelSection channelSection = new ChannelSection();

            List<ChannelLink> list = new ArrayList<>();

            // The first item carries the add_comment_item id that
            // ArticleGalleryPage.onItemSelected handles, and is drawn by a PicCounterBar.
            ChannelLink counter = new ChannelLink();
            counter.id = "add_comment_item";
            counter.owner = new PicCounterBar(getContext());
            list.add(counter);

            // The comment link's id comes from createCommentLink; it and the share item each get
            // weight 0.9.
            ChannelLink commentIcon = ChannelLink.createCommentLink();
            commentIcon.image = "icon_comment_s.svg";
            commentIcon.owner = new TintedImageLoader(getContext());
            commentIcon.weight = 0.9F;
            list.add(commentIcon);

            ChannelLink placeholder = new ChannelLink();
            // share_item is matched case-sensitively in ArticleGalleryPage.onItemSelected.
            placeholder.id = "share_item";
            placeholder.image = "icon_share_s.svg";
            placeholder.weight = 0.9F;
            placeholder.owner = new PicViewPlaceholder(getContext());
            list.add(placeholder);

            channelSection.items = list;
            toolbar.setToolBarConfig(channelSection);
            // Taps on the items come back to onItemClick on this window.
            toolbar.setItemOnClickListener(this);
            if (toolbar != null) {
                // Added GONE in slot 3 through getToolBarLPForBaseLayer; showBars makes it
                // visible.
                toolbar.setVisibility(8);
                getBaseLayer().addView(toolbar, getToolBarLPForBaseLayer());
            }
        }

        // Runs on every call, so the title bar is created even when the toolbar already exists.
        initTitleBar();
    }

    public final void initTitleBar() {
        if (titleBar2 == null) {
            titleBar2 = new PicViewTitleBar(getContext(), this);
            // Height comes from the aa8 dimension and slot 2 keeps it apart from the toolbar's
            // slot 3; it starts GONE.
            BaseLayerLayoutParams layoutParams = new BaseLayerLayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.aa8));
            layoutParams.slot = 2;
            titleBar2.setVisibility(8);
            getBaseLayer().addView(titleBar2, layoutParams);
        }
    }

    @Override
    public BaseLayerLayoutParams getToolBarLPForBaseLayer() {
        // The float dimension is truncated to whole pixels, so 48.7 becomes 48.
        BaseLayerLayoutParams layoutParams = new BaseLayerLayoutParams((int)ThemeDrawables.themeDimenFloat(R.dimen.aar));
        layoutParams.slot = 3;
        return layoutParams;
    }

    /**
     * Only the title bar's visibility is read and stands for both bars; with no title bar the
     * result is GONE (8).
     */
    public int getToolbarAndTitleBarVisibility() {
        return getTitleBar() != null ? getTitleBar().getVisibility() : 8;
    }

    @Override
    public com.MelvaLor.mini.infoflow.main.business.picview.PicViewTitleBar getTitleBar() {
        return titleBar2;
    }

    protected ShareToolBar getToolbar() {
        return toolbar;
    }

    public final void showBars() {
        // Building the bars first lets this work after clearBars as well.
        initToolbar();

        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }

        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.VISIBLE);
        }
    }

    public final void hideBars() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        if (getTitleBar() != null) {
            // INVISIBLE keeps the title bar's layout space, while the toolbar, set GONE, gives its
            // space up.
            getTitleBar().setVisibility(View.INVISIBLE);
        }
    }

    public final void showTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.VISIBLE);
        }
    }

    public void clearBars() {
        // Removes every child of the base layer, not only the two bars, and drops both references
        // so the next initToolbar builds fresh ones.
        getBaseLayer().removeAllViews();
        toolbar = null;
        titleBar2 = null;
    }

    /** A toolbar item was tapped: the item view (a BarItemView) goes to onItemSelected. */
    @Override
    public void onItemClick(View view) {
        onItemSelected(view);
    }

    /**
     * Does nothing by default; ArticleGalleryPage overrides it to act on the tapped item's config
     * id.
     */
    public void onItemSelected(Object item) { }

    @Override
    public void onViewClicked(View view) { }

    @Override
    public void onPageChanged(int index) { }

    @Override
    protected final TitleBarView createTitleBar() {
        // The window's own title bar factory yields none; getTitleBar returns titleBar2 instead.
        return null;
    }
}
