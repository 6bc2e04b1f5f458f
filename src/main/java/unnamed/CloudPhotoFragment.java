/*
 * Fragment that lists the user's cloud files in a grid and acts on the ones chosen there:
 * download, file info, share-list lookup, copy and delete. onAttach takes the host as
 * PhotoSelectionCallback and onActivityCreated wires the views to listener classes that receive
 * this fragment and read its package-visible fields. onResume starts a directory listing through
 * the cloud SDK with PhotoListFileListener. Each action reads the chosen file ids from the adapter
 * and starts an SDK request whose listener is given the fragment. Downloads go through the
 * Handler: startDownload prepares ids, sizes and local paths, then posts message 4 with the stored
 * download position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.share.data.PageToken;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListReq;
import com.huawei.mcs.cloud.share.request.GetShareList;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SdCardPath")
public class CloudPhotoFragment extends Fragment {
	private GridView photoGrid;
	private LinearLayout listLayout;
	private RelativeLayout loadingLayout;
	private RelativeLayout emptyLayout;
	boolean allSelected = false;
	PhotoSelectionCallback callback;
	Button chooseButton;
	Button shareButton;
	Button moveButton;
	List<MCloudPhotoInfo> photos;
	List<MCloudPhotoInfo> selectedPhotos;
	PhotoGridAdapter adapter;
	int pageNumber = 1;
	/** Whether the file in flight was already asked for again after an error. */
	boolean downloadRetried = false;
	ProgressBar progressBar;
	private Button cancelButton;
	private Button copyButton;

	McloudTransApi transApi;
	McloudTransListener transListener;
	Dialog progressDialog;
	List<String> pendingIds;
	AppPreferences uploadState;
	String[] fileIds;
	String[] filePaths;
	File saveDir = null;
	List<Long> fileSizes;
	private Button deleteButton;
	private Button downloadButton;
	Context context;
	/**
	 * Each file's local path comes from filePaths at the same index as its id in fileIds, and the
	 * size of the selected file at that index is in fileSizes.
	 */
	ArrayList<CatalogInfo> catalogs = new ArrayList<CatalogInfo>();
	/**
	 * Holds the file ids chosen when shareFiles ran, so code holding this fragment can reach them
	 * after the share-list request returns.
	 */
	String[] strings = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (callback == null) {
			// The cast is skipped when a callback is already set, so a callback set before attach
			// is kept.
			callback = (PhotoSelectionCallback) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// AppPreferences keeps the download position that startDownload later puts into its
		// handler message.
		uploadState = new AppPreferences(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cloud_photo_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog can be cancelled by the user; it is shown by loadFileInfo, shareFiles and
		// deleteFiles.
		progressDialog = DialogFactory.createDialog(context);
		progressDialog.setCancelable(true);
		photoGrid = (GridView) getView().findViewById(R.id.photo_grid);
		progressBar = (ProgressBar) getView().findViewById(R.id.cloud_progress_bar);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		listLayout = (LinearLayout) getView().findViewById(R.id.photo_bar);
		loadingLayout = (RelativeLayout) getView().findViewById(
				R.id.loading_layout);
		emptyLayout = (RelativeLayout) getView().findViewById(R.id.empty_layout);
		moveButton = (Button) getView().findViewById(R.id.photo_move);
		chooseButton = (Button) getView().findViewById(R.id.photo_choose);
		cancelButton = (Button) getView().findViewById(R.id.photo_select_all);
		copyButton = (Button) getView().findViewById(R.id.photo_copy);
		shareButton = (Button) getView().findViewById(R.id.photo_share);
		deleteButton = (Button) getView().findViewById(R.id.photo_upload);
		downloadButton = (Button) getView().findViewById(R.id.photo_download);
		photos = new ArrayList<MCloudPhotoInfo>();
		fileSizes = new ArrayList<Long>();
		// The adapter wraps the same photos list the listeners read, so changing an entry's chosen
		// flag is visible to both.
		adapter = new PhotoGridAdapter(context, photos, photoGrid);
		photoGrid.setAdapter(adapter);
		// Each listener is given this fragment and works directly on its fields, so the fields
		// must be set above before any view can be tapped.
		photoGrid.setOnItemClickListener(new CloudItemClickListener(this));
		chooseButton.setOnClickListener(new PrimaryActionClickListener(this));
		shareButton.setOnClickListener(new DownloadAllClickListener(this));
		deleteButton.setOnClickListener(new OpenPhotoVideoClickListener(this));
		cancelButton.setOnClickListener(new SelectAllClickListener2(this));
		copyButton.setOnClickListener(new ToggleEditClickListener(this));
		downloadButton.setOnClickListener(new OpenAlbumClickListener(this));
		moveButton.setOnClickListener(new ShareClickListener2(this));
	}

	final void loadList() {
		// Lists the root directory (empty path) from item 1 with up to 1000 entries, sorted by
		// name, through PhotoListFileListener.
		McloudSdk
				.getInstance()
				.mCloudFileApi()
				.listDir(this, new PhotoListFileListener(this), "",
						1, 1000, McloudFileNode.Order.name,
						McloudFileNode.SyncType.autoSync).exec();
		// The empty layout is shown as soon as the request is sent; exec() is not waited on here.
		showEmpty();
	}

	/**
	 * Prepares a batch download of the adapter's checked photos; the transfer itself starts when
	 * the handler receives message 4.
	 */
	public void startDownload() {
		for (int i = 0; i < adapter.getCheckedPhotos().size(); i++) {
			// Sizes are appended to fileSizes in the order the adapter returns the checked photos,
			// matching the indices of fileIds below.
			fileSizes
					.add(adapter.getCheckedPhotos().get(i).getFileNode().size);
		}
		transApi = McloudSdk.getInstance().mCloudTransApi();
		transListener = new DownloadTransListener(this);
		try {
			// Files go to a woxin folder on external storage, or to a fixed inner-disk path when
			// that directory is null; mkdir creates only the last folder.
			if (Environment.getExternalStorageDirectory() != null) {
				saveDir = new File(Environment.getExternalStorageDirectory(),
						"woxin/");
			} else {
				saveDir = new File("/mnt/innerDisk/woxin/");
			}
			if (!saveDir.exists()) {
				saveDir.mkdir();
			}
		} catch (Exception e) {
			// A failure here is only printed, and the loop below still uses saveDir.
			e.printStackTrace();
		}
		fileIds = new String[adapter.getCheckedPhotos().size()];
		filePaths = new String[adapter.getCheckedPhotos().size()];
		for (int i = 0; i < adapter.getCheckedPhotos().size(); i++) {
			fileIds[i] = adapter.getCheckedPhotos().get(i).getFileNode().id;
			// For example, a node named "photos/x.jpg" with id "123" is saved as saveDir +
			// "/x.jpg", while a null name gives saveDir + "/123".
			filePaths[i] = saveDir.getAbsolutePath() + "/"
					+ localFileName(adapter.getCheckedPhotos().get(i).getFileNode().name,
							fileIds[i]);
			File file = new File(filePaths[i]);
			if (!file.exists()) {
				try {
					// An empty file is created in advance for each target path that does not
					// exist; an IOException is printed and the loop goes on.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Message msg = new Message();
		msg.what = 4;
		Bundle bundle = new Bundle();
		// The start index comes from the saved download position, not from zero, so whatever
		// position is stored decides the first file.
		bundle.putInt("file_position", uploadState.getDownloadPosition());
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Reduces a remote name to its last path segment with File.getName, so directory parts in the
	 * name cannot lead outside saveDir. Empty results, null, "." and ".." are replaced by the
	 * fallback; for example "dir/.." gives "..", which returns the file id instead.
	 */
	private static String localFileName(String name, String fallback) {
		String base = name == null ? "" : new File(name).getName();
		if (base.length() == 0 || ".".equals(base) || "..".equals(base)) {
			return fallback;
		}
		return base;
	}

	public void loadFileInfo() {
		progressDialog.show();
		McloudFileApi fileApi = McloudSdk.getInstance().mCloudFileApi();
		FileInfoListener fileInfoListener = new FileInfoListener(this);
		String[] fileIds = new String[adapter.getCheckedPhotos().size()];
		for (int i = 0; i < adapter.getCheckedPhotos().size(); i++) {
			fileIds[i] = adapter.getCheckedPhotos().get(i).getFileNode().id;
		}
		// The final false is passed to getFileInfo as given; FileInfoListener handles the reply.
		fileApi.getFileInfo(this, fileInfoListener, fileIds, false).exec();
	}

	/**
	 * 分享列表
	 */
	public void shareFiles() {
		// The dialog is shown before the request is sent, so whatever handles ShareListCallback's
		// reply is left to close it.
		progressDialog.show();
		strings = new String[adapter.getCheckedPhotos().size()];
		for (int i = 0; i < adapter.getCheckedPhotos().size(); i++) {
			strings[i] = adapter.getCheckedPhotos().get(i).getFileNode().id;
		}
		ShareListCallback callback = new ShareListCallback(this);
		GetShareList _request = new GetShareList(8, callback);
		_request.input = new GetShareListReq();
		// The account is the telephone stored in AppPreferences; the other request fields are
		// fixed values passed as they are.
		_request.input.account = new AppPreferences(context).getTelephone();
		_request.input.sndRcv = 1;
		_request.input.pageToken = new PageToken();
		_request.input.pageToken.endRange = -1;
		_request.input.pageToken.order = 0;
		_request.input.pageToken.orderField = 0;
		_request.input.pageToken.startRange = -1;
		_request.input.status = 2;
		_request.input.readStatus = 0;
		_request.input.retrievalItem = 0;
		_request.input.shrType = 21;
		_request.send();
	}

	/**
	 * copy
	 */
	public void copyFiles(String[] fileIds, String destDir,
			final String messageDigest) {
		// The digest is passed to ShareFileListener rather than the SDK, so it is only available
		// when the copy reply arrives.
		McloudSdk
				.getInstance()
				.mCloudFileApi()
				.copy(this, new ShareFileListener(this, messageDigest), fileIds,
						destDir).exec();
	}

	public void deleteFiles() {
		progressDialog.show();
		McloudFileApi fileApi = McloudSdk.getInstance().mCloudFileApi();
		DeleteFileListener2 deleteFileListener = new DeleteFileListener2(this);
		String[] fileIds = new String[adapter.getCheckedPhotos().size()];
		for (int i = 0; i < adapter.getCheckedPhotos().size(); i++) {
			fileIds[i] = adapter.getCheckedPhotos().get(i).getFileNode().id;
		}
		fileApi.delete(this, deleteFileListener, fileIds).exec();
	}

	/**
	 * 更新界面显示
	 */

	final void showList() {
		// showList, showLoading and showEmpty each make exactly one of grid, loading layout and
		// empty layout visible and hide the other two.
		photoGrid.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	final void showLoading() {
		photoGrid.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	private void showEmpty() {
		photoGrid.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is reloaded on every resume, and the two button labels go back to their default
		// texts.
		loadList();
		chooseButton.setText(StringResolver.getString(R.string.cloud_choose_title));
		shareButton.setText(StringResolver.getString(R.string.cloud_download_title));
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new PhotoHandler(this);
}
