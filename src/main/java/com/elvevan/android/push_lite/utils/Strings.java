package com.elvevan.android.push_lite.utils;

public final class Strings {

    private Strings() {
    }

    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        // Tests a for null first so equals is never called on null.
        return a == null ? b == null : a.equals(b);
    }
}
