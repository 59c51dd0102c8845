package com.de.ads;

/**
 * Ad formats, each with the short name it has in configs and reports.
 */
public enum AdReportType {
    SPLASH("splash"),
    BANNER("banner"),
    NATIVE("native"),
    INTERSTITIAL("interstitial"),
    INTERSTITIAL_FULL("interstitial_full"),
    FULL_VIDEO("full_video"),
    REWARD_VIDEO("reward_video");

    public final String type;

    AdReportType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Null for a null or unknown name.
     */
    public static AdReportType fromType(String type) {
        for (AdReportType value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
