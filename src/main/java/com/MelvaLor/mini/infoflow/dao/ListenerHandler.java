/*
 * Delivers dao results on the looper it was given: it reads the HandlerMessage in obj and calls
 * one owner callback chosen by msg.what, matching the reply codes DaoHandler uses. Unknown codes
 * are ignored.
 */
package com.MelvaLor.mini.infoflow.dao;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.flow.json.KeyValueSet;
import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import java.util.List;

final class ListenerHandler extends Handler {

    final DataListener listener;
    private DataListener
            owner;

    public ListenerHandler(DataListener listener, Looper looper,
                           DataListener owner) {
        super(looper);
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 3: {
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            // A null dispatcher means loadDetails found cached rows and filled collector;
            // otherwise the parsed config and its counters are delivered.
            if (requestMsg.dispatcher == null) {
                owner.onDetailLoaded(requestMsg.collector);
            } else owner.onConfigLoaded(requestMsg.dispatcher,
                    requestMsg.counters);
            break;
        }
        case 4: {
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            owner.onCountLoaded(requestMsg.counters);
            break;
        }
        // Codes 10, 11 and, below, 5 all end in onItemsSaved, so one callback serves merge, sort
        // and save-order replies.
        case 10:
        case 11: {
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            owner.onItemsSaved((List<Channel>) requestMsg.payload);
            break;
        }
        case 6: {
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            owner.onItemsLoaded((List<Channel>) requestMsg.payload);
            break;
        }
        case 5: {
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            owner.onItemsSaved((List<Channel>) requestMsg.payload);
            break;
        }
        // Codes 12 and 13 both report through onStatesLoaded: a full list for 12, and at most one
        // entry for 13.
        case 12: {
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            owner.onStatesLoaded((List<ContentKey>) requestMsg.payload);
            break;
        }
        // payload == null if failed
        case 13: {
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            owner.onStatesLoaded((List<ContentKey>) requestMsg.payload);
            break;
        }
        case 19: {
            HandlerMessage requestMsg = (HandlerMessage) msg.obj;
            owner.onRecordsLoaded((List<KeyValueSet>) requestMsg.payload);
            break;
        }
        default:
            break;
        }
    }

}
