/*
 * Recognises in-app ext: URLs, turns them into app actions, and strips ext:a: / ext:as: wrappers
 * down to the link they carry. handleExtUrl checks the URL against a fixed set of prefixes. For
 * each match it posts a message through MessageSender or MessageCenter rather than acting
 * directly, then reports whether the URL was consumed. normalizeExtUrl is a pure string transform
 * with no shared state.
 */
package com.MelvaLor.mini.feature.webclient.extscheme;

import android.text.TextUtils;
import android.webkit.WebView;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.channel.feed.PreloadConfig;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.config.ParamParser;
import com.MelvaLor.mini.infoflow.main.source.SourceInfo;
import com.MelvaLor.mini.infoflow.main.source.SourceParser;
import com.MelvaLor.mini.infoflow.main.source.SourceType;
import com.uc.common.util.text.StringUtils;

import java.util.Map;

public final class ExtUrlHandler {
    /**
     * Returns true when the URL was consumed and false when the WebView should handle it itself.
     * Any URL not starting with ext: is rejected at once, and a null url throws here. ext:refresh
     * reloads the given window only when the window has a non-empty original URL. Otherwise
     * ext:refresh falls through, matches no branch below and returns false.
     */
    public static boolean handleExtUrl(WebView webWindow, String url) {
        int i;
        String tabName;
        if (url.startsWith("ext:")) {
            if (!"ext:refresh".equalsIgnoreCase(url) || webWindow == null || StringUtils.isEmpty(webWindow.getOriginalUrl())) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("ucnewsext")) {
                        url = url.replaceFirst("ucnewsext", "ext");
                    }
                    // An APP_PAGE source is reported to statistics before dispatch, whichever
                    // branch then matches.
                    SourceInfo sourceInfo = SourceParser.parseSourceInfo(url);
                    if (sourceInfo != null && sourceInfo.type == SourceType.APP_PAGE) {
                        InfoflowStatistics.getInstance();
                        InfoflowStatistics.reportOpenAppPage(sourceInfo.sourceValue);
                    }
                    if (url.startsWith("ext:iflow_open_channel_") || url.startsWith("ext:info_flow_open_channel") || url.startsWith("sclinfo=")) {
                        PreloadConfig config = ChannelUtils.parseChannelFromUrl(url);
                        MessageSender instance = MessageSender.getInstance();
                        // The channel open is queued with zero delay, and the opened event is
                        // posted right after with argument 1.
                        instance.handler.sendMessageDelayed(MessageSender.obtainMessage(MessageIds.MSG_OPEN_CHANNEL, 0, 0, config), 0);
                        MessageCenter.getInstance().postMessageWithArg(EventIds.EVENT_CHANNEL_OPENED, 1, null);
                        i = 1;
                    } else if (url.equals("about:blank")) {
                        i = 1;
                    } else if (url.startsWith("ext:switch_main_tab")) {
                        // For example, ext:switch_main_tab with tab_name home sends
                        // MSG_SWITCH_HOME_TAB. Any other or missing tab_name sends nothing, but
                        // the URL still counts as handled.
                        Map<String, String> params = ParamParser.parseParams(url);
                        if (params != null) {
                            tabName = params.get("tab_name");
                        } else {
                            tabName = null;
                        }
                        if (StringUtils.equals(tabName, "home")) {
                            MessageSender.getInstance().sendEmpty(MessageIds.MSG_SWITCH_HOME_TAB);
                        } else if (StringUtils.equals(tabName, "video")) {
                            MessageSender.getInstance().sendEmpty(MessageIds.MSG_SWITCH_VIDEO_TAB);
                        }
                        i = 1;
                    } else if (url.startsWith("ext:insert_nf_channel")) {
                        Map<String, String> params2 = ParamParser.parseParams(url);
                        if (params2 != null) {
                            // The whole parsed map is passed as the message object. If parsing
                            // gives null, no message is sent, yet the URL is still consumed.
                            MessageSender.getInstance().sendMessage(MessageIds.MSG_INSERT_CHANNEL, 0, 0, params2);
                        }
                        i = 1;
                    } else {
                        // Unknown ext: commands are not consumed.
                        i = 0;
                    }
                } else {
                    i = 1;
                }
                if (i != 0) {
                    return true;
                }
                return false;
            } else {
                webWindow.reload();
                return true;
            }
        } else {
            return false;
        }
    }

    // Strips the ext:a: / ext:as: prefix, keeping the market:// link when one is present
    public static String normalizeExtUrl(String url) {
        int i;
        int i2;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("ext:a:")) {
                String substring = url.substring(6);
                int indexOf = substring.indexOf("market://");
                if (indexOf != -1) {
                    substring = substring.substring(indexOf);
                }
                url = substring;
            } else if (url.startsWith("ext:as:")) {
                int indexOf2 = url.indexOf(":", "ext:as:".length());
                if (indexOf2 == -1) {
                    i = 0;
                } else {
                    i = indexOf2 + 1;
                }
                String substring2 = url.substring(i);
                int indexOf3 = substring2.indexOf("market://");
                if (indexOf3 == -1) {
                    i2 = 0;
                } else {
                    i2 = indexOf3;
                }
                url =  substring2.substring(i2);
            }
        }
        // Null, empty or other URLs come back unchanged.
        return url;
    }
}
