/*
 * Plays a list of programs full screen with Android MediaPlayer, drawing onto a SurfaceView and
 * driving seek, volume and the control bars from touch gestures. _init reads the program list,
 * start index and saved position from the launching intent, builds the UI and starts a background
 * HandlerThread whose EventHandler sets the data source and calls prepareAsync. The player
 * callbacks move mPlayerStatus from idle to preparing to prepared, and mUIHandler polls the
 * position every 200 ms. Completion and the previous/next buttons rebuild the player in
 * resetDataSource, which queues PLAY_PRE or PLAY_NEXT to load a neighbouring item. Watch time is
 * recorded as segments by startSave, saveRecord and a three-minute timer, and closed on pause, tap
 * or a switch to a non-wifi network.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.entity.EveryWatchTime;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.CdnCtrl;
import com.zalritix.istouch.client.screenmoving.utils.NetUtils;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.TelePhoneUtils;
import com.zalritix.istouch.client.screenmoving.utils.UploadRecordsUtil;
import com.zalritix.istouch.client.screenmoving.window.view.CommonImageWithTextView;
import com.zalritix.istouch.client.screenmoving.window.view.PlayerProgressBar;
import com.zalritix.istouch.framework.hint.ToastHint;
import com.zalritix.istouch.framework.bytes.stream.BytesStream;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LookBackVideoPlayerWindowMediaPlayer extends ISTouchWindowAdapter
    implements
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener,
    SurfaceHolder.Callback,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnSeekCompleteListener {
    
    /**
     * Address actually passed to MediaPlayer. It starts as the intent's video_url, initVideoPath
     * replaces it with the current item's programUrl, and _asyncLoad may overwrite it with the
     * address returned by CdnCtrl.Open.
     */
    private String updateViedeoUrl = null;
    
    /**
     * Tag given to the screen-bright wake lock created in _init.
     */
    private static final String POWER_LOCK = "VideoPlayerWindow";
    private static final int RESULT_CODE = 111;
    
    /**
     * Current player instance; resetDataSource swaps it for a new one under SYNC_Playing, so code
     * must read this field afresh rather than keep an old reference.
     */
    public MediaPlayer mp;
    
    /**
     * Bound to mHandlerThread's looper, so setDataSource and prepareAsync run off the thread that
     * owns the views.
     */
    private EventHandler mEventHandler;
    
    /**
     * Sent to mEventHandler: reset the player, then prepare updateViedeoUrl.
     */
    private final int EVENT_PLAY = 0;
    
    /**
     * Sent to mEventHandler by _asyncLoad: set the display and prepare without a reset first.
     */
    private final int START_PLAY = 10;
    
    /**
     * The codes from here down, plus InsideMessageID.HINT_BOTTOM (3), all go to mUIHandler, so
     * each value must stay distinct from the others; EVENT_PLAY and START_PLAY only go to
     * mEventHandler.
     */
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    
    private final int CHANAGE_PLAY_BUTTON_BG = 20;
    
    private final int PROGRESSBAR_VISIBLE = 80;
    
    private final int PROGRESSBAR_GONE = 90;
    
    private final int PROGRESSBAR_PROGRESS_RESET = 100;
    
    private final int LAYOUT_BG = 110;
    
    private final int SHOW_UP_DOWN = 120;
    
    private final int BTN_CAN_CLICK = 130;
    
    private final int NETWORK_TIMEOUT = 140;
    
    private final int SHOW_TOAST = 150;
    
    private final int SHOW_URL_TOAST = 170;
    
    private final int URL_CHECK = 180;
    
    private final int PLAY_PRE = 190;
    
    private final int PLAY_NEXT = 191;
    
    private final int UPDATE_MOVIE_INFO = 70;
    
    /**
     * Last value read from mp.getDuration by the position poll; it also becomes the SeekBar
     * maximum, so the SeekBar works in milliseconds.
     */
    private int duration;
    
    private String videoUrl = null;
    
    private String videoUrlBox = null;
    
    // 当前播放节目的ＩＤ
    private String programId = null;
    
    String videoName = null;
    
    String channelName = null;
    
    private RelativeLayout noWifiState;
    
    private ImageButton jixuWatch;
    
    private ImageButton songLiuLiang;
    
    /**
     * Set by _pause and by screen-off; _resume picks its branch on it and clears it, and
     * onPrepared does not start playback while it is true.
     */
    private boolean isLock;
    
    private ScreenOffBroadCast mBatInfoReceiver;
    
    private NetStateReceiver mNetStateReceiver;
    
    private LinearLayout layoutBg;
    
    private final String TAG = LookBackVideoPlayerWindowMediaPlayer.class.getSimpleName();
    
    private ImageButton mPlaybtn = null;
    
    private ImageButton mLastBtn = null;
    
    private ImageButton mNextBtn = null;
    
    private FrameLayout mControllerBottom = null;
    
    private LinearLayout mControllerTop = null;
    
    private SeekBar mProgress = null;
    
    private TextView mDuration = null;
    
    private TextView mCurrPostion = null;
    
    protected ImageButton mImageCollectBtn = null;
    
    protected ImageButton mImagePlayback = null;
    
    protected ImageButton mImageStopBtn = null;
    
    protected ImageButton mImageBtntvconnect = null;
    
    protected ImageButton mImageCastScreen = null;
    
    private SurfaceView mSurfaceView;
    
    /**
     * True after a pause by the user, by _pause on a prepared player or by the network receiver;
     * resetDataSource only moves to another item while it is false.
     */
    private boolean isPaused = false;
    
    /**
     * Position in ms to seek to once the player is prepared. It is loaded from the "startTime"
     * preference, updated in _pause, cleared by onPrepared after use and set to 0 on every item
     * switch.
     */
    private int mLastPos = 0;
    
    private HandlerThread mHandlerThread;
    
    private PlayerProgressBar mProgressBar;
    
    private CommonImageWithTextView mNotifyView;
    
    private AudioManager audio;
    
    private TextView videoNameView;
    
    private TextView channelNameView;
    
    /**
     * Music stream level as last read by UpdateVolumeThread; maxVolume is that stream's maximum,
     * read once in _init.
     */
    private int volume = 0;
    
    private int maxVolume = 0;
    
    /**
     * Target seek position in ms built up by a horizontal swipe and used by the seek on ACTION_UP.
     */
    private int currentProgress = 0;
    
    /**
     * Size of one swipe step in ms. It is recomputed as max / 30 on every ACTION_DOWN, so a
     * 1,800,000 ms program gives steps of 60,000 ms.
     */
    private int perProgressValue = 200;
    
    /**
     * Pixel drift allowed on the other axis while a swipe still counts as horizontal or vertical.
     */
    private int maxOffsetDistance = 200;
    
    /**
     * SeekBar maximum and progress captured on ACTION_DOWN; progress then advances with each swipe
     * step, so successive steps build on each other.
     */
    private int max;
    
    private int progress;
    
    private ImageView mColleciont;
    
    /**
     * User id read from the "uid" preference in _init; 0 means none, and then nothing is saved or
     * uploaded.
     */
    private long uid;
    
    /**
     * Start of the open watch segment in ms, offset by VideoSDK.getMinusTimeMillis; 0 means no
     * segment is open and saveRecord does nothing.
     */
    private long startTimemill;
    
    private long endTimemill;
    
    /**
     * Periodic saveRecord job and the daemon Timer that runs it; both are created by startSave and
     * cancelled and nulled by stopTimer.
     */
    private TimerTask task;
    
    private Timer timer;
    
    /**
     * Text of the time labels captured in _pause and written back in _resume, because _resume
     * first resets both labels to 00:00.
     */
    private String currentTime;
    
    private String totalTime;
    
    private SurfaceHolder surfaceHolder;
    
    private CdnCtrl mCdnCtrl;
    
    private Gson gson = new Gson();
    
    protected String mCollectKey = null;
    
    protected String mCollectData = null;
    
    // 视频源，网络地址和file://文件
    private String mVideoSource = null;
    
    // 指定当前播放的视频序号
    protected int mCurVideoPosition = -1;
    
    // 播放器状态：空闲、准备中、已准备
    enum PLAYER_STATUS {
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED
    }
    
    /**
     * Moves to PREPARING after a successful prepareAsync on the handler thread and to PREPARED in
     * onPrepared, and returns to IDLE in onCompletion, onError and resetDataSource.
     */
    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    
    /**
     * Lock around player set-up and replacement and also a monitor: EventHandler waits on it while
     * the player is not idle, and onCompletion and onError call notify to release that wait.
     */
    private final Object SYNC_Playing = new Object();
    
    /**
     * Fade-out length in ms for the control bars.
     */
    private static final int ANIMATION_TIMEOUT = 1500;
    
    /**
     * Acquired in _resume and released in _pause so the screen stays bright only while the window
     * is in front; _finish drops the reference.
     */
    private PowerManager.WakeLock mWakeLock = null;
    
    /** 控制条显示时的更新和控件隐藏的消息ID */
    public class InsideMessageID {
        public static final int UPDATE_TOTALTIME = 1;
        
        public static final int UPDATE_CURTIME = 2;
        
        public static final int HINT_BOTTOM = 3;
        
        public static final int PLAY_ERROR = 4;
        
        public static final int PLAY_START = 5;
        
        public static final int PARSER_ERROR = 10;
        
        public static final int PARSER_END = 11;
        
        protected InsideMessageID() {
            
        }
        
    }
    
    /**
     * Network error dialog; it is kept so that showDialog does not open a second one while this
     * one is showing.
     */
    private AlertDialog dialog;
    
    // 启动定时器显示播放和进度条
    protected final static int SHOWTIME = 5000;
    
    private static final int DELAY_TIME = 500;
    
    /**
     * Help overlay shown on the first start only, decided in _init by the IS_FIRST_START_LIVE
     * preference; a tap hides it.
     */
    private static LinearLayout mLookBackHelpLayout = null;
    
    /**
     * 获取准确的播放地址
     */
    private void _asyncLoad() {
        // The address lookup runs on a new plain thread so it does not block the caller.
        // START_PLAY is posted whatever the result, so an empty or failed lookup still plays the
        // unchanged address.
        Log.i(TAG, "_asyncLoad() start");
        if (mCdnCtrl == null) {
            mCdnCtrl = new CdnCtrl();
        }
        
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (mCdnCtrl != null) {
                    // Close is called and its result logged before each Open.
                    Log.i(TAG, "cdn close = " + mCdnCtrl.Close());
                }
                
                // 获取最终播放地址
                if (mCdnCtrl != null && !TextUtils.isEmpty(updateViedeoUrl)) {
                    String newUrl = mCdnCtrl.Open(updateViedeoUrl);
                    
                    // 打印cdn转换的中间URL
                    Log.i(TAG, "after open: newUrl == " + newUrl);
                    if (!TextUtils.isEmpty(newUrl)) {
                        // Everything from the last "?id=" onwards is removed before the address is
                        // kept.
                        if (newUrl.contains("?id=")) {
                            newUrl = newUrl.substring(0, newUrl.lastIndexOf("?id="));
                        }
                        updateViedeoUrl = newUrl;
                    }
                }
                // mEventHandler is created in _init, so this relies on _init having run before the
                // first _asyncLoad.
                mEventHandler.sendEmptyMessage(START_PLAY);
            }
            
        }.start();
        
        Log.i(TAG, "_asyncLoad() end");
    }
    
    private AlphaAnimation animation;
    
    /**
     * 控制底部导航条的隐藏动画
     */
    private void _startHintBottomAnimation() {
        // Fades both bars from full to no opacity over 1500 ms, and only when the fade ends are
        // they set to GONE and barShow cleared. While the player is idle no fade starts, so the
        // bars stay visible.
        Log.i(TAG, "_startHintBottomAnimation() start");
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.setDuration(ANIMATION_TIMEOUT);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                mControllerBottom.setVisibility(View.GONE);
                mControllerTop.setVisibility(View.GONE);
                barShow = false;
            }
        });
        
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            mControllerBottom.startAnimation(set);
            mControllerTop.startAnimation(set);
        }
        Log.i(TAG, "_startHintBottomAnimation() end");
    }
    
    @Override
    protected void _closeWindow(boolean animation) {
        // For "replay" items the position in ms is stored under "startTime", which _init reads
        // back into mLastPos so the next opening resumes there; "play" items store nothing.
        // mCurVideoPosition must be a valid index into mDatas.
        if (mp != null) {
            final String urlType = (String) mDatas.get(mCurVideoPosition).get("urlType");
            if (urlType.equalsIgnoreCase("replay")) {
            	
            	SharedPreferencesUtil.setValue(this, "startTime", mp.getCurrentPosition());
            	
            } else if (urlType.equalsIgnoreCase("play")) {
                
            }
        }
        
        super._closeWindow(animation);
    }
    
    @Override
    protected void _finish() {
        // Teardown order matters: the player is stopped and released under SYNC_Playing so the
        // handler thread is not halfway through set-up, pending UI messages are removed so the 200
        // ms poll never touches a null player, and the handler thread quits last. The network
        // receiver is unregistered separately in onDestroy.
        super._finish();
        Log.i(TAG, "_finish() start");
        Log.i(TAG, "mCurrentOrientation");
        System.out.println("_finish");
        mWakeLock = null;
        unregisterReceiver(mBatInfoReceiver);
        synchronized (SYNC_Playing) {
            if (mp != null) {
                mp.stop();
                mp.release();
            }
            mp = null;
        }
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        mUIHandler.removeMessages(InsideMessageID.HINT_BOTTOM);
        mHandler.removeCallbacks(mProgressThread);
        mHandler.removeCallbacks(mVolumeThread);
        mHandlerThread.quit();
        Log.i(TAG, "_finish() end");
    }
    
    /**
     * Moves progress one step forward (right) or back, clamps it to 0..max and returns the new
     * position as a percentage. With max 1,800,000, step 60,000 and progress 900,000, a right step
     * gives 960,000 and 96,000,000 / 1,800,000 = 53 by integer division. At either clamp only
     * currentProgress changes, not progress.
     */
    private int calculatePerVolume(int max, int progress, boolean right) {
        if (right) {
            if (perProgressValue + progress >= max) {
                currentProgress = max;
                return 100;
            } else {
                currentProgress = perProgressValue + progress;
                this.progress = currentProgress;
                return (int) Math.ceil(currentProgress * 100 / max);
            }
        } else {
            if (progress - perProgressValue <= 0) {
                currentProgress = 0;
                return 0;
            } else {
                currentProgress = progress - perProgressValue;
                this.progress = currentProgress;
                return (int) Math.ceil(currentProgress * 100 / max);
            }
        }
    }
    
    private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();
    
    // 音量处理
    protected int calculatePerVolume(int volume) {
        // Percentage of the maximum stream volume by integer division; level 7 of 15 gives 700 /
        // 15 = 46.
        return (int) Math.ceil(volume * 100 / maxVolume);
    }
    
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.i(TAG, "onBufferingUpdate = " + percent);
        // Values above 100 are shown as 0 rather than passed on.
        if (percent > 100) {
            mProgressBar.setProgress(0);
        } else {
            mProgressBar.setProgress(percent);
        }
    }
    
    /**
     * 使用positon更新时间的TextView
     * 
     * @param proBar
     * @param position
     */
    private void updateTextViewWithTimeFormat(TextView proBar, int position) {
        // Turns milliseconds into "mm:ss", or "hh:mm:ss" from one hour up: 125,000 ms gives 02:05
        // and 3,725,000 ms gives 01:02:05. A duration of -1 divides to 0 seconds and shows 00:00.
        int second = position / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        proBar.setText(strTemp);
    }
    
    /**
     * 初始化UI控件
     */
    private void initUI() {
        // Must run before any code touches the views or mp: it binds every view, creates the
        // player if needed, attaches its listeners and wires the control buttons.
        Log.i(TAG, "initUI() start");
        
        noWifiState = (RelativeLayout) findViewById(R.id.no_wifi_state);
        jixuWatch = (ImageButton) findViewById(R.id.jixu_watch);
        jixuWatch.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The continue button on the mobile-data warning resumes playback the same way as
                // the play button: it restarts the handler thread if it has stopped, queues
                // EVENT_PLAY when the player is idle, or else starts the paused player and opens a
                // new watch segment.
                noWifiState.setVisibility(View.GONE);
                if (!mHandlerThread.isAlive()) {
                    mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                    mProgressBar.setProgress(0);
                    mHandlerThread = new HandlerThread("event handler thread",
                        Process.THREAD_PRIORITY_BACKGROUND);
                    mHandlerThread.start();
                }
                if (mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE) {
                    mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                    mProgressBar.setProgress(0);
                    mEventHandler.sendEmptyMessage(EVENT_PLAY);
                } else {
                    mp.start();
                    startSave();
                    isPaused = false;
                    
                    barShow = false;
                    updateControlBar(barShow);
                }
                mPlaybtn.setBackgroundResource(R.drawable.start);
            }
        });
        songLiuLiang = (ImageButton) findViewById(R.id.songliuliang);
        songLiuLiang.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The other button on the warning opens ZhuanLiuLiangActivity and makes the
                // warning INVISIBLE rather than GONE.
                noWifiState.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(LookBackVideoPlayerWindowMediaPlayer.this, ZhuanLiuLiangActivity.class);
                startActivity(intent);
            }
        });
        layoutBg = (LinearLayout) findViewById(R.id.layout_bg);
        // The background layout is hidden 200 ms later through LAYOUT_BG rather than right away.
        Message msg = new Message();
        msg.what = LAYOUT_BG;
        mUIHandler.sendMessageDelayed(msg, 200);
        mPlaybtn = (ImageButton) findViewById(R.id.imageBtnplay);
        mLastBtn = (ImageButton) findViewById(R.id.imageBtnbefore);
        mNextBtn = (ImageButton) findViewById(R.id.imageBtnNext);
        mImageStopBtn = (ImageButton) findViewById(R.id.imageBtnExit);
        mImagePlayback = (ImageButton) findViewById(R.id.imageBtnback);
        // mControllerTop is bound to layoutBottom and mControllerBottom to layoutTop; the two are
        // always shown and hidden together.
        mControllerTop = (LinearLayout) findViewById(R.id.layoutBottom);
        mControllerBottom = (FrameLayout) findViewById(R.id.layoutTop);
        mProgress = (SeekBar) findViewById(R.id.seekBarBtn);
        mDuration = (TextView) findViewById(R.id.texttotaltime);
        mCurrPostion = (TextView) findViewById(R.id.textcurtime);
        
        mProgressBar = (PlayerProgressBar) findViewById(R.id.progressBar);
        mNotifyView = (CommonImageWithTextView) findViewById(R.id.control_notify_view);
        mProgressBar.setVisibility(View.GONE);
        mNotifyView.setVisibility(View.GONE);
        mImageCastScreen = (ImageButton) findViewById(R.id.imageBtnCastscreen);
        // 隐藏投屏按钮
        mImageCastScreen.setVisibility(View.INVISIBLE);
        videoNameView = (TextView) findViewById(R.id.textName);
        channelNameView = (TextView) findViewById(R.id.channelTextView);
        
        // The surface callback is added here, and surfaceCreated then attaches the player to the
        // display.
        mSurfaceView = (SurfaceView) findViewById(R.id.video_view_surface);
        if (mp == null) {
            mp = new MediaPlayer();
        }
        
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
        // Request headers sent with every setDataSource in EventHandler, so they have to be set
        // before the first EVENT_PLAY or START_PLAY.
        head.put("User-Agent", "#MOBILE");
        head.put("YID", "#MOBILE");
        
        // These listeners belong to this one player instance; resetDataSource sets them again on
        // each new instance.
        mp.setOnBufferingUpdateListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);
        mp.setOnPreparedListener(this);
        mp.setOnSeekCompleteListener(this);
        
        registerCallbackForControl();
        
        mColleciont = (ImageView) findViewById(R.id.collection);
        updateStarBar();
        mColleciont.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Collection state is a preference keyed by channelName: a non-empty value means
                // collected, and a tap toggles between "" and the channel name. The "update" flag
                // is set to true on every tap.
                ImageView collectImageView = (ImageView) v;
                String isCollect = SharedPreferencesUtil.getStringValue(LookBackVideoPlayerWindowMediaPlayer.this,
                    channelName);
                if (!TextUtils.isEmpty(isCollect)) {
                    SharedPreferencesUtil.setValue(LookBackVideoPlayerWindowMediaPlayer.this, channelName, "");
                    collectImageView.setBackgroundResource(R.drawable.collection_default_bg);
                } else {
                    SharedPreferencesUtil.setValue(LookBackVideoPlayerWindowMediaPlayer.this, channelName, channelName);
                    collectImageView.setBackgroundResource(R.drawable.collection_success_bg);
                }
                SharedPreferencesUtil.setValue(LookBackVideoPlayerWindowMediaPlayer.this, "update", true);
                
            }
        });
        Log.i(TAG, "initUI() end");
    }
    
    private void initVideoPath() {
        Log.d(TAG, "initVideoPath() start");
        // Picks the current item's address and gives it directly to updateViedeoUrl. Items reached
        // through PLAY_PRE or PLAY_NEXT use EVENT_PLAY, so this address does not go through
        // _asyncLoad.
        mVideoSource = (String) mDatas.get(mCurVideoPosition).get("programUrl");
        updateViedeoUrl = mVideoSource;
        Log.d(TAG, "initVideoPath() end");
    }
    
    private void initVideoView() {
        Log.d(TAG, "initVideoView() start");
        // For "replay" lists, previous and next are shown except at the ends: index 0 of 3 hides
        // previous, index 2 hides next, and a single item hides both. A "play" item shows next
        // only; any other type leaves the buttons as they were.
        String urlType = (String) mDatas.get(mCurVideoPosition).get("urlType");
        
        if (urlType.equalsIgnoreCase("replay")) {
            mLastBtn.setVisibility(View.VISIBLE);
            mNextBtn.setVisibility(View.VISIBLE);
            
            if (mCurVideoPosition == 0) {
                mLastBtn.setVisibility(View.GONE);
            }
            
            if (mCurVideoPosition == mDatas.size() - 1) {
                mNextBtn.setVisibility(View.GONE);
            }
            
        } else if (urlType.equalsIgnoreCase("play")) {
            mNextBtn.setVisibility(View.VISIBLE);
            mLastBtn.setVisibility(View.GONE);
        }
        
        Log.d(TAG, "initVideoView() end");
    }
    
    // 初始化参数
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
    
    /**
     * Both are set true on ACTION_DOWN. The first accepted step clears the other flag, locking the
     * gesture to one axis until the finger lifts.
     */
    private boolean horizontal;
    
    private boolean vertical;
    
    /**
     * Whether the control bars count as shown; each finger release flips it through
     * updateControlBar.
     */
    private boolean barShow = true;
    
    UpdateProgressThread mProgressThread = null;
    
    UpdateVolumeThread mVolumeThread = null;
    
    /**
     * Runnable reused for every progress step: it advances or rewinds one step and shows the
     * matching arrow icon with the percentage in the notify view.
     */
    class UpdateProgressThread implements Runnable {
        
        boolean right;
        
        @Override
        public void run() {
            if (right) {
                int percent = calculatePerVolume(max, progress, right);
                mNotifyView.setImageResource(R.drawable.sm_player_controller_next_right);
                mNotifyView.setText(percent);
            } else {
                int percent = calculatePerVolume(max, progress, right);
                mNotifyView.setImageResource(R.drawable.sm_player_controller_last);
                mNotifyView.setText(percent);
            }
            mNotifyView.setVisibility(View.VISIBLE);
            
        }
        
        public void set(boolean right) {
            this.right = right;
        }
    };
    
    private void updateControlProgress(boolean right) {
        // While playing, the step and its notice are posted to mHandler; otherwise the step is
        // computed at once and nothing is shown.
        if (mp.isPlaying() && mHandler != null) {
            if (mProgressThread == null) {
                mProgressThread = new UpdateProgressThread();
            }
            mProgressThread.set(right);
            mHandler.post(mProgressThread);
        } else {
            calculatePerVolume(max, progress, right);
        }
    }
    
    /**
     * Runnable reused for every volume step: it adjusts the music stream by one step in the flag's
     * direction, reads the new level back and shows the mute icon at 0 or else the volume icon
     * with the percentage.
     */
    class UpdateVolumeThread implements Runnable {
        
        int flag;
        
        @Override
        public void run() {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, flag, 0);
            volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            int percent = calculatePerVolume(volume);
            if (volume <= 0) {
                mNotifyView.setImageResource(R.drawable.sm_player_controller_novolume);
                mNotifyView.setText(0);
            } else {
                mNotifyView.setImageResource(R.drawable.sm_player_controller_volume);
                mNotifyView.setText(percent);
            }
            mNotifyView.setVisibility(View.VISIBLE);
        }
        
        public void set(int flag) {
            this.flag = flag;
        }
    };
    
    private void updateControlVolume(int flag) {
        // Nothing happens when mHandler is null.
        if (mHandler != null) {
            if (mVolumeThread == null) {
                mVolumeThread = new UpdateVolumeThread();
            }
            mVolumeThread.set(flag);
            mHandler.post(mVolumeThread);
        }
    }
    
    private void startNotifyAnimation() {
        // Fades the notify view out over 500 ms and hides it at the end. Nothing happens if the
        // view is not shown. The animation object is made once and reused, and its listener is
        // replaced on each call.
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if (mNotifyView.isShown()) {
                    if (animation == null) {
                        animation = new AlphaAnimation(1.0f, 0);
                        animation.setDuration(500L);
                    }
                    mNotifyView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            
                        }
                        
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mNotifyView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        
    }
    
    public void updateControlBar(boolean show) {
        // Showing the bars starts a new 5 s hide timer; hiding them cancels any pending hide so a
        // later HINT_BOTTOM cannot fade bars that are already gone.
        if (show) {
            _setTimer();
            mControllerBottom.setVisibility(View.VISIBLE);
            mControllerTop.setVisibility(View.VISIBLE);
        } else {
            _resetTimer();
            mControllerBottom.setVisibility(View.GONE);
            mControllerTop.setVisibility(View.GONE);
        }
        barShow = show;
        
    }
    
    @Override
    protected void _onConfigurationChanged(Configuration newConfig) {
        super._onConfigurationChanged(newConfig);
        Log.i(TAG, "_onConfigurationChanged");
    }
    
    @Override
    protected boolean _onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "_onKeyDown() start");
        // Back sets backDown before closing, so an error raised during the close does not show the
        // play-error toast and close again; all other keys return false.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backDown = true;
                _closeWindow(true);
                break;
                
            default:
                handled = false;
                break;
        }
        Log.i(TAG, "_onKeyDown() end");
        return handled;
    }
    
    private boolean backDown = false;
    
    @Override
    protected void _onMessage(Message msg) {
        Log.i(TAG, "_onMessage() start");
        if (msg != null) {
            // arg1 2 with TYPE 2 reads a command id from the MESSAGE bytes, and no id is acted on;
            // arg1 1 with arg2 10 shows the data-load failure toast.
            switch (msg.arg1) {
                case 2: {
                    Bundle bundle = msg.getData();
                    switch (bundle.getInt("TYPE")) {
                        case 2: {
                            BytesStream stream = new BytesStream(bundle.getByteArray("MESSAGE"));
                            int cmdId = stream.readInt();
                            switch (cmdId) {
                                
                                default:
                                    break;
                            }
                        }
                        
                        default:
                            break;
                    }
                    break;
                }
                case 1: {
                    switch (msg.arg2) {
                        case 10:
                            ToastHint.show(this, getString(R.string.sm_str_data_load_failed), 1);
                            break;
                        
                        default:
                            break;
                    }
                    break;
                }
                
                default:
                    break;
            }
        }
        Log.i(TAG, "_onMessage() end");
    }
    
    @Override
    protected void _pause() {
        // The wake lock is released, the save timer stopped and the open segment saved and
        // uploaded before the player is touched. isLock is set so the next _resume takes the lock
        // branch, and the label text is captured so it can be restored there.
        Log.i(TAG, "_pause() start.");
        super._pause();
        releaseWakeLock();
        
        stopTimer();
        saveRecord();
        uploadSave();
        
        isLock = true;
        currentTime = mCurrPostion.getText().toString();
        totalTime = mDuration.getText().toString();
        
        // A prepared player keeps its position and is marked paused, so _resume will not restart
        // it. A preparing player is also paused and has its spinner hidden, but isPaused stays
        // false, so _resume starts it.
        if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
            mLastPos = mp.getCurrentPosition();
            mp.pause();
            isPaused = true;
            mPlaybtn.setBackgroundResource(R.drawable.zanting);
        }
        if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARING) {
            mLastPos = mp.getCurrentPosition();
            mp.pause();
            mPlaybtn.setBackgroundResource(R.drawable.start);
            mUIHandler.sendEmptyMessage(PROGRESSBAR_GONE);
        }
        
        Log.i(TAG, "_pause() end.");
    }
    
    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
    
    private void updateStarBar() {
        // Shows the star as collected when the preference for channelName is non-empty.
        String isCollect = SharedPreferencesUtil.getStringValue(this, channelName);
        if (!TextUtils.isEmpty(isCollect)) {
            mColleciont.setBackgroundResource(R.drawable.collection_success_bg);
        } else {
            mColleciont.setBackgroundResource(R.drawable.collection_default_bg);
        }
    }
    
    @Override
    protected void _resume() {
        // Every resume first resets the labels to 00:00 and shows both bars, then acquires the
        // wake lock if it is not held.
        Log.i(TAG, "_resume() start.");
        super._resume();
        videoNameView.setText(videoName);
        channelNameView.setText(channelName);
        updateTextViewWithTimeFormat(mCurrPostion, 0);
        updateTextViewWithTimeFormat(mDuration, 0);
        mControllerBottom.setVisibility(View.VISIBLE);
        mControllerTop.setVisibility(View.VISIBLE);
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        
        // First entry, with isLock false: an idle player goes through _asyncLoad, otherwise the
        // snapshot is restored and playback starts. Without a state change, mp.start() here does
        // not open a watch segment; onPrepared does that.
        if (!isLock) {
            if (!mHandlerThread.isAlive()) {
                mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                mProgressBar.setProgress(0);
                mHandlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
                mHandlerThread.start();
            }
            
            if (mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE) {
                mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                mProgressBar.setProgress(0);
                // The address goes through the local CDN proxy first; _asyncLoad then posts START_PLAY.
                _asyncLoad();
            } else {
                
                mCurrPostion.setText(currentTime);
                mDuration.setText(totalTime);
                mProgress.setProgress(mLastPos);
                mp.start();
                isPaused = false;
                
                barShow = false;
                updateControlBar(barShow);
            }
            mPlaybtn.setBackgroundResource(R.drawable.start);
        } else {
            // After a pause or screen-off: an idle player is prepared through EVENT_PLAY with the
            // address already in updateViedeoUrl, skipping the CDN lookup. A prepared player
            // restarts only if the user had not paused it. isLock is then cleared.
            if (!mHandlerThread.isAlive()) {
                mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                mProgressBar.setProgress(0);
                mHandlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
                mHandlerThread.start();
            }
            if (mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE) {
                mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                mProgressBar.setProgress(0);
                mEventHandler.sendEmptyMessage(EVENT_PLAY);
            } else {
                
                mCurrPostion.setText(currentTime);
                mDuration.setText(totalTime);
                mProgress.setProgress(mLastPos);
                if (!isPaused) {
                    mp.start();
                    startSave();
                    isPaused = false;
                    mPlaybtn.setBackgroundResource(R.drawable.start);
                }
                
                barShow = false;
                updateControlBar(barShow);
            }
            
            isLock = false;
            Log.i("lock_test", "ACTION_USER_PRESENT...");
        }
        
        Log.i(TAG, "_resume() end.");
    }
    
    @Override
    protected void _stop() {
        super._stop();
    }
    
    private void uploadSave() {
        Log.i(TAG, "uploadSave start");
        // Upload is skipped when no user id was found.
        if (uid != 0) {
            UploadRecordsUtil.getInstance(this).uploadRecords();
        } else {
            Log.i(TAG, "uploadSave uid = 0");
        }
        Log.i(TAG, "uploadSave end");
    }
    
    @Override
    protected void _init(Bundle bundle) {
        // The order matters: the layout is set before any view lookup, intent extras are read
        // before initUI and initVideoView use them, the handler thread is started before
        // mEventHandler is bound to its looper, and the uid is read last.
        super._init(bundle);
        Log.i(TAG, "_init() start");
        
        setContentView(R.layout.zalritix_landscape_player_window_media_player);
        ((ImageButton) findViewById(R.id.suoxiao)).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                backDown = true;
                _closeWindow(true);
            }
        });
        mPref = new BasePreferences(this);
        // The help overlay appears only while IS_FIRST_START_LIVE is null or empty; the preference
        // is then set to NOT_FIRST, so it shows once.
        String i = mPref.getStringData("IS_FIRST_START_LIVE");
        mLookBackHelpLayout = (LinearLayout) findViewById(R.id.remoteLookBackLayout);
        mLookBackHelpLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mLookBackHelpLayout.setVisibility(View.GONE);
            }
        });
        if (i == null || "".equals(i)) {
            mLookBackHelpLayout.setVisibility(View.VISIBLE);
        } else {
            mLookBackHelpLayout.setVisibility(View.GONE);
        }
        mPref.setStringData("IS_FIRST_START_LIVE", "NOT_FIRST");
        
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK, POWER_LOCK);
        
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        isScrollShowMenu = false;
        
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("video_url");
            updateViedeoUrl = videoUrl;
            videoUrlBox = intent.getStringExtra("video_url_box");
            // Program list of maps with urlType, programUrl and programName. Many methods call
            // mDatas.get(mCurVideoPosition) without a bounds check, so the list must be present
            // and startIndex must be in range.
            mDatas = (List<Map<String, Object>>) getIntent().getSerializableExtra("data");
            channelName = intent.getStringExtra("video_channel_name");
            mCurVideoPosition = intent.getIntExtra("startIndex", 0);
            videoName = intent.getStringExtra("video_name");
            // Position in ms stored by _closeWindow for "replay" items; onPrepared seeks to it.
            mLastPos = SharedPreferencesUtil.getIntValue(this, "startTime", 0);
            programId = intent.getStringExtra("programId");
            
        }
        
        initUI();
        initVideoView();
        mBatInfoReceiver = new ScreenOffBroadCast();
        IntentFilter mScreenFilter = new IntentFilter();
        mScreenFilter.addAction(Intent.ACTION_SCREEN_ON);
        mScreenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mBatInfoReceiver, mScreenFilter);
        mNetStateReceiver = new NetStateReceiver();
        registerReceiver(mNetStateReceiver, new IntentFilter(NetStateReceiver.ANDROID_NET_CHANGE_ACTION));
        
        mHandlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        
        mEventHandler = new EventHandler(mHandlerThread.getLooper());
        mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
        mProgressBar.setProgress(0);
        BasePreferences pe = new BasePreferences(this);
        String strUid = pe.getStringData("uid");
        if (!TextUtils.isEmpty(strUid)) {
            // A uid that is not a number would throw NumberFormatException here.
            uid = new Long(strUid);
        }
    }
    
    private void saveRecord() {
        // Closes the segment from startTimemill to now as an EveryWatchTime record with both times
        // formatted as yyyyMMddHHmmss. It runs on the caller's thread and, through the timer, on
        // the timer thread.
        endTimemill = System.currentTimeMillis() + VideoSDK.getMinusTimeMillis();
        Log.i(TAG, "saveRecord endTimemill=" + endTimemill + " startTimemill=" + startTimemill);
        
        if (startTimemill != 0) {
            EveryWatchTime watchTime = new EveryWatchTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            watchTime.setStartTime("" + format.format(new Long(startTimemill)));
            watchTime.setEndTime("" + format.format(new Long(endTimemill)));
            watchTime.setUid(uid);
            watchTime.setObjectName(videoName);
            watchTime.setProgramId(programId);
            boolean saveSuccess = false;
            try {
                // A record is saved only on a non-wifi network whose provider value is 1 and only
                // with a uid, and then the start moves forward only if save succeeds, so a failed
                // save is retried with the longer span. On wifi or another provider the segment is
                // dropped and the start simply moves forward.
                if (TelePhoneUtils.getInstance().isNotWifi(this)) {
                    if (TelePhoneUtils.getInstance().getProvider(this) == 1) {
                        if (uid != 0) {
                            saveSuccess = watchTime.save();
                        } else {
                            Log.i(TAG, "save uid = 0");
                        }
                        
                        if (saveSuccess) {
                            startTimemill = endTimemill;
                        }
                    } else {
                        startTimemill = endTimemill;
                    }
                } else {
                    startTimemill = endTimemill;
                    Log.i(TAG, "is wifi");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * Set by the first onPrepared and never cleared; touch gestures and SeekBar seeking do nothing
     * until it is true.
     */
    private boolean isStart = false;
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.v(TAG, "onPrepared");
        // The saved position is consumed here so that later prepares of other items start at 0.
        if (mLastPos > 0) {
            mp.seekTo(mLastPos);
            mLastPos = 0;
        }
        // Playback does not start while the window is paused or locked; _resume starts it then.
        if (!isLock) {
            mp.start();
            // The timer is stopped before startSave so that at most one periodic save job exists
            // afterwards.
            stopTimer();
            startSave();
        }
        isStart = true;
        // UI changes are posted to mUIHandler rather than made here; UI_EVENT_UPDATE_CURRPOSITION
        // starts the 200 ms position poll.
        mUIHandler.sendEmptyMessage(PROGRESSBAR_GONE);
        mUIHandler.sendEmptyMessage(CHANAGE_PLAY_BUTTON_BG);
        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
        mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until a program has been prepared; true is returned for every event,
        // so the window consumes them all.
        if (isStart) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each gesture starts from the SeekBar's current position and a step of max / 30.
                max = mProgress.getMax();
                progress = mProgress.getProgress();
                perProgressValue = max / 30;
                x1 = event.getX();
                y1 = event.getY();
                horizontal = true;
                vertical = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                x2 = event.getX();
                y2 = event.getY();
                // 横向滑动结束后跳转到滑动选定的位置
                if (horizontal && !vertical
                    && !((String) mDatas.get(mCurVideoPosition).get("urlType")).equals("play")) {
                    updateTextViewWithTimeFormat(mCurrPostion, currentProgress);
                    mp.seekTo(currentProgress);
                    mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                }
                // Any finger release toggles the bars and fades out the notify view.
                updateControlBar(!barShow);
                horizontal = false;
                vertical = false;
                startNotifyAnimation();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                x2 = event.getX();
                y2 = event.getY();
                // 横向滑动调节进度，纵向滑动调节音量
                if (x2 > x1 + 10 && (int) Math.abs(y1 - y2) < maxOffsetDistance && horizontal) {
                    x1 = x2;
                    horizontal = true;
                    vertical = false;
                    updateControlProgress(true);
                } else if (x1 > x2 + 10 && (int) Math.abs(y1 - y2) < maxOffsetDistance && horizontal) {
                    x1 = x2;
                    horizontal = true;
                    vertical = false;
                    updateControlProgress(false);
                } else if (y1 > y2 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical) {
                    y1 = y2;
                    horizontal = false;
                    vertical = true;
                    updateControlVolume(AudioManager.ADJUST_RAISE);
                } else if (y2 > y1 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical) {
                    y1 = y2;
                    horizontal = false;
                    vertical = true;
                    updateControlVolume(AudioManager.ADJUST_LOWER);
                }
            }
        }
        return true;
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        // The player is attached to the display once the surface exists; surfaceChanged attaches
        // it again.
        mp.setDisplay(surfaceHolder);
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
    }
    
    public void setResultForIntent() {
        // For "replay" items the position in ms is returned to the caller as the "startTime" extra
        // with RESULT_OK.
        if (mp != null) {
            final String urlType = (String) mDatas.get(mCurVideoPosition).get("urlType");
            if (urlType.equalsIgnoreCase("replay")) {
                Intent it = new Intent();
                it.putExtra("startTime", mp.getCurrentPosition());
                setResult(Activity.RESULT_OK, it);
                System.out.println("setResultForIntent");
            } else if (urlType.equalsIgnoreCase("play")) {
                
            }
        }
        
    }
    
    protected BasePreferences mPref = null;
    
    /** 定时更新播放时间 */
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_EVENT_UPDATE_CURRPOSITION: {
                    // Reposts itself every 200 ms, so it runs until removed (on error, finish,
                    // seek start or item switch). When the duration is -1 or 0 the current time
                    // shows 00:00; the SeekBar range is set in milliseconds either way.
                    int position = mp.getCurrentPosition();
                    duration = mp.getDuration();
                    if (duration != -1 && duration != 0) {
                        updateTextViewWithTimeFormat(mCurrPostion, position);
                        updateTextViewWithTimeFormat(mDuration, duration);
                    } else {
                        updateTextViewWithTimeFormat(mCurrPostion, 0);
                        updateTextViewWithTimeFormat(mDuration, duration);
                    }
                    
                    mProgress.setMax(duration);
                    mProgress.setProgress(position);
                    mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                    break;
                }
                
                case CHANAGE_PLAY_BUTTON_BG: {
                    mPlaybtn.setBackgroundResource(R.drawable.start);
                    // The bars are hidden 5 s after the play button is set, once playback is
                    // ready.
                    _setTimer();
                    break;
                }
                
                case UPDATE_MOVIE_INFO: {
                    _updataMovieName();
                    break;
                }
                case PROGRESSBAR_VISIBLE: {
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                }
                case PROGRESSBAR_GONE: {
                    mProgressBar.setVisibility(View.GONE);
                    break;
                }
                case PROGRESSBAR_PROGRESS_RESET: {
                    mProgressBar.setProgress(0);
                    mProgress.setProgress(0);
                    break;
                }
                case InsideMessageID.HINT_BOTTOM: {
                    if (mControllerBottom.getVisibility() == View.VISIBLE) {
                        _startHintBottomAnimation();
                    }
                    break;
                }
                case LAYOUT_BG: {
                    layoutBg.setVisibility(View.GONE);
                    break;
                }
                case SHOW_UP_DOWN: {
                    mControllerBottom.setVisibility(View.VISIBLE);
                    mControllerTop.setVisibility(View.VISIBLE);
                    break;
                }
                case BTN_CAN_CLICK: {
                    mPlaybtn.setEnabled(true);
                    break;
                }
                // Network-related errors get the exit dialog rather than a toast.
                case NETWORK_TIMEOUT:
                    showDialog();
                    break;
                case SHOW_TOAST:
                    // Other errors show a toast and close the window; onError skips this after a
                    // back press.
                    ToastHint.show(LookBackVideoPlayerWindowMediaPlayer.this,
                        getString(R.string.sm_str_play_url_error), 0);
                    _closeWindow(true);
                    break;
                case SHOW_URL_TOAST:
                    ToastHint.show(LookBackVideoPlayerWindowMediaPlayer.this,
                        getString(R.string.sm_str_high_flow), 0);
                    break;
                case PLAY_PRE:
                    // Moving before the first item closes the window instead.
                    if (mCurVideoPosition > 0) {
                        mCurVideoPosition--;
                        initVideoPath();
                        initVideoView();
                        mUIHandler.sendEmptyMessage(UPDATE_MOVIE_INFO);
                        mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                        mUIHandler.sendEmptyMessage(PROGRESSBAR_PROGRESS_RESET);
                        mUIHandler.sendEmptyMessage(SHOW_UP_DOWN);
                        updateTextViewWithTimeFormat(mCurrPostion, 0);
                        updateTextViewWithTimeFormat(mDuration, 0);
                        mProgress.setProgress(0);
                        mLastPos = 0;
                        // Any EVENT_PLAY still queued is dropped so only one prepare runs for the
                        // new item, which starts at 0 because mLastPos is cleared.
                        if (mEventHandler.hasMessages(EVENT_PLAY)) {
                            mEventHandler.removeMessages(EVENT_PLAY);
                        }
                        mEventHandler.sendEmptyMessage(EVENT_PLAY);
                    } else {
                        _closeWindow(true);
                    }
                    break;
                case PLAY_NEXT:
                    // Moving past the last item, including completion of the last item, closes the
                    // window.
                    if (mCurVideoPosition < mDatas.size() - 1) {
                        mCurVideoPosition++;
                        initVideoPath();
                        initVideoView();
                        mUIHandler.sendEmptyMessage(UPDATE_MOVIE_INFO);
                        mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                        mUIHandler.sendEmptyMessage(PROGRESSBAR_PROGRESS_RESET);
                        mUIHandler.sendEmptyMessage(SHOW_UP_DOWN);
                        updateTextViewWithTimeFormat(mCurrPostion, 0);
                        updateTextViewWithTimeFormat(mDuration, 0);
                        mProgress.setProgress(0);
                        mLastPos = 0;
                        if (mEventHandler.hasMessages(EVENT_PLAY)) {
                            mEventHandler.removeMessages(EVENT_PLAY);
                        }
                        mEventHandler.sendEmptyMessage(EVENT_PLAY);
                    } else {
                        _closeWindow(true);
                    }
                    break;
                
                default:
                    break;
            }
            
        }
    };
    
    /**
     * Runs on mHandlerThread, so a wait on SYNC_Playing blocks only that thread and queued
     * EVENT_PLAY or START_PLAY messages wait behind it.
     */
    class EventHandler extends Handler {
        
        public EventHandler() {
            
        }
        
        public EventHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
                case EVENT_PLAY: {
                    // While the player is not idle, the thread blocks until onCompletion or
                    // onError calls notify; resetDataSource sets the status to idle without a
                    // notify.
                    if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                        synchronized (SYNC_Playing) {
                            try {
                                SYNC_Playing.wait();
                                Log.v(TAG, "wait player status to idle");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.i(TAG, "lbvp  localplay  849  updateViedeoUrl ==" + updateViedeoUrl);
                    Uri uri = Uri.parse(updateViedeoUrl);
                    synchronized (SYNC_Playing) {
                        boolean sourceSet = false;
                        try {
                            // Reset clears any earlier source so setDataSource is allowed; the
                            // status becomes PREPARING only when prepareAsync was reached.
                            mp.reset();
                            mp.setDataSource(LookBackVideoPlayerWindowMediaPlayer.this, uri, head);
                            mp.prepareAsync();
                            sourceSet = true;
                            Log.i(TAG, " EVENT_PLAY mp.prepareAsync() ");
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    
                        // Any failure is handled as an unknown error with extra 0, which falls to
                        // the general branch of onError: the window closes with a toast unless
                        // back was pressed.
                        if (!sourceSet) {
                            onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                            break;
                        }
                        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                    }
                    
                    break;
                }
                case START_PLAY: {
                    // Same wait as EVENT_PLAY, but there is no reset: this path attaches the
                    // current surface and sets the source on a player that is expected to be fresh
                    // or idle.
                    if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                        synchronized (SYNC_Playing) {
                            try {
                                SYNC_Playing.wait();
                                Log.v(TAG, "wait player status to idle");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.i(TAG, "lbvp  localplay  849  updateViedeoUrl ==" + updateViedeoUrl);
                    Uri uri = Uri.parse(updateViedeoUrl);
                    synchronized (SYNC_Playing) {
                        boolean sourceSet = false;
                        try {
                            mp.setDisplay(surfaceHolder);
                            mp.setDataSource(LookBackVideoPlayerWindowMediaPlayer.this, uri, head);
                            Log.i(TAG, " STRAT PLAY mp.prepareAsync() ");
                            mp.prepareAsync();
                            sourceSet = true;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Failure is handled the same way as in EVENT_PLAY.
                        if (!sourceSet) {
                            onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                            break;
                        }
                    
                        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                    }
                    
                    break;
                }
                default:
                    break;
            }
        }
    }
    
    @Override
    public void onCompletion(MediaPlayer player) {
        // The notify releases an EventHandler wait. isPre is cleared so finishing an item always
        // moves forward.
        Log.v(TAG, "onCompletion");
        
        synchronized (SYNC_Playing) {
            SYNC_Playing.notify();
        }
        
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        isPre = false;
        resetDataSource();
    }
    
    /**
     * 重置播放器，并切换到上一个或下一个节目
     */
    private void resetDataSource() {
        // The handler thread sets a player up under the same lock, so the player is never released
        // or replaced in the middle of that set-up.
        synchronized (SYNC_Playing) {
            if (mp != null) {
                mp.reset();
                mp.release();
                mp = null;
                // A fresh player needs the surface and every listener set again, because these are
                // held per instance.
                mp = new MediaPlayer();
                mp.setDisplay(surfaceHolder);
                mp.setOnBufferingUpdateListener(this);
                mp.setOnCompletionListener(this);
                mp.setOnErrorListener(this);
                mp.setOnInfoListener(this);
                mp.setOnPreparedListener(this);
                mp.setOnSeekCompleteListener(this);
                mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            }
        }
        // When the user has paused, the player is rebuilt but no other item is loaded; otherwise
        // the poll is stopped and the previous or next item is queued according to isPre.
        if (!isPaused) {
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            if (isPre) {
                mUIHandler.sendEmptyMessage(PLAY_PRE);
                
            } else {
                mUIHandler.sendEmptyMessage(PLAY_NEXT);
                
            }
        }
    }
    
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.v(TAG, "onError what " + what + " extra=" + extra);
        
        // IO错误(-1004)、格式错误(-1007)和超时(-110)时提示网络异常
        if (extra == -1004 || extra == -1007) {
            mUIHandler.sendEmptyMessage(NETWORK_TIMEOUT);
            synchronized (SYNC_Playing) {
                SYNC_Playing.notify();
            }
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        } else if (extra == -110) {
            mUIHandler.sendEmptyMessage(NETWORK_TIMEOUT);
            synchronized (SYNC_Playing) {
                SYNC_Playing.notify();
            }
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        } else {
            synchronized (SYNC_Playing) {
                SYNC_Playing.notify();
            }
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            // backDown is set when the user closes the window, so errors during that close do not
            // show a toast or close it again.
            if (!backDown) {
                mUIHandler.sendEmptyMessage(SHOW_TOAST);
            }
            
        }
        
        return true;
    }
    
    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        Log.i(TAG, "what=" + what + " extra=" + extra);
        // Buffering start shows the spinner and both bars; buffering end hides the spinner, queues
        // the bar fade and enables the play button.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                mUIHandler.sendEmptyMessage(SHOW_UP_DOWN);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mUIHandler.sendEmptyMessage(PROGRESSBAR_GONE);
                mUIHandler.sendEmptyMessage(InsideMessageID.HINT_BOTTOM);
                mUIHandler.sendEmptyMessage(BTN_CAN_CLICK);
                break;
        }
        return true;
    }
    
    protected void _updataMovieName() {
        Log.d(TAG, "_updataMovieName() start");
        // The name is taken from the list only for an index in range; the time labels are reset to
        // 00:00 either way.
        if (mCurVideoPosition >= 0 && mCurVideoPosition < mDatas.size()) {
            videoNameView.setText((String) mDatas.get(mCurVideoPosition).get("programName"));
            channelNameView.setText(channelName);
        }
        
        updateTextViewWithTimeFormat(mCurrPostion, 0);
        updateTextViewWithTimeFormat(mDuration, 0);
        Log.d(TAG, "_updataMovieName() end");
    }
    
    protected void _setClickable() {
        Log.i(TAG, "_setClickable() start");
        mPlaybtn.setClickable(true);
        mProgress.setEnabled(true);
        Log.i(TAG, "_setClickable() end");
    }
    
    @Override
    public void onSeekComplete(MediaPlayer player) {
        Log.i(TAG, player.getDuration() + " onSeekComplete");
        
    }
    
    /** 设置控制条隐藏的定时器 */
    protected void _setTimer() {
        Log.i(TAG, "_setTimer() start");
        // Any pending hide is cancelled first, so only one HINT_BOTTOM is ever queued and the 5 s
        // count restarts.
        _resetTimer();
        Message msg = new Message();
        msg.what = InsideMessageID.HINT_BOTTOM;
        mUIHandler.sendMessageDelayed(msg, SHOWTIME);
    }
    
    /** 重置控制条隐藏的定时器 */
    protected void _resetTimer() {
        mUIHandler.removeMessages(InsideMessageID.HINT_BOTTOM);
    }
    
    Map<String, String> head = new HashMap<String, String>();
    
    private void registerCallbackForControl() {
        
        mPlaybtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Pausing closes and uploads the open segment and sets startTimemill to 0, so
                // later saveRecord calls store nothing until playback restarts through startSave.
                if (mp.isPlaying()) {
                    mp.pause();
                    stopTimer();
                    saveRecord();
                    startTimemill = 0;
                    uploadSave();
                    isPaused = true;
                    mPlaybtn.setBackgroundResource(R.drawable.zanting);
                } else {
                    if (!mHandlerThread.isAlive()) {
                        mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                        mProgressBar.setProgress(0);
                        mHandlerThread = new HandlerThread("event handler thread",
                            Process.THREAD_PRIORITY_BACKGROUND);
                        mHandlerThread.start();
                    }
                    // An idle player is loaded through EVENT_PLAY with the current address; a
                    // prepared player resumes, opens a new segment and hides the bars.
                    if (mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE) {
                        mUIHandler.sendEmptyMessage(PROGRESSBAR_VISIBLE);
                        mProgressBar.setProgress(0);
                        mEventHandler.sendEmptyMessage(EVENT_PLAY);
                    } else {
                        mp.start();
                        startSave();
                        isPaused = false;
                        
                        barShow = false;
                        updateControlBar(barShow);
                    }
                    mPlaybtn.setBackgroundResource(R.drawable.start);
                }
                
            }
        });
        
        mImageStopBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                System.out.println("mImageStopBtn");
                _closeWindow(true);
            }
        });
        
        mLastBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // isPaused is cleared so that resetDataSource queues PLAY_PRE rather than only
                // rebuilding the player.
                isPre = true;
                isPaused = false;
                resetDataSource();
                updateControlProgress(false);
                updateControlBar(!barShow);
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Same as the previous button but queues PLAY_NEXT.
                isPre = false;
                isPaused = false;
                resetDataSource();
                updateControlProgress(true);
                updateControlBar(!barShow);
            }
        });
        
        mImagePlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDown = true;
                _closeWindow(true);
            }
        });
        
        seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            
            // For items whose urlType is not "play", once a program has been prepared: starting a
            // drag stops the poll so it does not move the thumb, each change updates the time
            // label, and releasing seeks to the thumb position in ms and restarts the poll.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!((String) mDatas.get(mCurVideoPosition).get("urlType")).equals("play")) {
                    if (isStart) {
                        int progress = seekBar.getProgress();
                        mp.seekTo(progress);
                        Log.v(TAG, "seek to " + progress);
                        mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                    }
                }
                
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!((String) mDatas.get(mCurVideoPosition).get("urlType")).equals("play")) {
                    if (isStart) {
                        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                    }
                }
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!((String) mDatas.get(mCurVideoPosition).get("urlType")).equals("play")) {
                    if (isStart) {
                        updateTextViewWithTimeFormat(mCurrPostion, progress);
                    }
                }
            }
        };
        mProgress.setOnSeekBarChangeListener(seekBarChangeListener);
    }
    
    SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    
    /**
     * Direction for resetDataSource: true loads the previous item, false the next one.
     */
    private boolean isPre = false;
    
    class ScreenOffBroadCast extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            
            // Only screen-off has an effect: it sets isLock so the next _resume restores the
            // paused state through the lock branch.
            String action = intent.getAction();
            
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                
                Log.i("lock_test", "screen is on...");
                
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                
                isLock = true;
                Log.i("lock_test", "screen is off...");
                
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                
            }
            
        }
        
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged");
        // The player is attached to the display again after each surface change.
        mp.setDisplay(surfaceHolder);
    }
    
    public class NetStateReceiver extends BroadcastReceiver {
        private final static String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
                if (NetUtils.isNetworkAvailable(context)) {
                    if (TelePhoneUtils.getInstance().isNotWifi(context)) {
                        try {
                            if (mp != null && mp.isPlaying()) {
                                noWifiState.setVisibility(View.VISIBLE);
                                mp.pause();
                                stopTimer();
                                saveRecord();
                                startTimemill = 0;
                                uploadSave();
                                isPaused = true;
                                mPlaybtn.setBackgroundResource(R.drawable.zanting);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
    protected void startSave() {
        // Opens a new watch segment and schedules saveRecord on a daemon Timer after 180,000 ms
        // and every 180,000 ms after that. Each call creates a new Timer, so callers that may
        // already have one call stopTimer first.
        Log.i(TAG, "startSave start");
        startTimemill = System.currentTimeMillis() + VideoSDK.getMinusTimeMillis();
        task = new TimerTask() {
            @Override
            public void run() {
                saveRecord();
            }
        };
        timer = new Timer(true);
        timer.schedule(task, 180000, 180000); // 3分钟后首次保存，之后每3分钟保存一次
        Log.i(TAG, "startSave end");
    }
    
    protected void stopTimer() {
        // Cancels the job and the timer and drops both references, so calling it twice, or with no
        // timer, is harmless.
        Log.i(TAG, "stopTimer start");
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        Log.i(TAG, "stopTimer end");
    }
    
    @Override
    public void onDestroy() {
        // The screen receiver is unregistered in _finish; the network receiver is unregistered
        // here.
        super.onDestroy();
        
        // 程序销毁的时候取消网络状态广播监听
        if (mNetStateReceiver != null) {
            unregisterReceiver(mNetStateReceiver);
        }
        
    }
    
    // 网络异常时提示退出的对话框
    private void showDialog() {
        // A new dialog is built only when none is showing; its exit button closes the window
        // without animation.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(this).setTitle("网络异常提示").setMessage("您当前的网络不稳定，请稍后观看！")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        _closeWindow(false);
                    }
                }).create();
            dialog.show();
        }
    }
    
    /**
     * Shows a buffer percentage on the loading spinner.
     */
    public void onPlayingBufferCache(int per) {
        Log.i(TAG, "onPlayingBufferCache =" + per);
        mProgressBar.setProgress(per);
    }
    
}
