/*
 * Gives empty bodies for every GeneralTitleCallback method, so subclasses override only the title
 * events they handle.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

/**
 * 通用标题Callback事件适配器
 *
 */
public class GeneralTitleCallbackAdapter implements GeneralTitleCallback {

    @Override
    public void recentlyImageInterface() {
    }

    @Override
    public void searchImageInterface() {
    }

    @Override
    public void collectImageInterface() {
    }

    @Override
    public void imageBackInterface() {
    }

}
