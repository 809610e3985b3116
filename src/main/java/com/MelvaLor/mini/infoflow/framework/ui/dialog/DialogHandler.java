/*
 * Handles messages on the main looper for DialogManager. On what value 4096, which processNext
 * posts after a 100 ms delay, it removes the first pending entry, if any, and shows its dialog.
 */
package com.MelvaLor.mini.infoflow.framework.ui.dialog;

import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;

final class DialogHandler extends NamedHandler{

    public DialogHandler(String name) {
        super(name, Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            // Sent by DialogManager.processNext; any other value is ignored.
            case 4096:
                // 显示排队中的下一个对话框
                if(!DialogManager.pendingQueue.isEmpty()){
                    // The entry is removed before show runs, so each message shows at most one
                    // queued dialog.
                    final QueueEntry e = DialogManager.pendingQueue.remove(0);
                    e.callback.show();
                }
                break;
        }
    }    
    
}
