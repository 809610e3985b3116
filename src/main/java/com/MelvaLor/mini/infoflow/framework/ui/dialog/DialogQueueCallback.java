package com.MelvaLor.mini.infoflow.framework.ui.dialog;

/**
 * 对话框排队回调接口
 *
 */
public interface DialogQueueCallback {
    /**
     * 显示对话框
     */
    public void show();

    /**
     * 清除对话框
     */
    public void hide();

}
