package app.http.response

import com.google.gson.annotations.SerializedName as oO0000O_2

open class ApiResponse<T>(
    @oO0000O_2("code") open val code: Int? = null,
    @oO0000O_2("message") open val message: String? = null,
    @oO0000O_2("data") open val data: T? = null,
    error: Throwable? = null
)
