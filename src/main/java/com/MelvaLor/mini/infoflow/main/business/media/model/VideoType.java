/*
 * Video source types, each carrying an int code from -1 for the default up to 4; each code is one
 * less than the constant's ordinal.
 */
package com.MelvaLor.mini.infoflow.main.business.media.model;

public enum VideoType {
    TYPE_DEFUALT(-1),
    TYPE_CARD(0),
    TYPE_CONTENT(1),
    TYPE_SHELL(2),
    TYPE_CORE(3),
    TYPE_IMMERSION(4);
    
    private int value;

    VideoType(int value) {
        this.value = value;
    }
}
