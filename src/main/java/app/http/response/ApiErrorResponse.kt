/*
 * Wraps a Throwable from a failed request as an ApiResponse. Two instances are equal when their
 * throwables are equal, and the hash is the throwable's hash.
 */
package app.http.response

class ApiErrorResponse<T>(
    val throwable: Throwable
) : ApiResponse<T>(
    error = throwable
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiErrorResponse<*>) return false

        if (throwable != other.throwable) return false

        return true
    }

    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun toString(): String {
        return "ApiErrorResponse(throwable=$throwable)"
    }


}
