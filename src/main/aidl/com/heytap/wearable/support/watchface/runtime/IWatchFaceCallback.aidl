package com.heytap.wearable.support.watchface.runtime;

import android.os.Bundle;

/**
 * The watch face's side of the bridge: the launcher sends its commands through it.
 */
interface IWatchFaceCallback {
    void onReceiveCommandFromLauncher(String action, in Bundle bundle);
}
