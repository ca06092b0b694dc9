/*
 * Caches one library component and one push component built on it, and rebuilds both when asked
 * with a different application context. Both methods lock this object, so concurrent callers get
 * the same components. The push component is only reached through getOrCreateLibComponent, so a
 * stale one is dropped before it can be reused.
 */
package com.elvevan.android.push_lite.di

import android.content.Context
import com.elvevan.android.push_lite.di.component.DaggerLibComponent
import com.elvevan.android.push_lite.di.component.DaggerPushComponent
import com.elvevan.android.push_lite.di.component.LibComponent
import com.elvevan.android.push_lite.di.component.PushComponent
import com.elvevan.android.push_lite.di.module.LibModule

/**
 * Holds the library's components: one of each per application context.
 */
internal object DaggerInjector {

    private var libComponent: LibComponent? = null

    private var pushComponent: PushComponent? = null

    @Synchronized
    fun getOrCreateLibComponent(context: Context): LibComponent {
        // Falls back to the given context when it reports no application context.
        val appContext = context.applicationContext ?: context
        val current = libComponent
        // Identity check: a different context object, even an equal one, forces a rebuild.
        if (current != null && current.context() === appContext) {
            return current
        }
        // Dropped because it was built on the previous library component.
        pushComponent = null
        return DaggerLibComponent.builder()
            .libModule(LibModule(appContext))
            .build()
            .also { libComponent = it }
    }

    @Synchronized
    fun getOrCreatePushComponent(context: Context): PushComponent {
        val lib = getOrCreateLibComponent(context)
        return pushComponent ?: DaggerPushComponent.builder()
            .libComponent(lib)
            .build()
            .also { pushComponent = it }
    }
}
