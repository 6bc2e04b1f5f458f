/*
 * Shows cloud photos full-screen in a swipeable pager. onCreate reads the URL array from the
 * "urlPhotoLists" extra, and then initViews gives it to a PhotoPagerAdapter on the HackyViewPager.
 * The back view finishes the activity, and pause and resume are reported to the push and probe
 * libraries.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.gallary.HackyViewPager;
import com.tencent.android.tpush.XGPushManager;

import unnamed.PhotoPagerAdapter;

/**
 * SpaceMCloudPhotoGalleryActivity.java
 * 和彩云相册大图
 */
public class SpaceMCloudPhotoGalleryActivity extends Activity implements
		View.OnClickListener {

	private ImageView backButton;
	private HackyViewPager viewPager;

	/**
	 * Must be set before initViews runs, because the pager adapter receives the array when it is
	 * constructed.
	 */
	private String[] photoUrls;

	private void initViews() {

		backButton = (ImageView) findViewById(2131296725);
		backButton.setOnClickListener(this);
		viewPager = (HackyViewPager) findViewById(R.id.id_vp_mcloud_gallery);

		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this,
				photoUrls);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The same id that initViews registers for the back view, so only that view closes the
		// page.
		case 2131296725:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mcloud_photo_gallery);

		photoUrls = getIntent().getExtras().getStringArray("urlPhotoLists");

		initViews();

	}
	
    @Override
    public void onPause() {
    	super.onPause();  
    	// A probe exception is printed and ignored so that pausing is not interrupted.
    	XGPushManager.onActivityStoped(this);
    	try {	    	
	    	UEProbAgent.onPause(this);
	    } catch(Exception  e)
	    {
	    	e.printStackTrace();
	    }
    }

    @Override
    public void onResume() {
    	super.onResume();  
    	// Mirrors onPause: the push start is reported first, then the probe call is guarded.
    	XGPushManager.onActivityStarted(this);
    	try {	    	
	    	UEProbAgent.onResume(this);
	    } catch(Exception  e)
	    {
	    	e.printStackTrace();
	    }
    }

}
