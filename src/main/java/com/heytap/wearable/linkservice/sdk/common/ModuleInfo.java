package com.heytap.wearable.linkservice.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import linkservice.parcel.ModuleInfoParcelCreator;

/**
 * Names one module (an app side of the link) on a node: the node id, the module name and its
 * version.
 */
public class ModuleInfo implements Parcelable {
  public static final Parcelable.Creator<ModuleInfo> CREATOR = new ModuleInfoParcelCreator();
  public String nodeId;
  public String moduleName;
  public int version;

  public ModuleInfo() {}

  /**
   * Reads in the order writeToParcel writes: nodeId, moduleName, version.
   */
  public ModuleInfo(Parcel in) {
    this.nodeId = in.readString();
    this.moduleName = in.readString();
    this.version = in.readInt();
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.nodeId);
    dest.writeString(this.moduleName);
    dest.writeInt(this.version);
  }

  public String toString() {
    return "ModuleInfo{nodeId='" + this.nodeId + "', moduleName='" + this.moduleName
        + "', version=" + this.version + '}';
  }
}
