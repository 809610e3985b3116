package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * Decides whether an index falls within a range.
 */
public interface RangeChecker {

    boolean checkRange(int index, int range);

}
