/*
 * Lists player kernel kinds; MediaStatHelper passes APOLLO when it looks up a version.
 */
package com.MelvaLor.mini.infoflow.main.business.media.model;

public enum PlayerKernel {
    UNKNOWN,
    SYSTEM,
    VITAMIO,
    SYSTEM_UC,
    APOLLO,
    SYSTEM_MULTI_THREAD
}
