/*
 * Stand-in: a WeChat SDK message object (the WeChat app and its SDK are not here).
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
