package com.heytap.wearable.linkservice.sdk.internal.file;

import android.os.Parcel;
import android.os.Parcelable;

import linkservice.filetransfer.FileTransferTaskParcelCreator;

/**
 * One file sent to or received from a node: the task id, the peer node id, the file path and its
 * size in bytes.
 */
public class FileTransferTask implements Parcelable {
    /** Log tag; FileTransferConstants reads it. */
    public static final String TAG = "FileTransferTask";
    public static final Parcelable.Creator<FileTransferTask> CREATOR = new FileTransferTaskParcelCreator();
    public String mTaskId;
    public String mNodeId;
    public String mFilePath;
    public long mFileSize;

    public FileTransferTask() {
    }

    /**
     * Reads in the order writeToParcel writes: task id, node id, file path, file size.
     */
    public FileTransferTask(Parcel in) {
        mTaskId = in.readString();
        mNodeId = in.readString();
        mFilePath = in.readString();
        mFileSize = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTaskId);
        dest.writeString(mNodeId);
        dest.writeString(mFilePath);
        dest.writeLong(mFileSize);
    }

    @Override
    public String toString() {
        return "FileTransferTask{" +
                "mTaskId='" + mTaskId + '\'' +
                ", mNodeId='" + mNodeId + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mFileSize=" + mFileSize +
                '}';
    }
}
