/*
 * User maps one JSON user object through Gson into ten nullable string fields, with only userId,
 * nickname and avatar readable from outside. equals, hashCode and toString each cover all ten
 * fields. Two users are equal only when every field matches, with null matching null. toString
 * prints the JSON key names rather than the property names.
 */
package app.model

import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("id")
    private val id: String? = null

    @SerializedName("userid")
    val userId: String? = null

    @SerializedName("nickname")
    val nickname: String? = null

    @SerializedName("avatar")
    val avatar: String? = null

    @SerializedName("user_type")
    private val userType: String? = null

    @SerializedName("equipment_id")
    private val equipmentId: String? = null

    @SerializedName("total_coin")
    private val totalCoin: String? = null

    @SerializedName("site_id")
    private val siteId: String? = null

    @SerializedName("today_video_num")
    private val todayVideoNum: String? = null

    @SerializedName("soft_id")
    private val softId: String? = null

    /**
     * Checks the fields in a different order than they are declared, the same order hashCode uses;
     * only the set of fields affects the result. Two users whose fields are all missing, and so
     * all null, compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is User) return false

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false
        if (userType != other.userType) return false
        if (equipmentId != other.equipmentId) return false
        if (siteId != other.siteId) return false
        if (softId != other.softId) return false
        if (totalCoin != other.totalCoin) return false
        if (todayVideoNum != other.todayVideoNum) return false

        return true
    }

    /**
     * Hashes the same ten fields that equals compares. A null field counts as 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (equipmentId?.hashCode() ?: 0)
        result = 31 * result + (siteId?.hashCode() ?: 0)
        result = 31 * result + (softId?.hashCode() ?: 0)
        result = 31 * result + (totalCoin?.hashCode() ?: 0)
        result = 31 * result + (todayVideoNum?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels use the JSON key names such as userid and total_coin, in the same order that equals
     * checks the fields.
     */
    override fun toString(): String {
        return "User(id=$id, userid=$userId, nickname=$nickname, avatar=$avatar, user_type=$userType, equipment_id=$equipmentId, site_id=$siteId, soft_id=$softId, total_coin=$totalCoin, today_video_num=$todayVideoNum)"
    }


}
