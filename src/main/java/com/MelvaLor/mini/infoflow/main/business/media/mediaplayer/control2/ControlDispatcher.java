/*
 * Delivers a type together with its previous and current control codes in one callback.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2;

public interface ControlDispatcher {
    void dispatch(Class<?> type, ControlCode previous, ControlCode current);
}
