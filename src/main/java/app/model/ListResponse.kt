package app.model

import com.google.gson.annotations.SerializedName as oO0000O_2

/**
 * The list defaults to null, so callers must handle a missing list as well as an empty one.
 */
class ListResponse<T> {
    @oO0000O_2("list")
    val list: List<T>? = null
}
