/*
 * Category screen that reads a category id, name and sub-category string from its launching
 * Intent. It fills its layout with a MiGuMovieMainFragment body, which receives catgId and
 * subCatgs, and an animated TitleFragment that shows the category name. init calls setContentView
 * before initView and initFragments because both of them look up views or containers in that
 * layout. Pressing back finishes the activity.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.fragment.MiGuMovieMainFragment;
import com.zalritix.istouch.client.screenmoving.window.fragment.TitleFragment;

public class MiGuMovieActivity extends BaseActivity {
    
    private final String TAG = MiGuMovieActivity.class.getSimpleName();
    
    private ImageView imageview_search;
    private RelativeLayout relativelayout_content;
    
    private void initFragments(String catgId, String catgName, String subCatgs) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MiGuMovieMainFragment fragment = new MiGuMovieMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catgId", catgId);
        bundle.putString("subCatgs", subCatgs);
        fragment.setArguments(bundle);
        // The body and the title are replaced in one transaction, committed once, so they are
        // attached together.
        fragmentTransaction.replace(R.id.activity_discover_more_second_linearlayout_body, fragment);
        
        // 顶部标题
        TitleFragment titleFragment = new TitleFragment();
        Bundle bundleTitle = new Bundle();
        bundleTitle.putBoolean("show_animat", true);
        // Reads the title field, which init has already set from the catgName extra.
        bundleTitle.putString("title", title);
        titleFragment.setArguments(bundleTitle);
        fragmentTransaction.replace(R.id.title_layout, titleFragment);
        
        fragmentTransaction.commit();
    }
    
    private String title = "";
    
    private void initView() {
        relativelayout_content = (RelativeLayout) findViewById(R.id.activity_discover_more_second_realtivelayout_content);
        imageview_search = (ImageView) findViewById(R.id.activity_discover_more_imageview_search);
        
        imageview_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.zalritix_activity_discover_more_second);
        String catgId = getIntent().getStringExtra("catgId");
        // Kept in a field because initFragments reads it for the title; it becomes null when the
        // extra is absent, replacing the empty default.
        title = getIntent().getStringExtra("catgName");
        String subCatgs = getIntent().getStringExtra("subCatgs");
        initView();
        initFragments(catgId, title, subCatgs);
    }
    
    @Override
    public void onBackPressed() {
        // Calls finish() directly, so this screen closes on back without running the default back
        // handling.
        finish();
    }
    
}
