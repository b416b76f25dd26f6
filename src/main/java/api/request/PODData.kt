/*
 * Holds two nullable string lists, which Gson sends under the keys document and photo.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class PODData(
    @SerializedName("document")
    var documents: List<String>? = null,
    @SerializedName("photo")
    var photo: List<String>? = null
)
