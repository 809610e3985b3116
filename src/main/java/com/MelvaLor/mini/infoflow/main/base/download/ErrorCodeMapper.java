/*
 * Maps a task's byte state code to an outward error code; for example, states 0, 100 and 101 give
 * 1003, and any unlisted code gives 0.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

/**
 * 将任务的状态码映射为对外的错误码
 */
public final class ErrorCodeMapper {

    public static int mapErrorCode(byte b) {
        if (b != 101 && b != 0 && b != 100) {
            if (b == 1 || b == 103)
                return 1004;

            if (b == -1)
                return 1002;

            if (b == 2)
                return 1005;

            if (b == 3)
                return 1006;
            return 0;
        }
        return 1003;
    }
}
