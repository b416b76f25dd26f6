/*
 * Holds a district and its wards, which Gson reads from the phuong-xa key; @Parcelize generates
 * the Parcelable code so instances can be passed in Bundles.
 */
package com.garrefen.library.model.nationwide

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class NWDistrict(
    val ghnCode: Int = 0,
    @SerializedName("phuong-xa")
    val phuongXa: List<NWWard>?,
    val code: String = "",
    val nameWithType: String = "",
    val name: String = "",
    val parentCode: String = ""
) : Parcelable {
    /**
     * Returns nameWithType so views that render items through toString, such as an ArrayAdapter,
     * show the typed name.
     */
    override fun toString(): String {
        return nameWithType
    }
}
