/*
 * Wraps one value for a Parcel as a one-byte type tag followed by the value itself, for maps,
 * bitmaps, strings and int arrays.
 */
package com.uc.apollo.media.service;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class ParcelableValue implements Parcelable {
    private Object value;
    private static byte TYPE_NULL = 0;

    static byte TYPE_MAP = 1;

    static byte TYPE_BITMAP = 2;

    static byte TYPE_STRING = 3;

    static byte TYPE_INT_ARRAY = 4;

    public static final Creator<ParcelableValue> CREATOR = new ValueCreator();

    ParcelableValue(Object value) {
        this.value = value;
    }

    ParcelableValue() {
    }

    final Object getValue() {
        return value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The instanceof checks run in this order, so the first match decides the tag.
        if (value instanceof Map) {
            out.writeByte(TYPE_MAP);
            out.writeMap((Map) value);
        } else if (value instanceof Bitmap) {
            out.writeByte(TYPE_BITMAP);
            ((Bitmap) value).writeToParcel(out, flags);
        } else if (value instanceof String) {
            out.writeByte(TYPE_STRING);
            out.writeString((String) value);
        } else if (value instanceof int[]) {
            out.writeByte(TYPE_INT_ARRAY);
            out.writeIntArray((int[]) value);
        } else {
            // Null and any unsupported type both end here, so only the tag is written and the
            // content is dropped.
            out.writeByte(TYPE_NULL);
        }
    }
}
