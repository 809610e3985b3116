package com.MelvaLor.mini.infoflow.main.base.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields of a download task that travel in a Parcel, in the order DownloadTaskInfoCreator
 * reads them back; taskId is the caller's grouping id and stays in memory.
 */
public final class DownloadTaskInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DownloadTaskInfoCreator();

    public short seq;
    public String url;
    public String cookie;
    public String referer;
    public String cacheDir;
    public String fileName;
    public String method;
    public int flags;
    public String originalUrl;
    public byte threadCount;
    public byte[] postData;
    public String contentType;
    public byte taskState;
    public String extraInfo;
    public int errorCode;
    public int taskId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is the wire format, and DownloadTaskInfoCreator must read in exactly
     * this order. taskId is not written, so it is lost across a Parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // seq (a short) is written widened to an int, so the reader must read an int and cast it
        // back.
        parcel.writeInt(seq);
        parcel.writeString(url);
        parcel.writeString(cookie);
        parcel.writeString(referer);
        parcel.writeString(cacheDir);
        parcel.writeString(fileName);
        parcel.writeString(method);
        // this.flags is the field; the flags parameter is the Parcel's write flags, which shadow
        // it.
        parcel.writeInt(this.flags);
        parcel.writeString(originalUrl);
        parcel.writeByte(threadCount);
        // postData may be null; Parcel records a null array with its own length marker.
        parcel.writeByteArray(postData);
        parcel.writeString(contentType);
        parcel.writeByte(taskState);
        parcel.writeString(extraInfo);
        parcel.writeInt(errorCode);
    }
}
