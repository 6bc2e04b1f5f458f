/*
 * Base window that offers a menu in a PopupWindow at the bottom of the screen, opened and closed
 * either by calling _showOrCloseMenu or by a vertical fling seen by mGestureDetector. Both paths
 * create the popup when popWindow is null, then dismiss it or show it at the bottom of view. They
 * also detach childView from frameLayout while the menu is hidden and attach it again while it is
 * shown. The other framework hooks do nothing, return fixed values or only call through to
 * ISTouchWindow.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zalritix.istouch.framework.window.ISTouchWindow;

/**
 * ISTouchWindow辅助类，
 */
public class ISTouchWindowAdapter extends ISTouchWindow {
    
    private static final String TAG = ISTouchWindowAdapter.class.getSimpleName();
    
    /**
     * Anchor whose window the popup is placed in by showAtLocation, so it must be set before the
     * menu is first shown.
     */
    protected View view;
    /**
     * 弹出框
     */
    protected PopupWindow popWindow;
    /**
     * Container and child that are attached and detached with the menu; every step checks both for
     * null, so if either is unset only the popup itself changes.
     */
    private FrameLayout frameLayout;
    private View childView;
    /**
     * 是否是滑动显示菜单
     */
    protected boolean isScrollShowMenu = true;
    
    @Override
    protected void _sendMessage(Message mes) {
        
    };
    
    @Override
    protected boolean _onCreateOptionsMenu(Menu menu) {
        return true;
    };
    
    @Override
    protected boolean _onPrepareOptionsMenu(Menu menu) {
        return true;
    }
    
    private void initMenuBackground() {
        
    }
    
    @Override
    protected boolean _onTouchEvent(MotionEvent event) {
        return false;
    }
    
    @Override
    protected boolean _onOptionsItemSelected(MenuItem item) {
        return false;
    }
    
    @Override
    protected void _onOptionsMenuClosed(Menu menu) {
    }
    
    @Override
    protected void _onWindowResult(int requestCode, int resultCode, Intent data) {
        
    }
    
    @Override
    protected void _init(Bundle savedInstanceState) {
        super._init(savedInstanceState);
    }
    
    @Override
    protected void _onMessage(Message msg) {
        
    }
    
    @Override
    protected void _onConfigurationChanged(Configuration newConfig) {
    }
    
    /**
     * 初始化 PopupWindow
     */
    private void initMenuByPopupWindow() {
    }
    
    /**
     * Picks its action from the popup's current state: when showing, it detaches childView and
     * dismisses; otherwise it attaches childView and shows the popup at the bottom with zero
     * offsets.
     */
    public void _showOrCloseMenu() {
        if (null == popWindow) {
            initMenuByPopupWindow();
        }
        
        if (popWindow.isShowing()) {
            
            if (null != frameLayout && null != childView) {
                frameLayout.removeView(childView);
            }
            
            popWindow.dismiss();
        } else {
            
            if (null != frameLayout && null != childView) {
                // Removing first keeps addView from throwing when childView is still a child of
                // frameLayout; removing a view that is not a child leaves the layout unchanged.
                frameLayout.removeView(childView);
                frameLayout.addView(childView);
            }
            popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
    
    /**
     * Only onFling acts; every other callback does nothing or returns false.
     */
    GestureDetector mGestureDetector = new GestureDetector(new android.view.GestureDetector.OnGestureListener() {
        
        @Override
        public void onShowPress(MotionEvent e) {
            
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
        
        @Override
        public void onLongPress(MotionEvent e) {
            
        }
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            
            // Screen y grows downward, so a downward fling gives a positive distance: start y 300
            // and end y 450 give 150 and show the menu, while end y 350 gives 50 and hides it.
            float umrKidDis = e2.getY() - e1.getY();
            if (popWindow == null) {
                initMenuByPopupWindow();
            }
            
            // Anything under 100 pixels, including every upward fling, closes the menu.
            if (umrKidDis < 100) {
                popWindow.dismiss();
                
                if (null != frameLayout && null != childView) {
                    frameLayout.removeView(childView);
                }
            } else {
                
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                
                if (null != frameLayout && null != childView) {
                    frameLayout.removeView(childView);
                    frameLayout.addView(childView);
                }
            }
            
            // Returns false even after acting, so the fling is not reported as consumed.
            return false;
        }
        
        @Override
        public boolean onDown(MotionEvent e1) {
            return false;
        }
    });;
    
    @Override
    protected boolean _onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    
    @Override
    protected void _resume() {
        super._resume();
    }
    
}
