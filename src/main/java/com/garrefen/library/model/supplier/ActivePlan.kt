/*
 * Carries one active plan record, with its nested InsurancePlan, as an Android Parcelable.
 * writeToParcel writes the fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must always change together.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class ActivePlan(
    val client_id: String,
    val client_type: String,
    val coi_no: String,
    val coi_url: String,
    val created_at: String,
    val customer_id: String,
    val expire_date: Long,
    val id: String,
    val partner_state: String,
    val payment_state: String,
    val plan_id: String,
    val plan_info: InsurancePlan,
    val policy_id: String,
    val premium_payment_date: Long,
    val premium_per_month: Long,
    val start_date: Long,
    val state: String,
    val state_text: String,
    val updated_at: String
): Parcelable{

    /**
     * Each !! throws NullPointerException if a null string was written, so every String field must
     * be non-null when parcelled.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        InsurancePlan.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(client_id)
            writeString(client_type)
            writeString(coi_no)
            writeString(coi_url)
            writeString(created_at)
            writeString(customer_id)
            writeLong(expire_date)
            writeString(id)
            writeString(partner_state)
            writeString(payment_state)
            writeString(plan_id)
            // The nested plan is written inline, with no type marker or null flag. This is why the
            // constructor reads it straight through InsurancePlan.CREATOR at this same position.
            plan_info.writeToParcel(parcel, flags)
            writeString(policy_id)
            writeLong(premium_payment_date)
            writeLong(premium_per_month)
            writeLong(start_date)
            writeString(state)
            writeString(state_text)
            writeString(updated_at)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android runtime finds it as the static creator field.
     * newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ActivePlan> {
        override fun createFromParcel(parcel: Parcel): ActivePlan {
            return ActivePlan(parcel)
        }

        override fun newArray(size: Int): Array<ActivePlan?> {
            return arrayOfNulls(size)
        }
    }
}
