/*
 * Routes integer event ids to callbacks registered per id and to one observer that sees every
 * event. Posting methods wrap the event in an envelope (what 1, arg1 1) and queue it on
 * mainHandler, whose WeakMessageHandler unwraps it and calls dispatch; postWhat dispatches at
 * once. setListener must run before any dispatch, which reads listenerRef without a null check.
 */
package com.MelvaLor.mini.base.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.uc.thread.TaskScheduler;
import com.ucweb.download.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MessageCenter {
    /**
     * Held weakly; a collected observer is skipped.
     */
    private WeakReference<MessageObserver> listenerRef;
    /**
     * One list per event id, indexed by message.what; ids must lie within the array size set in
     * the constructor.
     */
    private ArrayList<WeakReference<MessageCallback>>[] listeners;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * center.
     */
    private Handler mainHandler;
    private NamedHandler threadHandler = new RegistrationHandler(this, MessageCenter.class.getName(), Looper.getMainLooper());

    // Lets WeakMessageHandler reach the private dispatch method.
    static void deliver(MessageCenter center, Message message, boolean runOnMainThread) {
        center.dispatch(message, runOnMainThread);
    }

    public static MessageCenter getInstance() {
        Logger.assertNotNull(MessageCenterHolder.center.listenerRef, "handler can't be null. forgot to call init() ?");
        return MessageCenterHolder.center;
    }

    /**
     * Queues rather than delivers; the envelope's arg1 of 1 makes WeakMessageHandler pass
     * runOnMainThread as true.
     */
    public final void postMessageWithArg(int action, int arg1, Object obj) {
        Message message = Message.obtain();
        message.what = action;
        message.arg1 = arg1;
        message.arg2 = 0;
        message.obj = obj;
        Message dispatchMsg = Message.obtain();
        dispatchMsg.what = 1;
        dispatchMsg.arg1 = 1;
        dispatchMsg.obj = message;
        this.mainHandler.sendMessage(dispatchMsg);
    }

    public final void post(int action, int arg1, Object obj) {
        postMessageWithArg(action, arg1, obj);
    }

    public final void sendEvent(int action, int arg1, Object obj) {
        postMessageWithArg(action, arg1, obj);
    }

    /**
     * For example, postDelayed(5, 300) reaches dispatch with what 5 and empty args about 300 ms
     * later.
     */
    public final void postDelayed(int action, long delays) {
        Message msg = Message.obtain();
        msg.what = action;
        msg.arg1 = 0;
        msg.arg2 = 0;
        msg.obj = null;
        Message dispatchMsg = Message.obtain();
        dispatchMsg.what = 1;
        dispatchMsg.arg1 = 1;
        dispatchMsg.obj = msg;
        this.mainHandler.sendMessageDelayed(dispatchMsg, delays);
    }

    /**
     * Runs dispatch synchronously on the calling thread, still reporting runOnMainThread as true.
     */
    public final void postWhat(int action) {
        Message msg = Message.obtain();
        msg.what = action;
        msg.arg1 = 0;
        msg.arg2 = 0;
        msg.obj = null;
        dispatch(msg, true);
    }

    /**
     * Tells the observer first, then each live callback for message.what. Iterating a copy lets
     * callbacks register or unregister during delivery; collected entries are skipped but not
     * removed.
     */
    private void dispatch(Message message, boolean runOnMainThread) {
        Logger.assertNotNull(this.listenerRef);
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onStateChange(message, runOnMainThread);
        }
        if (this.listeners != null && this.listeners.length > 0) {
            ArrayList<WeakReference<MessageCallback>> observers = this.listeners[message.what];
            if (observers != null && observers.size() > 0) {
                for (WeakReference<MessageCallback> observer : new ArrayList<WeakReference<MessageCallback>>(observers)) {
                    if (observer.get() != null) {
                        observer.get().onMessage(message.what, message);
                    }
                }
            }
        }
    }

    public static void setListener(MessageObserver listener) {
        MessageCenterHolder.center.listenerRef = new WeakReference(listener);
    }

    public MessageCenter() {
        int totalCount = EventIds.count();
        this.listeners = new ArrayList[totalCount];
        for (int i = 0; i < totalCount; i++) {
            this.listeners[i] = new ArrayList();
        }
        this.mainHandler = new WeakMessageHandler(this);
    }

    /**
     * Off the main thread the add goes to threadHandler as what 2 with eventId in arg1, so it
     * lands after register returns.
     */
    public final void register(MessageCallback msgCallback, int eventId) {
        if (TaskScheduler.isMainThread()) {
            addListener(msgCallback, eventId);
        } else {
            this.threadHandler.sendMessage(this.threadHandler.obtainMessage(2, eventId, 0, msgCallback));
        }
    }

    public final void unregister(MessageCallback msgCallback, int eventId) {
        if (TaskScheduler.isMainThread()) {
            removeListener(msgCallback, eventId);
        } else {
            this.threadHandler.sendMessage(this.threadHandler.obtainMessage(3, eventId, 0, msgCallback));
        }
    }

    /**
     * Duplicates are kept, so registering a callback twice makes dispatch call it twice.
     */
    final void addListener(MessageCallback callback, int event) {
        this.listeners[event].add(new WeakReference(callback));
    }

    /**
     * Removes only the first entry holding this exact callback, so a double registration needs two
     * unregister calls.
     */
    final void removeListener(MessageCallback callback, int event) {
        int count = this.listeners[event].size();
        for (int i = 0; i < count; i++) {
            WeakReference<MessageCallback> observer = this.listeners[event].get(i);
            if (observer != null) {
                MessageCallback listener = observer.get();
                if (listener != null && listener == callback) {
                    this.listeners[event].remove(observer);
                    return;
                }
            }
        }
    }
}
