/*
 * Shows the user's cloud photos in a grid where items can be selected, then previewed, downloaded,
 * deleted or copied into a shared album whose name contains the family-album text. Each action
 * starts an McloudSdk or Mcs request. That request's listener packs its outcome into a Bundle and
 * posts a Message to the handler, which updates views and dialogs and starts any follow-up
 * request. Downloads run one file at a time over parallel arrays of ids, local paths and sizes.
 * The current index is kept in SharePreferenceUtil, and the listener advances it before the
 * handler starts the next file. Sharing chains two requests: a share-list query that finds the
 * album, then a copy into it.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.share.data.DetailShareRspInfo;
import com.huawei.mcs.cloud.share.data.PageToken;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListOutput;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListReq;
import com.huawei.mcs.cloud.share.request.GetShareList;
import com.huawei.tep.utils.Logger;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMCloudPhotoGalleryActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto.SpacePhotoVedioActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.SpaceMCloudPhotoAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts must implement OnMCloudPhotoSelectClickListener, since onAttach casts the activity to it;
 * the photo list is reloaded on every onResume and whenever a delete or a whole download batch
 * succeeds.
 */
@SuppressLint("SdCardPath")
public class MCloudPhotoFragment extends Fragment {
	
	/**
	 * Set from getActivity() in onCreate and used for toasts, dialogs, intents and preferences, so
	 * it is null before onCreate runs.
	 */
	private Context context;
	/**
	 * Codes for Message.what: each SDK callback posts one of these, and handleMessage switches on
	 * it to decide what the UI does next.
	 */
	private static final int MSG_PHOTO_LIST = 1;
	private static final int MSG_DELETE_RESULT = 2;
	private static final int MSG_FILE_INFO_RESULT = 3;
	private static final int MSG_START_DOWNLOAD = 4;
	private static final int MSG_DOWNLOAD_PROGRESS = 5;
	private static final int MSG_DOWNLOAD_DONE = 6;
	private static final int MSG_DOWNLOAD_ERROR = 7;
	private static final int MSG_SHARE_LIST_REQUEST = 8;
	private static final int MSG_COPY_RESULT = 9;
	private static final int MSG_SHARE_RESULT = 10;
	private static final String LOG_TAG = "MCloudPhotoFragment";
	
	private GridView photoGrid;
	private ProgressBar downloadProgress;
	private SpaceMCloudPhotoAdapter photoAdapter;
	private LinearLayout bottomLayout;
	private RelativeLayout noPhotoLayout;
	private RelativeLayout progressLayout;
	private Button previewButton;
	private Button selectAllButton;
	private Button deleteButton;
	private Button downloadButton;
	private Button uploadButton;
	private Button noPhotoUploadButton;
	private Button shareButton;
	private Dialog loadingDialog;
	private McloudTransListener downloadListener;
	private McloudTransApi transApi;
	/**
	 * Backing list of the grid, passed to the adapter at creation; loadPhotoList clears and
	 * refills this same object instead of replacing it, then notifyDataSetChanged redraws.
	 */
	private List<MCloudPhotoInfo> photoInfos;
	/**
	 * Rebuilt on each successful file-info reply, with one chosen entry per non-null node
	 * returned.
	 */
	private List<MCloudPhotoInfo> fileInfos;
	/**
	 * Holds each returned node's bigThumbURL in reply order; it is replaced only when a file-info
	 * reply carries nodes, and the handler turns it into the gallery's String array.
	 */
	private List<String> photoUrls;
	private boolean allSelected = false;
	private SharePreferenceUtil preferences;
	/**
	 * Counts files whose download has begun; when MSG_DOWNLOAD_DONE arrives it equals the files
	 * finished, so fileIds[downloadIndex - 1] is the one just completed.
	 */
	private int downloadIndex = 1;
	/** Whether the file in flight was already asked for again after an error. */
	private boolean downloadRetried = false;
	/**
	 * Parallel arrays built by GetPhoto from the adapter's selection in the same loop order, so
	 * index i of fileIds, localPaths and fileSizes names one photo and the saved download position
	 * indexes all three.
	 */
	private String[] fileIds;
	private String[] localPaths;
	private List<Long> fileSizes;
	/**
	 * Download folder chosen by GetPhoto; the final download toast reads its path, so it must be
	 * set before a batch finishes.
	 */
	private File saveDir = null;
	private OnMCloudPhotoSelectClickListener selectListener;
	/**
	 * Albums matched in share-list replies; entries are appended and never removed, so get(0)
	 * stays the first album matched during this fragment's life.
	 */
	private ArrayList<CatalogInfo> familyAlbums = new ArrayList<CatalogInfo>();
	/**
	 * Ids captured when sharing starts, so the copy launched from the later callback uses the
	 * selection as it was at that moment.
	 */
	private String[] shareFileIds = null;
	
