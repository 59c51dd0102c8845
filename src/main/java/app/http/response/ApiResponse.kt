/*
 * Gson-mapped response envelope holding an optional numeric code, a message and a typed data
 * payload, each nullable.
 */
package app.http.response

import com.google.gson.annotations.SerializedName

open class ApiResponse<T>(
    @SerializedName("code") open val code: Int? = null,
    @SerializedName("message") open val message: String? = null,
    @SerializedName("data") open val data: T? = null,
    error: Throwable? = null
)
