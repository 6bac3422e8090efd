package com.heytap.wearable.support.watchface.runtime;

import android.os.Bundle;
import com.heytap.wearable.support.watchface.runtime.IWatchFaceCallback;

/**
 * The launcher's side of the bridge: a face registers its callback under its component name and
 * sends its commands through it.
 */
interface ILauncherCallback {
    void addWatchFaceCallback(String componentName, IWatchFaceCallback callback);

    void removeWatchFaceCallback(String componentName);

    void onReceiveCommandFromWatchFace(String action, in Bundle bundle);
}
