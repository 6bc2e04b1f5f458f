/*
 * Hosts a two-level picker: an album list fragment and, once an album is chosen, a photo list
 * fragment for that album. The stage field tracks which level is shown. The on-screen back button
 * and the hardware back key both use it to finish at the album level or to return there from the
 * photo level. AlbumFragment and PhotoFragment report back through the two listener callbacks,
 * which swap fragments and keep the title and selectedPhotos in step. onResume and onPause forward
 * lifecycle events to the push and probe libraries.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoSerializable;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStatistics;
import unnamed.AlbumFragment;
import unnamed.PhotoFragment;
import unnamed.ResourceStrings;

/**
 * 通过fragment管理相册和相册的照片选择
 */
public class SpacePhotoVedioActivity extends FragmentActivity
        implements
            PhotoFragment.PhotoActionListener,
            AlbumFragment.AlbumSelectListener,
            android.view.View.OnClickListener
{
    private AlbumFragment albumFragment;
    private FragmentManager fragmentManager;

    /** 返回按钮 */
    private RelativeLayout backButton;
    /** 右上侧button */
    private Button settingButton;
    /** 标题 */
    private TextView titleView;
    /** 已选择的图片 */
    private List<PhotoInfo> selectedPhotos;
    /** 由外部传入的图片数量 */
    private int photoCount;
    /** 当前显示层级：0 为相册列表，1 为相册图片列表 */
    private int stage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_photo_vedio);

        // 获取屏幕参数
        getWindowManager().getDefaultDisplay().getMetrics(Global.x());

        // The count passed in by the caller defaults to 0 and is handed unchanged to each
        // PhotoFragment as "count".
        photoCount = getIntent().getIntExtra("count", 0);

        fragmentManager = getSupportFragmentManager();
        selectedPhotos = new ArrayList<PhotoInfo>();
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        settingButton = (Button) findViewById(R.id.btn_setting);
        settingButton.setBackgroundResource(R.drawable.btn_select_selector);
        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(ResourceStrings.getString(R.string.select_album));
        albumFragment = new AlbumFragment();
        // The select button stays hidden at the album level and only appears once a photo list is
        // shown.
        settingButton.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 将Fragment内容添加至Fragment
        transaction.add(R.id.body, albumFragment);
        // 将当前的Fragment加入到回退站back stack
        transaction.addToBackStack(null);
        // This is the first back-stack entry; the back handling pops down to it and keeps it.
        transaction.commit();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                // At the album level, back closes the picker.
                if (stage == 0)
                {
                    finish();
                } else if (stage == 1)
                {
                    // Leaving the photo level drops the selection, resets the title, hides the
                    // select button and shows the album fragment again.
                    stage--;
                    selectedPhotos.clear();
                    titleView.setText(ResourceStrings
                            .getString(R.string.plz_select_album));
                    settingButton.setVisibility(View.GONE);
                    FragmentTransaction transaction = fragmentManager
                            .beginTransaction();
                    // 显示相册Fragment
                    transaction.show(albumFragment).commit();
                    // With flags 0, popBackStack pops every entry above the entry with id 0 but
                    // keeps that entry, which removes the photo fragment.
                    fragmentManager.popBackStack(0, 0);
                }
                break;
            case R.id.btn_setting:
                // The select button only shows a toast of the select_all text with the current
                // stage appended, e.g. stage 1 gives that text plus "1".
                if (stage == 0)
                {
                    Toast.makeText(
                            SpacePhotoVedioActivity.this,
                            ResourceStrings
                                    .getString(R.string.select_all) + "0",
                            Toast.LENGTH_SHORT).show();
                } else if (stage == 1)
                {
                    Toast.makeText(
                            SpacePhotoVedioActivity.this,
                            ResourceStrings
                                    .getString(R.string.select_all) + "1",
                            Toast.LENGTH_SHORT).show();
                } else if (stage == 2)
                {
                    Toast.makeText(
                            SpacePhotoVedioActivity.this,
                            ResourceStrings
                                    .getString(R.string.select_all) + "2",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        ActivityStatistics.recordStart(this);
    }

    /**
     * 回调接口的实现，相册列表的响应时间实现
     * 
     * @param photos
     *            所选相册的图片列表
     */
    @Override
    public void onAlbumSelected(List<PhotoInfo> photos)
    {
        titleView
                .setText(ResourceStrings.getString(R.string.pic_no_select));
        settingButton.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PhotoFragment fragment = new PhotoFragment();
        Bundle data = new Bundle();
        PhotoSerializable photoSerializable = new PhotoSerializable();
        for (PhotoInfo photoInfoBean : photos)
        {
            // Clearing the choose flags keeps picks from an earlier visit to this album out of the
            // new fragment.
            photoInfoBean.setChoose(false);
        }
        photoSerializable.setList(photos);
        // The fragment gets the caller's count and the album's photos through its arguments.
        data.putInt("count", photoCount);
        data.putSerializable("list", photoSerializable);
        fragment.setArguments(data);
        settingButton.setVisibility(View.VISIBLE);
        FragmentTransaction transaction3 = fragmentManager.beginTransaction();
        // The album fragment is hidden, not removed, so back can show it again without rebuilding
        // it.
        transaction3.hide(albumFragment).commit();

        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.body, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The photo fragment gets its own back-stack entry, which the back handling later pops.
        transaction.addToBackStack(null);
        transaction.commit();
        // stage becomes 1 here, and the back handling decrements it.
        stage++;
    }

    /**
     * 回调接口的实现，Photo选择的响应时间实现
     * 
     * @param photos
     *            所选的图片列表
     */
    @Override
    public void onPhotoSelectionChanged(List<PhotoInfo> photos)
    {
        // The selection is rebuilt from the choose flags each time, so it always mirrors the
        // fragment; e.g. 3 of 10 chosen sets the title to already_select + "3" + unit_pic.
        selectedPhotos.clear();
        for (PhotoInfo photoInfoBean : photos)
        {
            if (photoInfoBean.isChoose())
            {
                selectedPhotos.add(photoInfoBean);
            }
        }
        titleView.setText(ResourceStrings
                .getString(R.string.already_select)
                + selectedPhotos.size() + ResourceStrings.getString(R.string.unit_pic));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Mirrors the back button: finish at stage 0, or return to the album list at stage 1.
        if (keyCode == KeyEvent.KEYCODE_BACK && stage == 0)
        {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && stage == 1)
        {
            stage--;
            selectedPhotos.clear();
            titleView.setText(ResourceStrings
                    .getString(R.string.plz_select_album));
            settingButton.setVisibility(View.GONE);
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.show(albumFragment).commit();
            fragmentManager.popBackStack(0, 0);
        }
        // Returns false in every case, so the key event is never reported as consumed.
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Failures from the push and probe libraries are only logged, so the lifecycle call
            // still completes.
            XGPushManager.onActivityStarted(this);
            UEProbAgent.onResume(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            // The pause counterpart of onResume, with errors likewise only logged.
            XGPushManager.onActivityStoped(this);
            UEProbAgent.onPause(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
