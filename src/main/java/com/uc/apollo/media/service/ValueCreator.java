package com.uc.apollo.media.service;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ParcelableValue back: the one-byte type tag, then the value of that type.
 */
final class ValueCreator implements Parcelable.Creator<ParcelableValue> {
    @Override
    public final ParcelableValue createFromParcel(Parcel in) {
        // The tag comes first; an unknown tag gives an empty value and leaves the rest of its data
        // unread.
        byte type = in.readByte();
        if (type == ParcelableValue.TYPE_MAP) {
            return new ParcelableValue(in.readHashMap(null));
        } else if (type == ParcelableValue.TYPE_BITMAP) {
            return new ParcelableValue(Bitmap.CREATOR.createFromParcel(in));
        } else if (type == ParcelableValue.TYPE_STRING) {
            return new ParcelableValue(in.readString());
        } else if (type == ParcelableValue.TYPE_INT_ARRAY) {
            return new ParcelableValue(in.createIntArray());
        }
        return new ParcelableValue();
    }

    @Override
    public final ParcelableValue[] newArray(int size) {
        return new ParcelableValue[size];
    }
}
