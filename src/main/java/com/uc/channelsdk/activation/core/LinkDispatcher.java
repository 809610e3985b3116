package com.uc.channelsdk.activation.core;

import com.uc.channelsdk.activation.export.UCLink;

/**
 * Hands a parsed link to the recorder, so the activation request carries it.
 */
public final class LinkDispatcher {
    private final ActivationRecorder recorder;

    public LinkDispatcher(ActivationRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Only the link is kept, and the two flags are ignored. A null link clears the last one.
     */
    public void dispatch(UCLink link, boolean newIntent, boolean fromIntent) {
        recorder.lastLink = link;
    }
}
