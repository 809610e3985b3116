package com.MelvaLor.mini.base.controller;

import android.os.Message;
import android.util.SparseArray;

import com.MelvaLor.mini.base.cache.MessageObserver;
import com.MelvaLor.mini.base.cache.MessageReceiver;

import java.util.ArrayList;

/**
 * The main dispatcher: MessageSender's receiver routes each command to the controller registered
 * for its id; as MessageCenter's observer it hands every event to each registered controller.
 */
public final class MessageRouter implements MessageReceiver, MessageObserver {
    private final SparseArray<BaseController> routes = new SparseArray<BaseController>();
    private final ArrayList<BaseController> controllers = new ArrayList<BaseController>();

    /** The controller handles the commands with these ids. */
    public final void register(BaseController controller, int... messageIds) {
        // A controller is listed once for events, however many times it registers.
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
        for (int id : messageIds) {
            // One controller per id: a later register of the same id replaces the earlier
            // controller.
            routes.put(id, controller);
        }
    }

    @Override
    public final void onReceive(Message message) {
        BaseController controller = routes.get(message.what);
        // A command with no controller for its id is dropped, and processSync answers null for it.
        if (controller != null) {
            controller.handleMessage(message.what, message);
        }
    }

    @Override
    public final Object processSync(Message message) {
        BaseController controller = routes.get(message.what);
        return controller == null ? null : controller.handleMessageSync(message.what, message);
    }

    @Override
    public final void onStateChange(Message message, boolean runOnMainThread) {
        // Every event goes to every controller, in registration order, whatever its id.
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).onMessage(message.what, message);
        }
    }
}
