/*
 * Shows a grid of local photos passed in as a serialized list, lets the user toggle which ones are
 * chosen, and uploads the chosen photos one at a time to cloud storage through the Mcloud transfer
 * API. The upload button collects the chosen items and calls PutFile, which records each file's
 * size, builds a transfer listener and posts a start message to the Handler. The listener turns
 * progress, success and error events into Handler messages and advances the current file index
 * kept in preferences. The Handler then starts the next putFile or ends the batch. The stored
 * index, mFileSizes and mSelectedPhotos must stay aligned, because progress is computed from the
 * size at the stored index.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.SpacePhotoAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoSerializable;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.UniversalImageLoadTool;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图片选择
 */
public class LocalPhotoFragment extends Fragment {
    private static final String TAG = "LocalPhotoFragment";
    /**
     * These four codes are the only what values the Handler acts on: PutFile posts the start code
     * and the transfer listener posts the other three.
     */
    private static final int MSG_START_UPLOAD = 0x01;
    private static final int MSG_PROGRESS = 0x02;
    private static final int MSG_NEXT_FILE = 0x03;
    private static final int MSG_UPLOAD_ERROR = 0x04;
    /**
     * Assigned in onAttach by casting the host activity, so the host must implement the interface
     * or the cast throws.
     */
    private OnLocalPhotoSelectClickListener mSelectListener;
    private GridView mGridView;
    private SpacePhotoAdapter mAdapter;
    private List<PhotoInfo> mPhotoList;
    private Button mUploadButton;
    private Dialog mLoadingDialog;
    /**
     * Added to mSelectedCount in onActivityCreated; nothing in this class assigns it, so it holds
     * 0 there.
     */
    private int mPreselectedCount;
    /**
     * Rebuilt on each upload click from the chosen entries of mPhotoList, and its indexes match
     * mFileSizes and the stored upload position.
     */
    private List<PhotoInfo> mSelectedPhotos;
    /**
     * File lengths in bytes, in the same order as mSelectedPhotos; a progress event divides the
     * bytes sent by the entry at the current position.
     */
    private List<Long> mFileSizes;
    private McloudTransApi mTransApi;
    private McloudTransListener mTransListener;
    private ProgressBar mProgressBar;
    /**
     * Holds the number of chosen photos plus one, so the button label always shows mSelectedCount
     * - 1.
     */
    private int mSelectedCount = 1;
    private boolean mUploading = false;
    /**
     * Starts each batch at 1 and is incremented only on a success that is not the last, so the
     * final toast shows the number of files that succeeded. For example, with 3 files and all
     * succeeding, the toasts read 1, 2, then 3.
     */
    private int mUploadedCount = 1;
    private String mRemotePath = "";//The path on cloud to upload to
    /**
     * Its stored upload position is the shared cursor through the batch: the listener reads and
     * advances it, and the Handler receives it as file_position.
     */
    private SharePreferenceUtil mPrefs;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_START_UPLOAD:
                    try {
                        // The button handler only calls PutFile with a non-empty list; this branch
                        // only shows a toast and starts nothing.
                        if (mSelectedPhotos == null || mSelectedPhotos.size() == 0) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.didnot_choose_any_to_upload), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.uploading_now), Toast.LENGTH_SHORT).show();
                            // The first file index comes from the message, and the click handler
                            // has just reset the stored position to 0.
                            McloudOperation operation = mTransApi.putFile(this, mTransListener, mRemotePath, mSelectedPhotos.get(msg.getData().getInt("file_position")).getPath_absolute(),
                                    McloudTransNode.Oper.NEW);
                            operation.exec();
                        }
                    } catch (Exception e) {
                        // Only the dialog is closed and no further message is posted, so the batch
                        // stops here.
                        Log.e(TAG, "start upload failed", e);
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                    break;
                case MSG_PROGRESS:
                    mProgressBar.setProgress(msg.getData().getInt("progress"));
                    break;
                case MSG_NEXT_FILE:
                    try {
                        mProgressBar.setProgress(msg.getData().getInt("progress"));
                        // When uploadOver is false, the listener has already advanced the stored
                        // position, and file_position names the next file to send.
                        if (!msg.getData().getBoolean("uploadOver")) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.already_upload) + mUploadedCount + StringUtils.getString
                                    (R.string.pics_count), Toast.LENGTH_SHORT).show();
                            mUploadedCount++;
                            McloudOperation operation = mTransApi.putFile(this, mTransListener, mRemotePath, mSelectedPhotos.get(msg.getData().getInt("file_position")).getPath_absolute(),
                                    McloudTransNode.Oper.NEW);
                            operation.exec();
                        } else {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.upload_success_and_count) + mUploadedCount + StringUtils.getString(R.string.pics_count), Toast
                                    .LENGTH_SHORT).show();
                            // Closes the host activity once the last file has succeeded.
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "next upload failed", e);
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                    break;
                case MSG_UPLOAD_ERROR:
                    // The listener has already moved the position past the failed file, so that
                    // file is skipped rather than retried. If the last file failed, the index
                    // equals the size: with 2 files and the second failing, the index is 2, and
                    // the batch ends with the busy toast.
                    if (msg.getData().getInt("file_position") < mSelectedPhotos.size()) {
                        McloudOperation operation_error = mTransApi.putFile(this, mTransListener, mRemotePath, mSelectedPhotos.get(msg.getData().getInt("file_position")).getPath_absolute(),
                                McloudTransNode.Oper.NEW);
                        operation_error.exec();
                    } else {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.service_busy_plz_try_later), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private long startTime;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assigns only when the field is still null, so a listener set earlier is kept.
        if (mSelectListener == null) {
            mSelectListener = (OnLocalPhotoSelectClickListener) activity;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = new SharePreferenceUtil(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photoselect, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGridView = (GridView) getView().findViewById(R.id.gridview);
        mUploadButton = (Button) getView().findViewById(R.id.btn_upload);
        mProgressBar = (ProgressBar) getView().findViewById(R.id.uploadProgressBar);
        // Progress values are percentages from 0 to 100, as computed by the listener.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity());
        // The dialog stays up for the whole batch and is dismissed when the batch ends or
        // cannot go on.
        mLoadingDialog.setCancelable(false);
        // The arguments must hold a PhotoSerializable under "list", or this throws.
        PhotoSerializable photoSerializable = (PhotoSerializable) getArguments().getSerializable("list");
        mPhotoList = new ArrayList<PhotoInfo>();
        // addAll copies only references, so setChoose also changes the PhotoInfo objects held by
        // the argument list.
        mPhotoList.addAll(photoSerializable.getList());
        mSelectedCount += mPreselectedCount;
        mSelectedPhotos = new ArrayList<>();
        mFileSizes = new ArrayList<>();
        mAdapter = new SpacePhotoAdapter(getActivity(), mPhotoList, mGridView);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap deselects only a chosen tile while the count is above 1; any other tap
                // marks the tile chosen. For example, the first tap on an unchosen tile sets the
                // label to "1)" and the count to 2, and tapping it again sets the count back to 1
                // and the label to "0)".
                if (mPhotoList.get(position).isChoose() && mSelectedCount > 1) {
                    mPhotoList.get(position).setChoose(false);
                    mSelectedCount--;
                    mUploadButton.setText(StringUtils.getString(R.string.photo_upload) + (mSelectedCount - 1) + ")");
                } else {
                    mPhotoList.get(position).setChoose(true);
                    mUploadButton.setText(StringUtils.getString(R.string.photo_upload) + mSelectedCount + ")");
                    mSelectedCount++;
                }
                mAdapter.refreshView(position);
                // The host receives the whole list, with its choose flags, after every tap.
                mSelectListener.onLocalPhotoSelectClickListener(mPhotoList);
            }
        });
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // Image loading is paused while the grid scrolls and resumed when it stops.
                if (state == SCROLL_STATE_IDLE) {
                    UniversalImageLoadTool.resume();
                } else {
                    UniversalImageLoadTool.pause();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mUploadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectedPhotos.clear();
                for (PhotoInfo photoInfoBean : mPhotoList) {
                    if (photoInfoBean.isChoose()) {
                        mSelectedPhotos.add(photoInfoBean);
                    }
                }
                // Resets the stored cursor before PutFile reads it for the start message.
                mPrefs.saveUploadPosition(0);
                if (mSelectedPhotos.size() < 1) {
                    Toast.makeText(getActivity(), StringUtils.getString(R.string.select_photo_to_upload), Toast.LENGTH_SHORT).show();
                } else {
                    // PutFile only enqueues the start message, so the counter reset and the dialog
                    // show below run before the first putFile executes.
                    PutFile(mSelectedPhotos);
                    mUploadedCount = 1;
                    mLoadingDialog.show();
                }
            }
        });
    }

    protected void PutFile(List<PhotoInfo> hasList) {
        // Cleared and refilled in hasList order, so index i always refers to the same photo in
        // both lists.
        mFileSizes.clear();
        for (int i = 0; i < hasList.size(); i++) {
            File file = new File(hasList.get(i).getPath_absolute());
            mFileSizes.add(file.length());
        }

        // A new listener is built for each batch, and it captures the fresh mFileSizes.
        mTransApi = McloudSdk.getInstance().mCloudTransApi();
        mTransListener = new McloudTransListener() {
            public int onMcloudTransEvent(Object invoker, McloudOperation operation, McloudEvent event, McloudParam mcloudParam, McloudTransNode[] ParamNode) {
                // A new message is built for each event, but it is sent only in the branches that
                // call sendMessage.
                android.os.Message msg = new android.os.Message();
                Bundle bundle = new Bundle();
                Log.d(TAG, "putFileListener, event = " + event);
                switch (event) {
                    case progress:
                        msg.what = MSG_PROGRESS;
                        // Only a two-element paramLong produces an update, with element 0 treated
                        // as bytes sent; null and three-element arrays are ignored. For example,
                        // 512000 of 1024000 bytes gives 50.
                        if (mcloudParam.paramLong == null) {
                        } else if (mcloudParam.paramLong.length == 3) {
                        } else if (mcloudParam.paramLong.length == 2) {
                            int progress;
                            progress = (int) (((float) mcloudParam.paramLong[0] / mFileSizes.get(mPrefs.getUploadPosition())) * 100);
                            bundle.putInt("progress", progress);
                            bundle.putBoolean("uploadOver", false);
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                        break;
                    case success:
                        msg.what = MSG_NEXT_FILE;
                        bundle.putInt("progress", 100);

                        // The position advances only while it is below the last index. With 3
                        // files, successes at 0 and 1 move it to 1 and then 2, and a success at 2
                        // marks uploadOver.
                        if (mPrefs.getUploadPosition() < mFileSizes.size() - 1) {
                            mPrefs.saveUploadPosition(mPrefs.getUploadPosition() + 1);
                            bundle.putBoolean("uploadOver", false);
                            bundle.putInt("file_position", mPrefs.getUploadPosition());
                        } else {
                            bundle.putInt("file_position", mPrefs.getUploadPosition());
                            bundle.putBoolean("uploadOver", true);
                        }
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                        Log.d(TAG, "putFileListener, success");
                        break;
                    case canceled:
                        Log.d(TAG, "putFileListener, canceled");
                        break;
                    case resumed:
                        Log.d(TAG, "putFileListener, resumed");
                        break;
                    case error:
                        msg.what = MSG_UPLOAD_ERROR;
                        // An error advances the position too, so the Handler goes on with the next
                        // file.
                        mPrefs.saveUploadPosition(mPrefs.getUploadPosition() + 1);
                        bundle.putInt("file_position", mPrefs.getUploadPosition());
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                        break;
                    default:
                        break;
                }
                // The listener returns 0 for every event, whichever branch ran.
                return 0;
            }
        };


        // Starts the chain with the stored position, which the click handler has just reset to 0.
        Message msg = new Message();
        msg.what = MSG_START_UPLOAD;
        Bundle bundle = new Bundle();
        bundle.putInt("file_position", mPrefs.getUploadPosition());
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    /**
     * Implemented by the host activity, which gets the full photo list with its choose flags after
     * each tap.
     */
    public interface OnLocalPhotoSelectClickListener {
        void onLocalPhotoSelectClickListener(List<PhotoInfo> photo_select);
    }
}
