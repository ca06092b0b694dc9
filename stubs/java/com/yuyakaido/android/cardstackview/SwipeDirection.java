// Stand-in for CardStackView 1.x's SwipeDirection (the library is not served here).
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    /**
     * The library also has Top and Bottom.
     */
    Left,
    Right
}
