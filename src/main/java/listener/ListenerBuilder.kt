package listener

import app.http.response.ApiEmptyResponse
import app.http.response.ApiErrorResponse
import app.http.response.ApiFailedResponse
import app.http.response.ApiResponse
import app.http.response.ApiSuccessResponse
import net.ApiException

/**
 * The blocks a screen gives for each kind of response: data, no data, or an error.
 */
class ListenerBuilder<T> {
    internal var successAction: ((T) -> Unit)? = null
    internal var emptyAction: (() -> Unit)? = null
    internal var errorAction: ((Throwable) -> Unit)? = null

    fun onSuccess(action: (T) -> Unit) {
        successAction = action
    }

    /**
     * Runs for a successful response that carries no data.
     */
    fun onEmpty(action: () -> Unit) {
        emptyAction = action
    }

    fun onError(action: (Throwable) -> Unit) {
        errorAction = action
    }
}

/**
 * Hands the response to the matching block. A failed response reaches onError as an ApiException
 * with the server's code (0 when it sent none) and message.
 */
fun <T> ApiResponse<T>.dispatch(listenerBuilder: ListenerBuilder<T>.() -> Unit) {
    val listener = ListenerBuilder<T>().apply(listenerBuilder)
    when (this) {
        is ApiSuccessResponse -> listener.successAction?.invoke(data)
        is ApiEmptyResponse -> listener.emptyAction?.invoke()
        is ApiFailedResponse -> listener.errorAction?.invoke(ApiException(code ?: 0, message))
        is ApiErrorResponse -> listener.errorAction?.invoke(throwable)
    }
}
