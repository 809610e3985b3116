/*
 * Routes message ids to one of two gallery controllers, each built on first use and then kept. Ids
 * listed in handledCodes go to a comment presenter and the overlay id goes to a source-image
 * controller; any other id finds no handler. dispatchMessage and dispatchResult send one id to its
 * controller, while onMessage passes every id to whichever controllers already exist, and onStop
 * reaches only the overlay controller.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.os.Message;

import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.GalleryController;
import com.MelvaLor.mini.infoflow.main.business.picview.widget.PicCommentPresenter;

public class PicMessageHandler extends BaseController implements MessageCallback {
    private PicCommentPresenter pageHandler;
    private SourceImageInfo overlayHandler;
    int[] handledCodes = new int[]{MessageIds.MSG_OPEN_PIC_VIEW, MessageIds.MSG_SHOW_PIC_VIEW, MessageIds.MSG_UPDATE_PIC_VIEW, MessageIds.MSG_UPDATE_PIC_DATA, MessageIds.MSG_UPDATE_COMMENT_COUNT, MessageIds.MSG_QUERY_PIC_VIEW_SHOWING, MessageIds.MSG_QUERY_CURRENT_ARTICLE, MessageIds.MSG_PIC_DATA_READY, MessageIds.MSG_PIC_LOADED, MessageIds.MSG_CLOSE_PIC_VIEW};
    int[] otherCodes = new int[]{MessageIds.MSG_PIC_OVERLAY};

    /**
     * Scans handledCodes first, so an id listed in both arrays would go to the presenter. Creating
     * a controller here also hands it the environment, so a single query id is enough to build the
     * presenter.
     */
    private GalleryController findHandler(int eventId) {
        int i;
        for (i = 0; i < handledCodes.length; ++i) {
            if (handledCodes[i] == eventId) {
                if (pageHandler == null) {
                    pageHandler = new PicCommentPresenter();
                    pageHandler.setEnvironment(environment);
                }
                return pageHandler;
            }
        }
        for (i = 0; i < otherCodes.length; ++i) {
            if (otherCodes[i] == eventId) {
                if (overlayHandler == null) {
                    overlayHandler = new SourceImageInfo();
                    overlayHandler.setEnvironment(environment);
                }
                return overlayHandler;
            }
        }
        return null;
    }

    @Override
    public final void dispatchMessage(int eventId, Message message) {
        GalleryController handler = findHandler(eventId);
        if (handler != null) {
            // The gallery controllers take their commands in onMessage.
            handler.onMessage(eventId, message);
        }
    }

    @Override
    public final void onStop(int eventId, Message message) {
        // The presenter never receives stops; nothing happens if no overlay id has been routed
        // yet.
        if (overlayHandler != null) {
            overlayHandler.onStop(eventId, message);
        }
    }

    @Override
    public final Object dispatchResult(int eventId, Message message) {
        // Returns the controller's onQuery answer, or null for an id that no controller handles.
        GalleryController handler = findHandler(eventId);
        if (handler != null) {
            return handler.onQuery(eventId, message);
        }
        return null;
    }

    /**
     * Only controllers already created by an earlier dispatch or query receive the event; before
     * that this does nothing.
     */
    @Override
    public final void onMessage(int eventId, Message message) {
        if (pageHandler != null) {
            pageHandler.handleEvent(eventId, message);
        }
        if (overlayHandler != null) {
            overlayHandler.handleEvent(eventId, message);
        }
    }
}
