package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK's AdError (the SDK is not served by any registry): the
 * reason a stand-in load failed, as text.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
