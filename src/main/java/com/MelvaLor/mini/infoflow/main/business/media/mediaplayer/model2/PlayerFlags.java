/*
 * Three booleans a play item carries, all false at creation.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2;

public final class PlayerFlags {
    public boolean enableFirst;
    public boolean enableSecond;
    public boolean enableThird;
}
