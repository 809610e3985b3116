/*
 * Parcelable creator that rebuilds a DownloadTaskInfo from a Parcel and allocates typed arrays of
 * it. Fields are read by position with no tags, so the read order and types here must match what
 * the writing side puts in the parcel, or every later field is misread.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadTaskInfoCreator implements Parcelable.Creator {

    @Override  // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DownloadTaskInfo[i];
    }

    @Override  // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
        // seq is read as an int and narrowed to short; threadCount and taskState are single bytes.
        downloadTaskInfo.seq = (short) parcel.readInt();
        downloadTaskInfo.url = parcel.readString();
        downloadTaskInfo.cookie = parcel.readString();
        downloadTaskInfo.referer = parcel.readString();
        downloadTaskInfo.cacheDir = parcel.readString();
        downloadTaskInfo.fileName = parcel.readString();
        downloadTaskInfo.method = parcel.readString();
        downloadTaskInfo.flags = parcel.readInt();
        downloadTaskInfo.originalUrl = parcel.readString();
        downloadTaskInfo.threadCount = parcel.readByte();
        downloadTaskInfo.postData = parcel.createByteArray();
        downloadTaskInfo.contentType = parcel.readString();
        downloadTaskInfo.taskState = parcel.readByte();
        downloadTaskInfo.extraInfo = parcel.readString();
        downloadTaskInfo.errorCode = parcel.readInt();
        return downloadTaskInfo;
    }
}
