/*
 * Fragment that shows a grid of device photos, passed in through the arguments, lets the user
 * choose them, and uploads the chosen ones one at a time. Item taps and select-all change each
 * photo's chosen flag and the selectedCount field. The gallery and upload buttons collect the
 * flagged photos into selectedPhotos. startUpload records file sizes and posts message 1 to
 * PhotoUploadHandler. PhotoPutFileListener then turns SDK events into messages 2 to 4, using the
 * upload position in AppPreferences as the index into selectedPhotos and fileSizes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoSerializable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoFragment extends Fragment{
	private GridView photoGrid;
	RelativeLayout chooseBar;
	SelectionCallback callback;
	PhotoInfoGridAdapter adapter;
	Button uploadButton;
	Button chooseButton;
	private Button selectAllButton;
	List<PhotoInfo> photos;
	List<PhotoInfo> selectedPhotos;
	List<Long> fileSizes;
	/**
	 * Holds one more than the number of photos chosen by taps: it starts at 1, and
	 * PhotoItemClickListener labels with selectedCount - 1 after a decrement or with selectedCount
	 * before an increment.
	 */
	int selectedCount = 1;
	boolean allSelected = false;
	/**
	 * Number shown in the per-photo upload toasts; set to 1 when an upload starts and raised after
	 * each finished file.
	 */
	int uploadIndex = 1;
	ProgressBar progressBar;//上传进度条
	Dialog uploadDialog;//上传过程中显示的Dialog
	/**
	 * offset is not set in this class, so it keeps its default 0 and selectedCount stays 1 at
	 * start.
	 */
	private int offset;

	McloudTransApi transApi;
	McloudTransListener transListener;
	AppPreferences uploadState;
	/**
	 * Passed to putFile as the remote target; it stays empty unless changed elsewhere.
	 */
	String uploadPath = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(callback == null){
			callback = (SelectionCallback)activity;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uploadState = new AppPreferences(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.local_photo_fragment, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		photoGrid = (GridView)getView().findViewById(R.id.photo_grid);
		chooseBar = (RelativeLayout) getView().findViewById(R.id.photo_bar);
		progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		uploadDialog = DialogFactory.createDialog(getActivity());
		// The dialog cannot be cancelled, so it stays up until PhotoUploadHandler dismisses it at
		// the end of the batch or when it runs past the last file.
		uploadDialog.setCancelable(false);
		chooseButton = (Button) getView().findViewById(R.id.photo_choose);
		uploadButton = (Button) getView().findViewById(R.id.photo_upload);
		selectAllButton = (Button) getView().findViewById(R.id.photo_select_all);
		
		// The arguments must hold a PhotoSerializable under "list"; without it the next line
		// throws NullPointerException.
		PhotoSerializable photoSerializable=(PhotoSerializable) getArguments().getSerializable("list");
		photos = new ArrayList<PhotoInfo>();
		photos.addAll(photoSerializable.getList());
		selectedCount = selectedCount + offset;
		selectedPhotos = new ArrayList<PhotoInfo>();
		fileSizes = new ArrayList<Long>();
		adapter = new PhotoInfoGridAdapter(getActivity(), photos, photoGrid);
		photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		photoGrid.setOnScrollListener(new PhotoScrollListener(this));
		chooseButton.setOnClickListener(new PhotoGalleryClickListener(this));
		uploadButton.setOnClickListener(new PhotoUploadClickListener(this));
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new PhotoUploadHandler(this);
	
	/**
	 * Sizes are appended in the order of photos2 so that fileSizes.get(position) matches
	 * selectedPhotos.get(position); File.length returns 0 for a missing file.
	 */
	protected void startUpload(List<PhotoInfo> photos2) {
		for(int i = 0; i < photos2.size(); i++){
			java.io.File file = new java.io.File(
					photos2.get(i).getPath_absolute());
			fileSizes.add(file.length());
		}
		transApi = McloudSdk.getInstance().mCloudTransApi();
		transListener = new PhotoPutFileListener(this);
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		// The first file's index is whatever upload position is saved; PhotoUploadClickListener
		// sets it to 0 just before calling here.
		bundle.putInt("file_position",uploadState.getUploadPosition());
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
}
