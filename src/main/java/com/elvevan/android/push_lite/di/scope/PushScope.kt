/*
 * Runtime-retained Dagger scope that ties marked bindings to one instance per scoped component.
 */
package com.elvevan.android.push_lite.di.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PushScope
