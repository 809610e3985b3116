/*
 * Exposes one integer code through a single getter, and implementations choose the value.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2;

public interface ControlCode {
    int getCode();
}
