package net;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;

public class SchedulerUtils {

    /**
     * 应用线程调度
     */
    public static Single<String> applySchedulers(Single<String> single) {
        // Subscription, observation and disposal all use the scheduler AndroidSchedulers.mainThread()
        // returns, so no work moves to another scheduler.
        return single.subscribeOn(getScheduler())
                .observeOn(getScheduler())
                .unsubscribeOn(getScheduler());
    }

    /**
     * 调度器转换器
     */
    public static SingleTransformer<String, String> schedulerTransformer() {
        return SchedulerUtils::applySchedulers;
    }

    /**
     * 获取调度器
     */
    public static Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
