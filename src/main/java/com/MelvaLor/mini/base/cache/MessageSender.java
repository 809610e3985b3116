/*
 * Delivers messages to one weakly held MessageReceiver. Asynchronous sends wrap the message in an
 * envelope (what 1, obj the message) and queue it on handler. WeakReceiverHandler passes that
 * envelope to dispatchMessage, which calls onReceive on the main thread. Deprecated sync calls go
 * straight to processSync and return its result.
 */
package com.MelvaLor.mini.base.cache;

import android.os.Handler;
import android.os.Message;

import com.uc.thread.TaskScheduler;
import com.ucweb.download.util.Logger;

import java.lang.ref.WeakReference;

public final class MessageSender {
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the sender.
     */
    public Handler handler = new WeakReceiverHandler(this);
    /**
     * When null or cleared, onReceive and processSync are skipped and sync calls return null.
     */
    public WeakReference<MessageReceiver> receiver;

    /**
     * Lets MessengerProvider reach the private constructor.
     */
    MessageSender(byte ignored) {
        this();
    }

    @Deprecated
    public final Object callWithWhat(int what) {
        return callWithArgs(what, -1, -1, null);
    }

    public final void dispatch(Message msg) {
        this.handler.sendMessage(obtainMessage(1, msg));
    }

    public final void sendEmpty(int what) {
        sendMessage(what, 0, 0, null);
    }

    public final void sendMessage(Message msg) {
        dispatch(msg);
    }

    public final void sendDataMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(what, arg1, arg2, obj);
    }

    @Deprecated
    public final Object sendMessageSync(Message msg) {
        return callReceiver(msg);
    }

    @Deprecated
    public final Object sendEmptyMessageSync(int what) {
        return callWithWhat(what);
    }

    @Deprecated
    public final Object sendDataMessageSync(int what, int arg1, int arg2, Object obj) {
        return callWithArgs(what, arg1, arg2, obj);
    }

    public final void sendEmptyMessage(int what) {
        sendEmpty(what);
    }

    public final void sendSimpleMessage(int what) {
        sendEmpty(what);
    }

    public final void sendWithObject(int what, Object obj) {
        sendMessage(what, 0, 0, obj);
    }

    public final void sendMessage(int what, int arg1, int arg2, Object obj) {
        this.handler.sendMessage(obtainMessage(what, arg1, arg2, obj));
    }

    /**
     * Returns the envelope, not the inner message: obtainMessage(7, 2, 3, x) gives what 1 whose
     * obj has what 7, arg1 2, arg2 3, obj x.
     */
    public static Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        return obtainMessage(1, message);
    }

    private static Message obtainMessage(int action, Object object) {
        Message msg = Message.obtain();
        msg.what = action;
        msg.obj = object;
        return msg;
    }

    private MessageReceiver getReceiver() {
        return this.receiver != null ? this.receiver.get() : null;
    }

    @Deprecated
    public final Object callReceiver(Message msg) {
        Logger.assertTrue(TaskScheduler.isMainThread(), "non-ui thread");
        Logger.assertNotNull(this.receiver);
        if (this.receiver != null) {
            Logger.assertNotNull(this.receiver.get());
        }
        if (getReceiver() != null) {
            return getReceiver().processSync(msg);
        }
        return null;
    }

    /**
     * On the main thread this calls onReceive at once; on any other thread it copies what, args
     * and obj into a new envelope queued on handler.
     */
    public final void dispatchMessage(Message message) {
        Logger.assertTrue(TaskScheduler.isMainThread(), "non-ui thread");
        if (TaskScheduler.isMainThread()) {
            Logger.assertNotNull(this.receiver);
            if (this.receiver != null) {
                Logger.assertNotNull(this.receiver.get());
            }
            if (getReceiver() != null) {
                getReceiver().onReceive(message);
                return;
            }
            return;
        }
        sendMessage(message.what, message.arg1, message.arg2, message.obj);
    }

    @Deprecated
    public final Object callWithArgs(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return callReceiver(msg);
    }

    /**
     * Unlike sendMessage, this runs synchronously when called on the main thread, through
     * dispatchMessage.
     */
    public final void sendMessageWithArg(int what, int arg1, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = 0;
        message.obj = obj;
        dispatchMessage(message);
    }

    private MessageSender() {
    }

    /**
     * Asserts that a receiver is set before returning the shared sender.
     */
    public static MessageSender getInstance() {
        Logger.assertNotNull(MessengerProvider.getMessenger().getReceiver(), "msg handler is null");
        return MessengerProvider.getMessenger();
    }
}
