/*
 * Hosts the VideoView1 held in mp and drives it from buttons, a seek bar, touch gestures on the
 * video area and the activity lifecycle, alongside two fragments placed by setDefaultFragment.
 * init builds the views, installs the fragments, then registers the accelerometer, a connectivity
 * receiver, a wake lock and a repeating upload. onFinished later takes an Intent carrying the
 * stream path, its urlType and display names. The start and pause callbacks from mp open and close
 * timed EveryWatchTime spans through a daemon Timer and a UserBehavior session that is uploaded on
 * each pause or restart. Runnables and message codes on mHandler carry the repeating work:
 * position refresh, controller auto-hide, uploads and hongbao minute checks.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.entity.EveryWatchTime;
import com.zalritix.istouch.client.screenmoving.entity.HongBaoBean;
import com.zalritix.istouch.client.screenmoving.entity.UserBehavior;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.DensityUtil;
import com.zalritix.istouch.client.screenmoving.utils.NetUtils;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.TelePhoneUtils;
import com.zalritix.istouch.client.screenmoving.utils.UploadRecordsUtil;
import com.zalritix.istouch.client.screenmoving.utils.perference.PreferenceUtils;
import com.zalritix.istouch.client.screenmoving.window.fragment.OldChnnelListFragments;
import com.zalritix.istouch.client.screenmoving.window.fragment.TitleFragment;
import com.zalritix.istouch.client.screenmoving.window.view.CommonImageWithTextView;
import com.zalritix.istouch.client.screenmoving.window.view.PlayerProgressBar;
import com.zalritix.istouch.client.screenmoving.window.view.SnowView;
import com.zalritix.istouch.client.screenmoving.window.view.VideoView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SensorEventListener for the accelerometer registered in initDatas, and
 * SnowView.IHadPower because init passes this to mSnowView.setmIhadPower, with getHongBao as the
 * override.
 */
