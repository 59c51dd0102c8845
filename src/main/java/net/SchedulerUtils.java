package net;

import reactive.ApiObservable;
import reactive.ApiScheduler;
import reactive.ApiSingle;
import reactive.StringLookup;

import app.provider.Providers;

public class SchedulerUtils {

    /**
     * 应用线程调度
     */
    public static ApiObservable applySchedulers(ApiSingle single) {
        // Subscription, observation and disposal all use the scheduler Providers.getMainThread()
        // returns, so no work moves to another scheduler.
        return single.subscribeOn(getScheduler())
                .observeOn(getScheduler())
                .unsubscribeOn(getScheduler());
    }

    /**
     * 调度器转换器
     */
    public static StringLookup<String, String> schedulerTransformer() {
        return SchedulerUtils::applySchedulers;
    }

    /**
     * 获取调度器
     */
    public static ApiScheduler getScheduler() {
        return Providers.getMainThread();
    }
}
