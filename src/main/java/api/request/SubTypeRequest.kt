/*
 * Wraps a single subtype id, which Gson maps under the key id, and passes it between Android
 * components as a Parcelable. The parcel holds only that string, and reading it back fails if the
 * string is null.
 */
package api.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubTypeRequest(
    @SerializedName("id")
    val id: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SubTypeRequest> {
        override fun createFromParcel(parcel: Parcel): SubTypeRequest {
            return SubTypeRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SubTypeRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, dest: Int) {
        out.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }
}
