package com.MelvaLor.mini.infoflow.main.business.vps;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;

/**
 * Description : 视频解析回调
 */
public interface VpsListener {
    /**
     * 视频解析结果
     *
     * @param request 请求
     * @param result  结果
     */
    void onResult(MediaItem request, PlayItem result);

    /**
     * 视频解析错误
     *
     * @param request 请求
     * @param errorId 错误Id
     */
    void onError(MediaItem request, int errorId);
}
