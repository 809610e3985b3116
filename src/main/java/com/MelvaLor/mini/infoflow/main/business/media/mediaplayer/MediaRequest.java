package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * Base of the requests that go through the parsing queue: its queue (kind, a RequestKind), its
 * queue state (a RequestState), the rounds done (status), its RequestType and the item it is for.
 */
public abstract class MediaRequest extends MediaSize {
    public int kind;
    public int state;
    /**
     * Above 0 marks a reparse round. VpsRequestManager.finish dequeues only then.
     */
    public int status;
    public int type;
    public PlayItem source;
}
