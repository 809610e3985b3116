/*
 * Stand-in: the WeChat SDK's message (the WeChat app and its SDK are not here).
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
