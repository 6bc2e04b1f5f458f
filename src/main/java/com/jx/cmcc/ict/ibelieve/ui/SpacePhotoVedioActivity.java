/*
 * Lets the user pick an album and then photos from it, in two stages tracked by the stage field.
 * Stage 0 shows the album list fragment, and stage 1 shows a photo grid added on top of it. The
 * album fragment reports a choice through showPhotoList, which builds the grid and moves to stage
 * 1. The grid reports changes through onSelectionChanged, which rebuilds selectedPhotos and
 * updates the title count. The back button and the hardware back key follow the same rule: finish
 * at stage 0, or return to the album list at stage 1.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.PhotoSerializable;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumChooseListener;
import unnamed.AlbumListFragment;
import unnamed.AppStartTracker;
import unnamed.PhotoGridFragment;
import unnamed.PhotoSelectionListener;

public class SpacePhotoVedioActivity extends FragmentActivity implements
        View.OnClickListener, PhotoSelectionListener, AlbumChooseListener {

    /**
     * Read from the "count" extra (0 if absent) and only passed on to the grid fragment.
     */
    private int photoCount;
    private List<PhotoInfo> selectedPhotos;

    private Button backButton;
    private Button confirmButton;

    private TextView titleText;

    private FragmentManager fragmentManager;

    private AlbumListFragment photoAlbumFragment;

    /**
     * 0 for the album list and 1 for the grid; showPhotoList raises it and back handling lowers
     * it.
     */
    private int stage = 0;

    /**
     * Rebuilds the selection from scratch on every call: with five photos of which two are marked
     * chosen, selectedPhotos ends with those two and the title shows 2.
     */
    @Override
    public void onSelectionChanged(List<PhotoInfo> photos) {
        selectedPhotos.clear();
        for (PhotoInfo info : photos) {
            if (info.isChoose()) {
                selectedPhotos.add(info);
            }
        }
        titleText.setText("已选择" + selectedPhotos.size() + "张");
    }

    @Override
    public void showPhotoList(List<PhotoInfo> photos) {
        // Every choose flag is cleared below, so the grid opens with nothing selected, matching
        // the zero count put in the title.
        titleText.setText("已选择" + "0张");
        confirmButton.setVisibility(View.VISIBLE);
        FragmentTransaction ftransaction = fragmentManager
                .beginTransaction();
        PhotoGridFragment gridCtrlFragment = new PhotoGridFragment();
        Bundle mybundle = new Bundle();

        PhotoSerializable myList = new PhotoSerializable();
        for (PhotoInfo info : photos) {
            info.setChoose(false);
        }
        myList.setList(photos);
        mybundle.putInt("count", photoCount);// 将数量放入bundle
        mybundle.putSerializable("list", myList);// 序列化
        gridCtrlFragment.setArguments(mybundle);
        confirmButton.setVisibility(View.VISIBLE);
        // The album fragment is hidden rather than removed, so onClick and onKeyDown can show it
        // again without recreating it.
        fragmentManager.beginTransaction().hide(photoAlbumFragment).commit();
        ftransaction = fragmentManager.beginTransaction();
        ftransaction.add(R.id.chooseButtonLayout, gridCtrlFragment);
        ftransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added to the back stack so that popBackStack can later remove the grid in one step.
        ftransaction.addToBackStack(null);
        ftransaction.commit();
        // Each call raises stage by one; back handling only covers stages 0 and 1.
        stage++;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: {
                if (stage == 0) {
                    finish();
                } else if (stage == 1) {
                    stage--;
                    // The selection is dropped when leaving the grid, so the next album opened
                    // starts empty.
                    selectedPhotos.clear();
                    titleText.setText("请选择相册");
                    confirmButton.setVisibility(View.GONE);
                    fragmentManager.beginTransaction()
                            .show(photoAlbumFragment).commit();
                    // Pops back to the state of the first back stack entry, the album list
                    // transaction from onCreate. That entry itself stays because no inclusive flag
                    // is passed.
                    fragmentManager.popBackStack(0, 0);
                }
                break;
            }
            // The right button only shows a short toast that names the current stage.
            case R.id.btn_right: {
                if (stage == 0) {
                    Toast.makeText(SpacePhotoVedioActivity.this, "全选0",
                            Toast.LENGTH_SHORT).show();
                } else if (stage == 1) {
                    Toast.makeText(this, "全选1",
                            Toast.LENGTH_SHORT).show();
                } else if (stage == 2) {
                    Toast.makeText(SpacePhotoVedioActivity.this, "全选2",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_vedio);

        Display display = getWindowManager().getDefaultDisplay();
        // Fills the shared display metrics object in Global with this display's size before any
        // fragment is built.
        display.getMetrics(Global.getDisplayMetrics());

        photoCount = getIntent().getIntExtra("count", 0);

        fragmentManager = getSupportFragmentManager();

        selectedPhotos = new ArrayList<PhotoInfo>();

        backButton = (Button) findViewById(R.id.btn_left);
        confirmButton = (Button) findViewById(R.id.btn_right);
        confirmButton.setBackgroundResource(R.drawable.sure_button);

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("选择相册");

        if (savedInstanceState == null) {
            photoAlbumFragment = new AlbumListFragment();
            confirmButton.setVisibility(View.GONE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fresh start adds the album list under the tag "albumList", so it can be found
            // again after a restore.
            transaction.add(R.id.chooseButtonLayout, photoAlbumFragment, "albumList");
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            photoAlbumFragment = (AlbumListFragment) fragmentManager.findFragmentByTag("albumList");
            // The restored back stack holds the album list, plus the grid when stage 1 was shown.
            stage = fragmentManager.getBackStackEntryCount() - 1;
            confirmButton.setVisibility(stage == 1 ? View.VISIBLE : View.GONE);
            // On restore, selectedPhotos is a new empty list, so the stage 1 title shows 0 until
            // the grid reports again.
            if (stage == 1) {
                titleText.setText("已选择" + selectedPhotos.size() + "张");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same steps as the btn_left case in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK && stage == 0) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && stage == 1) {
            stage--;
            selectedPhotos.clear();
            titleText.setText("请选择相册");
            confirmButton.setVisibility(View.GONE);
            fragmentManager.beginTransaction().show(photoAlbumFragment)
                    .commit();
            fragmentManager.popBackStack(0, 0);
        }
        // Returns false for every key, reporting the event as not consumed.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // AppStartTracker is given the activity each time it becomes visible.
        AppStartTracker.track(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    	try {
    		UEProbAgent.onPause(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    @Override
    public void onResume() {
        super.onResume();
        XGPushManager.onActivityStarted(this);
    	try {
    		UEProbAgent.onResume(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
