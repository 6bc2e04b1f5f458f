/*
 * Lists the download tasks that the shared task manager reports as in progress, and keeps that
 * list current while the screen is open. The activity registers itself as a download listener in
 * onCreate and removes itself in onDestroy. Start, finish, failure and cancel callbacks replace
 * downloadingTasks with a fresh list from the manager and redraw through notifyAdapter on the UI
 * thread. Progress callbacks redraw only the one visible row for that package. The inner adapter
 * reads downloadingTasks directly, and each cancel button's tag holds the row position a click
 * uses to find its task.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.thread.AppDownloadTask;
import com.jx.cmcc.ict.ibelieve.thread.DownLoadTaskManager;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 当前下载页面
 */
public class CurrentDownloadingActivity extends BaseActivity
					implements View.OnClickListener, DownLoadTaskManager.DownloadListener{

	private TextView titleText;
	private RelativeLayout backButton;
	
	private ListView listView;
	private AppListAdapter adapter;
	
	/**
	 * Singleton obtained in onCreate. Both the listener registration and every list re-fetch go
	 * through it.
	 */
	private DownLoadTaskManager taskManager;
	private LinearLayout emptyView;
	
	/**
	 * Replaced wholesale on each re-fetch rather than edited in place. The adapter and the click
	 * handler read whatever list the field holds at that moment.
	 */
	private List<AppDownloadTask> downloadingTasks = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_downloading_activty);
		
		taskManager = DownLoadTaskManager.getInstance(this);
		taskManager.addDownloadListener(this);
		
		downloadingTasks = taskManager.getDownloadingList();
		
		initViews();
	}
	
	private void initViews(){
		
		backButton = (RelativeLayout)findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleText = (TextView)findViewById(R.id.titleName);
		titleText.setText("正在下载");
		
		listView = (ListView)findViewById(R.id.lv_list);
		adapter = new AppListAdapter();
		listView.setAdapter(adapter);
		
		emptyView = (LinearLayout)findViewById(R.id.ll_no_record);
		// This check runs at creation. Later callbacks toggle the empty view in notifyAdapter.
		if(downloadingTasks.size()==0){
			emptyView.setVisibility(View.VISIBLE);
			
			TextView tv_no_record_notice = (TextView) emptyView.findViewById(R.id.tv_no_record_notice);
			tv_no_record_notice.setText(StringUtils.getString(R.string.my_appcenter_no_downloading));
			
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Undoes the addDownloadListener call from onCreate. The null check covers the case where
		// onCreate never assigned taskManager.
		if(taskManager != null){
			taskManager.removeDownloadListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_cancel:
				// The tag is the Integer row position written by bindHolder, and it indexes the
				// current downloadingTasks list.
				int position = (Integer)v.getTag();
				AppDownloadTask task = downloadingTasks.get(position);
				// 正在取消的任务不再重复移除
				if(task.status != 7){
					// Removal is keyed by package name, not by position.
					taskManager.removeTask(task.packageName);
				}
				break;
		}
	}
	

	@Override
	public void onSuccess(AppDownloadTask task) {
		
		// Finish, failure and cancel callbacks re-fetch the list so the finished task drops out.
		// Start re-fetches it too, so a task added while the screen is open shows.
		taskManager.notifiDownloadingCountChanged();
		
		downloadingTasks = taskManager.getDownloadingList();
		notifyAdapter();
	}

	/**
	 * Redraws only the row that matches the task's package. The percentage argument is not used,
	 * because bindHolder reads the task's own downloadedPecentage field. A null task is ignored.
	 */
	@Override
	public void onProgress(final AppDownloadTask task, int percentage, long downloadedSize) {
		
		if(task != null){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.updateItemData(task.packageName);
				}
			});
		}
		
	}

	@Override
	public void onFailure(AppDownloadTask task, String errorMessage) {
		
		taskManager.notifiDownloadingCountChanged();
		
		downloadingTasks = taskManager.getDownloadingList();
		notifyAdapter();
	}

	@Override
	public void onCanceling(AppDownloadTask task) {
		// No re-fetch happens here. The task stays in the list, and the redraw shows its
		// cancelling state (status 7) until onCanceled drops it.
		notifyAdapter();
	}

	@Override
	public void onCanceled(AppDownloadTask task) {
		
		taskManager.notifiDownloadingCountChanged();
		
		downloadingTasks = taskManager.getDownloadingList();
		notifyAdapter();	
	}


	@Override
	public void onStarted(AppDownloadTask task) {
		
		taskManager.notifiDownloadingCountChanged();
		
		downloadingTasks = taskManager.getDownloadingList();
		notifyAdapter();
	}

	private void notifyAdapter(){
		// runOnUiThread runs the block at once when already on the UI thread and otherwise posts
		// it, so callbacks from any thread can call this method.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(adapter != null){
					// After notifying, the notice and the list swap visibility. An empty list
					// shows the notice with its text reset, and any other size shows the list.
					adapter.notifyDataSetChanged();
					boolean empty = downloadingTasks.size()==0;
					if(empty){
						TextView tv_no_record_notice = (TextView) emptyView.findViewById(R.id.tv_no_record_notice);
						tv_no_record_notice.setText(StringUtils.getString(R.string.my_appcenter_no_downloading));
					}
					emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
					listView.setVisibility(empty ? View.GONE : View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Backed directly by the outer downloadingTasks field, so reassigning that field and calling
	 * notifyDataSetChanged is enough to show a new list.
	 */
	public class AppListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return downloadingTasks.size();
		}

		@Override
		public Object getItem(int position) {
			return downloadingTasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they shift whenever the list is re-fetched.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			AppDownloadTask task = downloadingTasks.get(position);

			// A recycled view is reused only if it is a LinearLayout carrying a ViewHolder tag.
			// Otherwise a fresh row is inflated, its views are cached in a new holder, and all
			// four buttons send clicks to the activity's onClick.
			if (convertView != null && (convertView instanceof LinearLayout)) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(CurrentDownloadingActivity.this, R.layout.item_app_list, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
				holder.imageView =  (ImageView) convertView.findViewById(R.id.iv_app_image);
				holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
				holder.cancelButton = (Button) convertView.findViewById(R.id.btn_cancel);
				holder.downloadButton = (Button) convertView.findViewById(R.id.btn_download);
				holder.installButton = (Button) convertView.findViewById(R.id.btn_install);
				holder.launchButton = (Button) convertView.findViewById(R.id.btn_launch);
				holder.progressView = (TextView)convertView.findViewById(R.id.tv_progress);

				holder.downloadButton.setOnClickListener(CurrentDownloadingActivity.this);
				holder.installButton.setOnClickListener(CurrentDownloadingActivity.this);
				holder.launchButton.setOnClickListener(CurrentDownloadingActivity.this);
				holder.cancelButton.setOnClickListener(CurrentDownloadingActivity.this);
				holder.state = 0;

				convertView.setTag(holder);
			}

			// Binding happens on every call, so a recycled row shows the task at this position.
			bindHolder(holder, position, task);
			return convertView;
		}

		/**
		 * Linear search for the first task with this package name. If none matches, ids stays -1
		 * and refreshItem returns without drawing.
		 */
		public void updateItemData(String packageName){
			
			int ids=-1;
			for (int i = 0; i < downloadingTasks.size(); i++) {
				AppDownloadTask task = downloadingTasks.get(i);
				if (task.packageName.equals(packageName)) {
					ids = i;
					break;
				}
			}
			refreshItem(ids);
		}
		
		private void refreshItem(int position) {
			if (listView == null) {
				return;
			}
			if (position < 0) {
				return;
			}

			AppDownloadTask task = downloadingTasks.get(position);

			// Only on-screen rows have child views. With position 7 and first visible position 5,
			// the child index is 2. An off-screen row gets null from getChildAt and is bound
			// later, when getView runs for it.
			int visiblePosition = listView.getFirstVisiblePosition();
			View view = listView.getChildAt(position - visiblePosition);

			if (view != null) {

				ViewHolder holder = (ViewHolder) view.getTag();
				bindHolder(holder, position, task);

			}
		}

		/**
		 * The download, install and cancel buttons carry the Integer position as their tag, while
		 * the launch button carries the package name. The icon comes from the URL through Picasso,
		 * with the default icon as placeholder and error image. Without a URL it comes from the
		 * task's drawable, and failing that from the default icon.
		 */
		private void bindHolder(ViewHolder holder, int position, AppDownloadTask task) {

			holder.downloadButton.setTag(Integer.valueOf(position));
			holder.installButton.setTag(Integer.valueOf(position));
			holder.launchButton.setTag(task.packageName);
			holder.cancelButton.setTag(Integer.valueOf(position));

			holder.nameView.setText(task.appName);

			if(task.appImageUrl != null && !"".equals(task.appImageUrl)){
				Picasso.with(CurrentDownloadingActivity.this)
						.load(task.appImageUrl)
						.placeholder(R.drawable.icon_photo_default)
						.error(R.drawable.icon_photo_default)
						.into(holder.imageView);
			} else if (task.appImageDrawable != null ){
				holder.imageView.setImageDrawable(task.appImageDrawable);
			} else {
				holder.imageView.setImageResource(R.drawable.icon_photo_default);
			}

			// Each status branch sets the visibility of all four buttons and both text views, so a
			// recycled row keeps none of them from its previous task. A status outside 0 to 7
			// leaves the row as it was.
			if (task.status == 0) {//初始状态
				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.downloadButton.setText(StringUtils.getString(R.string.download));
				holder.downloadButton.setTextColor(getResources().getColor(R.color.colorGray));
				holder.downloadButton.setBackgroundResource(R.drawable.btn_download);
				holder.cancelButton.setVisibility(View.GONE);
				holder.installButton.setVisibility(View.GONE);
				holder.launchButton.setVisibility(View.GONE);
				holder.summaryView.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.GONE);
			} else if(task.status == 6) {//等待下载
				holder.downloadButton.setVisibility(View.GONE);

				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.installButton.setVisibility(View.GONE);
				holder.launchButton.setVisibility(View.GONE);

				holder.progressView.setVisibility(View.VISIBLE);
				holder.summaryView.setVisibility(View.GONE);

				holder.progressView.setVisibility(View.VISIBLE);

				holder.progressView.setText(StringUtils.getString(R.string.waiting_for_task));
			} else if (task.status == 1) {//下载中
				holder.downloadButton.setVisibility(View.GONE);

				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.installButton.setVisibility(View.GONE);
				holder.launchButton.setVisibility(View.GONE);

				holder.summaryView.setVisibility(View.GONE);

				holder.progressView.setVisibility(View.VISIBLE);

				// A task at 42 percent shows "42%".
				holder.progressView.setText(task.downloadedPecentage+"%");
			} else if (task.status == 2) { //下载成功， 待安装

				holder.downloadButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.installButton.setVisibility(View.VISIBLE);
				holder.launchButton.setVisibility(View.GONE);

				holder.summaryView.setVisibility(View.VISIBLE);

				holder.progressView.setVisibility(View.GONE);

			} else if (task.status == 3) {//下载出错

				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.installButton.setVisibility(View.GONE);
				holder.launchButton.setVisibility(View.GONE);

				holder.summaryView.setVisibility(View.GONE);

				holder.progressView.setVisibility(View.VISIBLE);

				// A failed task shows the download button alongside the failure text in the
				// progress view.
				holder.progressView.setText(StringUtils.getString(R.string.download_failed));
			} else if (task.status == 4) {//已安装

				holder.downloadButton.setVisibility(View.GONE);

				holder.cancelButton.setVisibility(View.GONE);
				holder.installButton.setVisibility(View.GONE);
				holder.launchButton.setVisibility(View.VISIBLE);

				holder.summaryView.setVisibility(View.VISIBLE);

				holder.progressView.setVisibility(View.GONE);
			} else if(task.status == 5){//需要更新
				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.downloadButton.setText(StringUtils.getString(R.string.refresh));
				holder.downloadButton.setTextColor(getResources().getColor(R.color.update_text_color));
				holder.downloadButton.setBackgroundResource(R.drawable.btn_refresh);
				holder.cancelButton.setVisibility(View.GONE);
				holder.installButton.setVisibility(View.GONE);
				holder.launchButton.setVisibility(View.GONE);
				holder.summaryView.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.GONE);
			} else if(task.status == 7){//正在取消
				holder.downloadButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.installButton.setVisibility(View.GONE);
				holder.launchButton.setVisibility(View.GONE);
				holder.summaryView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.progressView.setText(StringUtils.getString(R.string.cancel_donwloading));
			}
		}

		/**
		 * Caches a row's views on that row's tag, so getView and refreshItem can rebind without
		 * calling findViewById.
		 */
		class ViewHolder {
			public TextView nameView;
			public ImageView imageView;
			public TextView summaryView;

			public Button downloadButton;
			public Button installButton;
			public Button launchButton;
			public Button cancelButton;
			public TextView progressView;

			public int state;
		}
	}
}
