package com.elvevan.android.push_lite.notification.mapper

/**
 * Maps data from the [I] input type to an [O] presentation type.
 */
internal interface Mapper<in I, out O> {
    /**
     * The in/out variance lets a Mapper<Any, X> be used where a Mapper<Bundle, X> is expected.
     */
    fun map(input: I): O
}
