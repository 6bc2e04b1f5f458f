/*
 * Shows the photos in SpacePhotoHelper's shared previewPhotos list in a swipeable pager, one
 * PhotoViewFragment per photo, and lets the user download or delete the photo on screen. Each
 * button click shows the loading dialog and starts an asynchronous helper operation with this
 * activity as the callback. The callbacks switch to the UI thread, dismiss the dialog and toast
 * the result. After a successful delete, the page at the remembered position is dropped and the
 * pager rebuilt, or the activity finishes when no page would remain.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.fragment.mine.PhotoViewFragment;
import com.jx.cmcc.ict.ibelieve.view.viewpager.ViewPagerFixed;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class SpaceNewPhotoGalleryActivity extends FragmentActivity implements View.OnClickListener, SpacePhotoHelper.OnDeletePhotoCallback, SpacePhotoHelper.OnDownloadPhotosCallback {
	
	private ImageView backButton;
	private ViewPagerFixed viewPager;
	/**
	 * Page to open first, read from the launching intent; defaults to 0 when the extra is absent.
	 */
	private int photoPosition = 0;
	/**
	 * Page index captured when delete is clicked, so onDeleteSuccess removes that page even if the
	 * user swipes while the request runs.
	 */
	private int deletePosition = 0;
	private TextView downloadButton, deleteButton;
	private Dialog loadingDialog;
	private PhotoPagerAdapter pagerAdapter;
	/**
	 * Built once in onCreate in the same order as previewPhotos, so page n initially shows
	 * previewPhotos.get(n); the adapter reads this list live.
	 */
	private List<Fragment> fragments;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoPosition = getIntent().getIntExtra("PHOTO_POSITION", 0);
		setContentView(R.layout.activity_space_mcloud_photos_gallery);
		fragments = new ArrayList<Fragment>();
		// An empty preview list yields zero pages.
		for(McloudFileNode photoInfo : SpacePhotoHelper.getInstance().previewPhotos){
			PhotoViewFragment photoViewFragment = new PhotoViewFragment();
			photoViewFragment.setAguments(photoInfo.id);
			fragments.add(photoViewFragment);
		}
		initViews();
	}
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.navigation_back_button);
		backButton.setOnClickListener(this);
		viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Must follow setAdapter; before an adapter is set there are no pages to select.
		viewPager.setCurrentItem(photoPosition);
		downloadButton = (TextView) findViewById(R.id.tv_download_pic);
		deleteButton = (TextView) findViewById(R.id.tv_delete_pic);
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		deleteButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_back_button:
			finish();
			break;
		case R.id.tv_download_pic://下载
			loadingDialog.show();
			// Only the node of the visible page is downloaded, wrapped in a one-element list, so
			// the callback index is always 0.
			McloudFileNode node = SpacePhotoHelper.getInstance().previewPhotos.get(viewPager.getCurrentItem());
			ArrayList<McloudFileNode> nodes = new ArrayList<McloudFileNode>();
			nodes.add(node);
			SpacePhotoHelper.getInstance().downloadPhotos(nodes, this);
			break;
		case R.id.tv_delete_pic://删除
			loadingDialog.show();
			// Remembered before the asynchronous call because the current item may change before
			// the result arrives.
			deletePosition = viewPager.getCurrentItem();
			ArrayList<McloudFileNode> shownPhotoNodes = new ArrayList<McloudFileNode>();
			shownPhotoNodes.add(SpacePhotoHelper.getInstance().previewPhotos.get(viewPager.getCurrentItem()));
			SpacePhotoHelper.getInstance().detelePhotos(shownPhotoNodes, this);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Exceptions from the push and probe agents are caught so that they cannot break the
		// lifecycle call.
		try {
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDeleteSuccess() {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(SpaceNewPhotoGalleryActivity.this, "照片删除成功", Toast.LENGTH_SHORT).show();
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				// With one page or fewer left, the activity closes instead of showing an empty
				// pager.
				if(fragments.size()<=1){
					finish();
				}else{
					int postion = deletePosition;
					fragments.remove(postion);
					// Together with POSITION_NONE this rebuilds every page; for example, deleting
					// page 1 of 3 leaves two pages, and the former page 2 becomes page 1.
					pagerAdapter.notifyDataSetChanged();
				}
			}
			});
	}

	@Override
	public void onDeleteFail() {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(SpaceNewPhotoGalleryActivity.this, "照片删除失败", Toast.LENGTH_SHORT).show();
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onDownloadSuccess(int index) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(SpaceNewPhotoGalleryActivity.this, "下载照片成功", Toast.LENGTH_SHORT).show();
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
			}
		});
		
	}

	@Override
	public void onDownloadFail(int index) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SpaceNewPhotoGalleryActivity.this, "下载照片失败", Toast.LENGTH_SHORT).show();
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
			}
		});
		
	}

	/**
	 * Progress is ignored; the loading dialog stays up until success or failure.
	 */
	@Override
	public void onDownloadProgress(int progress, int index) {
		
	}
	class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
		@Override
		public int getItemPosition(Object object) {
			// Reporting every item as gone makes notifyDataSetChanged recreate all pages, which is
			// needed after a fragment is removed from the middle of the list.
			return POSITION_NONE;
		}
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
