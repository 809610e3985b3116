/*
 * Tracks open dialogs in a static registry and holds later dialogs in a first-in-first-out queue.
 * enqueue shows a dialog at once only when the manager is enabled and no dialog is registered;
 * otherwise it queues it without duplicates. processNext then asks DialogHandler to show the head
 * of pendingQueue, which both classes share. An instance listens for foreground changes and
 * dismisses every registered dialog when the app leaves the foreground.
 */
package com.MelvaLor.mini.infoflow.framework.ui.dialog;

import android.os.Message;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.MelvaLor.mini.infoflow.annotation.IField;
import com.ucweb.download.util.Logger;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 对话框管理器
 * 给dialog使用，dialog在注册时将dialog加入该管理器，在unregistered时在该管理器取下
 * 通过该管理器可维护一个dialog的列表，这些对象需要是Dismissible实现，Manager在
 * 处理dismissedAll时会将列表中的dialog都遍历dismiss
 *
 */
public final class DialogManager implements MessageCallback {

    /**
     * Dialogs that are currently open; while this list is not empty, enqueue holds new dialogs
     * back. Removal takes out only the first equal entry.
     */
    @IField
    private static final ArrayList<Dismissible> dialogs = new ArrayList<Dismissible>();

    /**
     * Package-visible so DialogHandler can take the head; entries are compared by callback
     * identity.
     */
    final static List<QueueEntry> pendingQueue = new LinkedList<QueueEntry>();

    /**
     * Bound to the main looper, so queued dialogs are shown on the UI thread.
     */
    private static final NamedHandler handler = new DialogHandler(DialogManager.class.getName());

    /**
     * 关闭全部对话框时使用的快照
     */
    private static ArrayList<Dismissible> snapshotDialogs;

    /**
     * When false, enqueue always queues and processNext posts nothing.
     */
    private static boolean enabled = true;

    public DialogManager(){
        // Registers for foreground events only after SystemInfo is initialized; an instance
        // created earlier never receives them.
        if(SystemInfo.isInitialized()){
            MessageCenter.getInstance().register(this, EventIds.FOREGROUND_CHANGED);
        }
    }

    /**
     * 注册一个dialog
     * @param dialog 要注册的dialog
     */
    public static void registerDialog(Dismissible dialog){
        // A registered dialog makes later enqueue calls wait in the queue until it is
        // unregistered.
        if(dialogs.add(dialog)){
            Logger.log(3, "DialogManager", "register a Dialog:" + dialog);
        }
    }

    /**
     * 注销一个Dialog
     * @param dialog 要注销的dialog
     */
    public static void unregisterDialog(Dismissible dialog){
        if(dialogs.remove(dialog)){
            Logger.log(3, "DialogManager", "unRegister a Dialog");
        }
    }

    public static void processNext() {
        if (enabled) {
            // Each call posts its own message, so two calls can show two queued dialogs.
            handler.sendEmptyMessageDelayed(4096, 100);
        }
    }

    public static void enqueue(DialogQueueCallback c){
        // For example, with one dialog registered the callback is queued; with none registered and
        // the manager enabled, it is shown at once.
        if(!enabled || !dialogs.isEmpty()){
            // A callback already waiting (same instance) is not added again.
            if(!isQueued(c)){
                final QueueEntry e = new QueueEntry();
                e.callback = c;
                pendingQueue.add(e);
            }
        }else{
            c.show();
        }
    }

    public static void cancel(DialogQueueCallback c){
        //先检查是否在排队中
        if(isQueued(c)){
            QueueEntry deleteEntry = null;
            // isQueued has just found a match, so this search finds the first entry for the same
            // callback instance.
            for(QueueEntry e : pendingQueue){
                if(e.callback == c){
                    deleteEntry = e;
                    break;
                }
            }
            if(deleteEntry != null){
                pendingQueue.remove(deleteEntry);
            }
        }else{
            c.hide();
        }
    }

    /**
     * 检查是否在排队
     */
    private static boolean isQueued(DialogQueueCallback c){
        // Checks by instance identity, not equals.
        if(!pendingQueue.isEmpty()){
            for(QueueEntry e : pendingQueue){
                if(e.callback == c){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onMessage(int event, Message msg) {
        switch(event){
            case EventIds.FOREGROUND_CHANGED:
                // The event object is unboxed from a Boolean.
                boolean isForeground = (Boolean)msg.obj;
                if(!isForeground){
                    // Iterates over a copy because dismiss may unregister the dialog and change
                    // the list during the loop.
                    snapshotDialogs = (ArrayList<Dismissible>) DialogManager.dialogs.clone();
                    for(Dismissible dialog : snapshotDialogs){
                        dialog.dismiss();
                    }
                    // Any dialogs still listed after dismiss are cleared, so enqueue is no longer
                    // held back by them.
                    if(DialogManager.dialogs.size() > 0){
                        Logger.log(3, "DialogManager", "some dialogs are not dismissed!");
                        DialogManager.dialogs.removeAll(DialogManager.dialogs);
                    }else{
                        Logger.log(3, "DialogManager", "dismiss All Dialogs");
                    }
                }
                break;
        }
    }

}
