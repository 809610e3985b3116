package com.MelvaLor.mini.base.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.env.Environment;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.base.host.history.HistoryStack;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.base.host.view.ViewCallback;

/**
 * A controller: bound once to the host context, it gets the MessageSender commands that the
 * MessageRouter routes to it (handleMessage, handleMessageSync for answers) and the MessageCenter
 * events (onMessage), and it is the callback of the windows it opens.
 * Subclasses override these under several names; each default hands on to the next name, so an
 * override under any of them is reached.
 */
public abstract class BaseController implements ViewCallback, MessageCallback {
    protected Environment environment;
    protected HostContext bound;
    protected Context context;
    protected Activity activity;
    protected Activity hostActivity;

    /** Binds the controller to the host; the launcher calls this once per controller. */
    public void bindEnvironment(HostContext host) {
        // The chain is bindEnvironment → onAttach → onBind → init. Overriding any step without
        // calling super cuts off the steps after it.
        onAttach(host);
    }

    protected void onAttach(HostContext host) {
        onBind(host);
    }

    protected void onBind(HostContext host) {
        // A second bind replaces both host and environment; nothing here prevents rebinding.
        bound = host;
        init(new Environment(host));
    }

    protected void init(Environment env) {
        environment = env;
        activity = env.getActivity();
        hostActivity = activity;
        // activity, hostActivity and context all point to the same Activity.
        context = activity;
    }

    public final void setHost(HostContext host) {
        bindEnvironment(host);
    }

    /**
     * A null env does nothing. Otherwise this rebinds to env's host with a new Environment, not
     * with env itself.
     */
    public final void setEnvironment(Environment env) {
        if (env != null) {
            onBind(env.host);
        }
    }

    /**
     * Throws before binding, because environment is still null then.
     */
    public final StatCounter getWindowStack() {
        return environment.getWindowStack();
    }

    public final StatCounter window() {
        return getWindowStack();
    }

    public final StatCounter getPageManager() {
        return getWindowStack();
    }

    public final HistoryStack history() {
        return bound.getHistoryStack();
    }

    // commands (MessageSender)
    public void handleMessage(int id, Message message) {
        // Commands pass through handleMessage → dispatchMessage → handleMessageAsync; the default
        // at the end ignores the command.
        dispatchMessage(id, message);
    }

    public void dispatchMessage(int id, Message message) {
        handleMessageAsync(id, message);
    }

    public void handleMessageAsync(int id, Message message) {
    }

    // commands that answer (MessageSender.callWithWhat)
    public Object handleMessageSync(int id, Message message) {
        // Answers pass through handleMessageSync → handleResult → onMessageResult →
        // handleSyncMessage → dispatchResult → onQuery, which answers null unless overridden.
        return handleResult(id, message);
    }

    public Object handleResult(int id, Message message) {
        return onMessageResult(id, message);
    }

    public Object onMessageResult(int id, Message message) {
        return handleSyncMessage(id, message);
    }

    public Object handleSyncMessage(int id, Message message) {
        return dispatchResult(id, message);
    }

    public Object dispatchResult(int id, Message message) {
        return onQuery(id, message);
    }

    public Object onQuery(int id, Message message) {
        return null;
    }

    // events (MessageCenter)
    @Override
    public void onMessage(int id, Message message) {
        // Events pass through onMessage → handleEvent → handleCallback → onEvent → onMessageSent →
        // handleNotification → onStop → onNotification. This onStop takes an id and a message,
        // unlike Activity.onStop.
        handleEvent(id, message);
    }

    public void handleEvent(int id, Message message) {
        handleCallback(id, message);
    }

    public void handleCallback(int id, Message message) {
        onEvent(id, message);
    }

    public void onEvent(int id, Message message) {
        onMessageSent(id, message);
    }

    public void onMessageSent(int id, Message message) {
        handleNotification(id, message);
    }

    public void handleNotification(int id, Message message) {
        onStop(id, message);
    }

    public void onStop(int id, Message message) {
        onNotification(id, message);
    }

    public void onNotification(int id, Message message) {
    }

    // window callbacks
    @Override
    public void onEntryChanged(HistoryEntry entry, byte event) {
    }

    /** The view to draw behind a window that is swiped away: the window below it. */
    @Override
    public View wrapView(View view) {
        // Any other view is returned unchanged.
        return view instanceof HistoryEntry ? getWindowStack().getWindowView((HistoryEntry) view) : view;
    }

    @Override
    public boolean onKeyEvent(HistoryEntry entry, int keyCode, KeyEvent event) {
        return false;
    }

    /** Called when a window has been swiped away: it is closed without a second animation. */
    @Override
    public void setPreviewMode(boolean smooth) {
        getWindowStack().popWindow(smooth);
    }
}
