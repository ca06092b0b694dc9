/*
 * Exposes a nullable Location that callers read each time they need it.
 */
package com.elvevan.android.push_lite

import android.location.Location

interface LocationProvider {
    val location: Location?
}
