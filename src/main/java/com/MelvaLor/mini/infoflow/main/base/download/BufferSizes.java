/*
 * Chooses a download buffer size from the task's thread count and file length: one thread uses the
 * whole length, two or three threads split it evenly once it passes a threshold, and any other
 * case gets 307200.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

public final class BufferSizes {

    private static final int BUFFER_SIZE_MEDIUM = 614400;
    private static final int BUFFER_SIZE_LARGE = 921600;
    private static final int BUFFER_SIZE_DEFAULT = 307200;

     public static int bufferSizeFor(DownloadTask downloadTask) {
        byte waitngForeverModelFlag = downloadTask.taskInfo.threadCount;
        long file_length = downloadTask.fileLength;
        switch (waitngForeverModelFlag) {
            case 1:
                return (int) file_length;
            case 2:
                // Strictly greater: 614400 bytes falls back to 307200, while 1000000 gives 500000.
                if (file_length > ((long) BUFFER_SIZE_MEDIUM)) {
                    return (int) (file_length / waitngForeverModelFlag);
                }
                break;
            case 3:
                if (file_length >= ((long) BUFFER_SIZE_LARGE)) {
                    return (int) (file_length / waitngForeverModelFlag);
                }
                break;
        }
        return BUFFER_SIZE_DEFAULT;
    }
}
