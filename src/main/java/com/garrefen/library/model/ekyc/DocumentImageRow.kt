/*
 * Groups one titled row of one or two document image items.
 */
package com.garrefen.library.model.ekyc

import androidx.annotation.StringRes

class DocumentImageRow(@StringRes var titleRes: Int,var image1: DocumentImageItem, var image2: DocumentImageItem? = null)
