/*
 * Holds one endpoint's MAC address, node id, connection type and state as mutable public fields,
 * and flattens them into a Parcel so they can cross process boundaries. writeToParcel and the
 * Parcel constructor are a matched pair that must stay in step. CREATOR is the field Android looks
 * up by name to rebuild instances from a Parcel.
 */
package com.heytap.wearable.linkservice.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import support.common.text.util.TextJoiner;
import linkservice.parcel.ModuleParcelCreator;

public class Module implements Parcelable {
  public static final Parcelable.Creator<Module> CREATOR = new ModuleParcelCreator();
  public int connectionType;
  public String macAddress;
  public String nodeId;
  public int state;

  public Module() {}

  /**
   * Reads fields in exactly the order writeToParcel writes them, strings first and then ints;
   * reordering one side without the other shifts each value into the wrong field.
   */
  public Module(Parcel in) {
    this.macAddress = in.readString();
    this.nodeId = in.readString();
    this.connectionType = in.readInt();
    this.state = in.readInt();
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Parcel writes null strings as null markers, and they read back as null.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.macAddress);
    dest.writeString(this.nodeId);
    dest.writeInt(this.connectionType);
    dest.writeInt(this.state);
  }

  public int getConnectionType() {
    return this.connectionType;
  }

  public String getMacAddress() {
    return this.macAddress;
  }

  public String getNodeId() {
    return this.nodeId;
  }

  public int getState() {
    return this.state;
  }

  public void setConnectionType(int connectionType) {
    this.connectionType = connectionType;
  }

  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Module{macAddress='");
    TextJoiner.appendField(builder, this.macAddress, '\'', ", nodeId='");
    TextJoiner.appendField(builder, this.nodeId, '\'', ", connectionType=");
    builder.append(this.connectionType);
    builder.append(", state=");
    builder.append(this.state);
    builder.append('}');
    return builder.toString();
  }
}
