/*
 * Holds an item-description query made of code, keyword and group. Gson can send it under those
 * keys, and Android can pass it through a Parcel. writeToParcel writes the three strings in a
 * fixed order, and ItemDescriptionsCreator reads them back in that same order, so the two must
 * change together.
 */
package api.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemDescriptionsRequest(
        @SerializedName("code")
    private val code: String?,
        @SerializedName("keyword")
    private val keyword: String?,
        @SerializedName("group")
    private val group: String?
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDescriptionsRequest> = ItemDescriptionsCreator()
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code);
        out.writeString(keyword);
        out.writeString(group);
    }

    class ItemDescriptionsCreator : Parcelable.Creator<ItemDescriptionsRequest> {
        override fun createFromParcel(parcel: Parcel): ItemDescriptionsRequest {
            var code: String? = parcel.readString();
            var keyword: String? = parcel.readString();
            var group: String? = parcel.readString();
            // Parcel encodes null strings itself, so a null code, keyword or group comes back as
            // null without any extra flag.
            return ItemDescriptionsRequest(code, keyword, group);
        }

        override fun newArray(size: Int): Array<ItemDescriptionsRequest?> {
            return arrayOfNulls(size);
        }

    }
}
