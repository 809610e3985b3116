/*
 * Picture-viewer page for one article: bindArticle loads image entries into a new ArticleAdapter
 * and the view pager, then page scrolls and changes drive updateTabState, which switches the title
 * bar style and bar visibility between image pages and the article page. Toolbar taps arrive in
 * onItemSelected and, by the tapped item's config id, open comments, post a favourite event (343)
 * with the article, or share the current picture through the PicViewDataListener. The page
 * registers with MessageCenter for comment-count changes on construction and unregisters in
 * updateShadow, and onMessage and updateCommentCount only touch the counter when the message's
 * article id equals the bound article's. The bound article and commentCount are shared by all of
 * these paths, so an article must be bound before comment events or toolbar taps arrive.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article2.SingletonHolder;
import com.MelvaLor.mini.infoflow.framework.InfoFlowPanel;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.ad.ReporterHolder;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel2;
import com.MelvaLor.mini.infoflow.main.source.share.AnimatorChainListener;
import com.MelvaLor.mini.infoflow.main.source.share.BubbleState;
import com.MelvaLor.mini.infoflow.main.source.share.AnimationUpdater;
import com.MelvaLor.mini.infoflow.main.source.share.MenuItems;
import com.MelvaLor.mini.infoflow.main.source.share.CommentMenuView;
import com.MelvaLor.mini.infoflow.main.source.share.ScaleUpdateListener;
import com.MelvaLor.mini.infoflow.main.source.share.BarItemView;
import com.MelvaLor.mini.infoflow.main.source.share.CollectBarItem;
import com.MelvaLor.mini.infoflow.main.source.share.ShowAnimatorListener;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ArticleGalleryPage extends PicViewPanel implements MessageCallback
{
    /**
     * Same listener that is passed to the superclass; used here for the comment, share and
     * list-ready callbacks.
     */
    private PicViewDataListener actionListener;
    /**
     * Set the first time onPageScrolled lands on the article page, so onListReady fires once per
     * instance; bindArticle does not clear it.
     */
    private boolean firstImageSent = false;
    /**
     * Null until bindArticle or setArticle runs; onMessage and updateCommentCount read its id
     * without a null check, so it must be set first.
     */
    private Article article;
    /**
     * Last count written to the toolbar, kept so that a -1 message can add one to it.
     */
    private int commentCount = 0;

    /**
     * Builds the toolbar and title bar through initToolbar before tinting the toolbar, then
     * subscribes to COMMENT_COUNT_CHANGED; the subscription lasts until updateShadow runs.
     */
    public ArticleGalleryPage(Context context, InfoFlowPanel infoFlowPanel, PicViewDataListener picViewDataListener, EntryVisitor entryVisitor) {
        super(context, infoFlowPanel, entryVisitor, picViewDataListener);
        actionListener = picViewDataListener;
        initToolbar();
        getToolbar().setBackgroundColor(ThemeDrawables.colorByName("constant_black50"));
        MessageCenter.getInstance().register(this, EventIds.COMMENT_COUNT_CHANGED);
        // The view id is this instance's hashCode().
        setId(hashCode());
    }

    /**
     * Shows count only when articleId matches the bound article's id by StringUtils.isEqual;
     * counts for other articles are ignored.
     */
    public final void updateCommentCount(String articleId, int count) {
        if (StringUtils.isEqual(article.getId(), articleId)) {
            setCommentCount(count);
        }
    }

    @Override
    public final void showBars(boolean animated) {
        // titleBar3 is shown only when the adapter holds more than one page; with one page its
        // visibility is left as it was.
        if (adapter != null && adapter.getCount() > 1) {
            titleBar3.setVisibility(View.VISIBLE);
        }

        // With an article id both bars come up through super.showBars(), which also builds them if
        // they are missing; without an id only the title bar is shown, so the toolbar stays hidden
        // as bindArticle left it.
        if (article != null && !TextUtils.isEmpty(article.getId())) {
            super.showBars();
            if (animated) {
                // titleBar3 and the toolbar use animation a0 and the title bar a1; hideBars plays
                // a2 and a4 on the same views.
                titleBar3.startAnimation(loadAnimation(R.anim.a0, true));
                getToolbar().startAnimation(loadAnimation(R.anim.a0, true));
                getTitleBar().startAnimation(loadAnimation(R.anim.a1, true));
            }
        } else {
            showTitleBar();
            if (animated) {
                titleBar3.startAnimation(loadAnimation(R.anim.a0, true));
                getTitleBar().startAnimation(loadAnimation(R.anim.a1, true));
            }
        }
    }

    @Override
    public final void hideBars(boolean animated) {
        // The superclass sets the toolbar GONE and the title bar INVISIBLE; titleBar3 is hidden
        // here whatever the page count.
        super.hideBars();
        titleBar3.setVisibility(View.GONE);

        if (animated) {
            titleBar3.startAnimation(loadAnimation(R.anim.a2, false));
            getToolbar().startAnimation(loadAnimation(R.anim.a2, false));
            getTitleBar().startAnimation(loadAnimation(R.anim.a4, false));
        }
    }

    @Override
    protected final void onStateChanged(byte exitMode) {
        super.onStateChanged(exitMode);
        // Exit mode 13 is the only mode that drops the comment-count subscription.
        if (exitMode == 13) {
            updateShadow();
        }
    }

    /**
     * Only unregisters this page from COMMENT_COUNT_CHANGED; after it runs, onMessage no longer
     * receives comment counts.
     */
    public final void updateShadow() {
        MessageCenter.getInstance().unregister(this, EventIds.COMMENT_COUNT_CHANGED);
    }

    /**
     * Marks only the first live CollectBarItem in the toolbar as selected; the break stops the loop
     * after that one.
     */
    private void setButtonSelected(final boolean animated) {
        for (WeakReference<BarItemView> weakReference : getToolbar().itemViews) {
            if (!(weakReference.get() instanceof CollectBarItem)) {
                continue;
            }

            CollectBarItem itemView = (CollectBarItem) weakReference.get();
            itemView.setSelected(true);

            if (animated) {
                final BubbleState bubbleState = itemView.renderer;
                bubbleState.isAnimating = true;
                bubbleState.isShowing = false;

                // Each half gets duration / 2 by integer division, so a duration of 401 gives 200
                // each; this first animator runs from 2 to scale + 2.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(2.0F, bubbleState.scale + 2.0F);
                valueAnimator.setDuration(bubbleState.duration / 2);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new AnimationUpdater(bubbleState));
                valueAnimator.addListener(new ShowAnimatorListener(bubbleState));

                // Only this second animator, running from 0 to scale, is started here; the first
                // is handed to AnimatorChainListener together with the bubble state.
                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.0F, bubbleState.scale);
                valueAnimator2.setDuration(bubbleState.duration / 2);
                valueAnimator2.setInterpolator(new LinearInterpolator());
                valueAnimator2.addUpdateListener(new ScaleUpdateListener(bubbleState));
                valueAnimator2.addListener(new AnimatorChainListener(bubbleState, valueAnimator));
                valueAnimator2.start();
            }
            break;
        }
    }

    @Override
    public final void onMessage(int what, Message msg) {
        if (what == EventIds.COMMENT_COUNT_CHANGED) {
            // The bundle carries the article id under "aid" and the count under "count".
            Bundle data = (Bundle)msg.obj;
            // Messages without a bundle, or that arrive before the title bar exists, are dropped.
            if (data == null || getTitleBar() == null) {
                return;
            }

            String str = data.getString("aid");
            int count = data.getInt("count");

            if (StringUtils.isEqual(article.getId(), str)) {
                // A count of -1 stands for one new comment
                if (count == -1) {
                    // With commentCount at 5, a -1 message writes 6 to both the toolbar and the
                    // field.
                    commentCount += 1;
                    setCommentCount(commentCount);
                } else {
                    // Any other value, 0 included, replaces the shown count outright.
                    setCommentCount(count);
                }
            }
        }
    }

    /**
     * Resets read progress, stores the article and type, and creates a fresh ArticleAdapter for
     * entries on each call, so the adapter of a previous binding is discarded.
     */
    public final void bindArticle(List<ImageEntry> entries, Article article, int type) {
        pagesRead = 0;
        reachedLast = false;
        this.article = article;
        picType = type;

        adapter = new ArticleAdapter(getContext(), this, actionListener);
        adapter.setItems(entries);

        // If the pager does not exist yet, the adapter is only kept in the field.
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        // Applies the first page's title bar state before any scroll event has arrived.
        updateTabState(0);

        // Only articles that have a comment URL show their stored comment count and get their id
        // recorded in seenKeys as TRUE.
        if (!TextUtils.isEmpty(this.article.getData().commentUrl)) {
            updateCommentCount(this.article.getId(), this.article.getData().commentCount);
            SingletonHolder.getInstance().data.seenKeys.put(this.article.getId(), Boolean.TRUE);
        }

        // Without an article id the toolbar and the title bar's more button are hidden
        if (TextUtils.isEmpty(this.article.getId())) {
            setupTextContainer(true);
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }

            if (getTitleBar() != null) {
                getTitleBar().moreButton.setVisibility(8);
            }
        } else {
            setupTextContainer(false);
        }
    }

    @Override
    public final void onDataUpdated(final List<ImageEntry> list, final Article article) {
        this.article = article;

        // viewPager is read without a null check, so this needs an existing pager.
        int currentTab = viewPager.getCurrentTab();
        if (adapter != null) {
            adapter.setItems(list);
            adapter.notifyDataChanged();
        }
        updateTabState(0);

        // Example: tab 3 with 5 new entries calls getTabView(3); with only 3 entries, or from tab
        // 0, nothing is restored and the index-0 state stands.
        if (currentTab > 0 && currentTab < list.size()) {
            getTabView(currentTab);
        }
    }

    /**
     * Ignores an index outside 0..count-1 or a missing adapter; otherwise it jumps without smooth
     * scrolling and refreshes the bar state for that page.
     */
    public final void getTabView(final int index) {
        if (index >= 0 && adapter != null && index < adapter.getCount()) {
            viewPager.setCurrentItem(index, false);
            updateTabState(index);
        }
    }

    @Override
    public final void onViewClicked(View view) {
        super.onViewClicked(view);
        // GalleryController.onEntry answers event 305 by turning on preview mode in the history.
        eventListener.onEntry(305, null, null);
    }

    /**
     * Image pages get title bar style 1 and have their thumbnail URL and index passed to
     * updatePageInfo; the article page gets style 2, hides titleBar3 and brings both bars up with
     * animation. getTitleBar() is used here without a null check.
     */
    private void updateTabState(int index) {
        if (adapter == null) {
            return;
        }

        if (!adapter.isArticlePage(index)) {
            ImageEntry item = adapter.getItem(index);
            getTitleBar().setTitleBarStyle(1);
            if (item != null) {
                String url = item.thumbnailUrl;
                updatePageInfo(url, index);
            }
            return;
        }

        getTitleBar().setTitleBarStyle(2);
        titleBar3.setVisibility(View.GONE);
        // Any value other than VISIBLE (0), such as INVISIBLE after hideBars or GONE when there is
        // no title bar, triggers the show.
        if (getToolbarAndTitleBarVisibility() != 0) {
            showBars();
            getToolbar().startAnimation(loadAnimation(R.anim.a0, true));
            getTitleBar().startAnimation(loadAnimation(R.anim.a1, true));
        }
    }

    @Override
    public final void onPageScrolled(int pos, int off) {
        super.onPageScrolled(pos, off);
        updateOverScrollStyle(pos >= off);
        updateTabState(pos);

        // adapter is used without a null check, so scroll events must come after bindArticle has
        // set one.
        if (!firstImageSent && adapter.isArticlePage(pos)) {
            actionListener.onListReady(adapter.pageInfo.group);
            firstImageSent = true;
        }
    }

    @Override
    public final ArticleAdapter getAdapter() {
        return (ArticleAdapter) adapter;
    }

    /** The favourite statistic: where it was tapped from (menu "0" or toolbar "1"). */
    private static void reportFavorite(String page, String from) {
        // Logged under the hometab category with ev_ct "article" and ev_ac "favo"; both callers
        // pass page "1".
        WaEntry.stat("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "favo")
                .put("page", page).put("from", from).build(), new String[0]);
    }

    public final Article getArticle() {
        return article;
    }

    public final void setArticle(Article article) {
        // Replaces the article without rebuilding the adapter or updating the comment count.
        this.article = article;
    }

    private void setCommentCount(int count) {
        // Writes the toolbar text before storing the value, so the field holds the value last
        // shown; getToolbar() must not be null here.
        getToolbar().setCommentText(String.valueOf(count));
        commentCount = count;
    }

    @Override
    public final void onMenuCreated(final CommentMenuView menuHost) {
        // Without a bound article the menu host is left unchanged.
        if (menuHost != null && article != null) {
            menuHost.setMenuList(MenuItems.createMenuItems(0));
        }
    }

    @Override
    public final void onAction(String action, Object obj) {
        // The bound article, not obj, goes to the superclass, and event 202 is sent to the host
        // panel for every action.
        super.onAction(action, article);
        host.sendEvent(202);
        if ("favo".equalsIgnoreCase(action)) {
            // The pooled bundle is recycled right after onEntry returns, so a handler must not
            // keep it; the stat marks the menu as the source with "0".
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.ARTICLE, article);
            eventListener.onEntry(343, obtain, null);
            obtain.recycle();
            reportFavorite("1", "0");
        }
    }

    @Override
    public final void onAction() {
        // Shows the bars with animation only while this page is attached and visible and its title
        // bar is not already VISIBLE.
        if (getParent() != null && getVisibility() == View.VISIBLE) {
            if (getToolbarAndTitleBarVisibility() == View.VISIBLE) return;
            showBars(true);
        }
    }

    @Override
    public final void onItemSelected(Object item) {
        // Only BarItemView taps that have a config are handled; the config id picks the action and
        // the function-report code (0 add comment, 1 open comments, 2 favourite).
        if (item == null || !(item instanceof BarItemView)) {
            return;
        }

        final BarItemView shareItem = (BarItemView)item;
        if (shareItem.getBarItemConfig() == null) {
            return;
        }

        // Both comment branches set entryFrom to "2"; onLoadFinished gets true for adding a
        // comment and false for opening the comment list.
        if ("add_comment_item".equalsIgnoreCase(shareItem.getBarItemConfig().id)) {
            actionListener.onLoadFinished(article, true);
            ReporterHolder.getInstance().entryFrom = "2";

            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportArticleFunction(1, 0);
        } else if ("goto_comment_id".equalsIgnoreCase(shareItem.getBarItemConfig().id)) {
            ReporterHolder.getInstance().entryFrom = "2";
            actionListener.onLoadFinished(article, false);

            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportArticleFunction(1, 1);
        } else if ("favo_item".equalsIgnoreCase(shareItem.getBarItemConfig().id)) {
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.ARTICLE, article);

            eventListener.onEntry(343, obtain, null);
            obtain.recycle();

            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportArticleFunction(1, 2);

            reportFavorite("1", "1");
        } else if ("share_item".equals(shareItem.getBarItemConfig().id)) {
            View tab = getCurrentTabView();
            if (tab instanceof PicViewPanel2) {
                actionListener.onLoaded(article, adapter.getItem(getCurTabIndex()), ((PicViewPanel2)tab).getImageDrawableBitmap());
            }
        }
    }

    @Override
    public final void onPageChanged(int index) {
        // Only index 1 is acted on: on an image page shown as PicViewPanel2 it shows menu item 202
        // and reports function code 9.
        switch (index) {
            case 1:
                View tab = getCurrentTabView();
                if (!adapter.isArticlePage(getCurTabIndex())) {
                    if (tab instanceof PicViewPanel2) {
                        showMenuItem(202);

                        InfoflowStatistics.getInstance();
                        InfoflowStatistics.reportArticleFunction(1, 9);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void refreshWindow() {
        super.refreshWindow();
        // Re-applies titleBar3's colours after the base refresh, when titleBar3 exists.
        if (titleBar3 != null) {
            titleBar3.refreshColors();
        }
    }
}
