/*
 * Fills a ShortcutView with two fixed rows of five shortcut tiles, and opens a tile's URL when it
 * is tapped. The constructor binds itself to the view and builds each row's items in code, each
 * with a title, a URL and a themed icon. It hands each list to addShortcuts, which creates one
 * ShortcutItemView per item, tags it with its item and registers this object as its click
 * listener. onClick reads the item back from the tag and posts an MSG_OPEN_URL message carrying
 * the URL. Whatever handles that message does the actual opening.
 */
package com.MelvaLor.mini.feature.homepage.shortcuts;

import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.browser.PicViewHandler;
import com.MelvaLor.mini.feature.homepage.shortcuts.item.ShortcutItem;
import com.MelvaLor.mini.feature.homepage.shortcuts.item.ShortcutRepository;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.MatrixStack;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutPanelPresenter implements View.OnClickListener, ShortcutPresenter {
    /**
     * Supplies the two rows and the Context used to create each tile.
     */
    private ShortcutView view;

    public ShortcutPanelPresenter(ShortcutView view) {
        this.view = view;
        // Bound before the rows are filled.
        this.view.setPresenter(this);
        ShortcutRepository.getInstance();
        // First row: five entries in display order. Each entry's list index becomes its tile's
        // position in the row.
        List<ShortcutItem> shortcutItems = new ArrayList<>();
        ShortcutItem webItem = new ShortcutItem();
        webItem.title = "网址";
        webItem.url = "http://nav.example/?uc_param_str=dnfrpfbivecpbtntla&source=zpdh";
        webItem.icon = ThemeDrawables.drawableById(R.mipmap.s);
        shortcutItems.add(webItem);
        ShortcutItem videoItem = new ShortcutItem();
        videoItem.title = "视频";
        videoItem.url = "ext:iflow_open_channel_10016";
        videoItem.icon = ThemeDrawables.drawableById(R.mipmap.a0);
        shortcutItems.add(videoItem);
        ShortcutItem novelItem = new ShortcutItem();
        novelItem.title = "小说";
        novelItem.url = "http://novel.example/?from=mini";
        novelItem.icon = ThemeDrawables.drawableById(R.mipmap.n);
        shortcutItems.add(novelItem);
        ShortcutItem microItem = new ShortcutItem();
        microItem.title = "微博";
        microItem.url = "https://m.weibo.cn/?wm=90014_90005";
        microItem.icon = ThemeDrawables.drawableById(R.mipmap.a1);
        shortcutItems.add(microItem);
        ShortcutItem taobaoItem = new ShortcutItem();
        taobaoItem.title = "淘宝";
        taobaoItem.url = "https://h5.m.taobao.com/";
        taobaoItem.icon = ThemeDrawables.drawableById(R.mipmap.w);
        shortcutItems.add(taobaoItem);
        addShortcuts(shortcutItems, this.view.getFirstRow());
        ShortcutRepository.getInstance();
        // Second row, built the same way from five more entries.
        List<ShortcutItem> shortcutItems2 = new ArrayList<>();
        ShortcutItem baiduItem = new ShortcutItem();
        baiduItem.title = "百度";
        baiduItem.url = "https://m.baidu.com/?from=2001a";
        baiduItem.icon = ThemeDrawables.drawableById(R.mipmap.c);
        shortcutItems2.add(baiduItem);
        ShortcutItem localItem = new ShortcutItem();
        localItem.title = "同城";
        localItem.url = "http://jump.luna.58.com/s?spm=b-31580022738699-me-f-805&ch=uc_jp_0220";
        localItem.icon = ThemeDrawables.drawableById(R.mipmap.y);
        shortcutItems2.add(localItem);
        ShortcutItem newsItem = new ShortcutItem();
        newsItem.title = "新浪";
        newsItem.url = "https://sina.cn/?wm=4007";
        newsItem.icon = ThemeDrawables.drawableById(R.mipmap.r);
        shortcutItems2.add(newsItem);
        ShortcutItem travelItem = new ShortcutItem();
        travelItem.title = "携程";
        travelItem.url = "http://m.ctrip.com/html5/?sourceid=2386&allianceid=20642&sid=452281&sepopup=94&autoawaken=close";
        travelItem.icon = ThemeDrawables.drawableById(R.mipmap.g);
        shortcutItems2.add(travelItem);
        ShortcutItem sportItem = new ShortcutItem();
        sportItem.title = "虎扑";
        sportItem.url = "https://m.hupu.com/";
        sportItem.icon = ThemeDrawables.drawableById(R.mipmap.k);
        shortcutItems2.add(sportItem);
        addShortcuts(shortcutItems2, this.view.getSecondRow());
    }

    /**
     * Walks the items in order and adds one tile at index i for each non-null entry. A null entry
     * is skipped but its index is not reused, so later tiles keep their list positions. Each
     * tile's tag holds its ShortcutItem, which onClick depends on.
     */
    private void addShortcuts(List<ShortcutItem> items, MatrixStack matrixStack) {
        for (int i = 0; i < items.size(); i++) {
            ShortcutItem item = items.get(i);
            if (item != null) {
                ShortcutItemView itemView = new ShortcutItemView(this.view.getContext());
                itemView.setTag(item);
                itemView.setName(item.title);
                itemView.setIcon(item.icon);
                // Each tile gets its own background, requested from toolbarItemBackground() once
                // per tile.
                itemView.setBackgroundDrawable(ThemeDrawables.toolbarItemBackground());
                // All tiles share this one listener, and the tag tells them apart.
                itemView.setOnClickListener(this);
                matrixStack.addItem(itemView, i);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Views without a ShortcutItem tag are ignored.
        if (view.getTag() instanceof ShortcutItem) {
            ShortcutItem shortcutItem = (ShortcutItem) view.getTag();
            PicViewHandler picViewHandler = new PicViewHandler();
            // The handler carries the open type PicViewHandler.view and the item's URL unchanged.
            picViewHandler.openType = PicViewHandler.view;
            picViewHandler.url = shortcutItem.url;
            // The open request leaves this class as an MSG_OPEN_URL message, and whichever
            // receiver handles that ID does the opening.
            MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, picViewHandler);
        }
    }
}
