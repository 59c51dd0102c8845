package app.http.response

import oO0O0OoO.oO0000O_2

class ApiResponse<T>(
    @oO0000O_2("code") val code: Int? = null,
    @oO0000O_2("message") val message: String? = null,
    @oO0000O_2("data") val data: T? = null,
    e: Throwable? = null
)
