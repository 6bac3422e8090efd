package com.heytap.wearable.linkservice.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import linkservice.parcel.MessageEventParcelCreator;
import linkservice.parcel.Priority;

/**
 * A message received from a node: the sending node id, the path it was sent to, its payload and
 * its priority. The priority travels as its int value, which equals its ordinal.
 */
public class MessageEvent implements Parcelable {
  public static final Parcelable.Creator<MessageEvent> CREATOR = new MessageEventParcelCreator();
  public String nodeId;
  public String path;
  public byte[] data;
  public Priority priority = Priority.PRIORITY_MIDDLE;

  public MessageEvent() {}

  /**
   * Reads in the order writeToParcel writes: nodeId, path, data, priority.
   */
  public MessageEvent(Parcel in) {
    this.nodeId = in.readString();
    this.path = in.readString();
    this.data = in.createByteArray();
    this.priority = Priority.values()[in.readInt()];
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.nodeId);
    dest.writeString(this.path);
    dest.writeByteArray(this.data);
    dest.writeInt(this.priority.value);
  }

  public String toString() {
    return "MessageEvent{nodeId='" + this.nodeId + "', path='" + this.path + "', dataLength="
        + (this.data == null ? 0 : this.data.length) + ", priority=" + this.priority + '}';
  }
}
