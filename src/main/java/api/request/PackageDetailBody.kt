/*
 * Describes a package for a Gson request body: weight, height, length, width, size, count and
 * description. It can also travel through a Parcel, and its fields can be replaced through setters
 * after construction. writeToParcel and PackageDetailBodyCreator.createFromParcel must agree field
 * by field and in the same order. Each nullable number is preceded by an int flag, 0 for null and
 * 1 for present, while strings are written without a flag.
 */
package api.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PackageDetailBody(
        @SerializedName("weight")
        private var weight: Float? = null,
        @SerializedName("height")
        private var height: Float? = null,
        @SerializedName("length")
        private var length: Float? = null,
        @SerializedName("width")
        private var width: Float? = null,
        @SerializedName("size")
        private var size: String? = null,
        @SerializedName("count")
        private var count: Int? = null,
        @SerializedName("description")
        private var description: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageDetailBody> = PackageDetailBodyCreator()
    }

    /**
     * The fields are private, so these setters replace one value each, and null is accepted, which
     * clears that field.
     */
    fun setCount(count: Int?) {
        this.count = count;
    }

    fun setDescription(description: String?) {
        this.description = description;
    }

    fun setHeight(height: Float?) {
        this.height = height;
    }

    fun setLength(length: Float?) {
        this.length = length;
    }

    fun setSize(size: String?) {
        this.size = size;
    }

    fun setWeight(weight: Float?) {
        this.weight = weight;
    }

    fun setWidth(width: Float?) {
        this.width = width;
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null writes only the flag 0. A value writes 1 followed by the float, so a weight of 2.5
        // writes 1 and then 2.5.
        if (weight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(weight!!)
        }

        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(height!!)
        }

        if (length == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(length!!)
        }

        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(width!!)
        }

        // size is a String, and Parcel's own null handling covers it, so there is no presence
        // flag.
        out.writeString(size);

        if (count == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(count!!)
        }

        out.writeString(description);
    }

    class PackageDetailBodyCreator : Parcelable.Creator<PackageDetailBody> {
        override fun createFromParcel(parcel: Parcel): PackageDetailBody {

            // Each readInt consumes a presence flag, and the float is read only when the flag is
            // non-zero. The order must match writeToParcel exactly, or every later read is shifted
            // onto the wrong bytes.
            var weight: Float? = if (parcel.readInt() == 0) null else parcel.readFloat();
            var height: Float? = if (parcel.readInt() == 0) null else parcel.readFloat();
            var length: Float? = if (parcel.readInt() == 0) null else parcel.readFloat();
            var width: Float? = if (parcel.readInt() == 0) null else parcel.readFloat();
            var size: String? = parcel.readString();
            // count uses the same flag scheme as the floats but reads an int payload.
            var count: Int? = if (parcel.readInt() == 0) null else parcel.readInt();
            var description: String? = parcel.readString();
            return PackageDetailBody(weight, height, length, width, size, count, description);
        }

        override fun newArray(size: Int): Array<PackageDetailBody?> {
            return arrayOfNulls(size);
        }

    }
}
