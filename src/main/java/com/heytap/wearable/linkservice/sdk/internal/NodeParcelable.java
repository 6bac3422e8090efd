/*
 * Holds a device node's display name, id, product type, a signal value and its main and stub
 * modules, and carries them between processes as a Parcel. writeToParcel and the Parcel
 * constructor share one field order: name, id, main module, stub module, product type, then signal
 * value. A change to either side must be mirrored in the other, or every later field is read out
 * of place. The Node-copying constructor fills every field except the signal value, which keeps
 * its initial 999.
 */
package com.heytap.wearable.linkservice.sdk.internal;

import android.os.Parcel;
import android.os.Parcelable;

import linkservice.node.NodeParcelCreator;

import com.heytap.wearable.linkservice.sdk.Node;
import com.heytap.wearable.linkservice.sdk.common.Module;

public class NodeParcelable implements Parcelable, Node {
    /**
     * Android finds this static field by name to rebuild instances on the receiving side of a
     * Parcel.
     */
    public static final Parcelable.Creator<NodeParcelable> CREATOR = new NodeParcelCreator();
    public String mDisplayName;
    public String mNodeId;
    public int mProductType = -1;
    public int mRssi = 999;
    public Module mMainModule;
    public Module mStubModule;

    public NodeParcelable() {
    }

    public NodeParcelable(String id, int productType) {
        mNodeId = id;
        mProductType = productType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Module class loader lets
     * readParcelable resolve the module type.
     */
    public NodeParcelable(Parcel in) {
        mDisplayName = in.readString();
        mNodeId = in.readString();
        mMainModule = in.readParcelable(Module.class.getClassLoader());
        mStubModule = in.readParcelable(Module.class.getClassLoader());
        mProductType = in.readInt();
        mRssi = in.readInt();
    }

    /**
     * mRssi is not taken from the source node, so the result reports 999 until mRssi is assigned
     * directly.
     */
    public NodeParcelable(Node node) {
        mDisplayName = node.getDisplayName();
        mNodeId = node.getNodeId();
        mProductType = node.getProductType();
        mMainModule = node.getMainModule();
        mStubModule = node.getStubModule();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDisplayName);
        dest.writeString(mNodeId);
        dest.writeParcelable(mMainModule, flags);
        dest.writeParcelable(mStubModule, flags);
        // The two ints are written last, after both modules, to match the final two reads in the
        // Parcel constructor.
        dest.writeInt(mProductType);
        dest.writeInt(mRssi);
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getNodeId() {
        return mNodeId;
    }

    @Override
    public Module getMainModule() {
        return mMainModule;
    }

    @Override
    public Module getStubModule() {
        return mStubModule;
    }

    @Override
    public void setMainModule(Module mainModule) {
        mMainModule = mainModule;
    }

    @Override
    public void setStubModule(Module stubModule) {
        mStubModule = stubModule;
    }

    @Override
    public int getProductType() {
        return mProductType;
    }

    @Override
    public String toString() {
        return "NodeParcelable{" +
                "mDisplayName='" + mDisplayName + '\'' +
                ", mNodeId='" + mNodeId + '\'' +
                ", mMainModule=" + mMainModule +
                ", mStubModule=" + mStubModule +
                ", mProductType=" + mProductType +
                ", mRssi=" + mRssi +
                '}';
    }
}
