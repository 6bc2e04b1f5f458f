/*
 * Category screen like the one above, except that it can replace the Intent's subCatgs. The "subs"
 * extra, a JSON array of objects, is searched for an object whose catgId matches, and that
 * object's subCatgs is passed to MovieMainFragment in its place. The title comes from the catgName
 * extra and is shown in an animated TitleFragment.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.fragment.MovieMainFragment;
import com.zalritix.istouch.client.screenmoving.window.fragment.TitleFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieActivity extends BaseActivity {
    
    private final String TAG = MovieActivity.class.getSimpleName();
    
    private ImageView imageview_search;
    private RelativeLayout relativelayout_content;
    
    private void initFragments(String catgId, String catgName, String subCatgs) {
        // When subs is null or empty, the search is skipped and the subCatgs from the Intent is
        // used unchanged.
        if (!TextUtils.isEmpty(mSubs)) {
            try {
                JSONArray array = new JSONArray(mSubs);
                if (array != null && array != null && array.length() > 0) {
                    new ArrayList<JSONObject>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // Each match overwrites subCatgs, so with duplicate ids the last one wins:
                        // for [{catgId:"5",subCatgs:"a"},{catgId:"5",subCatgs:"b"}] and catgId "5"
                        // the result is "b". optString returns "" for a missing key, and a null
                        // catgId never equals anything.
                        if (obj.optString("catgId").equals(catgId)) {
                            subCatgs = obj.optString("subCatgs");
                        }
                    }
                }
            }
            catch (Exception e) {
                // Malformed JSON or an element that is not an object is printed here, and subCatgs
                // keeps whatever value it held when the error occurred.
                e.printStackTrace();
            }
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MovieMainFragment fragment = new MovieMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catgId", catgId);
        bundle.putString("subCatgs", subCatgs);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.activity_discover_more_second_linearlayout_body, fragment);
        
        // 顶部标题
        TitleFragment titleFragment = new TitleFragment();
        Bundle bundleTitle = new Bundle();
        bundleTitle.putBoolean("show_animat", true);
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
    
    /**
     * Raw JSON text of the "subs" extra, set in init and searched by initFragments.
     */
    private String mSubs;
    
    private void getSubCatgs() {
    }
    
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.zalritix_activity_discover_more_second);
        String catgId = getIntent().getStringExtra("catgId");
        title = getIntent().getStringExtra("catgName");
        String subCatgs = getIntent().getStringExtra("subCatgs");
        // Must be read before initFragments runs, because initFragments searches it.
        mSubs = getIntent().getStringExtra("subs");
        initView();
        initFragments(catgId, title, subCatgs);
    }
    
    @Override
    public void onBackPressed() {
        finish();
    }
    
}
