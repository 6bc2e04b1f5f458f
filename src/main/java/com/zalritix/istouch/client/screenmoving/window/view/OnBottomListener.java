/*
 * One no-argument hook for listeners told a list reached its end.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

/**
 * 列表到底事件接口
 *
 */
public interface OnBottomListener {
    void onBottom();
}
