/*
 * Visitor subclass whose only addition is a parcel constructor that delegates to Visitor.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;

public class CachedVisitor extends Visitor {

    protected CachedVisitor(final Parcel in) {
        super(in);
    }
}
