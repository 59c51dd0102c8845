package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore mediation SDK's GDT slot option (the SDK is not served by any
 * registry): the project builds it with no settings, so it holds none.
 */
public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
