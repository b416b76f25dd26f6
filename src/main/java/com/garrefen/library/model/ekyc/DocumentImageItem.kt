/*
 * Describes one document image slot: its type, placeholder and title resources, an optional
 * PhotoDocument, and an enabled flag with optional disabled placeholder and action title.
 */
package com.garrefen.library.model.ekyc

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garrefen.library.model.PhotoDocument

class DocumentImageItem(
    var type: DocumentType,
    @DrawableRes var imageHolderRes: Int,
    @StringRes var titleRes: Int,
    var photoDocument: PhotoDocument? = null,
    var enable: Boolean = true,
    @DrawableRes var disableImageHolderRes: Int? = null,
    @StringRes var actionTitleRes: Int? = null
)
