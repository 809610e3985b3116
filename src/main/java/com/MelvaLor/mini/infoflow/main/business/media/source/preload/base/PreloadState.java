/*
 * Record lifecycle: INIT, then PRELOADING, then FINISH on success or failure.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload.base;

public enum PreloadState {
   INIT,
   PRELOADING,
   FINISH
}
