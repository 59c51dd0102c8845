package app.http.response

/**
 * 这个类表明服务器端回应是成功的
 * @param data 返回的对象
 */
class ApiSuccessResponse<T>(override val data: T) : ApiResponse<T>(
    data = data,
) {
    /**
     * Equality uses data, and a null value hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSuccessResponse<*>) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ApiSuccessResponse(data=$data)"
    }
}
