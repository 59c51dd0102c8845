package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore mediation SDK's reward video request (the SDK is not served by any registry).
 */
public class GMAdSlotRewardVideo extends GMAdSlotBase {

    public static class Builder extends GMAdSlotBase.Builder<Builder, GMAdSlotRewardVideo> {
        public Builder() {
            super(new GMAdSlotRewardVideo());
        }
    }
}
