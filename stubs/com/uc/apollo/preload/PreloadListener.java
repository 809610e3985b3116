/* Stand-in: the Apollo engine's preload event listener. */
package com.uc.apollo.preload;

public interface PreloadListener {
    void onInfo(String key, int what, int extra);
}
