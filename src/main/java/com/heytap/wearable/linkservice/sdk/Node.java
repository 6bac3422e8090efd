/*
 * Declares a device node that can be passed between processes as a Parcelable, with an id, display
 * name, product type and settable main and stub Module slots.
 */
package com.heytap.wearable.linkservice.sdk;

import android.os.Parcelable;

public interface Node extends Parcelable {
  String getDisplayName();

  com.heytap.wearable.linkservice.sdk.common.Module getMainModule();

  String getNodeId();

  int getProductType();

  com.heytap.wearable.linkservice.sdk.common.Module getStubModule();

  void setMainModule(com.heytap.wearable.linkservice.sdk.common.Module module);

  void setStubModule(com.heytap.wearable.linkservice.sdk.common.Module module);
}
