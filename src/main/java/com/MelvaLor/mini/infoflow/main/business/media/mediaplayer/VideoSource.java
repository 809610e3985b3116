/*
 * MediaRequest extended with a source host, a referer and a PlayerSource.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public final class VideoSource extends MediaRequest {

    public String sourceHost;
    public String referer;
    public PlayerSource source;

}
