/*
 * Builds lists of BadReview reasons from paired string-array resources, matching each display
 * string with the key at the same index. The user list can gain one extra driver reason and is
 * then sorted by text, while the driver lists keep resource order. Each call overwrites the shared
 * badReviews field.
 */
package com.garrefen.library.model

import android.content.Context
import com.garrefen.library.R
import com.google.android.gms.common.util.ArrayUtils
import java.text.Collator

/**
 * Bad review factory
 */
object BadReviewFactory {

  /**
   * Shared across calls; holds the display strings of the most recently built list.
   */
  private lateinit var badReviews: Array<String>

  fun createBadReviewList(context: Context, serviceProvider: ServiceProvider?, shouldAddDriverNotUniform: Boolean): MutableList<BadReview> {
    val list: MutableList<BadReview> = ArrayList()
    badReviews = context.resources.getStringArray(R.array.bad_reviews_user)
    // The keys array gains one entry under the same condition below, so both arrays stay the same
    // length.
    if (serviceProvider != null && shouldAddDriverNotUniform) {
      val badReviewArrayList = ArrayUtils.toArrayList(badReviews)
      badReviewArrayList.add(
              context.getString(R.string.driver_not_uniform))
      badReviews = badReviewArrayList.toTypedArray()
    }
    var badReviewsKeys = context.resources.getStringArray(R.array.bad_reviews_user_keys)
    if (serviceProvider != null && shouldAddDriverNotUniform) {
      val badReviewArrayList = ArrayUtils.toArrayList(badReviewsKeys)
      badReviewArrayList.add(
              context.getString(R.string.driver_not_uniform_keys))
      badReviewsKeys = badReviewArrayList.toTypedArray()
    }
    // Keys are read by the same index, so a keys array shorter than the texts throws
    // ArrayIndexOutOfBoundsException.
    for (i in badReviews.indices) {
      list.add(BadReview.createBadReview(context, i, badReviews[i], badReviewsKeys[i]))
    }
    val collator = Collator.getInstance()
    collator.strength = Collator.PRIMARY
    // Each order keeps its pre-sort index, so after sorting it may differ from the list position.
    list.sortWith { o1: BadReview, o2: BadReview -> collator.compare(o1.text, o2.text) }
    return list
  }

  /**
   * Unsorted, so each order equals its list position.
   */
  fun createBadReviewListDriver(context: Context): MutableList<BadReview> {
    val list: MutableList<BadReview> = ArrayList()
    badReviews = context.resources.getStringArray(R.array.bad_reviews_driver)
    val badReviewsKeys = context.resources.getStringArray(R.array.bad_reviews_driver_keys)
    for (i in badReviews.indices) {
      list.add(BadReview.createBadReview(context, i, badReviews[i], badReviewsKeys[i]))
    }
    return list
  }

  fun createBadReviewListDriverForRide(context: Context): MutableList<BadReview> {
    val list: MutableList<BadReview> = ArrayList()
    badReviews = context.resources.getStringArray(R.array.bad_reviews_driver_for_ride)
    val badReviewsKeys = context.resources.getStringArray(R.array.bad_reviews_driver_for_ride_keys)
    for (i in badReviews.indices) {
      list.add(BadReview.createBadReview(context, i, badReviews[i], badReviewsKeys[i]))
    }
    return list
  }

}
