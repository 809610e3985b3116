package com.ucweb.share.target;

import com.ucweb.share.content.ShareParams;

/**
 * 分享处理接口
 */
public interface ShareHandler {

    /**
     * 分享处理
     */
    public void share(ShareParams content);
}
