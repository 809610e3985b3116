/*
 * Parcelable creator that rebuilds EpisodeDescribeID objects from a Parcel and allocates typed
 * arrays for them.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

final class EpisodeDescribeIdCreator implements Parcelable.Creator {

    EpisodeDescribeIdCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The byte argument picks EpisodeDescribeID's two-argument parcel constructor.
        return new EpisodeDescribeID(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EpisodeDescribeID[size];
    }
}
