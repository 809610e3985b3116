/*
 * Lets an object report, through one boolean query, whether it is currently active.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2;

public interface Activatable {
    boolean isActive();
}
