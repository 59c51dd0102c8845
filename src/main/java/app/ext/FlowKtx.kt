package app.ext

import androidx.lifecycle.lifecycleScope
import app.http.response.ApiResponse
import app.ui.LoadingView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listener.ListenerBuilder
import listener.dispatch

fun <T> LoadingView.launchWithLoadingAndCollect(
    requestBlock: suspend () -> ApiResponse<T>,
    listenerBuilder: ListenerBuilder<T>.() -> Unit
) {
    // Waits while the lifecycle is below STARTED.
    lifecycleScope.launchWhenStarted {
        launchFlow(
            requestBlock,
            {
                showLoading()
            },
            {
                hideLoading()
            }
        ).collect {
            //处理请求是否成功，成功再处理成功回调或者失败回调
            it.dispatch(listenerBuilder)
        }
    }
}

fun <T> LoadingView.launchAndCollect(
    requestBlock: suspend () -> ApiResponse<T>,
    listenerBuilder: ListenerBuilder<T>.() -> Unit
) {
    // Starts right away, whatever the lifecycle state.
    lifecycleScope.launch {
        launchFlow(
            requestBlock,
        ).collect {
            //处理请求是否成功，成功再处理成功回调或者失败回调
            it.dispatch(listenerBuilder)
        }
    }
}


/**
 * The flow is cold, so each collect repeats the request. Errors are not rethrown, so collect then
 * ends with no value. onStop runs when the flow ends, with or without an error.
 */
fun <T> launchFlow(
    requestBlock: suspend () -> ApiResponse<T>,
    onStart: (() -> Unit)? = null,
    onStop: (() -> Unit)? = null
): Flow<ApiResponse<T>> =
    flow {
        // Emits once, after onStart has run.
        emit(requestBlock())
    }.onStart {
        //开始请求前，显示 Loading
        onStart?.invoke()
    }.onCompletion {
        //请求结束后，隐藏 Loading
        onStop?.invoke()
    }.catch {
        //这里不关心异常
    }
