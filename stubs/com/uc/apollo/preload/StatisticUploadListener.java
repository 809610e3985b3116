/* Stand-in: the Apollo engine's hook for uploading preload statistics. */
package com.uc.apollo.preload;

import java.util.HashMap;

public interface StatisticUploadListener {
    boolean onUpload(HashMap<String, String> stats);
}
