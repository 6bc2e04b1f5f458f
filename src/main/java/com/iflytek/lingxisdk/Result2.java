/*
 * Marker type with no members, implemented by BaseResult.
 */
package com.iflytek.lingxisdk;

public interface Result2 {
}
