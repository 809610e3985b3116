package com.MelvaLor.mini.infoflow.data.request.flow;

import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

/**
 * What one feed load did, as the load statistics report it: its kind, what started it, where it
 * put its cards and how it ended.
 */
public final class FlowRequest {
    public LoadType loadType;
    public boolean autoLoad;
    public int refreshMethod;
    public FlowResult result;
    public int count;
    public int position;
    public int errorCode;
    public long loadTime;
}
