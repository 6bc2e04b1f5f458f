/*
 * Screen that sets its layout in init and places an animated TitleFragment in the title container,
 * with no title string. The lifecycle overrides only call through to BaseActivity, and messages
 * are ignored.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.fragment.TitleFragment;

public class YunZhiBoActivity extends BaseActivity {
    
    @Override
    protected void init() {
        super.init();
        // TAG is inherited, because this class declares none.
        Log.d(TAG, "_init()  start ");
        setContentView(R.layout.zalritix_yun_zhi_bo);
        // Runs after setContentView so that the title_layout container exists when the transaction
        // executes.
        setDefaultFragment();
        Log.d(TAG, "_init()  end");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void handlerMessages(Message msg) {
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        TitleFragment titleFragment = new TitleFragment();
        Bundle bundleTitle = new Bundle();
        bundleTitle.putBoolean("show_animat", true);
        // No "title" key is put, so the fragment receives no title in its arguments.
        titleFragment.setArguments(bundleTitle);
        fragmentTransaction.replace(R.id.title_layout, titleFragment);
        
        fragmentTransaction.commit();
    }
    
}
