/*
 * Represents one reimbursement claim for a Gson body and for Parcel transfer. It holds an id, an
 * optional start and end time, an amount, optional SubTypeRequest types and image URLs. The parcel
 * layout is strict: id, flagged start and end times, amount, a flagged and count-prefixed types
 * list, then the string list. ReimbursementRequestCreator reads this layout back in the same
 * order.
 */
package api.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReimbursementRequest(
    @SerializedName("id")
    private val id: String,
    @SerializedName("start_time")
    private val startTime: Long? = null,
    @SerializedName("end_time")
    private val endTime: Long? = null,
    @SerializedName("amount")
    private val amount: Int,
    @SerializedName("types")
    private val types: List<SubTypeRequest>? = null,
    @SerializedName("image_urls")
    private val imageUrls: MutableList<String>
):Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReimbursementRequest> = ReimbursementRequestCreator()
    }

    fun getAmount(): Int {
        return amount;
    }

    fun getEndTime(): Long? {
        return endTime;
    }

    fun getId(): String {
        return id;
    }

    /**
     * Returns the list itself, so callers can change its contents.
     */
    fun getImageUrls(): MutableList<String> {
        return imageUrls;
    }

    fun getStartTime(): Long? {
        return startTime;
    }

    fun getTypes(): List<SubTypeRequest>? {
        return types;
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id);

        // Longs use a 0/1 presence flag, so a null time writes only 0 and a set time writes 1
        // followed by the long.
        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(startTime!!)
        }

        if (endTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(endTime!!)
        }

        out.writeInt(amount)

        // types is written as a flag, then its size, then each element's own record. Two types
        // write 1, then 2, then two SubTypeRequest records, and an empty list writes 1 then 0.
        if (types == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(types.size);
            for (type: SubTypeRequest in types) {
                type.writeToParcel(out, flags);
            }
        }

        out.writeStringList(imageUrls) ;
    }

    class ReimbursementRequestCreator : Parcelable.Creator<ReimbursementRequest> {
        override fun createFromParcel(parcel: Parcel): ReimbursementRequest {

            var id: String? = parcel.readString();
            var startTime: Long? = if (parcel.readInt() == 0) null else parcel.readLong();
            var endTime: Long? = if (parcel.readInt() == 0) null else parcel.readLong();
            // amount is non-null, so it is read directly with no flag.
            var amount: Int = parcel.readInt();

            var types: MutableList<SubTypeRequest>? = null;

            // A zero flag leaves types null rather than empty, which keeps null and empty lists
            // distinct after the round trip.
            if (parcel.readInt() != 0) {
                // MutableList calls init once per index in order, so each call consumes the next
                // SubTypeRequest record from the parcel.
                types = MutableList(size = parcel.readInt(), init = {
                    SubTypeRequest.CREATOR.createFromParcel(parcel)
                });
            }

            var imageUrls: MutableList<String>? = parcel.createStringArrayList();

            // id and imageUrls are non-null in this class, so !! throws a NullPointerException if
            // the parcel yielded null for either.
            return ReimbursementRequest(id!!, startTime, endTime, amount, types, imageUrls!!);
        }

        override fun newArray(size: Int): Array<ReimbursementRequest?> {
            return arrayOfNulls(size);
        }

    }
}
