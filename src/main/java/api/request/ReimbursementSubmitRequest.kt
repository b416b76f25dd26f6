/*
 * Bundles an order id with its reimbursement requests for a Gson body and for Parcel transfer. The
 * parcel holds the order id, the request count, then each ReimbursementRequest written by its own
 * writeToParcel. ReimbursementSubmitRequestCreator reads these back in that order.
 */
package api.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReimbursementSubmitRequest(
    @SerializedName("order_id")
    private val orderId: String,
    @SerializedName("requests")
    private val requests: MutableList<ReimbursementRequest>
):Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReimbursementSubmitRequest> = ReimbursementSubmitRequestCreator()
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderId);

        // requests is non-null, so there is no presence flag; the count tells the reader how many
        // records follow.
        out.writeInt(requests.size);
        for (i:ReimbursementRequest in requests) {
            i.writeToParcel(out, flags)
        }

    }

    class ReimbursementSubmitRequestCreator : Parcelable.Creator<ReimbursementSubmitRequest> {
        override fun createFromParcel(parcel: Parcel): ReimbursementSubmitRequest {

            var orderId: String? = parcel.readString();
            // init runs once per index in order, reading each request record in turn, so the
            // records must follow the count directly with nothing in between.
            var requests: MutableList<ReimbursementRequest> = MutableList(size = parcel.readInt(), init = {
                ReimbursementRequest.CREATOR.createFromParcel(parcel)
            });
            return ReimbursementSubmitRequest(orderId!!, requests)
        }

        override fun newArray(size: Int): Array<ReimbursementSubmitRequest?> {
            return arrayOfNulls(size);
        }

    }
}
