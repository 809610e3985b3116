package com.MelvaLor.mini.infoflow.data.request.flow;

/**
 * How a feed load ended.
 */
public enum FlowResult {
    SUCCESS,
    FAILURE
}
