/*
 * Handles the app messages that open and update the picture viewer. It builds either a simple
 * gallery page or an article gallery page from an article's related images and pushes it on the
 * window stack. openPicView is the central path: it turns images into de-duplicated entries, trims
 * older article pages, configures the new page, sets a fixed status bar colour, and for article
 * pages either reuses cached related articles or submits a related-articles request. The open
 * message sets channelId, which that path reads later. Window-stack events restore or reapply the
 * status bar colour.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.immersive.ImmersiveManager;
import com.MelvaLor.mini.feature.immersive.StatusBarHelper;
import com.MelvaLor.mini.feature.immersive.StatusBarView;
import com.MelvaLor.mini.infoflow.article2.ArticleListCallback;
import com.MelvaLor.mini.infoflow.article2.FeedCache;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.feed.model.ImageInfo;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.d.i.request.ArticleRelatedRequest;
import com.MelvaLor.mini.infoflow.main.base.ad.AdUrlReporter;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.ad.stat.ClickStat;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.picview.PicViewPanel;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.thread.TaskScheduler;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class PicCommentPresenter extends GalleryController implements PicViewDataListener {
    /**
     * Cap on article gallery pages kept on the stack. openPicView removes pages from index
     * keepCount - 1 onward before pushing, so with 3 and four pages open, indices 2 and 3 go and
     * two remain before the new one.
     */
    private int keepCount = 3;
    /**
     * Last page pushed by openPicView; its status bar colour is reapplied when the window stack
     * reports event 1 or 2.
     */
    private GalleryPageBase currentView;
    /**
     * Related articles looked up by the key "channelId|articleId"; a hit in openPicView skips the
     * network request.
     */
    ImageCacheHolder cache = new ImageCacheHolder();
    /** The channel of the article whose pictures were opened last (MSG_OPEN_PIC_VIEW's "channelId"). */
    private long channelId = -1;

    /** The refresh action of a picture window: nothing to reload. */
    @Override
    public final void refresh() {
    }

    /**
     * Runs after the superclass has seen the message and handles three ids: open a viewer, push a
     * new comment count to the visible article page, or hand refreshed image entries to a
     * PicViewPanel.
     */
    @Override
    public final void onMessage(int msg, Message message) {
        super.onMessage(msg, message);
        if (msg == MessageIds.MSG_OPEN_PIC_VIEW) {
            if (message.obj instanceof Article) {
                Article article = (Article) message.obj;
                // arg1 carries the display flag and arg2 the starting picture index. The optional
                // bundle supplies the channel and the source rectangle.
                int flag = message.arg1;
                int position = message.arg2;
                Rect rect = null;

                Bundle data = message.getData();
                if (null != data) {
                    // Bundle.getLong returns 0 when "channelId" is absent, so a bundle without it
                    // replaces the initial -1 with 0.
                    channelId = data.getLong("channelId");
                    rect = data.getParcelable("rect");
                }
                openPicView(article, position, flag, rect);
            }
        } else if (msg == MessageIds.MSG_UPDATE_COMMENT_COUNT) {
            // obj must be the article id String, or the cast throws.
            String articleId = (String) message.obj;
            int commentCount = message.arg1;

            ArticleGalleryPage articleView = getCurrentArticleView();
            if (articleView != null) {
                articleView.updateCommentCount(articleId, commentCount);
            }
        } else if (msg == MessageIds.MSG_UPDATE_PIC_DATA) {
            Object object = message.obj;
            if (object instanceof Article) {
                Article article = (Article) object;
                if (article != null && article.getData().relatedItems != null) {
                    List<ImageEntry> entries = toCommentItems(article.getData().relatedItems);
                    // Entries are applied only when the top window is a PicViewPanel; otherwise
                    // the converted list is dropped.
                    HistoryEntry view = getWindowStack().getTop();
                    if (view instanceof PicViewPanel) {
                        ((PicViewPanel) view).onDataUpdated(entries, article);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on message.what and does not read param. It returns a Boolean for whether an
     * article gallery page is showing, or that page's article; other queries, or no page, give
     * null.
     */
    @Override
    public final Object onQuery(int param, Message message) {
        Object obj = null;
        if (message.what == MessageIds.MSG_QUERY_PIC_VIEW_SHOWING) {
            obj = getCurrentArticleView() != null;
        } else if (message.what == MessageIds.MSG_QUERY_CURRENT_ARTICLE) {
            ArticleGalleryPage articleView = getCurrentArticleView();
            if (articleView != null) {
                obj = articleView.getArticle();
            }
        }
        return obj;
    }

    /**
     * Returns early when the article has no related images. Flags 1 and 4 build a
     * SimpleGalleryPage and any other flag builds an ArticleGalleryPage. position is the picture
     * to start on, and rect, when given, is that picture's source bounds.
     */
    private void openPicView(Article article, int position, int flag, Rect rect) {
        // 处理数据
        List<ImageInfo> imageInfos = article.getData().relatedItems;
        if (imageInfos == null || imageInfos.size() == 0) {
            return;
        }
        List<ImageEntry> entries = toCommentItems(imageInfos);

        // 限制堆栈深度
        List<ArticleGalleryPage> articleViews = getArticleViews();
        if (articleViews.size() >= keepCount) {
            for (int i = keepCount - 1; i < articleViews.size(); i++) {
                ArticleGalleryPage view = articleViews.get(i);
                getWindowStack().remove(view, false);
                view.updateShadow();
            }
        }
        // 判断是否需要使用新页面展示
        boolean simpleInfoView = flag == 1 || flag == 4;
        if (simpleInfoView) {
            SimpleGalleryPage panel = new SimpleGalleryPage(context, environment.getDispatcher(), this, this);
            panel.article = article;
            panel.flag = flag;
            panel.adapter = new ImagePagerAdapter(panel.getContext(), panel, null);
            panel.adapter.setList(entries);
            if (panel.pager != null) {
                panel.pager.setAdapter(panel.adapter);
            }
            panel.setBarsVisible(false);
            panel.refresh();
            panel.setSelection(0);
            panel.setIndex(position);
            // position is checked against the de-duplicated list. With five images of which two
            // are duplicates, position 4 is out of range and no source region is set.
            if (rect != null && position >= 0 && position < entries.size()) {
                ImageRegion region = new ImageRegion();
                region.url = entries.get(position).url;
                region.bounds = rect;
                region.index = position;
                panel.setSourceImageInfo(region);
            }
            currentView = panel;
            applyStatusBarColor(currentView);
            getWindowStack().push(panel, true);
        } else {
            ArticleGalleryPage picView = new ArticleGalleryPage(context, environment.getDispatcher(), this, this);
            // Bars are hidden only for channel 10013 with a single entry. That channel with two
            // entries, or any other channel, shows them.
            boolean bool = channelId == 10013L ? entries.size() > 1 : true;
            picView.bindArticle(entries, article, flag);
            if (bool) {
                picView.showBars(false);
            } else {
                picView.hideBars(false);
            }
            // Gallery cards fall back to the article's own title when the data title is empty.
            // Other cards set a title only when the data title is non-empty.
            if (article.getType() == CardType.GALLERY) {
                picView.setTitle(StringUtils.isNotEmpty(article.getData().title) ? article.getData().title
                        : article.getTitle());
            } else if (!TextUtils.isEmpty(article.getData().title)) {
                picView.setTitle(article.getData().title);
            }
            picView.getTabView(position);
            currentView = picView;
            applyStatusBarColor(currentView);
            getWindowStack().push(picView, true);

            // An article with a comment url is announced through MSG_ARTICLE_HAS_COMMENT, carrying
            // its id.
            if (!TextUtils.isEmpty(article.getData().commentUrl)) {
                String aid = article.getId();
                Message iad = new Message();
                iad.obj = aid;
                iad.what = MessageIds.MSG_ARTICLE_HAS_COMMENT;
                MessageSender.getInstance().dispatch(iad);
            }

            if (flag != 4) {
                final String articleId = article.getId();
                final long channelId = this.channelId;
                // The key joins channel and article id. Channel 5 and article "a1" give "5|a1", so
                // the same article under another channel is looked up and fetched separately.
                final String key = channelId + "|" + articleId;

                if (cache.cache.containsKey(key)) {
                    ArticleGalleryPage articleView = getCurrentArticleView();
                    if (articleView != null) {
                        articleView.getAdapter().setRelatedArticles(cache.cache.get(key));
                    }
                } else {
                    // On a cache miss, a request is built from params adapted from cid, count=6
                    // and content_cnt=6. The callback receives the key.
                    RelatedArticlesCallback callback = new RelatedArticlesCallback(this, key);
                    FeedCache feedCache = FeedCache.getInstance();
                    InfoflowParams extras = new InfoflowParams();
                    extras.putValue("cid=", channelId);
                    extras.putValue("count=", 6);
                    extras.putValue("content_cnt=", 6);
                    ArticleListCallback articleObserver = new ArticleListCallback(feedCache, callback);
                    InfoflowParams params = InfoflowAdapter.adapt(extras);
                    final ArticleRelatedRequest request = new ArticleRelatedRequest(params, articleObserver);
                    request.articleId = articleId;
                    // The timestamp is parsed from the adapted "cid=" string, with "-1" when it is
                    // absent. "5" gives 5, and a non-numeric value makes parseLong throw.
                    String cid = params.stringParams.get("cid=");
                    if (cid == null) {
                        cid = "-1";
                    }
                    request.timestamp = Long.parseLong(cid == null ? "" : cid);
                    request.config2 = params;
                    RequestDispatcher.getInstance().submit(request);
                }
            }
        }
        if (flag == 0 || flag == 3) {
            if (article != null) {
                Message msg = Message.obtain();
                msg.obj = article;
                msg.what = MessageIds.MSG_PIC_VIEW_STAT;
            }
        }
    }

    /**
     * 转换成图片条目列表，并去除重复项
     */
    private static List<ImageEntry> toCommentItems(List<ImageInfo> images) {
        List<ImageEntry> entries = new ArrayList<>(images.size());
        for (ImageInfo image : images) {
            ImageEntry entry = new ImageEntry();
            entry.url = image.url;
            entry.thumbnailUrl = image.description;
            entry.width = image.width;
            entry.height = image.height;
            entry.path = image.type;
            entries.add(entry);
        }
        // Duplicates are decided by ImageEntry's equals and hashCode. LinkedHashSet keeps the
        // first occurrence in original order, so [a, b, a] becomes [a, b].
        return new ArrayList<>(new LinkedHashSet<>(entries));
    }

    /**
     * Appends the comment parameters to the article's comment url and sends the result with
     * OPEN_URL. Nothing happens without a null-free article and a non-empty url.
     */
    @Override
    public final void onLoadFinished(Article article, boolean isFollowClick) {
        if (null != article) {
            String url = article.getData().commentUrl;
            String count = String.valueOf(article.getData().commentCount);
            if (StringUtils.isEmpty(url)) {
                return;
            }
            StringBuilder builder = new StringBuilder(64);
            builder.append("uc_biz_str=").append("S:custom|C:comment|K:true|N:true");
            // A follow click adds showinput=1 before the comment count.
            if (isFollowClick) {
                builder.append("&showinput=1");
            }
            builder.append("&commentcnt=").append(count);
            String bizStr = builder.toString();
            String param = "";
            // "?" or "#" counts only at an index above 0. "x?a=1#top" becomes
            // "x?a=1&uc_biz_str=...#top" (every "#" is replaced), one of the two appends "&..." at
            // the end, and neither appends "?...".
            if (url.indexOf("?") > 0 && url.indexOf("#") > 0) {
                param = url.replace("#", '&' + bizStr + '#');
            } else if (url.indexOf("?") > 0 || url.indexOf("#") > 0) {
                param = url + '&' + bizStr;
            } else {
                param = url + '?' + bizStr;
            }
            // The comment page opens in the browser.
            MessageSender.getInstance().sendWithObject(MessageIds.OPEN_URL, param);
        }
    }

    @Override
    public final void onLoaded(Article article, ImageEntry entry, Bitmap bitmap) {
        // Articles without a url get no task, no statistic and no reporter entry.
        if (article == null || StringUtils.isEmpty(article.getUrl())) {
            return;
        }
        // Posts ImageLoadedTask to TaskScheduler and then records the statistic and the reporter
        // item.
        TaskScheduler.post(0, new ImageLoadedTask(this, article, entry, bitmap));

        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportArticleFunction(1, 3);
        AdUrlReporter reporter = AdUrlReporter.getInstance();
        if (article != null) {
            // The shared article is reported with the read items.
            reporter.addItem(article);
        }
    }

    @Override
    public final void onListReady(ImageGroup group) {
        // Collects the id of each article in the group in order and passes the list to
        // FeedCache.sendRequestList.
        List<String> list = new ArrayList<>();
        for (Article article : group.images) {
            list.add(article.getId());
        }
        FeedCache.getInstance();
        FeedCache.sendRequestList(list);
    }

    @Override
    public final void onArticleChanged(Article article) {
        // Reopens the viewer at picture 0 with flag 3. This takes the article page path, including
        // the related-articles lookup, and then records a click.
        openPicView(article, 0, 3, null);
        ClickStat.reportClick(5, 1);
    }

    @Override
    public final boolean onEntry(int type, PooledBundle currentPage, PooledBundle toBeReplace) {
        // Type 343 is claimed by returning true without reaching the superclass; every other type
        // is delegated.
        if (type == 343) {
            return true;
        }
        return super.onEntry(type, currentPage, toBeReplace);
    }

    @Override
    public final void onEntryChanged(HistoryEntry currentPage, byte eventType) {
        super.onEntryChanged(currentPage, eventType);
        // On event 13, article stay timing ends and the reported item is finished only when no
        // article gallery page remains and the current window is a special card. The status bar is
        // restored in either case.
        if (eventType == 13) {
            InfoflowStatistics.getInstance();
            boolean isSpecialCard = InfoflowStatistics.isSpecialCard(getWindowStack().getCurrentWindow());
            if (getArticleViews().size() == 0 && isSpecialCard) {
                InfoflowStatistics.getInstance().endArticleStay();
                AdUrlReporter.getInstance().finishItem();
            }
            restoreStatusBar();
        } else if (eventType == 3) {
            restoreStatusBar();
        } else if (eventType == 2 || eventType == 1) {
            if (currentView != null) {
                applyStatusBarColor(currentView);
            }
        }
    }

    /**
     * In immersive mode it also applies the dark status bar style and tints a StatusBarView.
     */
    private void applyStatusBarColor(HistoryEntry picView) {
        if (ImmersiveManager.getInstance().isEnabled()) {
            ImmersiveManager.getInstance();
            StatusBarHelper.applyDarkStyle(context);
            if (picView.getStatusBarView() instanceof StatusBarView) {
                ((StatusBarView) picView.getStatusBarView()).setColor(-16777216);
            }
        }
        // Sets the colour even when immersive mode is off.
        ImmersiveManager.getInstance().setStatusBarColor(context, -16777216);
    }

    private void restoreStatusBar() {
        if (ImmersiveManager.getInstance().isEnabled()) {
            ImmersiveManager.getInstance();
            StatusBarHelper.restoreDefaultStyle(context);
        }
        // Returns to the themed "status_bar_color", also regardless of immersive mode.
        ImmersiveManager.getInstance().setStatusBarColor(context, ThemeDrawables.getColor("status_bar_color"));
    }
}
