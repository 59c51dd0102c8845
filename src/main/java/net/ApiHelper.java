/*
 * Wraps a Single<String> of response data so that failures show a toast and successes are stored
 * before reaching the subscriber. transformer hands the upstream to handleResult. handleResult
 * sends errors to handleError, which converts them with ErrorMapper, picks a toast by the
 * resulting code and re-emits the converted error. Successful data goes to parseResult, which
 * loads it into ItemRepository and emits it unchanged.
 */
package net;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;

import app.core.ThreadUtils;

import cache.ItemRepository;

import app.format.StringCache;

/**
 * API助手类
 * 功能：提供异常处理、错误处理等工具方法
 */
public class ApiHelper {

    public static final String tag = StringCache.lookup(-5953402290785L) + ApiHelper.class.getSimpleName();

    public static void showServerErrorToast() {
        ToastUtils.showShort(StringCache.lookup(-5841733141089L));
    }

    /**
     * 获取转换器
     */
    public static SingleTransformer<String, String> transformer() {
        // Intended for compose: each upstream goes through handleResult.
        return upstream -> handleResult(upstream);
    }

    public static void showUnknownErrorToast() {
        ToastUtils.showShort(StringCache.lookup(-5820258304609L));
    }

    /**
     * 处理错误
     */
    public static Single<String> handleError(Throwable throwable) throws Throwable {
        ApiException ex = ErrorMapper.map(throwable);

        // ErrorMapper gives 1002 for connect, unknown-host and timeout failures. A 500 here can
        // only be an HTTP status code.
        if (ex.getCode() == 1002) {
            ThreadUtils.postToMainAlways(() -> showNetworkErrorToast());
        } else if (ex.getCode() == 500) {
            // Only the server-error toast waits 800 ms; the other two toasts are posted at once.
            ThreadUtils.postToMainDelayed(() -> showServerErrorToast(), 800L);
        } else {
            ThreadUtils.postToMainAlways(() -> showUnknownErrorToast());
        }

        // Re-emitting the mapped error means the subscriber still fails after the toast, now with
        // a coded ApiException.
        return Single.error(ex);
    }

    /**
     * 解析结果
     */
    public static Single<String> parseResult(String data) throws Throwable {
        StringCache.lookup(-5785898566241L);

        // The data string is handed to the ItemRepository singleton before it is passed on.
        ItemRepository.getInstance().load(data);

        return Single.just(data);
    }

    /**
     * 处理结果
     */
    public static Single<String> handleResult(final Single<String> upstream) {
        // onErrorResumeNext precedes flatMap, so parseResult sees only successful data and re-emitted
        // errors bypass it.
        return upstream.onErrorResumeNext(throwable -> handleError(throwable))
                .flatMap(data -> parseResult(data));
    }

    public static void showNetworkErrorToast() {
        ToastUtils.showShort(StringCache.lookup(-5893272748641L));
    }
}
