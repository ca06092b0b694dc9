/*
 * Values of ImageMetaData.type, selecting which notification icon an image fills.
 */
package com.elvevan.android.push_lite.notification.entity

const val SMALL_IMAGE = 1
const val LARGE_IMAGE = 2
