/*
 * Carries a DataSource across a Parcel. writeToParcel writes a tag of 0 for URI sources (title,
 * page URI, uri and headers), 1 for descriptor sources (descriptor, offset and length), or -1 for
 * anything else, and readFromParcel reads the fields back in the same order.
 */
package com.uc.apollo.media.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.uc.apollo.media.impl.DataSource;
import com.uc.apollo.media.impl.DataSourceFD;
import com.uc.apollo.media.impl.DataSourceURI;

import java.util.HashMap;

public final class ParcelableDataSource implements Parcelable {
    private DataSource source;

    public static final Creator<ParcelableDataSource> CREATOR = new DataSourceCreator();

    public ParcelableDataSource(DataSource source) {
        this.source = source;
    }

    public final DataSource getSource() {
        return source;
    }

    @Override
    public final String toString() {
        return source.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them. Any tag other than 0 or
     * 1, including -1, yields null.
     */
    public static DataSource readFromParcel(Parcel in) {
        DataSource source = null;
        int type = in.readInt();

        if (type == 0) {
            String title = in.readString();
            String url = in.readString();
            // The Uri was written by its own writeToParcel, so Uri.CREATOR reads it directly from
            // this position.
            Uri uri = Uri.CREATOR.createFromParcel(in);
            HashMap<String, String> headers = in.readHashMap(null);
            DataSourceURI sourceURI = new DataSourceURI();

            sourceURI.title = title;
            sourceURI.pageUri = url;
            sourceURI.uri = uri;
            sourceURI.headers = headers;
            source = sourceURI;
        } else if (type == 1) {
            // The received descriptor is handed to FdDataSource, whose reset closes it.
            ParcelFileDescriptor fd = in.readFileDescriptor();
            FdDataSource sourceFD = new FdDataSource(fd);

            sourceFD.offset = in.readLong();
            sourceFD.length = in.readLong();
            source = sourceFD;
        }

        return source;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Sources matching neither type fall through to the -1 tag, which the reader turns into
        // null.
        if (source instanceof DataSourceURI) {
            out.writeInt(0);

            DataSourceURI sourceURI = (DataSourceURI) source;

            out.writeString(sourceURI.title);
            out.writeString(sourceURI.pageUri);

            sourceURI.uri.writeToParcel(out, flags);
            out.writeMap(sourceURI.headers);
        } else if (source instanceof DataSourceFD) {
            out.writeInt(1);

            DataSourceFD sourceFD = (DataSourceFD) source;

            out.writeFileDescriptor(sourceFD.fd);
            out.writeLong(sourceFD.offset);
            out.writeLong(sourceFD.length);
        } else {
            out.writeInt(-1);
        }
    }
}
