package com.heytap.wearable.support.watchface.complications;

/**
 * A complication slot paired with its default system provider and the mode it is shown in, as
 * registered with the launcher.
 */
public class ComplicationAP {
    public final int mComplicationId;
    public final int mProviderId;
    public final int mMode;

    public ComplicationAP(int complicationId, int providerId, int mode) {
        mComplicationId = complicationId;
        mProviderId = providerId;
        mMode = mode;
    }

    public int getComplicationId() {
        return mComplicationId;
    }

    public int getProviderId() {
        return mProviderId;
    }

    public int getMode() {
        return mMode;
    }
}
