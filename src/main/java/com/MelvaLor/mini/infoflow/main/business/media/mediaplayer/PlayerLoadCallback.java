/*
 * Receives the result of the parse request for the owning MediaPlayerController's current video
 * and either starts playback with it or reports the failure. On success, the parsed urls, headers,
 * qualities and related feeds are merged into the request's PlayItem and one url is picked. The
 * play source type then decides whether the inline layout or the standalone player view plays it.
 * A request without an item, or a stale result, only sends event 10028 with a reason code in
 * progressSnapshot.width. Errors clear the view's preparing flag, update the UI by source type,
 * and also end in event 10028.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.ContainerState;
import com.MelvaLor.mini.infoflow.main.business.media.stat.MediaStatHelper;
import com.MelvaLor.mini.infoflow.main.business.vps.VpsListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;

final class PlayerLoadCallback implements VpsListener {
    /**
     * The outter class
     */
    final MediaPlayerController owner;

    PlayerLoadCallback(MediaPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(MediaItem request, com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem result) {

        // The request carries its PlayItem in source, and its url is checked against the
        // controller's current playItem.
        PlayItem item = request.source;
        // Reason codes left in progressSnapshot.width before event 10028: 4 when there is no item,
        // 5 when the result is stale.
        if (item == null) {
            owner.progressSnapshot.width = 4;
            owner.sendEvent(10028, null, null);
        } else if (!item.url.equals(owner.playItem.url)) {
            owner.progressSnapshot.width = 5;
            owner.sendEvent(10028, null, null);
        } else {

            MediaStatHelper.reportVpsTime();
            // request is already non-null here; when result is null, the item's existing urls and
            // headers are used as they are.
            if (request != null && result != null) {
                // Parsed urls are appended after any the item already holds, so index 0 still
                // points at an earlier url if there is one.
                if (result.playList != null && result.playList.urls != null && !result.playList.urls.isEmpty()) {
                    for (String url : result.playList.urls) {
                        item.addUrl(url);
                    }
                }

                if (result.playList != null && result.playList.headers != null && !result.playList.headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : result.playList.headers.entrySet()) {
                        new StringBuilder("get video header from flv cd server: key-->[").append(entry.getKey()).append("] value-->[").append(entry.getValue()).append("]");
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // An entry is added only when the key passes this check; a key already in
                        // the map gets the new value.
                        if (com.uc.c.a.j.a_2.b(key)) {
                            item.headers.put(key, value);
                        }
                    }
                }

                // quality is taken from the request only when the result lists qualities;
                // otherwise the item keeps its previous quality.
                if (result.qualities != null && !result.qualities.isEmpty()) {
                    item.qualities = result.qualities;
                    item.quality = request.playbackInfo;
                }

                if (result.relatedFeeds != null && !result.relatedFeeds.isEmpty()) {
                    item.tags = result.relatedFeeds;
                }
            }

            String url;
            HashMap<String, String> headers;
            int index;
            // A selectedIndex of 0 or less, such as the initial -1, falls back to the first url:
            // -1 gives 0, and 2 stays 2.
            if (item.selectedIndex > 0) {
                index = item.selectedIndex;
            } else {
                index = 0;
            }

            // An index past the end, or an empty list, leaves url null, and null is still handed
            // to the player.
            if (index < item.urls.size()) {
                url = item.urls.get(index);
            } else {
                url = null;
            }

            headers = item.headers;
            int type = item.type;
            // item.type is a PlaySourceType value; ModeSwitchMap turns it into case 1 (INLINE) or
            // case 2 (STANDALONE), and any other mapped slot goes to default, which plays nothing.
            switch (ModeSwitchMap.playSourceType[type - 1]) {
                case 1:
                    // Inline playback needs the layout still attached to a parent, so a result
                    // arriving after the layout was detached is not played.
                    if (owner.playerLayout != null && owner.videoPlayerView != null && owner.playerLayout.getParent() != null) {
                        owner.videoPlayerView.playUrl(url, headers);
                        // The controller's playItem keeps only the url being played, with
                        // selectedIndex 0.
                        owner.playItem.resetUrls(url, headers);

                        // An exception from play() is caught, so the container still moves to
                        // PLAYING.
                        try {
                            owner.videoPlayerView.play();
                        } catch (Exception e) {
                            com.google.a.a.a.a.a.a_2.a();
                        }

                        owner.playerLayout.setState(ContainerState.PLAYING);
                    }
                    break;
                case 2:
                    // Standalone playback checks only that the player view is attached; there is
                    // no container state to set.
                    if (owner.videoPlayerView != null && owner.videoPlayerView.getParent() != null) {
                        owner.videoPlayerView.playUrl(url, headers);
                        owner.playItem.resetUrls(url, headers);

                        try {
                            owner.videoPlayerView.play();
                        } catch (Exception e) {
                            com.google.a.a.a.a.a.a_2.a();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public final void onError(MediaItem item, int errorCode) {
        // The page was not parsed: the player no longer prepares its video.
        if (owner.videoPlayerView != null) {
            owner.videoPlayerView.isPreparing = false;
        }
        // Here the source type comes from the item's sequence field and goes through the same
        // table.
        int type = item.sequence;
        switch (ModeSwitchMap.playSourceType[type - 1]) {
            case 1:
                // Negative codes: inline shows a toast, returns the container to IDLE and
                // broadcasts MSG_VIDEO_LOAD_ERROR; standalone leaves full screen. Positive codes:
                // inline shows the ERROR state and standalone sends event 10039. Zero changes no
                // UI but is still reported below.
                if (errorCode < 0) {
                    ToastManager.getInstance().showToast(ThemeDrawables.themeStringById(R.string.vm), 1);
                    owner.playerLayout.setState(ContainerState.IDLE);
                    MessageSender.getInstance().callWithWhat(MessageIds.MSG_VIDEO_LOAD_ERROR);
                } else if (errorCode > 0) {
                    owner.playerLayout.setState(ContainerState.ERROR);
                }
                break;
            case 2:
                if (errorCode > 0) {
                    owner.sendEvent(10039, null, null);
                } else if (errorCode < 0) {
                    MediaPlayerController.exitFullScreenAndNotify(owner);
                }
                break;
            default:
                break;
        }

        // The error code goes in position, and width holds 6 for a negative code and 1 otherwise:
        // -2 gives width 6, while 0 or 3 gives width 1.
        owner.progressSnapshot.position = errorCode;
        owner.progressSnapshot.width = errorCode < 0 ? 6 : 1;
        owner.sendEvent(10028, null, null);
    }
}
