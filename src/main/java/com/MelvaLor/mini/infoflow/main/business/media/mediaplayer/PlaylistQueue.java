/*
 * Shared singleton that keeps one first-in, first-out list of media requests per request kind and
 * offers their heads, one at a time, to a VideoInfoCallback. enqueue picks the list by kind
 * through RequestKindSwitchMap.INDEX, checks the request's class against the kind, appends the
 * request and offers the head. The listener is then expected to call dequeue for that kind, which
 * removes the head only once it has been offered and then offers the next one. Each enqueue
 * replaces the listener for all four lists.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistQueue {

    private static PlaylistQueue INSTANCE = new PlaylistQueue();

    private VideoInfoCallback listener;

    /**
     * Holds only VideoItem requests, since enqueue sends kind case 1 here only after its VideoItem
     * check.
     */
    private List<MediaRequest> sourceQueue = new ArrayList<>();

    private List<MediaRequest> episodeQueue = new ArrayList<>();

    private List<MediaRequest> switchQueue = new ArrayList<>();

    private List<MediaRequest> audioQueue = new ArrayList<>();

    protected PlaylistQueue() {
    }

    public static PlaylistQueue getInstance() {
        return INSTANCE;
    }

    // Hands the head of the queue to the listener once and marks it as requested.
    private void notifyHead(List<? extends MediaRequest> list) {
        if (list != null && !list.isEmpty()) {
            MediaRequest head = list.get(0);
            // The state is set after the callback returns, so if onInfoReady throws, the head
            // stays unoffered and is offered again on the next call.
            if (head != null && RequestState.REQUESTED != head.state && listener != null) {
                listener.onInfoReady(head);
                head.state = RequestState.REQUESTED;
            }
        }
    }

    public final void enqueue(MediaRequest request, VideoInfoCallback videoInfoCallback) {
        listener = videoInfoCallback;
        if (request != null) {
            // kind must lie between 1 and the length of INDEX, or INDEX[kind - 1] throws; a kind
            // mapped to 0 has no list and is ignored.
            List<MediaRequest> queue = getQueue(request.kind);
            if (queue != null) {
                boolean kindMatches;
                if (request != null) {
                    switch (RequestKindSwitchMap.INDEX[request.kind - 1]) {
                        case 1:
                            kindMatches = request instanceof VideoItem;
                            break;
                        case 2:
                            kindMatches = request instanceof MediaItem;
                            break;
                        case 3:
                            kindMatches = request instanceof EpisodeGroup;
                            break;
                        case 4:
                            kindMatches = request instanceof VideoSource;
                            break;
                        default:
                            kindMatches = false;
                            break;
                    }
                } else {
                    kindMatches = false;
                }
                // A request whose class does not fit its kind is dropped, and no head is offered.
                if (kindMatches) {
                    boolean contains;
                    findDuplicate:
                    switch (RequestKindSwitchMap.INDEX[request.kind - 1]) {
                        case 1: {
                            VideoItem videoItem = (VideoItem) request;
                            if (videoItem != null) {
                                for (MediaRequest queued : sourceQueue) {
                                    VideoItem queuedItem = (VideoItem) queued;
                                    if (queuedItem != null) {
                                        String queuedUrl = queuedItem.url;
                                        String url = videoItem.url;
                                        // Only VideoItems are checked for duplicates, by an equal
                                        // non-empty url; one with an empty url is always added,
                                        // and requests of other kinds always are.
                                        if (!StringUtils.isEmpty(queuedUrl) && !StringUtils.isEmpty(url) && queuedUrl.equals(url)) {
                                            contains = true;
                                            break findDuplicate;
                                        }
                                    }
                                }
                            }
                            contains = false;
                            break;
                        }
                        default:
                            contains = false;
                            break;
                    }
                    if (!contains) {
                        queue.add(request);
                    }
                    // Runs even for a duplicate, so an unoffered head is still offered.
                    notifyHead(queue);
                }
            }
        }
    }

    private List<MediaRequest> getQueue(int kind) {
        switch (RequestKindSwitchMap.INDEX[kind - 1]) {
            case 1:
                return sourceQueue;
            case 2:
                return episodeQueue;
            case 3:
                return switchQueue;
            case 4:
                return audioQueue;
            default:
                return null;
        }
    }

    public final MediaRequest dequeue(int kind) {
        // Guards INDEX[kind - 1] against a kind of 0.
        if (kind == 0) {
            return null;
        }
        MediaRequest request;
        List<MediaRequest> queue = getQueue(kind);
        if (queue == null || queue.isEmpty()) {
            request = null;
        } else {
            MediaRequest head = queue.get(0);
            // Example: enqueuing A then B of one kind offers A only; dequeue then returns A and
            // offers B, while dequeue on an empty list or an unoffered head returns null.
            if (head != null && RequestState.REQUESTED == head.state) {
                request = queue.remove(0);
            } else {
                request = null;
            }
            notifyHead(queue);
        }
        return request;
    }
}
