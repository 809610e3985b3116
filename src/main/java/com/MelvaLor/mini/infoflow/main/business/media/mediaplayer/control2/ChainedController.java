/*
 * Abstract base that acts as both a pair predicate and a pair checker. It holds a second
 * PairChecker as its delegate and a ControlCode as its current state. Both fields are public and
 * are set only by the constructor, so subclasses and outside code can read or replace them.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;

public abstract class ChainedController implements PairPredicate, PairChecker {
    public PairChecker delegate;
    public ControlCode state;

    public ChainedController(PairChecker pairChecker, ControlCode controlCode) {
        this.delegate = pairChecker;
        this.state = controlCode;
    }
}
