/*
 * Runs a three-step network test (URL open, HTTP download, DNS) and drives its progress bar and
 * task list. Loading the questionnaire leads to onGetQuestionnaire, and the handler then shows the
 * list, whose entry animation starts UrlOpenTask. Each step reports through a public update method
 * that posts messages to the handler, so these methods may be called off the UI thread. Thresholds
 * in those methods chain the steps: URL fills 0-10, HTTP fills 10-80, and DNS fills the rest up to
 * 100. The last step saves the shared ResultEntity to a local database and shows a done page with
 * the download speed.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.adapter.TaskListAdapter;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.db.DBHelper;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.ResultEntity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Task;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils.ListViewAnimationUtils;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils.WeakReferenceHandler;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.NetworkTestProgressManager;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.TestDonePageUtils;

import java.io.File;
import java.util.ArrayList;

public class NetworkTestingActivity extends Activity {

	private static final String TAG = NetworkTestingActivity.class.getSimpleName();

	/**
	 * Message codes read by TestingHandler.dispatch; each marks one move in the test sequence.
	 */
	private final static int MSG_SHOW_LIST = 1;
	private final static int MSG_PROGRESS = 2;
	private final static int MSG_START_HTTP = 3;
	private final static int MSG_SHOW_RESULT = 4;
	private final static int MSG_START_DNS = 5;

	private ViewGroup progressContainer;
	private ListView taskList;
	public View headLine;
	public RelativeLayout backBtn;
	public ImageView testHistory;
	private TextView testNote;

	private TaskListAdapter taskAdapter;
	public QuestionnaireManager questionnaireManager;
	private NetworkTestProgressManager progressManager;
	private TestDonePageUtils donePageUtils;
	private View donePageView;

	private ArrayList<Task> tasks;

	/**
	 * Static and reset in onCreate; while false, leaving needs two back presses within 2000 ms.
	 */
	public static boolean isAllTaskDone = false;
	/**
	 * httpFinished and dnsFinished make sure the progress==100 and time>=5 branches post their
	 * next-step message only once.
	 */
	private boolean httpFinished = false;
	private boolean dnsFinished = false;

	/**
	 * Guard the animation callbacks, which may fire more than once.
	 */
	boolean urlTaskStarted = false;
	boolean resultShown = false;
	/**
	 * Messages posted here are routed to dispatch with this activity as the reference.
	 */
	public Handler mHandler = new TestingHandler(this);

	private UrlOpenTask urlOpenTask;
	private HttpDownloadTask httpDownloadTask;
	private DnsTask dnsTask;
	private String testDirPath;

	/**
	 * Set by finishTest as the reported speed divided by 1024.
	 */
	private float downloadSpeedMb;
	private boolean listShown = false;

	private long lastBackPressTime = 0;

	/**
	 * The last HTTP progress mapped into 10-80; DNS progress grows from this value to 100.
	 */
	private int progressBase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAllTaskDone = false;
		// Created if missing just before the URL task starts.
		testDirPath = Environment.getExternalStorageDirectory() + "/" + "networktester" + "/";
		tasks = new ArrayList<Task>();
		// The order matters: the handler addresses these tasks by index 0, 1 and 2.
		Task urlOpenTask = new Task();
		urlOpenTask.taskName = "URL打开";
		urlOpenTask.taskSate = Task.State.WAITING;
		tasks.add(urlOpenTask);
		Task downloadTask = new Task();
		downloadTask.taskName = "HTTP下载";
		downloadTask.taskSate = Task.State.WAITING;
		tasks.add(downloadTask);
		Task dnsTask = new Task();
		dnsTask.taskName = "DNS解析";
		dnsTask.taskSate = Task.State.WAITING;
		tasks.add(dnsTask);

		setContentView(R.layout.activity_network_testing);

		taskList = (ListView) findViewById(R.id.list);
		backBtn = (RelativeLayout) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A first press, or any press more than 2000 ms after the last one, only shows a
				// toast and records the time; a second press within 2000 ms, or any press once all
				// tasks are done, finishes.
				if ((System.currentTimeMillis() - lastBackPressTime) > 2000 && !isAllTaskDone) {
					Toast.makeText(getApplicationContext(), "再按一次退出，未提交测试结果将无法获取流量券", Toast.LENGTH_SHORT).show();
					lastBackPressTime = System
							.currentTimeMillis();
				} else {
					finish();
				}
			}
		});

		headLine = findViewById(R.id.header_line);
		testHistory = (ImageView) findViewById(R.id.test_history);
		testHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NetworkTestingActivity.this, NetworkTestHistoryActivity.class);
				startActivity(intent);
			}
		});

		testNote = (TextView) findViewById(R.id.test_note);

		progressContainer = (ViewGroup) findViewById(R.id.layout_main_progress);

		progressManager = new NetworkTestProgressManager(this, progressContainer);
		progressContainer.addView(progressManager.getView());

		taskAdapter = new TaskListAdapter(this, tasks);

		questionnaireManager = new QuestionnaireManager(this);
		// The test starts only if this load succeeds; on failure the questionnaire manager shows a
		// dialog that closes the activity.
		questionnaireManager.get();

		progressManager.updateStatus(3, 0);
	}

	public void onGetQuestionnaire() {
		Message.obtain(mHandler, MSG_SHOW_LIST).sendToTarget();
	}

	/*
	 * 显示任务列表，动画结束后开启URL测试任务
	 */
	private void showTaskList() {
		// listShown keeps the adapter and the entry animation from being set up twice if
		// MSG_SHOW_LIST arrives again.
		if (!listShown) {
			taskList.setAdapter(taskAdapter);
			taskList.setVisibility(View.VISIBLE);
			ListViewAnimationUtils.startListToUpShowAnima(taskList, new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// urlTaskStarted makes sure only one UrlOpenTask is started, even if the
					// animation ends again.
					if (!urlTaskStarted) {
						File file = new File(testDirPath);
						if (!file.exists()) {
							file.mkdirs();
						}
						urlOpenTask = new UrlOpenTask(NetworkTestingActivity.this);
						urlOpenTask.start();
						tasks.get(0).taskSate = Task.State.DOING;
						taskAdapter.notifyDataSetChanged();
						urlTaskStarted = true;
					}
				}
			});
			listShown = true;
		}
	}

	public void updateUrlOpenPorgress(int progress) {
		Message.obtain(mHandler, MSG_PROGRESS, Integer.valueOf(progress)).sendToTarget();
		// Only an exact report of 10 (the end of the URL range) starts the HTTP step.
		if (progress == 10) {
			Message.obtain(mHandler, MSG_START_HTTP).sendToTarget();
		}
	}

	public void updateHttpDownloadProgress(int progress, int time) {
		// Map 0-100 to 10-80
		progressBase = (int) (10 + (0.7 * progress));
		Message.obtain(mHandler, MSG_PROGRESS, Integer.valueOf(progressBase)).sendToTarget();
		// A time of 1 or less also ends the download step; setting httpFinished keeps the
		// progress==100 branch from starting DNS a second time.
		if (time <= 1) {
			Message.obtain(mHandler, MSG_START_DNS).sendToTarget();
			httpFinished = true;
		}

		if (progress == 100 && !httpFinished) {
			Message.obtain(mHandler, MSG_START_DNS).sendToTarget();
			httpFinished = true;
		}
	}

	public void updateDnsProgress(double time) {
		// Map time 0-5 to progressBase-100
		int dnsProgress = (int) (progressBase + (100 - progressBase) * time / 5.0);
		Message.obtain(mHandler, MSG_PROGRESS, Integer.valueOf(dnsProgress)).sendToTarget();
		// dnsFinished makes sure the result message is posted once, however many later updates
		// arrive.
		if (time >= 5 && !dnsFinished) {
			Message.obtain(mHandler, MSG_SHOW_RESULT).sendToTarget();
			dnsFinished = true;
		}
	}

	public void finishTest(float speed) {
		// The raw speed goes into the shared entity as text; for the done page it is divided by
		// 1024, so 2048 becomes 2.0.
		UploadResultHelper.getInstance().resultEntity.http_down = Float.toString(speed);
		downloadSpeedMb = speed / 1024f;
	}

	private void showTestDonePage(ViewGroup container) {
		// Each key is a column name for the row that DBHelper inserts, with values copied from the
		// shared result entity.
		ContentValues cv = new ContentValues();
		ResultEntity resultEntity = UploadResultHelper.getInstance().resultEntity;
		cv.put("test_time", resultEntity.testtime);
		cv.put("url_time", resultEntity.url_time);
		cv.put("http_down", resultEntity.http_down);
		cv.put("test_phonenum", resultEntity.userphone);
		cv.put("carrier_operator", resultEntity.carrier_operator);
		cv.put("signal", resultEntity.signal);
		cv.put("cell_id_code", resultEntity.cid);
		cv.put("lac_id", resultEntity.lac_id);
		cv.put("longitude", resultEntity.longitude);
		cv.put("latitude", resultEntity.latitude);
		cv.put("net_type", resultEntity.net_type);
		cv.put("device_id", resultEntity.device_id);
		cv.put("imsi", resultEntity.imsi);
		cv.put("imei", resultEntity.imei);
		cv.put("test_website", resultEntity.test_website);
		cv.put("placeid", resultEntity.placeid);
		cv.put("sceneid", resultEntity.sceneid);
		cv.put("grouptype", resultEntity.grouptype);
		cv.put("city", resultEntity.city);
		cv.put("area", resultEntity.area);
		cv.put("phonetype", resultEntity.phonetype);
		cv.put("space", resultEntity.space);
		cv.put("myinfojobid", resultEntity.myinfojobid);
		cv.put("position", resultEntity.position);

		DBHelper dbHelper = new DBHelper(this);
		try {
			// A failed insert is only logged and the done page is still shown; the helper is
			// always closed in finally.
			dbHelper.insertResult(cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		donePageUtils = new TestDonePageUtils();
		// The done page is added inside test_done_layout and is kept so onDestroy can remove it.
		donePageView = donePageUtils.addView(this, (RelativeLayout) findViewById(R.id.test_done_layout),
				downloadSpeedMb);
	}
	
	/**
	 * Turns each message code into a step of the sequence on the UI thread, changing the task
	 * states before the adapter refreshes.
	 */
	static class TestingHandler extends WeakReferenceHandler {

		public TestingHandler(NetworkTestingActivity reference) {
			super(reference);
		}

		@Override
		public void handleMessage(Object reference, Message message) {
			dispatch((NetworkTestingActivity) reference, message);
		}

		protected void dispatch(final NetworkTestingActivity activity, Message msg) {
			switch (msg.what) {
			case MSG_SHOW_LIST:
				activity.showTaskList();
				break;

			case MSG_PROGRESS:
				activity.progressManager.updateProgress((Integer) msg.obj);
				break;

			case MSG_START_HTTP:
				// URL step marked done and HTTP marked in progress before the download task
				// starts, so the list shows the change at once.
				activity.tasks.get(0).taskSate = Task.State.DONE;
				activity.tasks.get(1).taskSate = Task.State.DOING;
				activity.taskAdapter.notifyDataSetChanged();
				activity.httpDownloadTask = new HttpDownloadTask(activity);
				activity.httpDownloadTask.start();
				break;

			case MSG_START_DNS:
				activity.tasks.get(1).taskSate = Task.State.DONE;
				activity.tasks.get(2).taskSate = Task.State.DOING;
				activity.taskAdapter.notifyDataSetChanged();
				activity.dnsTask = new DnsTask(activity);
				activity.dnsTask.start();
				break;

			case MSG_SHOW_RESULT:
				activity.tasks.get(2).taskSate = Task.State.DONE;
				activity.taskAdapter.notifyDataSetChanged();

				activity.testNote.setVisibility(View.GONE);
				// The test note is hidden and the progress is set to 100 before the list leaves.
				activity.progressManager.updateStatus(4, 100);

				ListViewAnimationUtils.startListToRemoveAnima(activity.taskList, new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Only the first end of the animation hides the list; showTestDonePage,
						// with its database insert, runs on every end.
						if (!activity.resultShown) {
							activity.taskList.setVisibility(View.GONE);
						}
						activity.showTestDonePage((ViewGroup)activity.findViewById(android.R.id.content));
						activity.resultShown = true;
					}
				});
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Each task field stays null until its step has begun, so only started tasks are
			// stopped; an exception here skips the rest of the block and is ignored.
			if (urlOpenTask != null) {
				urlOpenTask.finish();
			}
			if (dnsTask != null) {
				dnsTask.finish();
			}
			if (httpDownloadTask != null) {
				httpDownloadTask.finish();
			}
			if (donePageView != null) {
				ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
				viewGroup.removeView(donePageView);
				donePageView = null;
			}
			// Clears the shared helper used by the tasks and by showTestDonePage.
			UploadResultHelper.getInstance().onDestroy();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same double-press rule as the on-screen back button; returning true consumes the key so
		// the system does not close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000 && !isAllTaskDone) {
				Toast.makeText(getApplicationContext(), "再按一次退出，未提交测试结果将无法获取流量券", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
