/*
 * Combines every callback interface that ApolloPlayer's setters take, plus the statistic
 * interface, so one object can be passed to all of them.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.uc.apollo.Statistic;

public interface PlayerCallbacks extends SnapshotCallback, InfoCallback, BufferingCallback,
        StateCallback, CompletionCallback, PreparedCallback, PlayStateListener, RangeChecker,
        ProgressListener, Statistic.IVideoViewStatistic {
}
