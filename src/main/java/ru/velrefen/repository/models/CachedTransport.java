/*
 * Transport subclass whose only addition is a parcel constructor that delegates to Transport.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;

@SuppressWarnings("unused")
public class CachedTransport extends Transport {

    protected CachedTransport(final Parcel in) {
        super(in);
    }
}
