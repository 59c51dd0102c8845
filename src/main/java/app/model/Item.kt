/*
 * Item holds one entry mapped by Gson from JSON keys and can be passed through an Android Parcel.
 * equals, hashCode and toString cover all twelve properties, including localProgress, which
 * carries no SerializedName annotation. writeToParcel and CREATOR.createFromParcel must keep the
 * same order: eleven strings, then a presence flag for localProgress, then its value when present.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Item(
    @field:SerializedName("item_id") private val id: String, // 项目id
    @field:SerializedName("title") val title: String,    // 标题
    @field:SerializedName("cover") val cover: String,    // 封面
    @field:SerializedName("need") val need: String,
    @field:SerializedName("exchange") val exchange: String,
    @field:SerializedName("progress") private val progress: String,  // 当前进度
    @field:SerializedName("type") val type: String?,
    @field:SerializedName("package_name") private val packageName: String?, // 包名
    @field:SerializedName("down_url") val downUrl: String?,
    @field:SerializedName("btn_txt") private val btnText: String?,          // 按钮文字
    @field:SerializedName("description") val description: String?,  // 描述

    var localProgress: Int?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Item) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (cover != other.cover) return false
        if (need != other.need) return false
        if (exchange != other.exchange) return false
        if (progress != other.progress) return false
        if (type != other.type) return false
        if (packageName != other.packageName) return false
        if (downUrl != other.downUrl) return false
        if (btnText != other.btnText) return false
        if (description != other.description) return false
        if (localProgress != other.localProgress) return false

        return true
    }

    /**
     * The six non-null String fields are hashed directly, while the nullable ones and
     * localProgress add 0 when null. Example: two items that differ only in localProgress being
     * null versus 0 hash alike, because null adds 0 and Integer 0 also hashes to 0, yet equals
     * reports them unequal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + need.hashCode()
        result = 31 * result + exchange.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (downUrl?.hashCode() ?: 0)
        result = 31 * result + (btnText?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (localProgress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Item(" +
                "id=$id, title=$title, cover=$cover, need=$need, exchange=$exchange, progress=$progress, " +
                "type=$type, package_name=$packageName, down_url=$downUrl, btn_txt=$btnText, description=$description, " +
                "localProgress=$localProgress" +
                ")"
    }


    /**
     * No special contents such as file descriptors are written, so the mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the eleven strings in constructor order; createFromParcel reads them back in exactly
     * this order, so reordering one side alone would shift every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(cover)
        out.writeString(need)
        out.writeString(exchange)
        out.writeString(progress)
        out.writeString(type)
        out.writeString(packageName)
        out.writeString(downUrl)
        out.writeString(btnText)
        out.writeString(description)
        // 先写是否为空的标记（0 为空，1 非空），非空时再写值
        val progressValue = localProgress
        if (progressValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(progressValue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {

            // Reads values in the order writeToParcel wrote them. The first six reads use !!, so a
            // null string in any of those positions throws NullPointerException and no Item is
            // built.
            override fun createFromParcel(parcel: Parcel): Item {

                return Item(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    parcel.readInt().let {
                        // A 0 flag means localProgress was null and no value follows; any other
                        // flag reads one more int, e.g. flag 1 then 42 gives localProgress 42.
                        if (it == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }
                    })
            }

            // Returns an array of the requested size holding only null slots.
            override fun newArray(size: Int): Array<Item?> {
                return Array(size) { null }
            }
        }
    }
}
