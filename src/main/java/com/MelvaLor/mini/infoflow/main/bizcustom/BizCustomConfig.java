/*
 * Keeps a map from configId to a JSON layout config and applies a chosen config to a
 * ChannelEntry's title bar, tool bar and status bar. The map is filled on construction from the
 * data stored under bizcustom_configs. It is refilled whenever onDataChanged receives a new copy
 * of that data, which it also saves or deletes through posted tasks. Each stored item is a JSON
 * string cached under its own configId field; when nothing usable was loaded, a built-in set of
 * configs is cached instead. Callers get the single instance through getInstance and then call
 * applyConfig with an id.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

import android.graphics.Color;

import com.MelvaLor.mini.business.cms.data.ConfigBytesLoader;
import com.MelvaLor.mini.business.config.ConfigItem;
import com.MelvaLor.mini.business.config.ConfigList;
import com.MelvaLor.mini.infoflow.main.business.media.FeatureSwitch;
import com.MelvaLor.mini.infoflow.base.util.color.ColorUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.JsonUtils;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelEntry;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelGroup;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelLink;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelSection;
import com.MelvaLor.mini.infoflow.main.cache.model.ChannelTag;
import com.uc.cms.core.CmsDataListener;
import com.uc.cms.core.CmsDataStore;
import com.uc.cms.core.CmsEnvConfig;
import com.uc.cms.core.CmsEnvironment;
import com.uc.cms.model.CmsData;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BizCustomConfig implements CmsDataListener {
    /**
     * Config objects keyed by configId. Only cacheConfig adds to it, loadConfigs clears it before
     * a reload, and applyConfig reads it.
     */
    private HashMap<String, JSONObject> configs;

    /**
     * The status bar styles parseConfig accepts. Any other style, or a missing one, is stored as
     * "default", and only "define_color" makes parseConfig read define_bg_color.
     */
    public static final String[] statusBarStyles = new String[]{"default", "webBgColor", "theme", "define_color"};

    /**
     * Package-level constructor used by InstanceHolder; the byte argument is ignored and it
     * delegates to the private constructor.
     */
    BizCustomConfig(byte ignored) {
        this();
    }

    /**
     * Fills the map before the instance is handed out, so applyConfig works from the first call,
     * using the built-in configs if the store holds nothing usable.
     */
    private BizCustomConfig() {
        this.configs = new HashMap();
        if(FeatureSwitch.isEnabled()) {
            ArrayList keys = new ArrayList();
            keys.add("bizcustom_configs");
            keys.add("bwlist_bizcustom");
            CmsEnvironment.init();
            CmsEnvConfig envConfig = CmsEnvironment.getConfig();
            if(envConfig != null) {
                String name = envConfig.name;
            }
        }

        // Passing null makes loadConfigs read the stored bizcustom_configs data itself.
        this.loadConfigs((byte[])null);
    }

    /**
     * Returns the instance held by InstanceHolder, which is created when that holder class is
     * first loaded.
     */
    public static BizCustomConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Merges the cached config for configId into channelEntry through parseConfig. An id with no
     * cached config, including null, returns the entry unchanged. The entry passed in is changed
     * in place and the same object is returned.
     */
    public final ChannelEntry applyConfig(ChannelEntry channelEntry, String configId) {
        JSONObject config = null;
        if(this.configs.containsKey(configId)) {
            config = this.configs.get(configId);
        }

        if(config!= null) {
            channelEntry = parseConfig(channelEntry,config);
        }
        return channelEntry;
    }

    /**
     * Title bar and tool bar sections are merged: an existing group is reused, only keys present
     * in the JSON overwrite its fields, and absent keys keep their old values. The status bar is
     * instead always replaced. Any exception ends parsing early; fields already set stay, and the
     * entry is still returned.
     */
    private static ChannelEntry parseConfig(ChannelEntry channelEntry, JSONObject jsonObject) {
        int styleFound = 0;

        try {
            JSONObject jsonItem = null;
            if(jsonObject.has("titlebar")) {
                jsonItem = jsonObject.getJSONObject("titlebar");
                ChannelGroup channelGroup = channelEntry.titleBar;
                if(channelGroup == null) {
                    channelGroup = new ChannelGroup();
                }

                if(jsonItem.has("hidden")) {
                    channelGroup.hidden = jsonItem.getBoolean("hidden");
                }

                if(jsonItem.has("bar_type")) {
                    channelGroup.barType = jsonItem.getString("bar_type");
                }

                if(jsonItem.has("scroll_type")) {
                    channelGroup.scrollType = jsonItem.getString("scroll_type");
                }

                if(jsonItem.has("items")) {
                    // The parsed list replaces the whole items list rather than adding to it.
                    channelGroup.items = parseItems(jsonItem.getJSONArray("items"));
                }

                // Assigned back only after every key is read, so a group created above is attached
                // only if filling it threw nothing; a reused group has already been changed in
                // place.
                channelEntry.titleBar = channelGroup;
            }

            if(jsonObject.has("toolbar")) {
                jsonItem = jsonObject.getJSONObject("toolbar");
                ChannelSection channelSection = channelEntry.toolBar;
                if(channelSection == null) {
                    channelSection = new ChannelSection();
                }

                if(jsonItem.has("hidden")) {
                    channelSection.hidden = jsonItem.getBoolean("hidden");
                }

                if(jsonItem.has("bar_type")) {
                    channelSection.barType = jsonItem.getString("bar_type");
                }

                if(jsonItem.has("items")) {
                    // As in the title bar, the parsed list replaces the whole items list rather
                    // than adding to it.
                    channelSection.items = parseItems(jsonItem.getJSONArray("items"));
                }

                if(jsonItem.has("setting_menu_items")) {
                    channelSection.settingMenuItems = parseItems(jsonItem.getJSONArray("setting_menu_items"));
                }

                channelEntry.toolBar = channelSection;
            }

            // A new ChannelTag is built on each call, so a status bar from an earlier config is
            // never carried over.
            ChannelTag channelTag = new ChannelTag();
            jsonItem = JsonUtils.getJsonObject(jsonObject, "statusbar");
            if(jsonItem != null) {
                String style = JsonUtils.getJsonString(jsonItem, "style");
                String[] styles = statusBarStyles;
                int count = styles.length;

                // Linear match against statusBarStyles: "theme" matches and is kept, while "dark"
                // matches nothing and becomes "default" below. A null style matches nothing,
                // because equals is called on the array entry.
                for(int index = 0; index < count; ++index) {
                    if(styles[index].equals(style)) {
                        styleFound = 1;
                        break;
                    }
                }

                // unknown styles fall back to the default one
                if(styleFound == 0) {
                    style = null;
                }

                if(style == null) {
                    channelTag.style = "default";
                } else {
                    channelTag.style = style;
                }
            } else {
                // A config with no statusbar object gets the same "default" style as one with a
                // rejected style.
                channelTag.style = "default";
            }

            // jsonItem is non-null here, because "define_color" can only come from a statusbar
            // object.
            if("define_color".equals(channelTag.style)) {
                JSONArray colorArray = JsonUtils.getJsonArray(jsonItem, "define_bg_color");
                // Opaque black is kept when define_bg_color is missing or has fewer than three
                // entries.
                int color = 0xFF000000;
                if(colorArray != null && 3 <= colorArray.length()) {
                    int red = ColorUtil.toColorComponent(JsonUtils.getJsonInt(colorArray, 0));
                    int green = ColorUtil.toColorComponent(JsonUtils.getJsonInt(colorArray, 1));
                    int blue = ColorUtil.toColorComponent(JsonUtils.getJsonInt(colorArray, 2));
                    // The fourth entry is alpha. Values outside 0..255 become 255, so 300 or -1
                    // give full opacity, while 128 is kept.
                    int alpha = JsonUtils.getJsonInt(colorArray, 3);
                    if(alpha < 0 || alpha > 255) {
                        alpha = 255;
                    }

                    // For the built-in comment config, [246,246,246,255] keeps alpha 255 and
                    // passes the three colour entries through toColorComponent before they are
                    // packed.
                    color = Color.argb(alpha, red, green, blue);
                }

                channelTag.bgColor = color;
            }

            channelEntry.statusBar = channelTag;
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return channelEntry;
    }

    /**
     * Builds one ChannelLink per array element, copying id, image and handler when present;
     * missing keys leave the link's own defaults. An element that is not a JSON object throws and
     * ends the loop. The links built so far are still returned, so the result is never null.
     */
    private static List<ChannelLink> parseItems(JSONArray itemArray) {
        ArrayList items = new ArrayList();

        try {
            int index = 0;

            while(index < itemArray.length()) {
                JSONObject itemObject = (JSONObject)itemArray.get(index);
                ChannelLink link = new ChannelLink();
                if(itemObject.has("id")) {
                    link.id = itemObject.getString("id");
                }

                if(itemObject.has("image")) {
                    link.image = itemObject.getString("image");
                }

                if(itemObject.has("handler")) {
                    link.handler = itemObject.getString("handler");
                }

                items.add(link);
                ++index;
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }

        return items;
    }

    /**
     * Strings that fail to parse, or that have no configId, are dropped. A later config with the
     * same configId replaces the earlier one.
     */
    private void cacheConfig(String configJson) {
        try {
            JSONObject config = new JSONObject(configJson);
            String configId;
            if(config.has("configId")) {
                configId = config.getString("configId");
                this.configs.put(configId, config);
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }

    }

    /**
     * Reacts only to data named bizcustom_configs, compared ignoring case, and replaces the name
     * argument with the data's own name. An all-zero checksum posts a task that deletes the stored
     * copy and leaves the in-memory configs as they are. Otherwise the new bytes are parsed at
     * once, and also saved through a posted task when persistMode is 1.
     */
    @Override
    public final void onDataChanged(String name, CmsData data) {
        if(data != null && "bizcustom_configs".equalsIgnoreCase(data.getName())) {
            name = data.getName();
            if("00000000".equals(data.getChecksum())) {
                TaskScheduler.post(0, new RemoveBizCustomTask(this, name));
            } else {
                byte[] bytes = ConfigBytesLoader.loadBytes(data);
                if(data.persistMode == 1) {
                    TaskScheduler.post(0, new SaveBizCustomTask(this, name, bytes));
                }

                // If loadBytes returns null, loadConfigs falls back to reading the stored
                // bizcustom_configs data.
                this.loadConfigs(bytes);
            }
        }
    }

    /**
     * Replaces the cached configs with those parsed from data, or from the stored copy when data
     * is null. The map is cleared only when some bytes exist, so with no bytes at all the current
     * configs stay. If ConfigList.parse fails after the clear, the map is left empty and the
     * built-in configs are used.
     */
    private void loadConfigs(byte[] data) {
        if(data == null) {
            data = CmsDataStore.readData("bizcustom_configs");
        }

        if(data != null) {
            this.configs.clear();
            ConfigList configList = new ConfigList();
            if(configList.parse(data)) {
                Iterator iterator = configList.items.iterator();

                while(iterator.hasNext()) {
                    ConfigItem item = (ConfigItem)iterator.next();
                    // Empty item values are skipped; every other value is treated as one config
                    // JSON string.
                    if(StringUtils.isNotEmpty(item.getValue())) {
                        this.cacheConfig(item.getValue());
                    }
                }
            }
        }

        // Fallback when nothing was cached, whether from missing data, a failed parse or items
        // lacking configId. Fourteen built-in configs are then cached, each keyed by its configId
        // field, and their item lists use the same id shape that parseItems reads.
        if(this.configs.size() <= 0) {
            this.cacheConfig("{ \"configId\": \"search\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"\",\"scroll_type\":\"\",\"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"web\",\"items\": [] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"iflow_video_hide\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"infoflow\",\"scroll_type\":\"\",\"items\": [] },\"extra_content\": {\"type\": \"video\",\"pos\": \"top\"},\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz2\",\"items\": [ {\"id\": \"add_comment_item\"},{\"id\": \"read_comment_item\"},{\"id\": \"favo_item\"},{\"id\": \"share_item\"} ] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"titlebar_fix\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"biz_default\",\"scroll_type\":\"fix\",\"items\": [] },\"toolbar\": { \"hidden\": true,\"bar_type\":\"biz\",\"items\": [] },\"statusbar\":{\"style\":\"theme\"} }");
            this.cacheConfig("{ \"configId\": \"qiqu\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"\",\"scroll_type\":\"\",\"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [{ \"id\": \"empty_item\" },{ \"id\": \"share_item\" }] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"iflow_site\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"transparent\",\"scroll_type\":\"hover\", \"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [{ \"id\": \"add_comment_item\" },{ \"id\": \"favo_item\" },{ \"id\": \"share_item\" }],\"setting_menu_items\":[ {\"id\":\"menu_toolbar_report_item\"}] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"iflow_ncmt\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"\",\"scroll_type\":\"\",\"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [{ \"id\": \"favo_item\" },{ \"id\": \"share_item\" }],\"setting_menu_items\":[ {\"id\":\"menu_toolbar_report_item\"}] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"iflow_ad\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"\",\"scroll_type\":\"\",\"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [{ \"id\": \"empty_item\" },{ \"id\": \"share_item\" }] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"iflow_hide\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"\",\"scroll_type\":\"\",\"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [{ \"id\": \"add_comment_item\" },{ \"id\": \"favo_item\" },{ \"id\": \"share_item\" }],\"setting_menu_items\":[ {\"id\":\"menu_toolbar_report_item\"}] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"iflow\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"infoflow\",\"scroll_type\":\"scroll\",\"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [{ \"id\": \"add_comment_item\" },{ \"id\": \"favo_item\" },{ \"id\": \"share_item\" }] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"default\",\"titlebar\": { \"hidden\": true,\"bar_type\":\"\",\"scroll_type\":\"\",\"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [] },\"statusbar\":{\"style\":\"default\"} }");
            this.cacheConfig("{ \"configId\": \"titlebar_hover\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"transparent\",\"scroll_type\":\"hover\",\"items\":  [{ \"id\": \"share_item\" }] },\"toolbar\": { \"hidden\": true,\"bar_type\":\"\",\"items\": [] },\"statusbar\":{\"style\":\"default\"} }");
            // The only built-in config with a define_color status bar, so it is the only one here
            // whose status bar gets a bgColor.
            this.cacheConfig("{ \"configId\": \"comment\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"define_color\",\"scroll_type\":\"fix\",\"items\": [] },\"toolbar\": { \"hidden\": true,\"bar_type\":\"\",\"items\": [] },\"statusbar\":{ \"style\":\"define_color\",\"define_bg_color\":[246,246,246,255] } }");
            this.cacheConfig("{ \"configId\": \"activity\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"\",\"scroll_type\":\"\",\"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [{ \"id\": \"avatar_item\" },{ \"id\": \"share_item\" }] },\"statusbar\":{\"style\":\"theme\"} }");
            this.cacheConfig("{ \"configId\": \"iflow_wm\",\"titlebar\": { \"hidden\": false,\"bar_type\":\"infoflow\",\"scroll_type\":\"scroll\", \"items\": [] },\"toolbar\": { \"hidden\": false,\"bar_type\":\"biz\",\"items\": [{ \"id\": \"add_comment_item\" },{ \"id\": \"favo_item\" },{ \"id\": \"share_item\" }] },\"statusbar\":{\"style\":\"webBgColor\"} }");
        }

    }
}
