/*
 * One notification image: its type code, source url and optional downloaded bitmap.
 */
package com.elvevan.android.push_lite.notification.entity

import android.graphics.Bitmap

data class ImageMetaData(
    val type: Int,
    val url: String?,
    val bitmap: Bitmap? = null
)
