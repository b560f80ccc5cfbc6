// Stand-in for the card stack library's swipe direction.
package com.yuyakaido.android.cardstackview;

public enum c {
    Left, Right
}
