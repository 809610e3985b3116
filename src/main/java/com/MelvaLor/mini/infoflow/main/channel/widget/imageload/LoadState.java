/*
 * The stages of one image load; each stage can carry its own drawable.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

public enum LoadState {
    INIT,
    LOADING,
    SUCCESS,
    ERROR
}
