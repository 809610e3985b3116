package com.MelvaLor.mini.infoflow.framework.ui.dialog;

/**
 * dismiss接口
 *  可由DialogManager统一关闭的对话框
 *
 */
public interface Dismissible {

    /**
     * dismiss a dialog
     */
    public void dismiss();

}
