/*
 * Holds one insurance plan offer with its benefit texts and a list of coverages, and lets both be
 * passed through an Android Parcel. Each class writes its fields in a fixed order in writeToParcel
 * and reads them back in that same order in its Parcel constructor, which the CREATOR companion
 * calls. The plan nests its coverages by writing their count and then each Coverage's own fields,
 * so any field that is added, removed or reordered must be changed on both sides together.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class InsurancePlan(
    val _id: String,
    val benefits: List<String>,
    val coverages: List<Coverage>,
    val plan_id: String,
    val plan_name: String,
    val plan_period: String,
    val premium_per_month: Int,
    val product_name: String,
    val terms_condition_url: String,
    val banner_url: String? = null,
) : Parcelable {
    /**
     * One coverage line of a plan, parcelled as its name string followed by the coverage_pay and
     * h_a_max_day_per_year ints.
     */
    data class Coverage(
        val coverage_name: String,
        val coverage_pay: Int,
        val h_a_max_day_per_year: Int
    ) :
        Parcelable {
        companion object CREATOR : Parcelable.Creator<Coverage> {
            override fun createFromParcel(parcel: Parcel): Coverage {
                return Coverage(parcel)
            }

            override fun newArray(size: Int): Array<Coverage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the three fields in the order writeToParcel writes them; the cast throws if the
         * name arrives as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() as String,
            parcel.readInt(),
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(coverage_name)
            parcel.writeInt(coverage_pay)
            parcel.writeInt(h_a_max_day_per_year)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    companion object CREATOR : Parcelable.Creator<InsurancePlan> {
        override fun createFromParcel(parcel: Parcel): InsurancePlan {
            return InsurancePlan(parcel)
        }

        override fun newArray(size: Int): Array<InsurancePlan?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order of writeToParcel below; each as String cast throws if
     * a non-null field arrives null, while banner_url is read without a cast because it is the
     * only nullable one.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.createStringArrayList() as List<String>,
        ArrayList<Coverage>().apply {
            // The count written before the coverages decides how many Coverage records are read;
            // with 0 the list stays empty.
            repeat(parcel.readInt()) {
                add(Coverage.createFromParcel(parcel))
            }
        },
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readInt(),
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeStringList(benefits)
        // The count goes first so the reader knows how many records follow, for example 2 and then
        // two name-int-int groups.
        parcel.writeInt(coverages.size)
        for (coverage in coverages) {
            coverage.writeToParcel(parcel, flags)
        }
        parcel.writeString(plan_id)
        parcel.writeString(plan_name)
        parcel.writeString(plan_period)
        parcel.writeInt(premium_per_month)
        parcel.writeString(product_name)
        parcel.writeString(terms_condition_url)
        parcel.writeString(banner_url)
    }

    override fun describeContents(): Int {
        return 0
    }
}
