package com.uc.apollo.media.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ParcelableDataSource back in the order writeToParcel wrote it.
 */
final class DataSourceCreator implements Parcelable.Creator<ParcelableDataSource> {
    @Override
    public final ParcelableDataSource createFromParcel(Parcel in) {
        // The fields must be read in the order writeToParcel wrote them.
        return new ParcelableDataSource(ParcelableDataSource.readFromParcel(in));
    }

    @Override
    public final ParcelableDataSource[] newArray(int size) {
        return new ParcelableDataSource[size];
    }
}
