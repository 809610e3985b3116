/*
 * Holds mutable flow state values: index starts at -1, enabled at true and offset at 0.
 */
package com.MelvaLor.mini.infoflow.card.model;

import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

public final class FlowState {
    public int index = -1;
    public int count;
    public String label;
    public boolean enabled = true;
    public LoadType state;
    public long timestamp;
    public long offset = 0;
}
