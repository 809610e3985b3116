package com.MelvaLor.mini.feature.download.dialog;

/**
 * Which download the task dialog follows, and its title.
 */
public final class TaskDialogParams {
    /**
     * Compared with a task's id so that only that task's progress reaches the dialog.
     */
    public int taskId;
    public String title;

    public TaskDialogParams(int taskId, String title) {
        this.taskId = taskId;
        this.title = title;
    }
}
