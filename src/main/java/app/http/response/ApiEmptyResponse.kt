package app.http.response

/**
 * 表示响应成功但没有数据
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
