/*
 * Lists the quality levels from normal through high to superHigh.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2;

public enum VideoQuality {

    normal,
    high,
    superHigh,
}
