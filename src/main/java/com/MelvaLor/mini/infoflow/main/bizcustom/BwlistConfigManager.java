/*
 * Keeps a map from a host or host-and-path string to a configId tag. The map is filled from the
 * data stored under bwlist_bizcustom and refilled when onDataChanged receives a new copy. Each
 * stored item is a "key:tag" string split at its last colon. When nothing is loaded, a built-in
 * list is used, and every tag in it names a config that BizCustomConfig also builds in. Deleting
 * and saving the stored data run through posted RemoveConfigTask and SaveBwlistTask.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

import com.MelvaLor.mini.business.config.ConfigItem;
import com.MelvaLor.mini.business.config.ConfigList;
import com.MelvaLor.mini.business.cms.data.ConfigBytesLoader;
import com.uc.cms.core.CmsDataListener;
import com.uc.cms.core.CmsDataStore;
import com.uc.cms.model.CmsData;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;

import java.util.HashMap;
import java.util.Iterator;

public final class BwlistConfigManager implements CmsDataListener {
    /**
     * Only parseEntry adds to this map, and loadList clears it before a reload.
     */
    HashMap<String, String> hostTags;

    /**
     * Used by BwlistConfigHolder; the byte argument is ignored.
     */
    BwlistConfigManager(byte ignored) {
        this();
    }

    /**
     * Loads the list from storage at creation time, or the built-in list if storage yields
     * nothing.
     */
    private BwlistConfigManager() {
        this.hostTags =  new HashMap();
        this.loadList((byte[])null);
    }

    /**
     * 解析一个配置串
     * @param entry
     */
    private void parseEntry(String entry) {
        // Splitting at the last colon keeps any earlier colons in the key, so "x:y:z" gives key
        // "x:y" and tag "z". A missing colon (-1) or a colon at position 0 skips the entry, "h:"
        // stores an empty tag, and a repeated key keeps the last tag.
        int separator = entry.lastIndexOf(":");
        if(separator > 0) {
            HashMap tags = this.hostTags;
            String host = entry.substring(0,separator);
            int tagStart = separator + 1;
            tags.put(host, entry.substring(tagStart));
        }

    }

    /**
     * 加载配置列表
     * @param data
     */
    private void loadList(byte[] data) {
        // Null data means the stored copy is read instead.
        if(data == null) {
            data = CmsDataStore.readData("bwlist_bizcustom");
        }

        if(data != null) {
            // Cleared only when bytes exist; a failed parse then leaves the map empty, which
            // brings in the built-in list below.
            this.hostTags.clear();
            ConfigList configList = new ConfigList();
            if(configList.parse(data)) {
                Iterator iterator = configList.items.iterator();

                while(iterator.hasNext()) {
                    ConfigItem item = (ConfigItem)iterator.next();
                    if(StringUtils.isNotEmpty(item.getValue())) {
                        this.parseEntry(item.getValue());
                    }
                }
            }
        }

        // Built-in entries in the same key:tag form, used only when nothing else was loaded.
        if(this.hostTags.size() == 0) {
            this.parseEntry("news.searchsite.example/webapp:default");
            this.parseEntry("mobile.feedsite.example:iflow_site");
            this.parseEntry("mobile.feedportal.example:iflow_site");
            this.parseEntry("mobile.feedhub.example:iflow_site");
            this.parseEntry("mobile.feedzone.example:iflow_site");
            this.parseEntry("stream.searchsite.example:iflow_site");
            this.parseEntry("http://adpost.qa.appvendor.example:iflow_ad");
            this.parseEntry("mobile.promo.feedsite.example:iflow_site");
            this.parseEntry("jump.appvendor.example/page/special:iflow_ncmt");
            this.parseEntry("answers.appvendor.example:iflow_ncmt");
            this.parseEntry("article.media.appvendor.example:iflow_wm");
            this.parseEntry("wemedia-mobile.qa2.appvendor.example:iflow_wm");
            this.parseEntry("wemedia-mobile-pre-a.qa2.appvendor.example:iflow_wm");
            this.parseEntry("qa1.frontend.feedsite.example:iflow_site");
            this.parseEntry("qa2.frontend.feedsite.example:iflow_site");
            this.parseEntry("release.frontend.feedsite.example:iflow_site");
            this.parseEntry("video1.media.appvendor.example:iflow_video_hide");
            this.parseEntry("article1.media.appvendor.example:iflow_wm");
            this.parseEntry("article2.media.appvendor.example:iflow_wm");
            this.parseEntry(".feedsite.example/webview/video:iflow_video_hide");
            this.parseEntry(".feedsite.example/appnews/video:iflow_video_hide");
            this.parseEntry("news.searchsite.example/webview/video:iflow_video_hide");
            this.parseEntry("news.searchsite.example/appnews/video:iflow_video_hide");
            this.parseEntry("wemedia-mobile.qa2.appvendor.example/video.html:iflow_video_hide");
            this.parseEntry("wemedia-mobile-pre-a.qa2.appvendor.example/video.html:iflow_video_hide");
            this.parseEntry("wemedia-service-pre-b.qa2.appvendor.example:iflow_wm");
            this.parseEntry("news.searchsite.example/webview/news:iflow_site");
            this.parseEntry("news.searchsite.example/appnews/news:iflow_site");
            this.parseEntry("video.media.appvendor.example:iflow_video_hide");
            this.parseEntry("article.media.appvendor.example/video.html:iflow_video_hide");
            this.parseEntry("article.media.appvendor.example/article_video.html:iflow_video_hide");
            this.parseEntry("articlegroup.media.appvendor.example/video.html:iflow_video_hide");
            this.parseEntry("articlegroup.media.appvendor.example/article_video.html:iflow_video_hide");
        }

    }

    /**
     * Handles only bwlist_bizcustom data, in the same way as BizCustomConfig: an all-zero checksum
     * posts a delete and keeps the map. Any other data is reloaded at once and, when persistMode
     * is 1, saved by a posted task.
     */
    @Override
    public final void onDataChanged(String key, CmsData data) {
        if(data != null && "bwlist_bizcustom".equalsIgnoreCase(data.getName())) {
            String name = data.getName();
            if("00000000".equals(data.getChecksum())) {
                TaskScheduler.post(0, new RemoveConfigTask(this, name));
            } else {
                byte[] bytes = ConfigBytesLoader.loadBytes(data);
                if(data.persistMode == 1) {
                    TaskScheduler.post(0, new SaveBwlistTask(this, name, bytes));
                }

                // A null result from loadBytes makes loadList read the stored copy instead.
                this.loadList(bytes);
            }
        }
    }
}
