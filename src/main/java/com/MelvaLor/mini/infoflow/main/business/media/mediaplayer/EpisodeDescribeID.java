package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Marks which episode list a play item came from. It carries no data of its own; copies and
 * parcels of it are equal markers.
 */
public final class EpisodeDescribeID implements Parcelable {
    /**
     * Every instance made from a parcel is a fresh, equal marker.
     */
    public static final Parcelable.Creator<EpisodeDescribeID> CREATOR = new EpisodeDescribeIdCreator();

    public EpisodeDescribeID() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing. The byte only sets this
     * constructor apart from the public one.
     */
    EpisodeDescribeID(Parcel parcel, byte unused) {
        this();
    }

    public final EpisodeDescribeID copy() {
        return new EpisodeDescribeID();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
