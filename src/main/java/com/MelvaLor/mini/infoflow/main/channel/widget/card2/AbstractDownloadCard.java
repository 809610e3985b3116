/*
 * Base for feed cards that may show an app download button and a list of hyperlink items. Child
 * views go into a vertical LinearLayout container created on first use. Views added through
 * addToContainer are inserted just above the item-content view once it exists, so the item list
 * stays at the bottom. bindCard works out from the bound FeedItemCard whether the card is
 * downloadable and registers or removes the button's progress listener with the shared
 * InfoFlowDownloader. It then sets the button's text or progress from the install and task state.
 * isDownloadable reads the inherited cardData field, not the data argument of bindCard.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.file.FileUtils;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.main.base.download.ErrorCodeMapper;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadTask;
import com.MelvaLor.mini.infoflow.main.base.download.business.ProgressListener;
import com.MelvaLor.mini.infoflow.main.base.download.business.InfoFlowDownloader;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.DownloadButton;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.ActionClickListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.items.ItemContentView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.config.AppConfig;
import com.uc.common.util.text.StringUtils;

public abstract class AbstractDownloadCard extends BaseCardView {
    /**
     * Created on the first call to getDownloadWidget and null until then, which is why applyTheme
     * checks it.
     */
    protected DownloadButton downloadWidget;

    /**
     * Stays null until a bound card has hyperlinks; ensureItemContent creates it.
     */
    protected ItemContentView itemContent;
    private LinearLayout container;

    public AbstractDownloadCard(Context context) {
        super(context);
    }

    public DownloadButton getDownloadWidget() {
        if (downloadWidget == null) {
            downloadWidget = new DownloadButton(getContext());
        }
        return downloadWidget;
    }

    /**
     * True only when cardData is a FeedItemCard whose data has both a non-empty appDownloadUrl and
     * a non-empty downloadType; if either is empty, bindCard hides the button.
     */
    public final boolean isDownloadable() {
        return cardData instanceof FeedItemCard
                && StringUtils.isNotEmpty(((FeedItemCard) cardData).getData().appDownloadUrl)
                && StringUtils.isNotEmpty(((FeedItemCard) cardData).getData().downloadType);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // 更新子控件
        if (downloadWidget != null) downloadWidget.onThemeChanged();
        if (itemContent != null) itemContent.onThemeChanged();
    }

    /**
     * The given params are set before handing the view on, so addToContainer keeps them instead of
     * applying its defaults; a null view is ignored.
     */
    public final void addCardView(View view, ViewGroup.LayoutParams params) {
        if (view != null) {
            view.setLayoutParams(params);
            addToContainer(view);
        }
    }

    public final void addToContainer(View view) {
        if (view != null) {
            // A view without params gets MATCH_PARENT width and WRAP_CONTENT height (-1, -2).
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            }
            ensureContainer();

            // Inserting at itemContent's index puts the new view directly above it; with no
            // itemContent the view is appended. Example: with children [header, itemContent], a
            // new footer goes in at index 1, giving [header, footer, itemContent].
            int index = itemContent == null ? container.getChildCount() : container.indexOfChild(itemContent);
            container.addView(view, index);
        }
    }

    /**
     * Creates the container once and adds it to this card with matching width and wrapping height;
     * later calls reuse it.
     */
    private void ensureContainer() {
        if (container == null) {
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            addView(container, params);
        }
    }

    /**
     * Only horizontal padding is set; top and bottom are forced to 0.
     */
    protected final void setContainerPadding(int left, int right) {
        ensureContainer();
        container.setPadding(left, 0, right, 0);
    }

    /**
     * Appends a new item view at the end of the container. If the container has no left padding,
     * the item gets horizontal padding itself; otherwise it gets 0 left and right. Vertical
     * padding is always applied. A second call would add a second item view, so bindCard only
     * calls it while itemContent is null.
     */
    protected void ensureItemContent() {
        ensureContainer();
        boolean leftPadding = container.getPaddingLeft() == 0;

        int itemPadding = (int) ThemeDrawables.getDimension(R.dimen.ph);
        int padding = leftPadding ? itemPadding : 0;
        itemContent = new ItemContentView(getContext(), this);
        itemContent.setPadding(padding, itemPadding, padding, itemPadding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        container.addView(itemContent, params);
    }

    @Override
    public void bindCard(int pos, Card data) {
        // Data that is not a FeedItemCard is ignored entirely.
        if (data instanceof FeedItemCard) {
            FeedItemCard article = (FeedItemCard) data;
            boolean downloadable = isDownloadable();

            DownloadButton downloadWidget = getDownloadWidget();
            // 绑定下载控件功能
            if (downloadable) {
                InfoFlowDownloader downloader = InfoFlowDownloader.getInstance();
                // If a task already exists for the URL, its raw state is mapped through
                // ErrorCodeMapper and cached in the downloader's taskStates map under the task
                // URL.
                DownloadTask task = downloader.findTask(article.getData().appDownloadUrl);
                if (task != null) {
                    downloader.taskStates.put(task.taskInfo.url, ErrorCodeMapper.mapErrorCode(task.taskInfo.taskState));
                }
                downloadWidget.setVisibility(View.VISIBLE);
            } else {
                downloadWidget.setVisibility(View.GONE);
            }
            // The URL, description and click listener are set even when the button is hidden.
            downloadWidget.downloadUrl = article.getData().appDownloadUrl;
            downloadWidget.downloadInfo = article.getData().appDownloadDesc;
            // The click listener is created once per button and reused on every later binding.
            if (downloadWidget.clickListener == null) {
                downloadWidget.clickListener = new ActionClickListener(downloadWidget, this);
            }
            downloadWidget.setOnClickListener(downloadWidget.clickListener);
            // Downloadable cards register the button's listener. Otherwise any registered copy is
            // removed by index, so a card rebound to a non-download item stops receiving progress
            // for the earlier one.
            if (downloadable) {
                InfoFlowDownloader.getInstance().addListener(downloadWidget.getDownloadListener());
            } else {
                InfoFlowDownloader downloader = InfoFlowDownloader.getInstance();
                ProgressListener listener = downloadWidget.getDownloadListener();
                if (listener != null) {
                    int index = downloader.indexOfListener(listener);
                    if (index >= 0) {
                        downloader.listeners.remove(index);
                    }
                }
            }
            // 根据安装与下载状态更新下载控件的文字和进度
            if (!StringUtils.isEmpty(downloadWidget.downloadUrl)
                    && !StringUtils.isEmpty(downloadWidget.packageName = AppConfig.getPackageName(downloadWidget.downloadUrl))) {
                // An installed package shows state text 0 and the downloader is not consulted.
                if (ChannelUtils.isPackageInstalled(downloadWidget.packageName)) {
                    downloadWidget.setText(downloadWidget.getStateText(0));
                } else {
                    DownloadTask task = InfoFlowDownloader.getInstance().findTask(downloadWidget.downloadUrl);
                    if (task != null) {
                        switch (ErrorCodeMapper.mapErrorCode(task.taskInfo.taskState)) {
                            // For mapped state 1005, state text 1 is shown if the file at cacheDir
                            // plus fileName exists, otherwise state text 2; any other state shows
                            // progress instead.
                            case 1005:
                                if (FileUtils.fileExists(task.taskInfo.cacheDir + task.taskInfo.fileName)) {
                                    downloadWidget.setText(downloadWidget.getStateText(1));
                                    break;
                                }
                                downloadWidget.setText(downloadWidget.getStateText(2));
                                break;
                            default: {
                                Pair pair = InfoFlowDownloader.getInstance().getProgress(downloadWidget.downloadUrl);
                                if (pair != null) {
                                    // The progress pair holds an Integer and a Float; the Float is
                                    // divided by 100, so 45.0 becomes 0.45.
                                    downloadWidget.updateProgress(((Integer) pair.first).intValue(), ((Float) pair.second).floatValue() / 100.0F);
                                }
                                break;
                            }
                        }
                    } else {
                        // With no task, state text 2 is shown with zero progress.
                        downloadWidget.setText(downloadWidget.getStateText(2));
                        downloadWidget.setProgress(0.0F);
                    }
                }
            } else {
                // Without a URL or package name, the start text and zero progress are shown unless
                // the downloader reports progress for the URL.
                Pair pair = InfoFlowDownloader.getInstance().getProgress(downloadWidget.downloadUrl);
                if (pair == null) {
                    downloadWidget.setText(downloadWidget.getStartDownloadDesc());
                    downloadWidget.setProgress(0.0F);
                } else {
                    downloadWidget.updateProgress(((Integer) pair.first).intValue(), ((Float) pair.second).floatValue() / 100.0F);
                }
            }
            // 绑定子项内容控件
            boolean itemVisible = article != null && article.getData().hyperlinks != null && article.getData().hyperlinks.size() > 0;
            if (itemVisible) {
                if (itemContent == null) {
                    ensureItemContent();
                    itemContent.setItemContent(article.getData().hyperlinks);
                } else {
                    itemContent.setVisibility(View.VISIBLE);
                    itemContent.setItemContent(article.getData().hyperlinks);
                }
            } else if (itemContent != null) {
                itemContent.setVisibility(View.GONE);
            }
        }
    }
}
