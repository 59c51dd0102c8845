/*
 * Turns a suspending API call into an ApiResponse outcome. executeHttp waits 500 ms and runs the
 * call. checkResponse then sorts the result into success, empty or failure, while toErrorResponse
 * wraps any thrown exception.
 */
package app.http.response

import app.model.ListResponse
import kotlinx.coroutines.delay

open class BaseRepository {

    /**
     * Http请求并检查响应数据
     */
    suspend fun <T : Any> executeHttp(reopen: suspend () -> ApiResponse<T>): ApiResponse<T> {
        //延迟500毫秒
        delay(500)
        runCatching {
            //执行请求
            reopen.invoke()
        }.onSuccess {
            return checkResponse(it)
        }.onFailure {
            // Any other error in making the request
            return toErrorResponse(it)
        }
        return ApiEmptyResponse()
    }

    /**
     * 获取响应信息
     */
    fun <T : Any> checkResponse(apiResponse: ApiResponse<T>): ApiResponse<T> {
        // Either a code of 200 or 1 or the exact message 成功 is enough. For example, code 500 with
        // message 成功 still counts as success.
        return if ((apiResponse.code == 200) || (apiResponse.code == 1) || (apiResponse.message == "成功")) {
            //代表成功
            toSuccessResponse(apiResponse)
        } else {
            //代表失败
            ApiFailedResponse<T>(apiResponse.code, apiResponse.message)
        }
    }

    /**
     * 发送响应成功事件
     */
    fun <T : Any> toSuccessResponse(apiResponse: ApiResponse<T>): ApiResponse<T> {
        val data = apiResponse.data
        // Null data, an empty List, or a ListResponse with a null or empty list all become
        // ApiEmptyResponse instead of a success.
        if ((data == null) || (data is List<*>) && data.isEmpty()) {
            return ApiEmptyResponse()
        }
        if (data is ListResponse<*>  && data.list.isNullOrEmpty()) {
            return ApiEmptyResponse()
        }
        return ApiSuccessResponse(data = data)
    }

    /**
     * 发送响应错误事件
     */
    fun <T : Any> toErrorResponse(e: Throwable): ApiErrorResponse<T> {
        return ApiErrorResponse<T>(throwable = e)
    }
}