public class MainSlideTabActivity extends BaseActivity implements SensorEventListener,
        SnowView.IHadPower {
    private List<Fragment> fragmentList = null;
    private final String TAG = MainSlideTabActivity.class.getSimpleName();

    private TextView mCurrPostion;
    private TextView mDuration;

    /**
     * Length in milliseconds of the fade that hides the top and bottom controller bars in
     * _startHintBottomAnimation.
     */
    private static final int ANIMATION_TIMEOUT = 1500;

    /**
     * Values for msg.what in handlerMessages; the controller auto-hide uses the bare code 3, and
     * the hongbao image dialogs use 115 to 117, rather than named constants here.
     */
    public static final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    public static final int CHANAGE_PLAY_BUTTON_BG = 20;
    public static final int CHANAGE_NEXT_BTN_BG_NOT = 30;
    public static final int CHANAGE_PRE_BTN_BG_NOT = 40;
    public static final int CHANAGE_NEXT_BTN_BG_YES = 50;
    public static final int CHANAGE_PRE_BTN_BG_YES = 60;
    public static final int CHANGE_RECORD_IMG = 110;
    public static final int PLAYER_RESUME = 111;

    public static final int PROGRESSBAR_VISIBLE = 80;

    /**
     * Delay in milliseconds, 5000, between _setTimer and the code 3 message that fades the
     * controller bars.
     */
    protected static final int SHOWTIME = 5 * 1000;

    /**
     * Looked up in initView from R.id.video_view_surface; the lifecycle methods, gesture code,
     * buttons and seek bar listener all call into it.
     */
    private VideoView1 mp;

    protected ImageButton mImagePlayBtn = null;
    protected ImageButton mImageBeforeBtn = null;
    protected ImageButton mImageNextBtn = null;
    private SeekBar mProgress;

    /**
     * Position stored in onPause for replay streams and consumed by the resume runnable, which
     * resets it to 0 so a later resume does not seek again.
     */
    private int mLastPos = 0;

    /**
     * Whether the controller bars count as visible; a plain tap handled in MyTouch asks
     * updateControlBar for the opposite of this value.
     */
    private boolean barShow = true;
    /**
     * Start of the open watch span in adjusted epoch milliseconds; 0 means no span is open and
     * saveRecord writes nothing. It is read and written under this object's monitor because the
     * Timer thread runs saveRecord.
     */
    private long startTimemill;
    private long endTimemill;

    private OldChnnelListFragments mFragment;
    private TitleFragment mTitleFragment;
    private TextView mJieMuText;
    private TextView mPingDaoText;
    private ImageView mColleciont;
    private String videoName;
    private String programId;

    public static final int MESSAGE_VOICE_RESULT = 90;
    public static final int MESSAGE_VOICE_ERROR = 100;

    public static final int UPDATE_MOVIE_INFO = 70;

    private String mChannelName;

    private static final String POWER_LOCK = "MainVideoPlayerWindow";

    /**
     * Screen-bright wake lock created in initDatas, acquired in onResume and released in onPause.
     */
    private PowerManager.WakeLock mWakeLock = null;

    private View mFullScreenView;
    private RelativeLayout mControllerTop;
    private RelativeLayout mControllerBottom;
    private SensorManager sensorManager;
    private int duration;
    private Intent mSelectIntent;
    /**
     * Set from the screen at startup and from each configuration change; onSensorChanged only
     * switches landscape direction while it is false.
     */
    private boolean portrait;
    private View mRoot;

    private NetStateReceiver mNetStateReceiver;
    private RelativeLayout noWifiState;
    private ImageButton jixuWatch;
    private ImageButton songLiuLiang;
    /**
     * While true, a start on a non-wifi connection pauses mp behind noWifiState; jixuWatch clears
     * it and NetStateReceiver sets it again when a non-wifi network appears.
     */
    private boolean showTip;
    private CommonImageWithTextView mNotifyView;
    private AlertDialog dialog;
    private static final int DELAY_TIME = 500;
    private Timer timer;
    private View mMidView;
    private View mButtomView;

    private PlayerProgressBar progressBar;
    /**
     * Last landscape direction requested by onSensorChanged; setRequestedOrientation is only
     * called when the tilt lands in the band of the other direction, so readings inside one band
     * do not repeat the request.
     */
    private boolean reverse_landscape = false;
    private LinearLayout mLookBackHelpLayout;

    /**
     * Posted from onResume: seeks to mLastPos when it is positive, clears it, then calls start on
     * mp.
     */
    private Runnable resume = new Runnable() {
        public void run() {

            if (mp != null) {
                // mLastPos is only set for replay streams in onPause, so for other streams this
                // runnable just calls start.
                if (mp != null && mLastPos > 0) {
                    mp.seekTo(mLastPos);
                    mLastPos = 0;
                }
                mp.start();
            }
        }
    };

    /**
     * Each callback acts only when urlType is non-null and not "play"; for "play" the bar still
     * follows the position from handlerMessages but dragging it never seeks mp.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar sb) {
            if (null != urlType && !urlType.equals("play")) {
                int progress = sb.getProgress();
                // Seeks to the bar value as is, so the bar works in the same unit as
                // mp.getDuration(), which handlerMessages sets as its maximum.
                mp.seekTo(progress);
                // Restarts the periodic refresh that onStartTrackingTouch removed, so the labels
                // and bar follow mp again.
                mHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar sb) {
            if (null != urlType && !urlType.equals("play")) {
                // Stops the 200 ms refresh loop during the drag so it does not move the thumb back
                // to the playing position.
                mHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            }
        }

        @Override
        public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
            if (null != urlType && !urlType.equals("play")) {
                // Shows the dragged value in the current-time label while the finger moves.
                updateTextViewWithTimeFormat(mCurrPostion, progress);
            }
        }
    };
    /**
     * Session record: startSaveLookTime fills its start time and channel, uploadUserBehavior
     * closes and sends it and then calls setEmpty; the onStart callback treats a start time of 0
     * as no open session.
     */
    private UserBehavior mUserBehavior;
    private AudioManager audio;
    private SnowView mSnowView;
    /**
     * Re-posts itself before checking, so the check repeats every 60000 ms; when the current
     * minute matches a stored stamp it shows and starts mSnowView and schedules
     * stophongBaoRunnable one minute later.
     */
    private Runnable hongBaoRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(hongBaoRunnable, 1000 * 60 * 1);//1分钟检查一次抢红包
            if (hasHongBao()) {
                mSnowView.setVisibility(View.VISIBLE);
                mSnowView.setStart(true);
                mHandler.postDelayed(stophongBaoRunnable, 1000 * 60 * 1);//1分钟后清除红包
            }


        }
    };
    /**
     * Stops and hides mSnowView one minute after a matching minute was found.
     */
    private Runnable stophongBaoRunnable = new Runnable() {
        @Override
        public void run() {
            mSnowView.setStart(false);
            mSnowView.setVisibility(View.GONE);

        }
    };

    /**
     * Returns true when any stamp in beans equals the current minute. The clock is formatted as
     * yyyyMMddHHmm and suffixed with "00", the same form initHongBao stores, so a reading of
     * 14:05:37 gives a string ending in 140500 and matches any second within that minute.
     */
    private boolean hasHongBao() {
        boolean has = false;
        try {
            Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            long systemCurTime = System.currentTimeMillis();
            Date date = new Date(systemCurTime);
            String currentTime = sdf.format(date) + "00";
            // The scan continues after a match; has only ever changes from false to true.
            for (int i = 0; i < beans.size(); i++) {
                HongBaoBean bean = beans.get(i);
                List<String> list = bean.getList();
                for (int j = 0; j < list.size(); j++) {
                    String t = list.get(j);
                    if (t.equals(currentTime)) {
                        has = true;
                        Log.i(TAG, "hongbao hasHongBao :true:currentTime:" + currentTime + ":" + t);
                    }
                }

            }
        } catch (Exception e) {
            // An exception ends the scan and returns whatever was found before it.
            e.printStackTrace();
        }
        return has;
    }

    /**
     * Filled by initHongBao; each bean holds the minute stamps built from one eventDate entry and
     * its refs.
     */
    List<HongBaoBean> beans = new ArrayList<HongBaoBean>();

    /**
     * Overridden with an empty body and no super call, so the inherited translucent status
     * handling is skipped for this screen.
     */
    @Override
    protected void setTranslucentStatus(boolean on) {
    }

    /**
     * Posted once from initDatas; calls uploadSave and re-posts itself every 1000 * 60 * 30 ms,
     * that is 30 minutes.
     */
    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            if (mHandler != null) {
                uploadSave();
                mHandler.postDelayed(uploadRunnable, 1000 * 60 * 30);
                Log.d(TAG, "uploadRunnable------>");
            }

        }
    };

    /**
     * initView runs first so mp, the bars and the labels exist before setDefaultFragment and
     * initDatas use them; initHongBao runs only when the stored YINGYUE_HONGBAO value is "1", the
     * default being "2".
     */
    @Override
    protected void init() {

        super.init();
        setContentView(R.layout.zalritix_main_slide_tab_layout);
        initView();
        setDefaultFragment();
        initDatas();
        // The snow overlay starts hidden and stopped; only hongBaoRunnable turns it on, during a
        // matching minute.
        mSnowView = (SnowView) findViewById(R.id.snowView);
        mSnowView.setmIhadPower(this);
        mSnowView.setVisibility(View.GONE);
        mSnowView.setStart(false);
        String state = SharedPreferencesUtil.getStringValue(this, "YINGYUE_HONGBAO", "2");
        if (!TextUtils.isEmpty(state)) {
            Log.d(TAG, "hongbao state " + state);
            if (state.equals("1")) {
                initHongBao();
            }
        }
    }

    /**
     * Parses the JSON array stored under "hongbao": each element has an eventDate and a refs array
     * whose entries carry an eventTime. Each date and time pair is parsed as yyyy-MM-dd HH:mm:ss,
     * reformatted to yyyyMMddHHmm plus "00", so seconds are dropped, and the minute check starts
     * when at least one bean was read.
     */
    private void initHongBao() {
        String json = PreferenceUtils.getString("hongbao", "");
        // Clears earlier entries so the list is rebuilt from the stored JSON alone.
        beans.clear();
        Log.d(TAG, "hongbao bean :" + json);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    HongBaoBean bean = new HongBaoBean();
                    String eventDate = (String) jsonObject.opt("eventDate");
                    JSONArray refs = (JSONArray) jsonObject.opt("refs");
                    for (int j = 0; j < refs.length(); j++) {
                        JSONObject ref = (JSONObject) refs.get(j);
                        String eventTime = (String) ref.opt("eventTime");
                        String eventDateTime = eventDate + " " + eventTime;
                        // Example: an eventTime of 20:30:45 on its date yields a stamp ending in
                        // 203000, the same form hasHongBao builds from the clock.
                        String ts = minuteFormat.format(format.parse(eventDateTime));
                        ts = ts + "00";
                        bean.getList().add(ts);
                    }
                    Log.d(TAG, "hongbao beans list :" + bean.getList().toString());
                    beans.add(bean);
                }
                Log.i(TAG, "hongbao size :" + beans.size());
                if (beans.size() > 0) {
                    // Starts the minute check at once; hongBaoRunnable then re-posts itself.
                    mHandler.post(hongBaoRunnable);
                }
            } catch (Exception e) {
                // A malformed element, such as one without refs (opt returns null) or with an
                // unparseable time, stops parsing, keeps the beans read before it and skips
                // starting the minute check.
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the accelerometer and the connectivity receiver, which onDestroy unregisters,
     * creates the wake lock, reads maxVolume and starts the repeating upload.
     */
    private void initDatas() {
        sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Readings arrive in onSensorChanged at the SENSOR_DELAY_UI rate and only have an effect
        // while portrait is false.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        // One upload of pending records at start, done whatever uid is.
        UploadRecordsUtil.getInstance(this).uploadRecords();
        mNetStateReceiver = new NetStateReceiver();
        IntentFilter filter = new IntentFilter(NetStateReceiver.ANDROID_NET_CHANGE_ACTION);
        registerReceiver(mNetStateReceiver, filter);
        BasePreferences basePreferences = new BasePreferences(this);
        String id = basePreferences.getStringData("uid");
        if (!TextUtils.isEmpty(id)) {
            // uid stays 0 when no id is stored, and then uploadSave skips uploading and saveRecord
            // skips its save call; a non-numeric stored id makes new Long throw
            // NumberFormatException.
            uid = new Long(id);
        }
        SharedPreferencesUtil.setValue(this, "startTime", 0);
        showTip = true;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen bright while held; it is acquired in onResume,
        // not here.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, POWER_LOCK);

        SharedPreferencesUtil.setValue(MainSlideTabActivity.this, "update", false);

        // Initial value only; onConfigurationChanged keeps it current afterwards.
        portrait = DensityUtil.getScreenOrientation(MainSlideTabActivity.this)
                == Configuration.ORIENTATION_PORTRAIT;
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);  //实例化AudioManager对象
        // maxVolume is the divisor in calculatePerVolume(int), which turns a stream level into a
        // percentage.
        maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  //返回当前AudioManager对象的最大音量值
        // Runs one upload immediately; the runnable then repeats every 30 minutes.
        mHandler.post(uploadRunnable);

    }

    /**
     * Looks up each view the other methods use and wires their listeners, calling
     * mp.initMediaPlayer() last, after every listener on mp is set.
     */
    private void initView() {
        // 音量调节，亮度调节，快进，快退，拖动进度条
        Log.d(TAG, "initView start ");
        songLiuLiang = (ImageButton) findViewById(R.id.songliuliang);

        // The FLOW value decides whether songLiuLiang shows: "1" shows it, "2" or an empty value
        // hides it, and any other value keeps the layout's own visibility.
        String stringValue = SharedPreferencesUtil.getStringValue(this, "FLOW");
        if (!TextUtils.isEmpty(stringValue)) {
            if (stringValue.equals("1")) {
                songLiuLiang.setVisibility(View.VISIBLE);
            } else if (stringValue.equals("2")) {
                songLiuLiang.setVisibility(View.GONE);
            }
        } else {
            songLiuLiang.setVisibility(View.GONE);
        }
        mButtomView = findViewById(R.id.layout_buttom);
        mMidView = findViewById(R.id.root);
        mTopTitle = findViewById(R.id.top_title);
        mJieMuText = (TextView) findViewById(R.id.jiemutitle);
        mPingDaoText = (TextView) findViewById(R.id.pindao_name);
        mFullScreenView = findViewById(R.id.landscape_video);
        mNotifyView = (CommonImageWithTextView) findViewById(R.id.control_notify_view);
        mNotifyView.setVisibility(View.GONE);
        // Help overlay that updateFullScreenViews shows the first time landscape is entered; a tap
        // hides it.
        mLookBackHelpLayout = (LinearLayout) findViewById(R.id.remoteLookBackLayout);
        mLookBackHelpLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLookBackHelpLayout.setVisibility(View.GONE);
            }
        });
        // mTopTitle is only visible in landscape, and tapping it requests portrait.
        mTopTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mRoot = findViewById(R.id.root);
        // Every touch gesture on the video area is handled by MyTouch.
        mRoot.setOnTouchListener(new MyTouch());
        progressBar = (PlayerProgressBar) findViewById(R.id.progress);
        // Buffering indicator, hidden until onFinished loads a source or a buffering-start info
        // code arrives.
        progressBar.setVisibility(View.INVISIBLE);
        mControllerTop = (RelativeLayout) findViewById(R.id.layoutTop);
        mControllerBottom = (RelativeLayout) findViewById(R.id.layoutBottom);

        mImagePlayBtn = (ImageButton) findViewById(R.id.imageBtnplay);
        // Chooses pause or start from isPlaying and swaps the drawable to match: zanting after
        // pausing, start after starting.
        mImagePlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mp.isPlaying()) {
                    mp.pause();
                    mImagePlayBtn.setBackgroundResource(R.drawable.zanting);
                    System.out.println("@@@isplaying");
                } else {
                    mp.start();
                    mImagePlayBtn.setBackgroundResource(R.drawable.start);
                    System.out.println("@@@isNotplaying");
                }
            }
        });

        Log.d(TAG, "initView end");
        noWifiState = (RelativeLayout) findViewById(R.id.no_wifi_state);
        jixuWatch = (ImageButton) findViewById(R.id.jixu_watch);
        // Continue choice on the mobile-data overlay: hides it, sets showTip false so later starts
        // skip the warning, and starts mp.
        jixuWatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noWifiState.setVisibility(View.GONE);
                showTip = false;
                if (null != mp) {
                    mp.start();
                }
            }
        });
        // Hides the overlay with INVISIBLE and opens ZhuanLiuLiangActivity without resuming mp.
        songLiuLiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noWifiState.setVisibility(View.INVISIBLE);
                Intent mIntent = new Intent(MainSlideTabActivity.this, ZhuanLiuLiangActivity.class);
                startActivity(mIntent);
            }
        });
        // Seeded with the stored uid; the per-session fields are filled by startSaveLookTime.
        mUserBehavior = new UserBehavior();
        BasePreferences basePreferences = new BasePreferences(this);
        String id = basePreferences.getStringData("uid");
        mUserBehavior.setUid(id);
        mp = (VideoView1) findViewById(R.id.video_view_surface);
        // Callbacks from mp that tie watch tracking, the overlay and the controls to its start,
        // pause and completion.
        mp.setMediaControllListener(new VideoView1.MediaControllListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "uploadRecords start");
                // A start time of 0 opens a session at once; otherwise the previous session is
                // uploaded first and a new one opened 5 * 1000 ms later.
                if (mUserBehavior.getStartTime() == 0) {
                    startSaveLookTime();
                } else {
                    uploadUserBehavior(mUserBehavior);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startSaveLookTime();
                        }
                    }, 5 * 1000);//5秒延时
                }

                TelePhoneUtils.getInstance();
                boolean phoneState = TelePhoneUtils.getInstance().isNotWifi(MainSlideTabActivity.this);
                Log.d(TAG, "mp onStart");
                // With showTip set, a start on a non-wifi connection is paused at once behind
                // noWifiState; on wifi only the overlay, indicator and bars are hidden. Neither
                // branch calls startSave, so startTimemill keeps its value.
                if (showTip) {
                    if (phoneState) {
                        noWifiState.setVisibility(View.VISIBLE);
                        mp.pause();
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        // updateControlBar(false) hides the bars and removes any pending code 3
                        // auto-hide message.
                        updateControlBar(false);
                        mImagePlayBtn.setBackgroundResource(R.drawable.start);
                        noWifiState.setVisibility(View.INVISIBLE);
                        isStart = true;
                    }
                } else {
                    // With the warning dismissed: saveRecord closes any open span, stopTimer
                    // cancels an earlier Timer before startSave opens a new span and schedules a
                    // new one, and isStart enables gestures.
                    progressBar.setVisibility(View.INVISIBLE);
                    updateControlBar(false);
                    mImagePlayBtn.setBackgroundResource(R.drawable.start);
                    saveRecord();
                    stopTimer();
                    startSave();
                    isStart = true;
                }
                // Uploads on every start when uid is non-zero.
                uploadSave();
            }

            // Ends the session: uploads the UserBehavior, cancels the Timer, writes and uploads
            // the last span, then zeroes startTimemill under the same monitor saveRecord uses so
            // no span stays open until startSave runs. Showing the bars also arms the 5 second
            // auto-hide.
            @Override
            public void onPause() {
                Log.d(TAG, "mp onPause");
                uploadUserBehavior(mUserBehavior);
                stopTimer();// 暂停计时器
                saveRecord();
                uploadSave();
                synchronized (MainSlideTabActivity.this) {
                    startTimemill = 0;
                }
                updateControlBar(true);
                mImagePlayBtn.setBackgroundResource(R.drawable.zanting);
            }

            @Override
            public void onStop() {
            }

            // Passes the last selected intent back to onFinished, which sets the same path again;
            // before any selection mSelectIntent is null and onFinished does nothing.
            @Override
            public void onComplete() {
                try {
                    onFinished(mSelectIntent);
                    Log.e(TAG, "@@@@@@@@@@@@@onComplete");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Returning true marks every error as handled. I/O, malformed, timed-out and -1 extras
        // show the network dialog plus a toast with both codes; any other combination is only
        // logged.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Show Network Error Dialog here;
                Log.e(TAG, "onError what " + what + " extra=" + extra);
                //-1004 -1007 -110 -1
                if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_MALFORMED
                        || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT || extra == -1) {
                    showDialog();
                    Toast.makeText(MainSlideTabActivity.this, getString(R.string.str_data_loading_error) + what + "," + extra, Toast.LENGTH_SHORT).show();
                } else {
                    if (what == -38)
                        Log.e(TAG, "@@@@@@@@@@@@@onError what " + what + " extra=" + extra);
                    else
                        Log.e(TAG, "@@@@@@@@@@@@@onError what " + what + " extra=" + extra);
                }
                return true;
            }
        });
        mp.setOnBurrer(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Values above 100 reset the indicator to 0 instead of passing through.
                if (percent > 100)
                    progressBar.setProgress(0);
                else
                    progressBar.setProgress(percent);
            }
        });
        // Buffering start and end show and hide progressBar; every info code returns true.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "what=" + what + " extra=" + extra);
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        mp.setActivity("com.zalritix.istouch.client.screenmoving.window.MainSlideTabActivity");

        mColleciont = (ImageView) findViewById(R.id.collection);
        // Toggles a collection flag stored under the channel name, used as both key and value,
        // where an empty stored value means not collected; nothing happens before onFinished has
        // set mSelectIntent.
        findViewById(R.id.collection).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mSelectIntent) {
                    String name = mSelectIntent.getStringExtra("video_channel_name");
                    ImageView iv = (ImageView) v;
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringValue(
                            MainSlideTabActivity.this, name))) {
                        SharedPreferencesUtil.setValue(MainSlideTabActivity.this, name, "");
                        iv.setBackgroundResource(R.drawable.collection_default_bg);
                    } else {
                        SharedPreferencesUtil.setValue(MainSlideTabActivity.this, name, name);
                        iv.setBackgroundResource(R.drawable.collection_success_bg);
                    }
                    // Redraws the icon through updateStarBar, resets four stored position keys to
                    // 0 and asks mFragment to refresh.
                    refleshCollection();
                }
            }
        });

        mDuration = (TextView) findViewById(R.id.texttotaltime);
        mCurrPostion = (TextView) findViewById(R.id.textcurtime);

        mProgress = (SeekBar) findViewById(R.id.seekBarBtn);
        mProgress.setOnSeekBarChangeListener(seekBarChangeListener);

        // Runs after the error, buffering, info and controller listeners are all set on mp.
        mp.initMediaPlayer();

    }

    /**
     * Acquires the wake lock if not held, reposts resume after removing any pending copy so it
     * runs once, and redraws the collection state when the stored update flag is true.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (null != mWakeLock && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        if (resume != null) {
            mHandler.removeCallbacks(resume);
            mHandler.post(resume);
        }
        if (SharedPreferencesUtil.getBooleanValue(this, "update", false)) {
            refleshCollection();
        }

    }

    /**
     * Releases the wake lock and pauses mp; for replay streams it first stores the position so the
     * resume runnable can seek back to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
        if (null != mp) {
            if (null != mSelectIntent) {
                // Reads urlType from mSelectIntent into a local, not from the field.
                String urlType = mSelectIntent.getStringExtra("urlType");
                if (!TextUtils.isEmpty(urlType) && urlType.equals("replay")) {
                    mLastPos = mp.getCurrentPosition();
                }
            }

            mp.pause();
        }
    }

    /**
     * Also run from onResume; updateStarBar reads mSelectIntent, so it must be set before this is
     * called.
     */
    public void refleshCollection() {
        updateStarBar();
        SharedPreferencesUtil.setValue(MainSlideTabActivity.this, "mGroupPosition", 0);
        SharedPreferencesUtil.setValue(MainSlideTabActivity.this, "mChildPosition", 0);
        SharedPreferencesUtil.setValue(MainSlideTabActivity.this, "mGroupPosition0", 0);
        SharedPreferencesUtil.setValue(MainSlideTabActivity.this, "mChildPosition0", 0);
        mFragment.refleshCollection();
    }

    /**
     * Dispatches on msg.what, including every code this class sends through mHandler.
     */
    @Override
    protected void handlerMessages(Message msg) {
        int postition = 0;
        switch (msg.what) {
            case UI_EVENT_UPDATE_CURRPOSITION:
                // Refresh loop: reads position and duration, writes both labels and the seek bar,
                // then re-sends itself 200 ms later, so once started it keeps running until the
                // message is removed.
                postition = mp.getCurrentPosition();
                int duration = mp.getDuration();
                // A duration of -1 or 0 shows 00:00 as the current time; -1 also prints as 00:00
                // in the duration label because -1 / 1000 is 0 in int arithmetic.
                if (duration == -1 || duration == 0) {
                    updateTextViewWithTimeFormat(mCurrPostion, 0);
                    updateTextViewWithTimeFormat(mDuration, duration);
                } else {
                    updateTextViewWithTimeFormat(mCurrPostion, postition);
                    updateTextViewWithTimeFormat(mDuration, duration);
                }
                mProgress.setMax(duration);
                mProgress.setProgress(postition);
                mHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                break;

            // The NOT and YES variants set the same drawable and differ only in clickability.
            case CHANAGE_NEXT_BTN_BG_NOT:
                mImageNextBtn.setBackgroundResource(R.drawable.zalritix_media_player_next);
                mImageNextBtn.setClickable(false);
                break;
            case CHANAGE_NEXT_BTN_BG_YES:
                mImageNextBtn.setBackgroundResource(R.drawable.zalritix_media_player_next);
                mImageNextBtn.setClickable(true);
                break;

            case CHANAGE_PRE_BTN_BG_NOT:
                mImageBeforeBtn.setBackgroundResource(R.drawable.zalritix_media_player_before);
                mImageBeforeBtn.setClickable(false);
                break;
            case CHANAGE_PRE_BTN_BG_YES:
                mImageBeforeBtn.setBackgroundResource(R.drawable.zalritix_media_player_before);
                mImageBeforeBtn.setClickable(true);
                break;
            case CHANAGE_PLAY_BUTTON_BG:
                mImagePlayBtn.setBackgroundResource(R.drawable.zanting);
                break;
            // Auto-hide timeout from _setTimer: fades the bars only when the bottom bar is still
            // visible.
            case 3:
                if (mControllerBottom.getVisibility() == View.VISIBLE) {
                    _startHintBottomAnimation();
                }
                break;
            // Codes 115 to 117 each pick one hongbao image for showHongBaoDialog.
            case 117:
                showHongBaoDialog(R.drawable.zalritix_hongbao_0);
                break;
            case 115:
                showHongBaoDialog(R.drawable.zalritix_hongbao_70);
                break;
            case 116:
                showHongBaoDialog(R.drawable.zalritix_hongbao_150);
                break;
            default:
                break;
        }
    }

    /**
     * Fades both bars from opaque to transparent over ANIMATION_TIMEOUT ms using one AnimationSet
     * started on both views; when it ends both are set GONE and barShow becomes false.
     */
    private void _startHintBottomAnimation() {
        Log.i(TAG, "_startHintBottomAnimation() start");
        AlphaAnimation mAnimation = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(mAnimation);
        mAnimationSet.setDuration(ANIMATION_TIMEOUT);

        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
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
        mControllerBottom.startAnimation(mAnimationSet);
        mControllerTop.startAnimation(mAnimationSet);
        Log.i(TAG, "_startHintBottomAnimation() end");

    }

    /**
     * Removing any pending code 3 first means repeated calls push the deadline back, so the bars
     * fade SHOWTIME ms after the last call.
     */
    protected void _setTimer() {
        Log.i(TAG, "_setTimer() start");
        mHandler.removeMessages(3);
        Message mMessage = new Message();
        mMessage.what = 3;
        mHandler.sendMessageDelayed(mMessage, SHOWTIME);
    }

    /**
     * Landscape turns full screen on and portrait turns it off, then the view sizes are recomputed
     * for the current orientation.
     */
    private void doOnConfigurationChanged(final boolean portrait) {
        setFullScreen(!portrait);
        updateFullScreenViews();
    }

    /**
     * true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; false removes both.
     */
    private void setFullScreen(boolean status) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (status) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Replaced from the "data" extra in onFinished; null when the intent carries none.
     */
    public List<Map<String, Object>> programList = new ArrayList<Map<String, Object>>();

    /**
     * Opens a span at the current time plus VideoSDK.getMinusTimeMillis(), the same offset
     * saveRecord adds to the end time, then schedules saveRecord every 3 minutes with the first
     * run 3 minutes from now. The timer field is overwritten, so stopTimer must run first to
     * cancel an earlier Timer, as the onStart callback does.
     */
    protected void startSave() {
        synchronized (this) {
            startTimemill = System.currentTimeMillis() + VideoSDK.getMinusTimeMillis();
        }
        Log.d(TAG, "startSave start startTime:" + startTimemill);
        task = new TimerTask() {
            @Override
            public void run() {
                saveRecord();
            }
        };
        // true makes the Timer thread a daemon; saveRecord runs on it, which is why startTimemill
        // is accessed under this object's monitor.
        timer = new Timer(true);
        // 每隔3分钟捕获一次时间
        timer.schedule(task, 1000 * 60 * 3, 1000 * 60 * 3);
        Log.d(TAG, "startSave end");
    }

    /**
     * Gate for MyTouch: gestures are ignored until the onStart callback sets it, and onFinished
     * clears it while a new source loads.
     */
    private boolean isStart = false;
    private boolean backDown = false;
    private boolean isPre = false;
    private int playIndex = 0;

    /**
     * Parsed from the stored uid in initDatas; 0 when none is stored.
     */
    private long uid;
    /**
     * Closes the open span at the adjusted current time. Only on a non-wifi connection whose
     * getProvider returns 1, with uid non-zero, is an EveryWatchTime saved, and startTimemill
     * moves to the end time only if save returns true; otherwise the next call writes a longer
     * span from the same start. With uid 0 on that path the start is kept; on wifi or another
     * provider the span is dropped by moving startTimemill to the end.
     */
    private synchronized void saveRecord() {
        endTimemill = System.currentTimeMillis() + VideoSDK.getMinusTimeMillis();
        Log.d(TAG, "saveRecord startTimemill:" + startTimemill);
        if (startTimemill != 0) {
            // 保存上传记录
            EveryWatchTime everyWatchTime = new EveryWatchTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // format takes the long epoch milliseconds as a Number; a span from 20:00:00 to
            // 20:03:00 stores strings ending in 200000 and 200300.
            everyWatchTime.setStartTime(simpleDateFormat.format(startTimemill) + "");
            everyWatchTime.setEndTime(simpleDateFormat.format(endTimemill) + "");
            everyWatchTime.setUid(uid);
            everyWatchTime.setObjectName(videoName);
            everyWatchTime.setProgramId(programId);
            boolean flag = false;
            try {
                TelePhoneUtils.getInstance();
                if (TelePhoneUtils.getInstance().isNotWifi(MainSlideTabActivity.this)) {

                    TelePhoneUtils.getInstance();
                    if (TelePhoneUtils.getInstance().getProvider(MainSlideTabActivity.this) == 1) {
                        if (uid != 0) {
                            flag = everyWatchTime.save();
                            Log.d(TAG, "saveRecord endTimemill=" + endTimemill + " startTimemill="
                                    + startTimemill + " 保存时间：" + (endTimemill - startTimemill));
                        } else {
                            Log.d(TAG, "save uid = 0");
                        }
                        if (flag) {
                            startTimemill = endTimemill;
                        }
                    } else {
                        startTimemill = endTimemill;
                    }
                } else {
                    startTimemill = endTimemill;
                    Log.d(TAG, "is wifi");
                }
            } catch (Exception e) {
                // The exception is printed and startTimemill keeps whatever value it had reached.
                e.printStackTrace();
            }

        }
    }

    /**
     * Acts only while mp is playing: reuses one UpdateProgressThread, sets its direction and posts
     * it to mHandler, so it runs as a Runnable on the handler's thread, not as a separate thread.
     */
    private void updateControlProgress(boolean right) {
        if (mp.isPlaying() && mHandler != null) {
            if (mProgressThread == null) {
                mProgressThread = new UpdateProgressThread();
            }
            mProgressThread.set(right);
            mHandler.post(mProgressThread);
        }
    }

    /**
     * Moves the seek target one perProgressValue step from progress, clamped to 0..max, stores it
     * in currentProgress and returns it as a percentage of max in int arithmetic, which truncates.
     * this.progress changes only on unclamped steps, so after hitting an end the next opposite
     * step starts from the last unclamped value.
     */
    private int calculatePerVolume(int max, int progress, boolean right) {
        int prg = 0;
        if (right) {
            // Example: max 3000000 gives a step of 100000; from 1000000 a right step sets 1100000
            // and returns 110000000 / 3000000 = 36, and from 2950000 it clamps to 3000000 and
            // returns 100.
            if (progress + perProgressValue >= max) {
                currentProgress = max;
                prg = 100;
            } else {
                currentProgress = progress + perProgressValue;
                this.progress = currentProgress;
                float pro = (currentProgress * 100) / max;
                prg = (int) Math.ceil(pro);
            }
        } else {
            if (progress - perProgressValue <= 0) {
                currentProgress = 0;
            } else {
                currentProgress = progress - perProgressValue;
                this.progress = currentProgress;
                float pro = (currentProgress * 100) / max;
                prg = (int) Math.ceil(pro);
            }
        }
        return prg;
    }

    /**
     * Runnable posted by updateControlProgress: advances the seek target one step and shows the
     * next-right or last icon with the percentage in mNotifyView; the finger-up handler seeks to
     * that target for replay streams.
     */
    class UpdateProgressThread implements Runnable {
        boolean right;

        @Override
        public void run() {
            if (right) {
                int prg = calculatePerVolume(max, progress, right);
                mNotifyView.setImageResource(R.drawable.sm_player_controller_next_right);
                mNotifyView.setText(prg);
            } else {
                int prg = calculatePerVolume(max, progress, right);
                mNotifyView.setImageResource(R.drawable.sm_player_controller_last);
                mNotifyView.setText(prg);
            }
            mNotifyView.setVisibility(View.VISIBLE);
        }

        public void set(boolean flag) {
            this.right = flag;
        }
    }

    /**
     * Posts the shared UpdateVolumeThread with ADJUST_RAISE or ADJUST_LOWER, one step per
     * qualifying move event.
     */
    private void updateControlVolume(int flag) {
        if (null != mHandler) {
            if (mVolumeThread == null) {
                mVolumeThread = new UpdateVolumeThread();
            }
            mVolumeThread.set(flag);
            mHandler.post(mVolumeThread);
        }
    }

    /**
     * Adjusts STREAM_MUSIC one step with flags 0, so no system volume UI, reads back the level and
     * shows it as a percentage of maxVolume, with the no-volume icon at 0.
     */
    class UpdateVolumeThread implements Runnable {
        int flag;

        @Override
        public void run() {

            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, flag, 0);  //调节音量
            volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            // prg is computed before the level check but is only shown when the level is above 0.
            int prg = calculatePerVolume(volume);
            if (volume <= 0) {
                mNotifyView.setImageResource(R.drawable.sm_player_controller_novolume);
                mNotifyView.setText(0);
            } else {
                mNotifyView.setImageResource(R.drawable.sm_player_controller_volume);
                mNotifyView.setText(prg);
            }
            mNotifyView.setVisibility(View.VISIBLE);
        }

        public void set(int flag) {
            this.flag = flag;
        }
    }

    /**
     * Gesture handling on mRoot, active only while isStart is true. Down records the anchor and
     * the step size, each move of more than 10 px commits the gesture to one axis by clearing the
     * other flag, and up seeks for replay streams, fades mNotifyView and toggles the bars when no
     * vertical gesture fired. Always returns true so the view receives the whole gesture.
     */
    public class MyTouch implements View.OnTouchListener {
        /**
         * Running totals of upward brightness movement, used only in the log line.
         */
        private int sum;
        private float sumPercent;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isStart) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    max = mProgress.getMax();
                    progress = mProgress.getProgress();
                    x1 = event.getX();
                    y1 = event.getY();
                    horizontal = true;
                    vertical = true;
                    // Thirty steps cover the whole bar: with max 3000000 each horizontal step
                    // moves 100000; a max below 30 gives a step of 0.
                    perProgressValue = max / 30;
                    sum = 0;
                    sumPercent = 0;
                    gesture = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // Resetting brightness to -1 makes the next slide step read the window value
                    // again.
                    brightness = -1;
                    // horizontal true with vertical false means at least one horizontal step
                    // fired; only replay streams then seek to currentProgress on release.
                    if (horizontal && !vertical && mSelectIntent != null) {
                        String urlType = mSelectIntent.getStringExtra("urlType");
                        if (!TextUtils.isEmpty(urlType) && urlType.equals("replay")) {
                            updateTextViewWithTimeFormat(mCurrPostion, currentProgress);
                            mp.seekTo(currentProgress);
                            mHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                        }
                    }

                    horizontal = false;
                    vertical = false;
                    startNotifyAnimation();
                    if (!gesture) {
                        updateControlBar(!barShow);
                    }
                    gesture = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = event.getX();
                    y2 = event.getY();
                    int width = mRoot.getWidth();
                    int height = mRoot.getHeight();
                    // A horizontal step needs more than 10 px along x and less than
                    // maxOffsetDistance of drift in y from the anchor; x1 moves to the finger, so
                    // each further stretch of more than 10 px fires another step.
                    if (x2 > x1 + 10 && (int) Math.abs(y1 - y2) < maxOffsetDistance && horizontal) {
                        x1 = x2;
                        horizontal = true;// 横向快进动作
                        vertical = false;
                        updateControlProgress(true);
                    } else if (x1 > x2 + 10 && (int) Math.abs(y1 - y2) < maxOffsetDistance && horizontal) {
                        x1 = x2;
                        horizontal = true;// 横向后退动作
                        vertical = false;
                        updateControlProgress(false);
                    } else if (y1 > y2 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical && x1 < width / 2) {
                        horizontal = false;
                        vertical = true;// 纵向向上动作
                        gesture = true;
                        // pp is the upward travel in px; dividing by the view height makes a
                        // full-height swipe change brightness by 1.0.
                        float pp = y1 - y2;
                        sum += pp;
                        sumPercent += pp / height;
                        y1 = y2;
                        Log.d(TAG, pp + ":" + height + ":onMove,sum:" + sum + ":" + sumPercent);
                        onBrightnessSlide(pp / height);
                    } else if (y1 > y2 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical && x1 > width / 2) {
                        // Each qualifying move raises the volume one step and re-anchors y1, so
                        // the number of steps follows finger travel.
                        y1 = y2;
                        horizontal = false;
                        vertical = true;// 纵向向上动作
                        gesture = true;
                        updateControlVolume(AudioManager.ADJUST_RAISE);
                    } else if (y2 > y1 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical && x1 > width / 2) {
                        y1 = y2;
                        horizontal = false;
                        vertical = true;// 纵向向下动作
                        gesture = true;
                        updateControlVolume(AudioManager.ADJUST_LOWER);
                    } else if (y2 > y1 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical && x1 < width / 2) {
                        horizontal = false;
                        vertical = true;// 亮度动作
                        gesture = true;
                        // Downward travel makes pp negative, lowering brightness in the same
                        // proportion.
                        float pp = y1 - y2;
                        y1 = y2;
                        onBrightnessSlide(pp / height);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Returns volume as a percentage of maxVolume in int arithmetic; with maxVolume 15 and level
     * 7, 700 / 15 gives 46.
     */
    protected int calculatePerVolume(int volume) {
        float pro = (volume * 100) / maxVolume;
        return (int) Math.ceil(pro);
    }

    /**
     * 上拉或者下拉屏幕，调整屏幕亮度，0.01 - 1。
     *
     * @param percent 百分比的小数部分，下拉时候为负数
     */
    private void onBrightnessSlide(float percent) {
        // brightness is -1 at the start of each gesture, so the first step reads the window value;
        // 0 or below, which includes -1 for no override, starts from 0.5, and a value between 0
        // and 0.01 is raised to 0.01.
        if (brightness < 0) {
            brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();

        // brightness accumulates unclamped during the gesture while only the window value is
        // clamped to 0.01..1.0: from 0.95, a step of +0.1 stores 1.05 here and applies 1.0, and a
        // following -0.1 step applies 0.95.
        brightness += percent;

        lpa.screenBrightness = brightness;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        // Show for Brightness
        Log.d(getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent + ",new:" + lpa.screenBrightness);
        getWindow().setAttributes(lpa);
        mNotifyView.setImageResource(R.drawable.sm_player_controller_bright);
        // Shows the applied value as a whole percentage, so 0.5 shows 50.
        mNotifyView.setText((int) (lpa.screenBrightness * 100));
        mNotifyView.setVisibility(View.VISIBLE);
    }

    public interface IDataChannelChange {

        public void _dataChannelChange();

    }

    /**
     * Copied from the selected intent in onFinished; the seek bar listener acts only when it is
     * non-null and not "play".
     */
    private String urlType;

    /**
     * In one transaction, places an OldChnnelListFragments in R.id.fragments and a TitleFragment
     * with show_animat true and a fixed title in R.id.title_layout; mFragment and mTitleFragment
     * are used later by refleshCollection and updateFullScreenViews.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mFragment = new OldChnnelListFragments();
        transaction.replace(R.id.fragments, mFragment);

        mTitleFragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_animat", true);
        bundle.putString("title", "电视直播");
        mTitleFragment.setArguments(bundle);
        transaction.replace(R.id.title_layout, mTitleFragment);

        // commit schedules the transaction, so the fragments attach after this method returns
        // rather than immediately.
        transaction.commit();
    }

    /**
     * In either landscape direction, Back only requests portrait; in portrait it finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
            super.onBackPressed();
        }

    }

    /**
     * Undoes the receiver and sensor registrations made in initDatas and calls mp.onDestroy().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mNetStateReceiver) {
            unregisterReceiver(mNetStateReceiver);
        }
        if (null != sensorManager) {
            sensorManager.unregisterListener(this);
        }
        if (null != mp) {
            mp.onDestroy();
        }
    }

    /**
     * Only logs; the request and result codes are not examined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult:@@@");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    /**
     * Registered for the connectivity-change action in initDatas. When a network is available and
     * it is not wifi, it sets showTip before calling pause and then start on mp; the onStart
     * callback reads showTip to decide whether to show the mobile-data overlay.
     */
    public class NetStateReceiver extends BroadcastReceiver {

        private final static String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        public NetStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
                if (NetUtils.isNetworkAvailable(context)) {
                    TelePhoneUtils.getInstance();
                    if (TelePhoneUtils.getInstance().isNotWifi(context)) {
                        try {
                            if (mp != null) {
                                mp.pause();
                                showTip = true;
                                mp.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Opens a session: start time now, watch type "4G" for any non-wifi connection and "WIFI"
     * otherwise, the channel name as both name and uuid, and the stored city.
     */
    private void startSaveLookTime() {
        mUserBehavior.setStartTime(System.currentTimeMillis());
        TelePhoneUtils.getInstance();
        if (TelePhoneUtils.getInstance().isNotWifi(MainSlideTabActivity.this)) {
            //4G
            mUserBehavior.setWatchType("4G");
        } else {
            mUserBehavior.setWatchType("WIFI");
        }
        mUserBehavior.setChannelName(mChannelName);
        mUserBehavior.setChannelUuid(mChannelName);//频道uuid
        mUserBehavior.setCityName(SharedPreferencesUtil.getStringValue(MainSlideTabActivity.this, "city"));
    }

    /**
     * Task scheduled by startSave; stopTimer cancels it and sets it to null.
     */
    private TimerTask task;

    /**
     * Runs the record upload only when uid is non-zero.
     */
    private void uploadSave() {
        Log.d(TAG, "uploadSave start");
        if (uid != 0) {
            UploadRecordsUtil.getInstance(this).uploadRecords();
        } else {
            Log.d(TAG, "uploadSave uid = 0");
        }
        Log.d(TAG, "uploadSave end");
    }

    /**
     * Sets the end time and the duration in whole seconds by integer division, uploads, then calls
     * setEmpty; a session 95500 ms long records 95.
     */
    private void uploadUserBehavior(UserBehavior behavior) {
        behavior.setEndTime(System.currentTimeMillis());
        behavior.setDuration((behavior.getEndTime() - behavior.getStartTime()) / 1000);
        Log.i(TAG, "uploadUserBehavior:" + behavior.toString());
        UploadRecordsUtil.getInstance(this).uploadUserBehavior(behavior);
        behavior.setEmpty();
    }

    /**
     * Cancels and nulls both the task and the Timer; a repeated call finds both null and does
     * nothing.
     */
    protected void stopTimer() {
        Log.d(TAG, "stopTimer start");
        if (null != task) {
            task.cancel();
            task = null;
        }
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        Log.d(TAG, "stopTimer end");
    }

    /**
     * The argument is in milliseconds since it is divided by 1000 first; hours appear only when
     * non-zero, so 3725000 gives 01:02:05 and 65000 gives 01:05.
     */
    private void updateTextViewWithTimeFormat(TextView view, int second) {
        int hh = second / 1000 / 3600;
        int mm = second / 1000 % 3600 / 60;
        int ss = second / 1000 % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }

    /**
     * Builds and shows a new dialog only when none is showing, so a burst of errors shows one
     * dialog; its only button dismisses it.
     */
    private void showDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("网络异常提示").setMessage("您当前的网络不稳定，请稍后观看！")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }).create();
            dialog.show();
        }

    }

    /**
     * Inflates a layout whose root is an ImageView, sets the given image on it, and shows it in a
     * Dialog styled loading_dialog with dialog_anim window animations and the same image as window
     * background; a tap on the R.id.image view dismisses it.
     */
    private void showHongBaoDialog(int resId) {
        ImageView view = (ImageView) LayoutInflater.from(this).inflate(R.layout.zalritix_had_power, null);
        view.setImageResource(resId);
        final Dialog hongBaoDialog = new Dialog(this, R.style.loading_dialog);
        hongBaoDialog.setContentView(view);
        view.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hongBaoDialog.dismiss();
            }
        });
        hongBaoDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        hongBaoDialog.getWindow().setBackgroundDrawableResource(resId);
        hongBaoDialog.show();
    }

    /**
     * Showing arms the SHOWTIME auto-hide through _setTimer and hiding removes it; barShow records
     * the requested state.
     */
    public void updateControlBar(boolean show) {
        if (show) {
            _setTimer();
            mControllerBottom.setVisibility(View.VISIBLE);
            mControllerTop.setVisibility(View.VISIBLE);
        } else {
            mHandler.removeMessages(3);
            mControllerBottom.setVisibility(View.GONE);
            mControllerTop.setVisibility(View.GONE);
        }
        barShow = show;
    }

    /**
     * Recomputes portrait from the new configuration, then switches full screen and resizes the
     * views without recreating the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        this.portrait = (config.orientation == Configuration.ORIENTATION_PORTRAIT);
        this.doOnConfigurationChanged(portrait);
    }

    /**
     * Landscape sizes the middle area and mp to the full display, uses wider margins and taller
     * bars, shows mTopTitle and hides the title fragment's top view and the bottom view; portrait
     * restores a 220 dp video area, narrower margins and shorter bars.
     */
    private void updateFullScreenViews() {
        if (DensityUtil.getScreenOrientation(MainSlideTabActivity.this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                DensityUtil.getScreenOrientation(MainSlideTabActivity.this) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {


            mTitleFragment.topViewSetVisibility(View.GONE);
            mButtomView.setVisibility(View.GONE);
            mTopTitle.setVisibility(View.VISIBLE);

            // The casts require these views to sit in a LinearLayout and in RelativeLayouts;
            // another parent type in the layout throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMidView.getLayoutParams();
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) mp.getLayoutParams();
            playerParams.height = getResources().getDisplayMetrics().heightPixels;
            playerParams.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mImagePlayBtn.getLayoutParams();
            p.setMargins(DensityUtil.dip2px(MainSlideTabActivity.this, 30), 0, 0, 0);

            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) mFullScreenView.getLayoutParams();
            p1.setMargins(0, 0, DensityUtil.dip2px(MainSlideTabActivity.this, 30), 0);

            RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            p2.setMargins(DensityUtil.dip2px(MainSlideTabActivity.this, 45), 0, DensityUtil.dip2px(MainSlideTabActivity.this, 45), 0);

            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) mControllerBottom.getLayoutParams();
            bottomParams.height = DensityUtil.dip2px(MainSlideTabActivity.this, 130);
            bottomParams.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) mControllerTop.getLayoutParams();
            topParams.height = DensityUtil.dip2px(MainSlideTabActivity.this, 80);
            topParams.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams p3 = (RelativeLayout.LayoutParams) mColleciont.getLayoutParams();
            p3.setMargins(0, 0, DensityUtil.dip2px(MainSlideTabActivity.this, 30), 0);

            // The help overlay shows only on the first landscape entry: IS_FIRST_START_LIVE is
            // empty until this writes NOT_FIRST.
            BasePreferences basePreferences = new BasePreferences(this);
            String firstStart = basePreferences.getStringData("IS_FIRST_START_LIVE");
            if (null == firstStart || "".equals(firstStart)) {
                mLookBackHelpLayout.setVisibility(View.VISIBLE);

            } else {
                mLookBackHelpLayout.setVisibility(View.GONE);
            }
            basePreferences.setStringData("IS_FIRST_START_LIVE", "NOT_FIRST");
            mFullScreenView.setBackgroundResource(R.drawable.suoxiao);


        } else if (DensityUtil.getScreenOrientation(MainSlideTabActivity.this) ==
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {


            mTitleFragment.topViewSetVisibility(View.VISIBLE);
            mButtomView.setVisibility(View.VISIBLE);
            mTopTitle.setVisibility(View.GONE);


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMidView.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(MainSlideTabActivity.this, 220);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) mp.getLayoutParams();
            playerParams.height = DensityUtil.dip2px(MainSlideTabActivity.this, 220);
            playerParams.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mImagePlayBtn.getLayoutParams();
            p.setMargins(DensityUtil.dip2px(MainSlideTabActivity.this, 10), 0, 0, 0);

            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) mFullScreenView.getLayoutParams();
            p1.setMargins(0, 0, DensityUtil.dip2px(MainSlideTabActivity.this, 10), 0);

            RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            p2.setMargins(DensityUtil.dip2px(MainSlideTabActivity.this, 15), 0, DensityUtil.dip2px(MainSlideTabActivity.this, 15), 0);

            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) mControllerBottom.getLayoutParams();
            bottomParams.height = DensityUtil.dip2px(MainSlideTabActivity.this, 100);
            bottomParams.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) mControllerTop.getLayoutParams();
            topParams.height = DensityUtil.dip2px(MainSlideTabActivity.this, 50);
            topParams.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams p3 = (RelativeLayout.LayoutParams) mColleciont.getLayoutParams();
            p3.setMargins(0, 0, DensityUtil.dip2px(MainSlideTabActivity.this, 10), 0);
            mFullScreenView.setBackgroundResource(R.drawable.fangda);
        }
    }

    /**
     * Bar shown only in landscape; tapping it requests portrait.
     */
    private View mTopTitle;

    /**
     * Posted to mHandler: if mNotifyView is shown, fades it from opaque to transparent over 500 ms
     * and sets it GONE at the end; the AlphaAnimation is created once and reused across gestures.
     */
    private void startNotifyAnimation() {
        mHandler.post(new Runnable() {

            public void run() {
                if (mNotifyView.isShown()) {
                    if (animation == null) {
                        animation = new AlphaAnimation(1, 0);
                        animation.setDuration(500);
                    }
                    mNotifyView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mNotifyView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Axis flags for MyTouch: both true after touch-down, the first qualifying move clears the
     * other one, and finger-up clears both.
     */
    private boolean horizontal = false;
    private boolean vertical = false;
    private AlphaAnimation animation = null;
    /**
     * Set once a vertical brightness or volume step fires; it suppresses the bar toggle on
     * finger-up.
     */
    private boolean gesture = false;
    private int volume = 0;
    private int maxVolume = 0;
    /**
     * Seek target built by calculatePerVolume in the seek bar's unit; the finger-up handler seeks
     * to it for replay streams.
     */
    private int currentProgress = 0;
    /**
     * Step size; 200 until the first touch-down replaces it with max / 30.
     */
    private int perProgressValue = 200;
    /**
     * Largest drift in px on the other axis that still lets a move count as horizontal or
     * vertical.
     */
    private int maxOffsetDistance = 200;
    /**
     * x1 and y1 hold the anchor that each committed step moves; x2 and y2 hold the latest finger
     * position.
     */
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
    UpdateVolumeThread mVolumeThread = null;
    UpdateProgressThread mProgressThread = null;
    /**
     * -1 means the next slide step reads the window brightness first.
     */
    private float brightness = -1;
    /**
     * progress and max are the seek bar values captured on touch-down; progress then follows
     * currentProgress on unclamped steps.
     */
    private int progress;
    private int max;

    /**
     * Checks isHeld first because releasing a reference-counted lock that is not held throws.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Turns the accelerometer vector into a rotation angle in degrees and, while in landscape,
     * requests normal or reverse landscape from it.
     */
    @Override
    public void onSensorChanged(SensorEvent se) {
        float x = -se.values[SensorManager.DATA_X];
        float y = -se.values[SensorManager.DATA_Y];
        float z = -se.values[SensorManager.DATA_Z];
        // Only the x-y magnitude counts; when z squared exceeds four times x squared plus y
        // squared, orientation stays -1 and neither band matches, so nothing changes.
        float magnitude = x * x + y * y;
        int orientation = -1;
        if (magnitude * 4 >= z * z) {
            // Degrees per radian.
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // 90 minus the atan2 angle, wrapped into 0..359 by the loops below. A raw x of 9.8
            // negates to -9.8, atan2(0, -9.8) is 180, giving 270; a raw x of -9.8 gives atan2(0,
            // 9.8) = 0 and 90.
            orientation = 90 - Math.round(angle);
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }


        if (!portrait) {
            // 45 to 145 requests reverse landscape and above 225 up to 315 requests normal
            // landscape, each only when reverse_landscape says the other one is current; angles in
            // between change nothing.
            if (orientation >= 45 && orientation <= 145) {
                if (!reverse_landscape) {
                    reverse_landscape = true;
                    Log.d(TAG, "onSensorChanged()------orientation:反向" + orientation);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (orientation > 225 && orientation <= 315) {
                //hysteresis
                if (reverse_landscape) {

                    reverse_landscape = false;
                    Log.d(TAG, "onSensorChanged()------orientation:正向" + orientation);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Toggles between portrait and landscape, setting reverse_landscape to true when leaving
     * landscape and to false when entering it.
     */
    public void onClick(View v) {
        if (DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            reverse_landscape = true;
        } else {
            if (DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                reverse_landscape = false;
            }
        }
    }

    /**
     * Loads a selection when mp and intent are non-null: sends the video_url and urlType extras to
     * mp.setVideoPath, clears isStart so gestures wait for the next onStart, shows the buffering
     * indicator, starts the position refresh, and updates the names, programId, channel and
     * collection icon. Exceptions are printed.
     */
    public void onFinished(Intent intent) {
        try {
            if (null != mp && null != intent) {

                programList = null;
                programList = (List<Map<String, Object>>) intent.getSerializableExtra("data");
                if (null != programList && programList.size() > 0) {
                    intent.getStringExtra("startIndex");
                }
                isStart = false;
                progressBar.setVisibility(View.VISIBLE);
                Log.d(TAG, intent.getStringExtra("video_url") + "@@");
                mp.setVideoPath(intent.getStringExtra("video_url"), intent.getStringExtra("urlType"));

                mHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);

                videoName = intent.getStringExtra("video_name");
                programId = intent.getStringExtra("programId");
                // Stored before updateStarBar runs, since it reads the channel name from
                // mSelectIntent.
                mSelectIntent = intent;

                urlType = mSelectIntent.getStringExtra("urlType");
                updateStarBar();
                mJieMuText.setText(videoName);
                String video_channel_name = mSelectIntent.getStringExtra("video_channel_name");
                mPingDaoText.setText(video_channel_name);
                this.mChannelName = mSelectIntent.getStringExtra("video_channel_name");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the collection icon from whether a non-empty value is stored under the current channel
     * name; mSelectIntent must be set.
     */
    private void updateStarBar() {
        String stringValue = SharedPreferencesUtil.getStringValue(MainSlideTabActivity.this,
                mSelectIntent.getStringExtra("video_channel_name"));
        if (!TextUtils.isEmpty(stringValue)) {
            if (null != mColleciont) {
                mColleciont.setBackgroundResource(R.drawable.collection_success_bg);
            }
        } else {
            if (null != mColleciont) {
                mColleciont.setBackgroundResource(R.drawable.collection_default_bg);
            }

        }
    }

    /**
     * Stops and hides the snow overlay at once and, 1 * 1000 ms later, passes mHandler to
     * UploadRecordsUtil.exChangeHongBao.
     */
    @Override
    public void getHongBao() {
        mSnowView.setStart(false);
        mSnowView.setVisibility(View.GONE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UploadRecordsUtil.getInstance(MainSlideTabActivity.this).exChangeHongBao(mHandler);
            }
        },1*1000);

    }
}
