package ru.velrefen.repository.models

import androidx.annotation.StringRes

/**
 * A type shown by its string resource name.
 */
interface NamedType {
    /**
     * A string resource id, to be resolved with getString, not shown as is.
     */
    @get:StringRes
    val nameRes: Int
}
