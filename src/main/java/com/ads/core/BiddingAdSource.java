/*
 * Source base whose supportsBidding reports true instead of the default false.
 */
package com.ads.core;

/**
 * 专注于bidding平台的实现
 */
public abstract class BiddingAdSource<T> extends AdSource<T> {

    @Override
    public boolean supportsBidding() {
        return true;
    }
}
