/*
 * Receives a key press as an Android key code and KeyEvent and answers with a boolean.
 */
package com.iflytek.lingxisdk;

import android.view.KeyEvent;

public interface KeyDownListener {
     boolean onKeyDown(int keyCode, KeyEvent event);
}
