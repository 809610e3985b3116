package com.MelvaLor.mini.infoflow.main.base.download;

public final class TaskFactory {

    /**
     * 创建一个下载任务
     *
     * @param url          下载链接
     * @param savePath     存储文件夹路径
     * @param filename     文件名
     * @param taskId       任务所属的 taskId
     */
    public static DownloadTask createTask(String url, String savePath, String filename, int taskId) {
        // Every task made here uses GET and application/octet-stream. taskId is the caller's
        // grouping id and is separate from taskInfo.seq.
        DownloadTask dt = new DownloadTask(url, savePath, filename, "GET", "application/octet-stream");
        dt.taskInfo.taskId = taskId;
        return dt;
    }
}
