package com.heytap.wearable.support.watchface.complications;

/**
 * The provider behind one complication, as a flattened component name ("package/class").
 */
public class ComplicationProviderInfo {

    public final String providerComponent;

    public ComplicationProviderInfo(String providerComponent) {
        this.providerComponent = providerComponent;
    }

    @Override
    public String toString() {
        return "ComplicationProviderInfo{providerComponent='" + this.providerComponent + "'}";
    }
}
