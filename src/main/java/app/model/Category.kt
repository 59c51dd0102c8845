/*
 * Category holds one category record mapped by Gson and gives it value equality over all three
 * fields, so two parsed categories with the same id, name and is_hot compare equal.
 */
package app.model

import com.google.gson.annotations.SerializedName

class Category {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("is_hot")
    private val isHot: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Category) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isHot != other.isHot) return false

        return true
    }

    /**
     * Combines the same three fields as equals, with a null field counting as 0, so categories
     * that compare equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (isHot?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Category(id=$id, name=$name, is_hot=$isHot)"
    }


}
