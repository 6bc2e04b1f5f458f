/*
 * Runs a two-level picker: an album list first, then a grid of photos from the chosen album. The
 * folder fragment reports a tapped album through onPageLodingClickListener. That method hides the
 * folder fragment, stacks a LocalPhotoFragment over it and raises navLevel. The grid reports
 * selection changes through onLocalPhotoSelectClickListener, which rebuilds selectedPhotos. The
 * title back button and the hardware back key share the same logic to return one level or close
 * the activity.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.fragment.mine.LocalPhotoFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.PhotoFolderFragment;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoSerializable;
import com.jx.cmcc.ict.ibelieve.util.CheckImageLoaderConfiguration;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class SpacePhotoVedioActivity extends BaseActivity implements
		View.OnClickListener,
		LocalPhotoFragment.OnLocalPhotoSelectClickListener,
		PhotoFolderFragment.OnPageLodingClickListener {
	private RelativeLayout backButton;
	private TextView titleView, settingButton;
	private FragmentManager fragmentManager;
	private PhotoFolderFragment photoFolderFragment;
	private LocalPhotoFragment localPhotoFragment;
	/**
	 * Holds only the entries whose choose flag was set when the grid last reported; it is emptied
	 * whenever the user goes back to the album list.
	 */
	private List<PhotoInfo> selectedPhotos;
	/**
	 * Taken from the launching intent's "count" extra, defaulting to 0, and passed unchanged to
	 * each LocalPhotoFragment under the same key.
	 */
	private int photoCount;
	/**
	 * Is 0 while the album list shows and 1 after an album is opened; the back handling only acts
	 * on these two values.
	 */
	private int navLevel = 0;// 界面所处的状态层级

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_photo_vedio);
		// Fills the shared display metrics object before any fragment is attached.
		getWindowManager().getDefaultDisplay().getMetrics(
				Global.getDisplayMetrics());
		photoCount = getIntent().getIntExtra("count", 0);

		fragmentManager = getSupportFragmentManager();
		selectedPhotos = new ArrayList<PhotoInfo>();

		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		settingButton = (TextView) findViewById(R.id.btn_setting);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.select_album));
		photoFolderFragment = new PhotoFolderFragment();

		settingButton.setVisibility(View.GONE);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.body, photoFolderFragment);
		// The folder fragment's transaction is added to the back stack, so popBackStack(0, 0) can
		// later return to it while keeping it.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if (navLevel == 0) {
				finish();
			} else if (navLevel == 1) {
				navLevel--;
				selectedPhotos.clear();
				titleView.setText(StringUtils.getString(R.string.plz_select_album));
				settingButton.setVisibility(View.GONE);
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				transaction.show(photoFolderFragment).commit();
				// Pops every back-stack state added after the first entry, which removes the photo
				// grid but keeps the album list.
				fragmentManager.popBackStack(0, 0);
			}
			break;
		case R.id.btn_setting:
			if (navLevel == 0) {
				// The toast shows the select-all text followed by the current level as a digit,
				// for example "…0" at the album list.
				Toast.makeText(
						SpacePhotoVedioActivity.this,
						(StringUtils.getString(R.string.select_all))
								+ "0", Toast.LENGTH_SHORT).show();
			} else if (navLevel == 1) {
				Toast.makeText(
						SpacePhotoVedioActivity.this,
						(StringUtils.getString(R.string.select_all))
								+ "1", Toast.LENGTH_SHORT).show();
			} else if (navLevel == 2) {
				Toast.makeText(
						SpacePhotoVedioActivity.this,
						(StringUtils.getString(R.string.select_all))
								+ "2", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 配置初始化图片读取加载参数
		CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
	}

	@Override
	public void onPageLodingClickListener(List<PhotoInfo> list, String name) {
		titleView.setText(name);
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setText("全选");
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		localPhotoFragment = new LocalPhotoFragment();
		Bundle bundle = new Bundle();
		PhotoSerializable serializable = new PhotoSerializable();
		// Clears each photo's choose flag on the caller's list objects, so the grid opens with
		// nothing selected.
		for (PhotoInfo photoInfoBean : list) {
			photoInfoBean.setChoose(false);
		}
		serializable.setList(list);
		bundle.putInt("count", photoCount);
		bundle.putSerializable("list", serializable);
		localPhotoFragment.setArguments(bundle);
		settingButton.setVisibility(View.VISIBLE);

		transaction = fragmentManager.beginTransaction();
		// The album list is hidden rather than removed, so going back only needs show() plus a
		// pop.
		transaction.hide(photoFolderFragment).commit();
		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.body, localPhotoFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
		// Moves from 0 to 1; a second album opened while already at level 1 would give 2, which
		// neither back path handles.
		navLevel++;
	}

	@Override
	public void onLocalPhotoSelectClickListener(List<PhotoInfo> list) {
		// The grid sends its whole list, so the selection is rebuilt from scratch by filtering on
		// isChoose().
		selectedPhotos.clear();
		for (PhotoInfo photoInfoBean : list) {
			if (photoInfoBean.isChoose()) {
				selectedPhotos.add(photoInfoBean);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key repeats the title back button's steps for level 0 and level 1.
		if (keyCode == KeyEvent.KEYCODE_BACK && navLevel == 0) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && navLevel == 1) {
			navLevel--;
			selectedPhotos.clear();
			titleView.setText(StringUtils.getString(R.string.plz_select_album));
			settingButton.setVisibility(View.GONE);
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.show(photoFolderFragment).commit();
			fragmentManager.popBackStack(0, 0);
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A failure in either tracking call is caught and printed, so it cannot stop the activity
		// from resuming.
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
}
