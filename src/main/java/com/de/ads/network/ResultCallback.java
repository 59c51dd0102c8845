package com.de.ads.network;

/**
 * Receives the outcome of one request; both methods do nothing unless overridden.
 */
public interface ResultCallback<T> {
    default void onSuccess(T result) {
    }

    default void onError(String message) {
    }
}