	/**
	 * Called after each selection change with the whole photoInfos list, chosen and unchosen
	 * entries alike; the host filters if it needs only chosen ones.
	 */
	public interface OnMCloudPhotoSelectClickListener {
	    public void onMCloudPhotoSelectClickListener(List<MCloudPhotoInfo> photoInfos);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only the first attach sets the listener; the cast throws ClassCastException if the host
		// activity does not implement the interface.
		if (selectListener == null)
			selectListener = (OnMCloudPhotoSelectClickListener) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		preferences = new SharePreferenceUtil(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_yun_photo, container, false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // Runs after the fragment's view exists, so getView() lookups succeed; one cancelable
	    // loading dialog is shared by preview, download, delete and share.
	    loadingDialog = LoadingDialog.createLoadingDialog(context);
	    loadingDialog.setCancelable(true);
	    photoGrid = (GridView) getView().findViewById(R.id.gridview);
	    downloadProgress = (ProgressBar) getView().findViewById(R.id.downloadProgressBar);
	    // The bar works in percent, matching the 0 to 100 values the download listener computes.
	    downloadProgress.setMax(100);
	    downloadProgress.setProgress(0);
	    bottomLayout = (LinearLayout) getView().findViewById(R.id.bottomLayout);
	    noPhotoLayout = (RelativeLayout) getView().findViewById(R.id.noPhotoLayout);
	    progressLayout = (RelativeLayout) getView().findViewById(R.id.progressLayout);
	    shareButton = (Button) getView().findViewById(R.id.btn_share);
	    previewButton = (Button) getView().findViewById(R.id.btn_preview);
	    selectAllButton = (Button) getView().findViewById(R.id.btn_selectall);
	    deleteButton = (Button) getView().findViewById(R.id.btn_delete);
	    downloadButton = (Button) getView().findViewById(R.id.btn_download);
	    uploadButton = (Button) getView().findViewById(R.id.btn_upload);
	    noPhotoUploadButton = (Button) getView().findViewById(R.id.btn_no_photo_upload);
	    // Created here, before onResume's loadPhotoList fills it, so the adapter and handler never
	    // see a null list.
	    photoInfos = new ArrayList<MCloudPhotoInfo>();
	    fileSizes = new ArrayList<Long>();
	    photoAdapter = new SpaceMCloudPhotoAdapter(context, photoInfos, photoGrid);
	    photoGrid.setAdapter(photoAdapter);
	    photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// A tap on a chosen item clears it only while the adapter reports some selection;
            	// otherwise the item becomes chosen. Each label is rebuilt as resource text plus
            	// the selection count read after the flag changed, plus ')'.
            	if (photoInfos.get(position).isChoose() && photoAdapter.getHasSelected().size() > 0) {
            	    photoInfos.get(position).setChoose(false);
            	    previewButton.setText(StringUtils.getString(R.string.photo_prev) + photoAdapter.getHasSelected().size() + ")");
            	    downloadButton.setText(StringUtils.getString(R.string.photo_download) + photoAdapter.getHasSelected().size() + ")");
            	    shareButton.setText(StringUtils.getString(R.string.share_to_mobaihe) + "(" + photoAdapter.getHasSelected().size() + ")");
            	} else {
            	    photoInfos.get(position).setChoose(true);
                    previewButton.setText(StringUtils.getString(R.string.photo_prev) + photoAdapter.getHasSelected().size() + ")");
                    downloadButton.setText(StringUtils.getString(R.string.photo_download) + photoAdapter.getHasSelected().size() + ")");
                    shareButton.setText(StringUtils.getString(R.string.share_to_mobaihe) + "(" + photoAdapter.getHasSelected().size() + ")");
            	}
            	// Only the tapped cell is redrawn, then the host is told about the full list.
            	photoAdapter.refreshView(position);
            	selectListener.onMCloudPhotoSelectClickListener(photoInfos);
            }
	    	
	    });
	    previewButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Preview needs at least one selected photo; GetFileInfo shows the loading dialog
                // and the handler opens the gallery when the reply arrives.
                if (photoAdapter.getHasSelected().size() > 0) {
                    GetFileInfo();
                } else {
                    Toast.makeText(context, StringUtils.getString(R.string.plz_pick_photo), Toast.LENGTH_SHORT).show();
                }
            }

	    });
	    downloadButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (photoAdapter.getHasSelected().size() > 0) {
                    // Order matters: the saved position is reset to 0 before GetPhoto so the
                    // listener indexes the first file. downloadIndex is set to 1 after GetPhoto
                    // returns, which still precedes the start, because GetPhoto only queues
                    // MSG_START_DOWNLOAD with sendMessage instead of handling it inline.
                    preferences.saveDownloadPosition(0);
                    GetPhoto();
                    downloadIndex = 1;
                    loadingDialog.show();
                } else {
                    Toast.makeText(context, StringUtils.getString(R.string.plz_down_photo), Toast.LENGTH_SHORT).show();
                }
            }
            
	    });
	    uploadButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Opens the upload screen; new uploads appear because onResume reloads the list
                // when this fragment comes back.
                startActivity(new Intent().setClass(context, SpacePhotoVedioActivity.class));
            }
	        
	    });
	    selectAllButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // allSelected flips only here, so per-item taps never change which branch the next
                // press takes. Every flag is set first, then every cell refreshed; chosen labels
                // show photoInfos.size(), and cleared labels fall back to plain text.
                if (allSelected) {
                	allSelected = false;
                	for (int i = 0; i < photoInfos.size(); i++) {
                	    photoInfos.get(i).setChoose(false);
                	}
                	for (int i = 0; i < photoInfos.size(); i++) {
                	    photoAdapter.refreshView(i);
                	}
                	previewButton.setText(StringUtils.getString(R.string.preview));
            	    downloadButton.setText(StringUtils.getString(R.string.download));
            	    shareButton.setText(StringUtils.getString(R.string.share_to_mobaihe));
            	    selectListener.onMCloudPhotoSelectClickListener(photoInfos);
                } else {
                	allSelected = true;
                	for (int i = 0; i < photoInfos.size(); i++) {
                	    photoInfos.get(i).setChoose(true);
                	}
                	for (int i = 0; i < photoInfos.size(); i++) {
                	    photoAdapter.refreshView(i);
                	}
                    previewButton.setText(StringUtils.getString(R.string.photo_prev) + photoInfos.size() + ")");
            	    downloadButton.setText(StringUtils.getString(R.string.photo_download) + photoInfos.size() + ")");
            	    shareButton.setText(StringUtils.getString(R.string.share_to_mobaihe) + "(" + photoInfos.size() + ")");
            	    selectListener.onMCloudPhotoSelectClickListener(photoInfos);
                }
            }
            
        });
	    deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete needs a selection; DeletePhoto removes every selected id in one request.
                if (photoAdapter.getHasSelected().size() > 0) {
                    DeletePhoto();
                } else {
                    Toast.makeText(context, StringUtils.getString(R.string.plz_delete_photo), Toast.LENGTH_SHORT).show();
                }
            }
            
        });
	    noPhotoUploadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(context, SpacePhotoVedioActivity.class));
            }
            
        });
	    shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (photoAdapter.getHasSelected().size() > 0) {
                    // Starts the two-step share: the share-list lookup, whose callback then calls
                    // CopyPhoto.
                    getShareList();
                } else {
                    Toast.makeText(context, StringUtils.getString(R.string.plz_share_photo), Toast.LENGTH_SHORT).show();
                }
            }
            
        });
	}
	
	/**
	 * Handler() with no looper argument binds to the looper of the thread that constructs the
	 * fragment; SDK listeners post here so view changes and follow-up requests run on that thread,
	 * one message at a time.
	 */
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            
            case MSG_PHOTO_LIST:
                // Replaces the progress view shown by loadPhotoList with either the grid or the
                // empty view, depending on how many photo nodes the listener kept.
                if (photoInfos.size() > 0) {
                    photoAdapter.notifyDataSetChanged();
                    showPhotoGrid();
                } else {
                    showNoPhotoView();
                }
                break;
            case MSG_DELETE_RESULT:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Success is the eventCode "0"; a missing code counts as failure. On success the
                // reload rebuilds every entry unchosen, so the labels are reset to match.
                if ("0".equals(msg.getData().getString("eventCode"))) {
                    Toast.makeText(context, StringUtils.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                    previewButton.setText(StringUtils.getString(R.string.preview));
                    downloadButton.setText(StringUtils.getString(R.string.download));
                    loadPhotoList();
                } else {
                    Toast.makeText(context, StringUtils.getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_FILE_INFO_RESULT:
                // Requires "0" and a non-null photoUrls; the URLs travel to the gallery under
                // "urlPhotoLists". The loading dialog is dismissed on both paths.
                if ("0".equals(msg.getData().getString("eventCode")) && photoUrls != null) {
                    String[] strPhotoUrl = new String[photoUrls.size()];
                    
                    for (int i = 0; i < photoUrls.size(); i++) {
                        strPhotoUrl[i] = photoUrls.get(i);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("urlPhotoLists",strPhotoUrl);
                    context.startActivity(new Intent().setClass(context, SpaceMCloudPhotoGalleryActivity.class).putExtras(bundle));
                } else {
                    Toast.makeText(context, StringUtils.getString(R.string.exception_occured), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            case MSG_START_DOWNLOAD:
                // An empty selection only toasts. Otherwise index 0 starts with OVER_WRITE, with
                // this handler passed as invoker, and the retry flag is cleared for the new batch.
                if (photoAdapter.getHasSelected().size() == 0) {
                	Toast.makeText(context, StringUtils.getString(R.string.didnt_select_to_upload), Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(context, StringUtils.getString(R.string.start_download), Toast.LENGTH_SHORT).show();
                downloadProgress.setVisibility(View.VISIBLE);
                downloadRetried = false;
                McloudOperation operation = transApi.getFile(this, downloadListener, fileIds[0], localPaths[0], McloudTransNode.Oper.OVER_WRITE);
                operation.exec();
                break;
            case MSG_DOWNLOAD_PROGRESS:
                downloadProgress.setProgress(msg.getData().getInt("progress"));
                break;
            case MSG_DOWNLOAD_DONE:
                // The listener advanced the saved position before posting when downloadOver is
                // false. With three files: success on file 0 starts fileIds[1] and moves
                // downloadIndex from 1 to 2; success on file 1 starts fileIds[2] and sets 3;
                // success on file 2 arrives with downloadOver true.
                downloadProgress.setProgress(msg.getData().getInt("progress"));
                downloadRetried = false;
                if (msg.getData().getBoolean("downloadOver") == false) {
                    Toast.makeText(context, StringUtils.getString(R.string.already_download) + downloadIndex + StringUtils.getString(R.string.photo_counts), Toast.LENGTH_SHORT).show();
                    // The finished photo is unchosen by matching node id; the last file's entry is
                    // not cleared here, but the reload in the final branch rebuilds all entries
                    // unchosen anyway.
                    for (MCloudPhotoInfo info : photoInfos) {
                        if (fileIds[downloadIndex - 1].equals(info.getFileNode().id)) {
                            info.setChoose(false);
                        }
                    }
                    try {
                        // downloadIndex files are done, so the next one to fetch sits at that index
                        McloudOperation nextOperation = transApi.getFile(this, downloadListener,
                                fileIds[downloadIndex], localPaths[downloadIndex], McloudTransNode.Oper.OVER_WRITE);
                        downloadIndex += 1;
                        nextOperation.exec();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                	// downloadIndex now equals the number of files fetched, so the toast reports
                	// that count and saveDir's path; the reload then resets the grid and its
                	// choices.
                	if (loadingDialog != null && loadingDialog.isShowing())
                		loadingDialog.dismiss();
                    downloadProgress.setVisibility(View.GONE);
                    Toast.makeText(context, StringUtils.getString(R.string.photo_download_success) + downloadIndex
                            + StringUtils.getString(R.string.photo_counts_n) + StringUtils.getString(R.string.photo_path) + saveDir.getPath(), Toast.LENGTH_SHORT).show();
                    previewButton.setText(StringUtils.getString(R.string.preview));
                    downloadButton.setText(StringUtils.getString(R.string.download));
                    loadPhotoList();
                }
                break;
            // Retries the file at the saved position once with RESUME instead of OVER_WRITE, so a
            // partial local file is continued. A second error on that file ends the download.
            case MSG_DOWNLOAD_ERROR:
                if (downloadRetried) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    downloadProgress.setVisibility(View.GONE);
                    Toast.makeText(context, StringUtils.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    break;
                }
                downloadRetried = true;
                // Uses the saved position rather than downloadIndex, because the listener advances
                // that position only on success, so it still names the file that failed.
                McloudOperation ErrorOperation = transApi.getFile(this, downloadListener, fileIds[preferences.getDownloadPosition()],
                        localPaths[preferences.getDownloadPosition()], McloudTransNode.Oper.RESUME);
                ErrorOperation.exec();
                break;
            case MSG_COPY_RESULT:
            	if (loadingDialog != null && loadingDialog.isShowing())
            		loadingDialog.dismiss();
            	AlertDialog.Builder builder;
				// The two-argument builder with THEME_HOLO_LIGHT is used from HONEYCOMB on; older
				// releases get the default theme.
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
				} else {
					builder = new AlertDialog.Builder(context);
				}
            	builder.setTitle(StringUtils.getString(R.string.hint));
            	builder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
            		
            	});
            	// A copy reply without eventCode, posted for events other than success or error,
            	// shows the failure text.
            	if ("0".equals(msg.getData().getString("eventCode")))
            		builder.setMessage(StringUtils.getString(R.string.photo_share_success));
            	else
            		builder.setMessage(StringUtils.getString(R.string.photo_share_failed));
            	
            	builder.show();
            	break;
            case MSG_SHARE_RESULT:
            	// On "0" nothing is shown and the loading dialog stays up until MSG_COPY_RESULT
            	// from the copy dismisses it. Any other code shows the failure alert and closes
            	// the loading dialog.
            	if (!"0".equals(msg.getData().getString("eventCode"))) {
            		AlertDialog.Builder builder_result;
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						builder_result = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
					} else {
						builder_result = new AlertDialog.Builder(context);
					}
                	builder_result.setTitle(StringUtils.getString(R.string.hint));
                	builder_result.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                		
                	});
                	builder_result.setMessage(StringUtils.getString(R.string.photo_share_failed));
                	builder_result.show();
            		if (loadingDialog != null && loadingDialog.isShowing())
                		loadingDialog.dismiss();
            	}
            	break;
            default:
            	break;
            }
        }
        
    };
    
    /**
     * Lists the root folder ordered by name and shows the progress view right after exec;
     * MSG_PHOTO_LIST later swaps it out. The listener posts that message for every event it gets,
     * and a call with null nodes leaves the previous list in place.
     */
    private void loadPhotoList() {
        McloudFileApi fileApi = McloudSdk.getInstance().mCloudFileApi();
        McloudFileListener listener = new McloudFileListener() {

            @Override
            public int onMcloudFileEvent(Object operator, McloudOperation operation, McloudEvent event,
                    McloudParam param, McloudFileNode[] nodes) {
                Message msg = new Message();
                Log.d(LOG_TAG, "event " + event);
                if (nodes != null) {
                    photoInfos.clear();
                    for (McloudFileNode node : nodes) {
                        Log.d(LOG_TAG, "node:" + node);
                        // Nodes of other types are dropped; each kept photo starts unchosen, so
                        // any reload also discards the current selection.
                        if (node.type.equals(McloudFileNode.Type.photo)) {
                            MCloudPhotoInfo photoInfo = new MCloudPhotoInfo();
                            photoInfo.setChoose(false);
                            photoInfo.setFileNode(node);
                            photoInfos.add(photoInfo);
                        }
                    }
                }
                
                msg.what = MSG_PHOTO_LIST;
                handler.sendMessage(msg);
                return 0;
            }

        };
        McloudOperation oper = fileApi.listDir(this, listener, "", 1, 1000,
                McloudFileNode.Order.name, McloudFileNode.SyncType.autoSync);
        oper.exec();
        showProgressView();
    }
    
    /**
     * Prepares a batch download of the current selection and hands the start to the handler. The
     * caller must reset the saved position first, since the listener built here reads it for
     * progress and advances it on each success.
     */
    public void GetPhoto() {
        fileSizes.clear();
        // Sizes are captured in selection order so progress can be turned into a percentage of the
        // file at the saved position.
        for (int i = 0; i < photoAdapter.getHasSelected().size(); i++) {
            fileSizes.add(photoAdapter.getHasSelected().get(i).getFileNode().size);
        }
        
        transApi = McloudSdk.getInstance().mCloudTransApi();
        // Stored in a field so every getFile call the handler makes for this batch, including the
        // retry, reports to the same listener.
        downloadListener = new McloudTransListener() {

            @Override
            public int onMcloudTransEvent(Object invoker, McloudOperation operation,
                    McloudEvent event, McloudParam mcloudParam, McloudTransNode[] ParamNode) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                Log.d(LOG_TAG, "getFileListener, event = " + event);
                switch (event) {

                case progress:
                    msg.what = MSG_DOWNLOAD_PROGRESS;
                    Log.d(LOG_TAG, "getFileListener, progress");
                    if (mcloudParam.paramLong != null) {
                        // With three values only paramLong[2] is logged and no progress is posted.
                        // With two, paramLong[0] is divided by the current file's size: 512000
                        // over 2048000 gives 25. A size of 0 makes the float result infinite or
                        // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                        if (mcloudParam.paramLong.length == 3) {
                            Log.d(LOG_TAG, "getFileListener, cacle md5 , progress[2]="
                                    + mcloudParam.paramLong[2]);
                        } else if (mcloudParam.paramLong.length == 2) {
                            int progress = (int) ((float) mcloudParam.paramLong[0]
                                    / fileSizes.get(preferences.getDownloadPosition()) * 100);
                            bundle.putInt("progress", progress);
                            bundle.putBoolean("downloadOver", false);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                    break;

                case success:
                    msg.what = MSG_DOWNLOAD_DONE;
                    bundle.putInt("progress", 100);
                    // For three files, successes at positions 0 and 1 move the saved position to 1
                    // and 2 and report downloadOver false; success at 2, the last index, reports
                    // true and leaves it at 2. A one-file batch is over on its first success.
                    if (preferences.getDownloadPosition() < fileSizes.size() - 1) {
                        preferences.saveDownloadPosition((preferences.getDownloadPosition()) + 1);
                        bundle.putBoolean("downloadOver", false);
                        bundle.putInt("file_position", preferences.getDownloadPosition());
                    } else {
                        bundle.putInt("file_position", preferences.getDownloadPosition());
                        bundle.putBoolean("downloadOver", true);
                    }
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    Log.d(LOG_TAG, "getFileListener, success");
                    break;

                case canceled:
                    // Canceled and resumed events only log, so the handler gets no message and the
                    // loading dialog stays showing.
                    Log.d(LOG_TAG, "getFileListener, canceled");
                    break;

                case resumed:
                    Log.d(LOG_TAG, "getFileListener, resumed");
                    break;

                case error:
                    // Posts an empty bundle; the handler alone decides, from downloadRetried,
                    // whether to resume the file or end the batch.
                    msg.what = MSG_DOWNLOAD_ERROR;
                    Log.d(LOG_TAG, "getFileListener, error");
                    Log.d(LOG_TAG, "errorCode<" + operation.result().httpCode + ", "
                            + operation.result().mcloudError + ", " + operation.result().mcloudDesc
                            + ">");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;

                default:
                    break;
                }
                return 0;
            }
        };

        try {
            // Falls back to a fixed internal path when external storage gives null; mkdir creates
            // only the last folder level.
            if (Environment.getExternalStorageDirectory() != null) {
                saveDir = new File(Environment.getExternalStorageDirectory(), "woxin/");
            } else {
                saveDir = new File("/mnt/innerDisk/woxin/");
            }

            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fileIds = new String[photoAdapter.getHasSelected().size()];
        localPaths = new String[photoAdapter.getHasSelected().size()];

        for (int i = 0; i < photoAdapter.getHasSelected().size(); i++) {
            fileIds[i] = photoAdapter.getHasSelected().get(i).getFileNode().id;
            // Local names keep only the last path segment of each node name, so two selected
            // photos with the same name share one local path. Missing files are created empty
            // beforehand; an IOException is printed and the loop goes on.
            localPaths[i] = saveDir.getAbsolutePath() + "/" + new File(photoAdapter.getHasSelected().get(i).getFileNode().name).getName();
            File file = new File(localPaths[i]);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Starting through the handler puts the first getFile call on the handler's thread, the
        // same thread that starts every later file.
        Message msg = new Message();
        msg.what = MSG_START_DOWNLOAD;
        Bundle bundle = new Bundle();
        bundle.putInt("file_position", preferences.getDownloadPosition());
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Fetches details for each selected id and posts MSG_FILE_INFO_RESULT. Success sends "0" after
     * rebuilding fileInfos and photoUrls, error sends "-1", and any other event sends a bundle
     * without eventCode, which the handler also treats as failure.
     */
    public void GetFileInfo() {
        loadingDialog.show();
        McloudFileApi api = McloudSdk.getInstance().mCloudFileApi();
        McloudFileListener listener = new McloudFileListener() {

            @Override
            public int onMcloudFileEvent(Object operator, McloudOperation operation, McloudEvent event,
                    McloudParam param, McloudFileNode[] nodes) {
                Message msg = new Message();
                msg.what = MSG_FILE_INFO_RESULT;
                Bundle bundle = new Bundle();
                switch (event) {

                case success:
                    Log.d(LOG_TAG, "getFileInfoListener success");
                    if (nodes != null && nodes.length > 0) {
                        fileInfos = new ArrayList<MCloudPhotoInfo>();
                        photoUrls = new ArrayList<String>();
                        for (McloudFileNode node : nodes) {
                            // Null nodes are skipped, so photoUrls can hold fewer URLs than photos
                            // were selected.
                            if (node != null) {
                                MCloudPhotoInfo photoInfo = new MCloudPhotoInfo();
                                photoInfo.setChoose(true);
                                photoInfo.setFileNode(node);
                                Log.i(LOG_TAG, "node:" + node.toString());
                                fileInfos.add(photoInfo);
                                photoUrls.add(node.bigThumbURL);
                            }
                        }
                    }
                    bundle.putString("eventCode", "0");
                    break;

                case error:
                    Log.d(LOG_TAG, "getFileInfoListener, error, errorCode<"
                            + operation.result().httpCode + ", "
                            + operation.result().mcloudError + ", "
                            + operation.result().mcloudDesc + ">");
                    bundle.putString("eventCode", "-1");
                    break;

                default:
                    break;
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
                return 0;
            }
        };
        
        String [] path = new String[photoAdapter.getHasSelected().size()];
        for (int i = 0; i < photoAdapter.getHasSelected().size(); i++) {
            path[i] = photoAdapter.getHasSelected().get(i).getFileNode().id;
        }
        
      McloudOperation operation = api.getFileInfo(this, listener, path, false);
      operation.exec();
    }
    
    /**
     * Captures the selection, then asks for share-list entries for the account from
     * getTelephone(), with every other request field set to a fixed value. The callback looks for
     * an album whose name contains the family_album text and, if found, starts CopyPhoto into it.
     */
    public void getShareList() {
    	loadingDialog.show();
    	shareFileIds = new String[photoAdapter.getHasSelected().size()];
        for (int i = 0; i < photoAdapter.getHasSelected().size(); i++) {
        	shareFileIds[i] = photoAdapter.getHasSelected().get(i).getFileNode().id;
        }
    	McsResponse mcsCallback = new McsResponse() {

            @Override
            public int mcsCallback(Object invoker, McsRequest request, McsEvent event,
                    McsParam param) {
            	GetShareList shareListRequest;
            	GetShareListOutput output;
            	Message  msg = new Message();
                msg.what = MSG_SHARE_RESULT;
                Bundle bundle = new Bundle();
                // == compares references; a boxed 8 from autoboxing is the cached instance
                // Integer.valueOf(8) returns, so this matches when the request's invoker comes
                // back as given. Any other invoker posts "-1".
                if (Integer.valueOf(8) == invoker) {
                	// Events are matched by the text of toString(); anything other than "success"
                	// yields "-1".
                	switch (event.toString()) {
                        case "success":
                            shareListRequest = (GetShareList) request;
                            output = shareListRequest.output;
                            DetailShareRspInfo [] shareRspInfo = output.getShareListRsp.detailShareRspInfoList;
                            
                            boolean isHasFamilyPhotoDir = false;
                            int j = 0;
                            // Entries without catalogInfo are skipped; every album whose name
                            // contains the family_album text is appended to familyAlbums.
                            for(int i = 0; i < shareRspInfo.length; i++){
                            	if(shareRspInfo[i].catalogInfo != null){
                                    String catalogName = shareRspInfo[i].catalogInfo.catalogName;
                                if(catalogName.contains(StringUtils.getString(R.string.family_album))){
                                    try {
                                        familyAlbums.add(shareRspInfo[i].catalogInfo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    j++;
                                    isHasFamilyPhotoDir = true;
                                }
                              }
                            }
                            if (isHasFamilyPhotoDir) {
                            	// "0" here means only that a copy was started; its outcome arrives
                            	// later as MSG_COPY_RESULT. A trailing "/" is added to the album
                            	// path to form the destination.
                            	CopyPhoto(shareFileIds, familyAlbums.get(0).path + "/", familyAlbums.get(0).catalogName);
                            	bundle.putString("eventCode", "0");
                            } else {
                            	bundle.putString("eventCode", "-1");
                            }
                            break;
                        case "error":  
                        	bundle.putString("eventCode", "-1");
                        	break;
                        default:
                        	bundle.putString("eventCode", "-1");
                        	break;
                    }
                } else {
                	bundle.putString("eventCode", "-1");
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
                return 0;
            }

        };

        GetShareList getShareList;
        getShareList = new GetShareList(8, mcsCallback);
        getShareList.input = new GetShareListReq();
        getShareList.input.account =  new SharePreferenceUtil(context).getTelephone();
        getShareList.input.sndRcv = 1;
        getShareList.input.pageToken = new PageToken();
        getShareList.input.pageToken.endRange = -1;
        getShareList.input.pageToken.order = 0;
        getShareList.input.pageToken.orderField = 0;
        getShareList.input.pageToken.startRange = -1;
        getShareList.input.status = 2;
        getShareList.input.readStatus = 0;
        getShareList.input.retrievalItem = 0;
        getShareList.input.shrType = 21;
        getShareList.send();
    }
    
    /**
     * Copies the given ids into destPath and posts MSG_COPY_RESULT: success carries "0" plus
     * shareDir, error "-1", and other events no code, which the handler shows as failure.
     */
    public void CopyPhoto(String [] sourcePaths, String destPath, final String shareDir) {  	
    	McloudFileApi api = McloudSdk.getInstance().mCloudFileApi();
    	McloudFileListener listener = new McloudFileListener(){
    		@Override
    		public int onMcloudFileEvent(Object operator,McloudOperation operation,McloudEvent event,McloudParam param,McloudFileNode[] files){
    			Message msg = new Message();
                msg.what = MSG_COPY_RESULT;
                Bundle bundle = new Bundle();
    			switch(event){
    			case success:
    				bundle.putString("eventCode", "0");
    				bundle.putString("shareDir", shareDir);
    				break;
    			case error:
    				bundle.putString("eventCode", "-1");
    				break;
    	    	 default:
    	    	     break;
    			}
    			msg.setData(bundle);
                handler.sendMessage(msg);
    			return 0;
    		}
    	};
    	McloudOperation operation = api.copy(this, listener, sourcePaths, destPath);
    	operation.exec();
	}
    
    /**
     * Deletes every selected id in one request; on success paramInt, when it has two values, is
     * logged as deleted and total counts. The handler dismisses the loading dialog and reloads
     * only on "0".
     */
    public void DeletePhoto() {
    	loadingDialog.show();
        McloudFileApi api = McloudSdk.getInstance().mCloudFileApi();
        McloudFileListener listener = new McloudFileListener() {

            @Override
            public int onMcloudFileEvent(Object operator, McloudOperation operation,
                    McloudEvent event, McloudParam param, McloudFileNode[] nodes) {
                Message msg = new Message();
                msg.what = MSG_DELETE_RESULT;
                Bundle bundle = new Bundle();
                switch (event) {

                case success:
                    Log.d(LOG_TAG, "deleteListener, success");

                    if (param.paramInt != null && param.paramInt.length == 2) {
                        Logger.d(LOG_TAG,
                                " delNum = " + param.paramInt[0]
                                        + ", totalNum = " + param.paramInt[1]);
                    }
                    bundle.putString("eventCode", "0");
                    break;
                case error:
                    Log.d(LOG_TAG, "deleteListener, error, errorCode<"
                            + operation.result().httpCode + ", "
                            + operation.result().mcloudError + ", "
                            + operation.result().mcloudDesc + ">");
                    bundle.putString("eventCode", "-1");
                    break;
                default:
                    break;
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
                return 0;
            }
        };

        String [] delPath = new String[photoAdapter.getHasSelected().size()];
        for (int i = 0; i < photoAdapter.getHasSelected().size(); i++) {
            delPath[i] = photoAdapter.getHasSelected().get(i).getFileNode().id;
        }
        McloudOperation operation = api.delete(this, listener, delPath);
        operation.exec();
    }
	
	/**
	 * Together with the two methods below, keeps exactly one of grid, empty view and progress view
	 * visible.
	 */
	private void showPhotoGrid() {
	    photoGrid.setVisibility(View.VISIBLE);
	    noPhotoLayout.setVisibility(View.GONE);
	    progressLayout.setVisibility(View.GONE);
	}
	
	private void showNoPhotoView() {
	    photoGrid.setVisibility(View.GONE);
	    noPhotoLayout.setVisibility(View.VISIBLE);
	    progressLayout.setVisibility(View.GONE);
	}
	
	private void showProgressView() {
	    photoGrid.setVisibility(View.GONE);
	    noPhotoLayout.setVisibility(View.GONE);
	    progressLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the upload screen or gallery refreshes the
		// grid; the labels are reset because the reload clears all choices.
		loadPhotoList();
		previewButton.setText(StringUtils.getString(R.string.preview));
        downloadButton.setText(StringUtils.getString(R.string.download));
	}

}
