/*
 * Parcelable pairing of a score with a polyline string; both default, so it builds without
 * arguments.
 */
package com.garrefen.library.model.supplier

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator") @Parcelize
data class DemandAreaItem(val score: Int = 0,
                          val polylines: String = ""): Parcelable
