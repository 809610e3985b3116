/*
 * Per-item player state: two public ints plus private status, start and end times, retry count and
 * event list. These start at PlayStates.INITIAL, zeros and an empty list.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2;

import java.util.ArrayList;
import java.util.List;

public final class PlayerState {
    public int primary;
    public int secondary;

    private int state = PlayStates.INITIAL;
    private long startTime = 0;
    private long endTime = 0;
    private int retries = 0;
    private List<String> events = new ArrayList<>();
}
