/*
 * Carries a server-reported failure, holding its code and message. BaseRepository.checkResponse
 * creates it when its success test fails.
 */
package app.http.response

/**
 * 这个类表明服务器端回应是失败的
 * @param message 错误信息
 */
class ApiFailedResponse<T>(
    override val code: Int?,
    override val message: String?
) : ApiResponse<T>(
    code,
    message
) {
    /**
     * equals and hashCode compare code and message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiFailedResponse<*>) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // A null code or message hashes as 0, which matches equals treating two nulls as equal.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiFailedResponse(code=$code, message=$message)"
    }

}
