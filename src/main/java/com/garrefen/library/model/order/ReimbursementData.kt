/*
 * Groups a list of Reimbursement requests with a status, a total fee, a payment method and
 * optional Payment details, and lets the whole group pass through a Parcel. Parceling is nested:
 * each request writes itself through Reimbursement.writeToParcel and is read back through
 * Reimbursement.CREATOR, so the layouts of this class and of Reimbursement must stay in step.
 */
package com.garrefen.library.model.order

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.payment.Payment
import com.google.gson.annotations.SerializedName

data class ReimbursementData(
    @SerializedName("requests") val requests: List<Reimbursement>? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("total_fee") val totalFee: Int? = null,
    @SerializedName("payment_method") var paymentMethod: String?,
    var paymentDetails: Payment? = null
) :
    Parcelable {
    /**
     * These checks recognise only status 2 and status 1; null or any other number makes both
     * return false.
     */
    fun isPurchased() = status == 2
    fun isRequested() = status == 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable numbers and objects use the same 0/1 flag convention as Reimbursement, while
     * paymentMethod relies on writeString, which stores null by itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (requests == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the elements so the reader can size its ArrayList and stop
            // after that many Reimbursement reads.
            out.writeInt(requests.size)
            requests.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status!!)
        }
        if (totalFee == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalFee)
        }
        out.writeString(paymentMethod)
        if (paymentDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paymentDetails!!.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReimbursementData> {
        override fun createFromParcel(parcel: Parcel): ReimbursementData {
            return with(parcel) {
                ReimbursementData(
                    requests = if (readInt() == 0) null else {
                        val requestCount = readInt()
                        ArrayList<Reimbursement>(requestCount).apply {
                            for (i in 0 until requestCount) {
                                add(Reimbursement.CREATOR.createFromParcel(this@with))
                            }
                        }
                    },
                    status = if (readInt() == 0) null else readInt(),
                    totalFee = if (readInt() == 0) null else readInt(),
                    paymentMethod = readString(),
                    paymentDetails = if (readInt() == 0) null else parcelableCreator<Payment>().createFromParcel(
                        this
                    )
                )
            }
        }

        override fun newArray(size: Int): Array<ReimbursementData?> {
            return arrayOfNulls(size)
        }
    }

}
