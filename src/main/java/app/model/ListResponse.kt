/*
 * ListResponse is a generic Gson wrapper for a JSON "list" array; list stays null if the key is
 * absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ListResponse<T> {
    @SerializedName("list")
    val list: List<T>? = null
}
