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
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import com.zalritix.istouch.client.screenmoving.window.fragment.MovieDetailFragment;
import com.zalritix.istouch.client.screenmoving.window.fragment.TitleFragment;
import com.zalritix.istouch.client.screenmoving.window.view.CommonImageWithTextView;
import com.zalritix.istouch.client.screenmoving.window.view.PlayerProgressBar;
import com.zalritix.istouch.client.screenmoving.window.view.SnowView;
import com.zalritix.istouch.client.screenmoving.window.view.VideoView1;
import com.zalritix.istouch.client.screenmoving.window.view.VideoView1.MediaControllListener;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.a.f;
import master.flame.danmaku.b.a.b;
import master.flame.danmaku.b.b.a.c;
import master.flame.danmaku.b.b.a.e;
import master.flame.danmaku.b.b.l;
import master.flame.danmaku.b.c.a_2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SensorEventListener so onSensorChanged can choose the landscape direction, and
 * SnowView.IHadPower so the SnowView can call getHongBao when it is tapped.
 */
public class VideoPlayerActivity extends BaseActivity implements SensorEventListener, SnowView.IHadPower {
    private final String TAG = VideoPlayerActivity.class.getSimpleName();
    /**
     * Length in milliseconds of the fade-out that _startHintBottomAnimation runs on both control
     * bars before they are set to GONE.
     */
    private static final int ANIMATION_TIMEOUT = 1500;
    private static final int DELAY_TIME = 500;
    /**
     * Delay in milliseconds after which message 3 is handled and the control bars fade out;
     * _setTimer restarts this delay each time the bars are shown.
     */
    protected static final int SHOWTIME = 5000;
    /**
     * Handler message that refreshes the time labels and the seek bar. Each time handlerMessages
     * handles it, it sends itself again 200 ms later, so once sent it keeps repeating until
     * removed.
     */
    public static final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    public static final int CHANAGE_PLAY_BUTTON_BG = 20;
    public static final int CHANAGE_NEXT_BTN_BG_NOT = 30;
    public static final int CHANAGE_PRE_BTN_BG_NOT = 40;
    public static final int PROGRESSBAR_VISIBLE = 80;
    public static final int CHANAGE_NEXT_BTN_BG_YES = 50;
    public static final int CHANAGE_PRE_BTN_BG_YES = 60;
    public static final int CHANGE_RECORD_IMG = 110;

    /**
     * Values compared with the "action" intent extra in initDatas to pick playType; MIGUMOVICEVIP
     * is the only one that also looks up the buy button.
     */
    public static final String RECOMENT = "RECOMENT";
    public static final String YINGYUE = "YINGYUE";
    public static final String MOVICE = "MOVICE";
    public static final String YINGYUE_LUBO = "YINGYUE_LUBO";
    public static final String MIGUMOVICE = "MIGUMOVICE";
    public static final String MIGUMOVICEVIP = "MIGUMOVICEVIP";
    public static final int PLAYER_RESUME = 111;
    public static final int MESSAGE_VOICE_RESULT = 90;
    public static final int MESSAGE_VOICE_ERROR = 100;
    public static final int UPDATE_MOVIE_INFO = 70;
    public static final int GET_EGP_SUCCESS = 112;
    public static final int GET_EGP_FAIL = 113;
    public static final int GET_VIDEO_URL = 114;
    /**
     * HONGBAO_70, HONGBAO_150 and HONGBAO_0 are the message codes that handlerMessages maps to the
     * three hongbao image dialogs.
     */
    public static final int HONGBAO_70 = 115;
    public static final int HONGBAO_150 = 116;
    public static final int HONGBAO_0 = 117;
    protected ImageButton mImagePlayBtn = null;
    protected ImageButton mImageBeforeBtn = null;
    protected ImageButton mImageNextBtn = null;
    private static final String POWER_LOCK = "VideoPlayerActivity";
    /**
     * Set only when playType is "replay" in onPause; the resume runnable seeks to it and resets it
     * to 0, so a value of 0 means no seek on resume.
     */
    private int mLastPos = 0;// 暂停时记录的播放位置
    private RelativeLayout mControllerBottom;
    private RelativeLayout mControllerTop;
    private ImageView mColleciont;


    /**
     * Tracks whether the control bars are on screen; touch taps invert it through
     * updateControlBar, and the fade-out end handler sets it false.
     */
    private boolean barShow = true;

    /**
     * Set by the detail button; while true, the portrait branch of updateFullScreenViews leaves
     * the chat input hidden.
     */
    protected boolean showDetail;
    private ImageView mBuy;
    /**
     * Screen-bright wake lock created in initDatas, acquired in onResume when not held, and
     * released in onPause.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private MovieDetailFragment mMovieDetailFragment;
    private Button mSendButtong, mProgramDetailBtn, mChatPublicBtn;
    private LinearLayout chatInputLayout;
    protected boolean chatInputShow;
    protected boolean chatFlag;
    private EditText edittext_input;
    private View mRoot;
    private SeekBar mProgress;
    private TextView mDuration, mCurrPostion, mProgramTitleView, mChannelNameView;
    private View mTopTitle;
    private VideoView1 videoView;
    private TitleFragment mTitleFragment;
    private UserBehavior mUserBehavior;
    private long uid;
    /**
     * When true, the next onStart on a non-Wi-Fi network pauses and shows the no-Wi-Fi overlay
     * instead of starting watch-time recording. The continue button clears it, and
     * NetStateReceiver sets it again.
     */
    private boolean showTip;
    private TimerTask task;
    private Timer timer;
    /**
     * startTimemill is the open end of the current watch interval, with 0 meaning no interval is
     * open; saveRecord writes from it to endTimemill and then advances it.
     */
    private long startTimemill, endTimemill;
    private int duration;
    private PlayerProgressBar progressBar;
    /**
     * playType holds "play" or "replay". Seeking by drag or seek bar and saving the resume
     * position act only when it is not "play" (seek bar) or equals "replay" (gesture and onPause).
     */
    private String videoUrl, players, playType, users, title, author, imageUrl, detail;
    private String mAction;
    /**
     * Compared with the current time in the send button handler to refuse sends less than 5000 ms
     * apart.
     */
    private long lastsendtime;
    private CommonImageWithTextView mNotifyView;
    private LinearLayout mLookBackHelpLayout;
    private AlertDialog dialog;
    private ImageButton jixuWatch, songLiuLiang;
    private RelativeLayout noWifiState;
    private NetStateReceiver mNetStateReceiver;
    private f mDanmuView;
    private c mDanmakuContext;
    private a_2 mParser;
    private SnowView mSnowView;

    /**
     * Fades both control bars from opaque to transparent over ANIMATION_TIMEOUT with one shared
     * AnimationSet. Only the end callback sets them GONE and clears barShow, so a tap during the
     * fade still sees barShow as true.
     */
    private void _startHintBottomAnimation() {
        Log.i(TAG, "_startHintBottomAnimation() start");

        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnim);
        animationSet.setDuration(ANIMATION_TIMEOUT);
        animationSet.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationRepeat(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                mControllerBottom.setVisibility(View.GONE);
                mControllerTop.setVisibility(View.GONE);
                barShow = false;
            }
        });
        mControllerBottom.startAnimation(animationSet);
        mControllerTop.startAnimation(animationSet);

        Log.i(TAG, "_startHintBottomAnimation() end");
    }

    // 快进/快退时计算新的进度及其百分比
    private int calculatePerVolume(int maxValue, int current, boolean right) {
        // Moves currentProgress by one step of perProgressValue and returns its share of maxValue
        // as a percent, clamped to [0, maxValue]. Example: maxValue 600000, current 300000, step
        // 20000, right → currentProgress 320000 and percent 32000000/600000 = 53. The product is
        // an int division before ceil, so the percent is truncated. In the two clamped cases,
        // progress is not updated and the percent is 100 or 0.
        int percent = 0;
        if (right) {
            if (perProgressValue + current >= maxValue) {
                currentProgress = maxValue;
                percent = 100;
            } else {
                currentProgress = perProgressValue + current;
                progress = currentProgress;
                percent = (int) Math.ceil(currentProgress * 100 / maxValue);
            }
        } else if (current - perProgressValue <= 0) {
            currentProgress = 0;
        } else {
            currentProgress = current - perProgressValue;
            progress = currentProgress;
            percent = (int) Math.ceil(currentProgress * 100 / maxValue);
        }
        return percent;
    }

    /**
     * With a null stream, returns an a_2 whose parse yields a newly constructed e, so callers
     * always get a parser. Otherwise the stream is loaded through the loader, and the parser is
     * built from whatever the loader holds.
     */
    private a_2 createParser(InputStream stream) {
        if (stream == null) {
            return new a_2() {
                @Override
                protected e parse() {
                    return new e();
                }
            };
        }

        master.flame.danmaku.b.a.a_2 loader = master.flame.danmaku.b.a.a.c.a(master.flame.danmaku.b.a.a.c.a_4);
        try {
            // A load failure is only printed. Parsing then continues with the loader's current
            // contents rather than aborting.
            loader.a(stream);
        } catch (b e) {
            e.printStackTrace();
        }

        a_2 parser = new master.flame.danmaku.b.c.a.b();
        parser.load(loader.a());
        return parser;

    }

    /**
     * Full screen is the inverse of portrait. The layout sizes are recomputed afterwards, so they
     * use the new window flags.
     */
    private void doOnConfigurationChanged(boolean portrait) {
        setFullScreen(!portrait);
        updateFullScreenViews();
    }

    /**
     * Returns true when any stored key in beans equals the current local minute. Both sides are
     * formatted as yyyyMMddHHmm plus "00", so a match lasts for the whole minute. Duplicate keys
     * just log again. An exception is printed and whatever was found so far is returned.
     */
    private boolean hasHongBao() {
        boolean hasHongBao = false;
        try {
            Calendar.getInstance();
            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");
            // The "00" suffix matches the key format built in initHongBao, where seconds are
            // dropped by the minute format and then padded back.
            String currentMinute = minuteFormat.format(new java.util.Date(System.currentTimeMillis())) + "00";
            hasHongBao = false;
            for (int i = 0; i < beans.size(); i++) {

                List<String> list = beans.get(i).getList();
                for (int j = 0; j < list.size(); j++) {
                    String string = list.get(j);
                    if (string.equals(currentMinute)) {
                        hasHongBao = true;
                        Log.i(TAG, "hongbao hasHongBao :" + hasHongBao + ":currentTime:" + currentMinute + ":" + string);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasHongBao;
    }

    /**
     * Static so it works from any view. It hides the soft keyboard through the view's window token
     * only when the input method manager reports it active.
     */
    public static void hideKeyboard(View v) {
        //隐藏键盘  
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Configures the danmaku context (line and overlap maps keyed by type id) and, when the view
     * was found, attaches the parser built from the raw comments resource plus click and lifecycle
     * callbacks that mostly log.
     */
    private void initDanmuView() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5);

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // The chained setters on the context are applied in order, and the two maps built above
        // are passed in at the end of the chain.
        mDanmakuContext = c.a();
        mDanmakuContext.a(2, 5.0f).a(false).b(1.5f).a(1.0f).a(maxLinesPair).b(overlappingEnablePair);
        if (mDanmuView != null) {
            // The raw resource stream is handed to createParser, which never receives null here
            // because openRawResource either returns a stream or throws.
            mParser = createParser(this.getResources().openRawResource(R.raw.comments));
            mDanmuView.setCallback(new master.flame.danmaku.a.c.a() {
                @Override
                public void updateTimer(master.flame.danmaku.b.b.e timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(master.flame.danmaku.b.b.c danmaku) {
                    Log.d("DFM", "danmakuShown(): text=" + danmaku.b_3);
                }

                @Override
                public void prepared() {
                    mDanmuView.a();
                }
            });
            mDanmuView.setOnDanmakuClickListener(new f.a() {
                @Override
                public void onDanmakuClick(l danmakus) {
                    Log.d("DFM", "onDanmakuClick danmakus size:" + danmakus.a());
                }

                @Override
                public void onDanmakuClick(master.flame.danmaku.b.b.c latest) {
                    Log.d("DFM", "onDanmakuClick text:" + latest.b_3);
                }
            });
            // The parser and context are handed to the view before the boolean call, so the view
            // has its data source when later configured.
            mDanmuView.a(mParser, mDanmakuContext);
            mDanmuView.a(true);
            ((View) mDanmuView).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Registers the accelerometer, reads the launch action into playType, registers the
     * connectivity receiver, and loads uid. It also creates the wake lock, audio manager and
     * initial orientation, then starts the thirty-minute upload loop. It relies on initView having
     * already found mProgramTitleView.
     */
    private void initDatas() {
        sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // SENSOR_DELAY_UI keeps onSensorChanged frequent enough to react to rotation without the
        // cost of faster rates; onDestroy unregisters it.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);

        // The activity expects an "action" extra; an action that matches none of the branches
        // leaves playType null, which disables seeking and the resume position.
        mAction = getIntent().getExtras().getString("action");
        findViewById(R.id.jiemutitle).setVisibility(View.GONE);
        // YINGYUE and both MIGU actions use "play"; YINGYUE_LUBO, MOVICE and RECOMENT use
        // "replay". The MIGU actions also clear videoUrl and hide the program title.
        if (mAction.equals(YINGYUE)) {
            playType = "play";
        } else if (mAction.equals(YINGYUE_LUBO)) {
            playType = "replay";
        } else if (mAction.equals(MOVICE)) {
            playType = "replay";
        } else if (mAction.equals(RECOMENT)) {
            playType = "replay";
        } else if (mAction.equals(MIGUMOVICE)) {
            videoUrl = "";
            playType = "play";
            mProgramTitleView.setVisibility(View.GONE);

        } else if (mAction.equals(MIGUMOVICEVIP)) {
            videoUrl = "";
            playType = "play";
            mProgramTitleView.setVisibility(View.GONE);
            // mBuy is found only for MIGUMOVICEVIP; for every other action it stays null, and
            // setMediaData then skips the buy button.
            mBuy = (ImageView) findViewById(R.id.buy);

        }
        UploadRecordsUtil.getInstance(this).uploadRecords();
        // Listens for connectivity changes for the life of the activity; onDestroy unregisters it.
        mNetStateReceiver = new NetStateReceiver();
        IntentFilter mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetStateReceiver, mIntentFilter);

        BasePreferences basePreferences = new BasePreferences(this);
        String stringData = basePreferences.getStringData("uid");
        // uid stays 0 when no uid is stored, and saveRecord and uploadSave treat 0 as "do not
        // persist or upload".
        if (!TextUtils.isEmpty(stringData)) {
            uid = new Long(stringData);
        }
        // Resets the stored "startTime" and "update" values for each new player session.
        SharedPreferencesUtil.setValue(this, "startTime", 0);
        showTip = true;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, POWER_LOCK);
        SharedPreferencesUtil.setValue(this, "update", false);
        // Initial orientation flag; onSensorChanged only switches landscape direction while this
        // is false, and onConfigurationChanged keeps it current.
        portrait = DensityUtil.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT;
        audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Starts uploadRunnable right away; it uploads and then reschedules itself every thirty
        // minutes.
        mHandler.post(uploadRunnable);
    }

    /**
     * Parses the "hongbao" preference as a JSON array of objects with eventDate and a refs array
     * of eventTime strings. Each ref becomes one minute key in a HongBaoBean. beans is cleared
     * first, so repeated calls do not duplicate entries.
     */
    private void initHongBao() {
        String string = PreferenceUtils.getString("hongbao", "");
        beans.clear();
        Log.d(TAG, "hongbao bean :" + string);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONArray jsonArray = new JSONArray(string);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject beanObject = (JSONObject) jsonArray.get(i);
                    HongBaoBean hongBaoBean = new HongBaoBean();
                    String eventDate = (String) beanObject.opt("eventDate");
                    JSONArray refs = (JSONArray) beanObject.opt("refs");
                    for (int j = 0; j < refs.length(); j++) {
                        JSONObject refObj = (JSONObject) refs.get(j);
                        String eventTime = (String) refObj.opt("eventTime");
                        // eventDate and eventTime are joined with a space and parsed as yyyy-MM-dd
                        // HH:mm:ss. The result is reformatted to the minute and padded with "00",
                        // which is the same key hasHongBao builds from the clock.
                        java.util.Date date = simpleDateFormat.parse(eventDate + " " + eventTime);
                        String format = minuteFormat.format(date) + "00";
                        hongBaoBean.getList().add(format);
                    }
                    Log.d(TAG, "hongbao beans list :" + hongBaoBean.getList().toString());
                    beans.add(hongBaoBean);
                }

                Log.i(TAG, "hongbao size :" + beans.size());
                // The minute check loop starts only when at least one bean was parsed. An
                // exception anywhere in the loop jumps past this, so the loop does not start even
                // if some beans were already added.
                if (beans.size() > 0) {
                    mHandler.post(hongBaoRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Finds and wires every view: network overlay buttons, gesture layer, play button and
     * VideoView1 listeners, seek bar, chat and detail buttons, buy button and danmaku view. The
     * order matters only where a listener reads another field that must already be set when it
     * fires.
     */
    private void initView() {
        Log.d(TAG, "initView start ");
        songLiuLiang = (ImageButton) findViewById(R.id.songliuliang);
        // The "FLOW" preference controls the data-offer button: "1" or an empty value shows it,
        // "2" hides it, and any other value leaves the layout default.
        String stringValue = SharedPreferencesUtil.getStringValue(this, "FLOW");
        if (!TextUtils.isEmpty(stringValue)) {
            if (stringValue.equals("1")) {
                songLiuLiang.setVisibility(View.VISIBLE);
            } else if (stringValue.equals("2")) {
                songLiuLiang.setVisibility(View.GONE);
            }
        } else {
            songLiuLiang.setVisibility(View.VISIBLE);
        }
        mMidView = findViewById(R.id.root);
        mTopTitle = findViewById(R.id.top_title);
        mProgramTitleView = (TextView) findViewById(R.id.jiemutitle);
        mChannelNameView = (TextView) findViewById(R.id.pindao_name);
        mFullScreenView = findViewById(R.id.landscape_video);
        mNotifyView = (CommonImageWithTextView) findViewById(R.id.control_notify_view);
        mNotifyView.setVisibility(View.GONE);
        mLookBackHelpLayout = (LinearLayout) findViewById(R.id.remoteLookBackLayout);
        mLookBackHelpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLookBackHelpLayout.setVisibility(View.GONE);
            }
        });

        mTopTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mRoot = findViewById(R.id.root);
        // All swipe and tap handling for the video goes through MyTouch on this layer; the layer
        // consumes every event it receives.
        findViewById(R.id.gesture).setOnTouchListener(new MyTouch());
        progressBar = (PlayerProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.INVISIBLE);
        mControllerTop = (RelativeLayout) findViewById(R.id.layoutTop);// 顶部
        mControllerBottom = (RelativeLayout) findViewById(R.id.layoutBottom);// 底部
        mImagePlayBtn = (ImageButton) findViewById(R.id.imageBtnplay);// 暂停播放按钮
        // Toggles playback from the view's current state rather than a stored flag, and swaps the
        // button image to match.
        mImagePlayBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    mImagePlayBtn.setBackgroundResource(R.drawable.zanting);
                } else {
                    videoView.start();
                    mImagePlayBtn.setBackgroundResource(R.drawable.start);
                }
            }
        });
        Log.d(TAG, "initView end");
        noWifiState = (RelativeLayout) findViewById(R.id.no_wifi_state);
        jixuWatch = (ImageButton) findViewById(R.id.jixu_watch);
        // Continuing on mobile data clears showTip before starting, so the onStart callback takes
        // the branch that begins watch-time recording instead of showing the overlay again.
        jixuWatch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                noWifiState.setVisibility(View.GONE);
                showTip = false;
                if (videoView != null)
                    videoView.start();
            }
        });

        songLiuLiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                noWifiState.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(VideoPlayerActivity.this, ZhuanLiuLiangActivity.class);
                startActivity(intent);
            }
        });

        // One UserBehavior is reused for the whole session: startSaveLookTime fills it, and
        // uploadUserBehavior sends and empties it.
        mUserBehavior = new UserBehavior();
        BasePreferences basePreferences = new BasePreferences(this);
        String stringData = basePreferences.getStringData("uid");
        mUserBehavior.setUid(stringData);
        videoView = (VideoView1) findViewById(R.id.video_view_surface);
        videoView.setActivity("com.zalritix.istouch.client.screenmoving.window.VideoPlayerActivity");
        // VideoView1 reports start, pause and completion here; these callbacks are what open and
        // close both the behavior session and the EveryWatchTime interval.
        videoView.setMediaControllListener(new MediaControllListener() {

            @Override
            public void onStop() {

            }

            @Override
            public void onStart() {
                Log.i(TAG, "uploadRecords start");
                // A start time of 0 means no open behavior session, so one begins now. Otherwise
                // the pending session is uploaded first and a new one starts 5 seconds later.
                if (mUserBehavior.getStartTime() == 0) {
                    startSaveLookTime();
                } else {
                    uploadUserBehavior(mUserBehavior);
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            startSaveLookTime();
                        }
                    }, 5000);
                }
                TelePhoneUtils.getInstance();
                boolean notWifi = TelePhoneUtils.getInstance().isNotWifi(VideoPlayerActivity.this);

                Log.d(TAG, "mp onStart");

                // When showTip is true, recording is not started in either sub-branch. On mobile
                // data, playback is paused behind the overlay; on Wi-Fi, the bars are just hidden
                // and gestures are enabled.
                if (showTip) {
                    if (notWifi) {
                        noWifiState.setVisibility(View.VISIBLE);
                        videoView.pause();
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        updateControlBar(false);
                        mImagePlayBtn.setBackgroundResource(R.drawable.start);
                        noWifiState.setVisibility(View.INVISIBLE);
                        isStart = true;
                    }
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    updateControlBar(false);
                    mImagePlayBtn.setBackgroundResource(R.drawable.start);
                    // The order is flush, cancel, restart: saveRecord closes any open interval,
                    // stopTimer drops the old Timer, and startSave opens a new interval with a
                    // fresh three-minute Timer. Without stopTimer, repeated starts would leave
                    // several Timers saving the same interval.
                    saveRecord();
                    stopTimer();
                    startSave();
                    isStart = true;
                }

                uploadSave();

            }

            @Override
            public void onPause() {
                Log.d(TAG, "mp onPause");
                // Uploads the open behavior session if one exists, then stops the periodic saver
                // so no Timer fires during the pause.
                if (mUserBehavior.getStartTime() != 0) {
                    uploadUserBehavior(mUserBehavior);
                }
                stopTimer();
                // Shares the activity lock with saveRecord and startSave. The last interval is
                // written and startTimemill set to 0 atomically, so a Timer tick already running
                // cannot write a second record from the old start time.
                synchronized (VideoPlayerActivity.this) {
                    saveRecord();
                    uploadSave();
                    startTimemill = 0;
                }
                updateControlBar(true);
                mImagePlayBtn.setBackgroundResource(R.drawable.zanting);
            }

            @Override
            public void onComplete() {
                // Completion is delegated to the detail fragment, which is assumed to have been
                // created by setDefaultFragment before playback finishes.
                mMovieDetailFragment.onCompliction();
            }
        });

        videoView.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                Log.e(TAG, "onError what " + what + " extra=" + extra);
                // For these four extra codes, a playback failure is passed to the detail fragment
                // when its SDK object exists and the network is up; otherwise the network dialog
                // is shown. Other codes are only logged.
                if (extra == -1004 || extra == -1007 || extra == -110 || extra == -1) {
                    if (mMovieDetailFragment.getmMiGuSDK() != null && mMovieDetailFragment.getmMiGuSDK().getSdk() != null) {
                        if (NetUtils.isNetworkAvailable(VideoPlayerActivity.this)) {
                            mMovieDetailFragment.onCompliction();
                        } else {
                            // 提示网络异常信息
                            showDialog();
                        }
                    } else {
                        // 提示网络异常信息
                        showDialog();
                    }
                }
                // Returning true tells MediaPlayer the error was handled, so it does not go on to
                // invoke its completion listener for this error.
                return true;
            }
        });
        videoView.setOnBurrer(new OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                // 超过100时进度归零
                if (percent > 100) {
                    // Percent values above 100 reset the buffering bar to 0 instead of exceeding
                    // its range.
                    progressBar.setProgress(0);

                } else {
                    progressBar.setProgress(percent);

                }
            }
        });
        videoView.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "what=" + what + " extra=" + extra);
                // The buffering spinner is shown between BUFFERING_START and BUFFERING_END; other
                // info codes are logged and ignored.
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
        mColleciont = (ImageView) findViewById(R.id.collection);
        findViewById(R.id.collection).setVisibility(View.GONE);
        mDuration = (TextView) findViewById(R.id.texttotaltime);
        mCurrPostion = (TextView) findViewById(R.id.textcurtime);
        mProgress = (SeekBar) findViewById(R.id.seekBarBtn);
        // Seek bar drags are handled by seekBarListener, which acts only for non-"play" content.
        mProgress.setOnSeekBarChangeListener(seekBarListener);
        videoView.initMediaPlayer();

        // 初始化聊天框
        mChatPublicBtn = (Button) this.findViewById(R.id.fragment_mediaplayer_textview_chat_public);

        mProgramDetailBtn = (Button) this.findViewById(R.id.fragment_mediaplayer_textview_details);

        chatInputLayout = (LinearLayout) this.findViewById(R.id.activity_movie_details_chat_relativelayout_input);
        chatInputLayout.setVisibility(View.GONE);
        edittext_input = (EditText) this.findViewById(R.id.activity_movie_details_chat_et_chattext);
        mSendButtong = (Button) this.findViewById(R.id.activity_movie_details_chat_btn_send);
        mSendButtong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a send that comes within 5000 ms of lastsendtime and shows a frequency
                // toast.
                if (System.currentTimeMillis() - lastsendtime < 5000) {
                    Toast.makeText(VideoPlayerActivity.this, R.string.toast_chatpulic_sendfrequency, Toast.LENGTH_LONG).show();
                    return;
                }

                // The send path runs only when the button label equals the fixed send text, and
                // only for input that is non-blank after trimming and passes the sensitive-word
                // check at level 2.
                if (mSendButtong.getText().toString().equalsIgnoreCase("发送")) {
                    String content = edittext_input.getText().toString();
                    if (!TextUtils.isEmpty(content.trim())) {
                        /* 过滤敏感词汇 */
                        if (VideoSDK.getSensitiveword().isContaintSensitiveWord(content, 2)) {
                            Toast.makeText(context, R.string.message_hascencorword, Toast.LENGTH_LONG).show();
                        } else {
                            edittext_input.setText("");
                            hideKeyboard(v);
                            sendJsonMessagetoChatRoom(content);

                        }
                    }
                }
            }
        });
        mProgramDetailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                showDetail = true;
                chatInputLayout.setVisibility(View.GONE);
                mProgramDetailBtn.setBackgroundResource(R.drawable.zalritix_layerlist_transparentbg_blue);
                mProgramDetailBtn.setTextColor(getResources().getColor(R.color.zalritix_blue));
                mChatPublicBtn.setBackgroundColor(getResources().getColor(R.color.white));
                mChatPublicBtn.setTextColor(getResources().getColor(R.color.font_color_gray));
                findViewById(R.id.activity_movie_detials_infoscroll).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_movie_detials_chat).setVisibility(View.GONE);
                // The detail fragment is reused when it already exists, so replacing it keeps its
                // state and its SDK reference used by the buy, error and activity-result paths.
                if (mMovieDetailFragment == null) {
                    mMovieDetailFragment = new MovieDetailFragment();
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.activity_movie_detials_information, mMovieDetailFragment);
                transaction.commit();
            }
        });

        findViewById(R.id.buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price query runs only when the detail fragment's SDK wrapper and its inner
                // SDK are both present.
                if (mMovieDetailFragment.getmMiGuSDK() != null && mMovieDetailFragment.getmMiGuSDK().getSdk() != null) {
                    mMovieDetailFragment.getmMiGuSDK().queryPrice();
                }
            }
        });
        // 初始化弹幕
        mDanmuView = (f) findViewById(R.id.fragment_mediaplayer_danmakuview);
        // The danmaku view is found and called before initDanmuView, which checks it for null
        // before attaching callbacks.
        mDanmuView.b();
        initDanmuView();
    }

    /**
     * Adds a swipe fraction to the window brightness and shows the result as a percent. brightness
     * below 0 means "not yet read this gesture". The window's value is then loaded, with 0 or the
     * unset -1 becoming 0.50, and tiny positive values raised to 0.01.
     */
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f)
                brightness = 0.50f;
            else if (brightness < 0.01f)
                brightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Example: on a 1000 px tall view, a 50 px upward move gives percent 0.05, so brightness
        // goes 0.50 → 0.55 and the notify view shows 55. The applied value is clamped to [0.01,
        // 1.0], but the running brightness field is not.
        brightness += percent;
        lpa.screenBrightness = brightness;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        Log.d(getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent + ",new:" + lpa.screenBrightness);
        getWindow().setAttributes(lpa);
        mNotifyView.setImageResource(R.drawable.sm_player_controller_bright);
        // The percent shown is truncated, so 0.555 displays as 55.
        mNotifyView.setText((int) (lpa.screenBrightness * 100));
        mNotifyView.setVisibility(View.VISIBLE);
    }

    /**
     * Releases only a held lock, so onPause can call this repeatedly without an exception from
     * releasing an unheld lock.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Shows or hides the chat input from chatInputShow. When shown, it clears the text and resets
     * the send button's colour and background.
     */
    private void resetChatInputLayout() {
        if (chatInputShow == false) {
            chatInputLayout.setVisibility(View.GONE);
        } else {
            chatInputLayout.setVisibility(View.VISIBLE);
            EditText edittext = (EditText) chatInputLayout.findViewById(R.id.activity_movie_details_chat_et_chattext);
            edittext.setText("");
            ((Button) chatInputLayout.findViewById(R.id.activity_movie_details_chat_btn_send)).setTextColor(context.getResources().getColor(R.color.white));
            ((Button) chatInputLayout.findViewById(R.id.activity_movie_details_chat_btn_send)).setBackgroundResource(R.drawable.zalritix_selector_btn_bg_blue_deepgray);
        }
    }

    /**
     * Writes one EveryWatchTime record from startTimemill to now when an interval is open. It is
     * synchronized because the Timer thread and the UI thread both call it and both read and write
     * startTimemill.
     */
    private synchronized void saveRecord() {
        endTimemill = System.currentTimeMillis() + VideoSDK.getMinusTimeMillis();
        Log.d(TAG, "saveRecord startTimemill:" + startTimemill);
        // A startTimemill of 0 means no open interval, for example after the media pause callback,
        // so nothing is written.
        if (0 != startTimemill) {
            EveryWatchTime wt = new EveryWatchTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            boolean result = false;
            wt.setStartTime(sdf.format(startTimemill) + "");
            wt.setEndTime(sdf.format(endTimemill) + "");
            wt.setUid(uid);
            wt.setObjectName(title);
            wt.setProgramId("0");
            try {
                TelePhoneUtils.getInstance();
                // Records are saved only on a non-Wi-Fi network whose provider code is 1 and only
                // with a non-zero uid. In every other case the interval is simply skipped by
                // moving the start forward.
                if (TelePhoneUtils.getInstance().isNotWifi(this)) {
                    TelePhoneUtils.getInstance();
                    if (TelePhoneUtils.getInstance().getProvider(this) == 1) {
                        if (uid != 0) {
                            result = wt.save();
                            Log.d(TAG, "saveRecord endTimemill=" + endTimemill + " " + "startTimemill=" + startTimemill +  " 保存时间：" + (endTimemill - startTimemill));
                        } else {
                            Log.d(TAG, "save uid = 0");
                        }
                        // On provider 1, the start advances only after a successful save. A failed
                        // save, or uid 0, keeps the old start, so the next record covers the
                        // longer span. Example: a failed tick at +180 s followed by a good one at
                        // +360 s writes a single 360 s record.
                        if (result) {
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
                e.printStackTrace();
            }

        }
    }

    private void sendJsonMessagetoChatRoom(String message) {
    }

    /**
     * Installs TitleFragment, with the current title and an animation flag, and
     * MovieDetailFragment, with the launch extras, in one transaction. mMovieDetailFragment is
     * non-null for the rest of the activity's life from here.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mTitleFragment = new TitleFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_animat", true);
        args.putString("title", title);
        mTitleFragment.setArguments(args);
        transaction.replace(R.id.title_layout, mTitleFragment);

        mMovieDetailFragment = new MovieDetailFragment();
        mMovieDetailFragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.activity_movie_detials_information, mMovieDetailFragment);

        transaction.commit();
    }

    /**
     * Entering full screen sets FLAG_FULLSCREEN through the attributes and adds LAYOUT_NO_LIMITS
     * so the layout can extend under the system bars; leaving clears both.
     */
    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * A new dialog is built only when none exists or the last one is no longer showing, so
     * repeated errors do not stack dialogs.
     */
    private void showDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(this).setTitle("网络异常提示").setMessage("您当前的网络不稳定，请稍后观看！").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        }
    }

    /**
     * Shows a hongbao image dialog. The same drawable is used as the image and as the window
     * background, and tapping the image dismisses it.
     */
    private void showHongBaoDialog(int resid) {
        final ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.zalritix_had_power, null);
        imageView.setImageResource(resid);
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialog.setContentView(imageView);
        imageView.findViewById(R.id.image).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(resid);
        dialog.show();
    }

    /**
     * Posted to the handler so it runs after the current touch handling. It fades the notify view
     * over 500 ms and sets it GONE at the end. The AlphaAnimation is created once and reused, and
     * it runs only while the view is shown.
     */
    private void startNotifyAnimation() {

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mNotifyView.isShown()) {
                    if (animation == null) {
                        animation = new AlphaAnimation(1.0f, 0.0f);
                        animation.setDuration(500);
                    }
                    mNotifyView.startAnimation(animation);
                    animation.setAnimationListener(new AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation anim) {}

                        @Override
                        public void onAnimationRepeat(Animation anim) {}

                        @Override
                        public void onAnimationEnd(Animation anim) {
                            mNotifyView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

    }

    /**
     * Opens a behavior session: start time now, watch type from the current network, the title
     * used as both channel name and channel id, and the city from preferences.
     */
    private void startSaveLookTime() {
        mUserBehavior.setStartTime(System.currentTimeMillis());
        TelePhoneUtils.getInstance();
        if (TelePhoneUtils.getInstance().isNotWifi(this)) {
            mUserBehavior.setWatchType("4G");
        } else {
            mUserBehavior.setWatchType("WIFI");
        }
        mUserBehavior.setChannelName(title);
        mUserBehavior.setChannelUuid(title);
        mUserBehavior.setCityName(SharedPreferencesUtil.getStringValue(this, "city"));
    }

    /**
     * Seeking steps are queued only while playing. The single reused runnable gets the direction
     * before each post, so queued runs use the latest direction.
     */
    private void updateControlProgress(boolean right) {
        if (videoView.isPlaying() && mHandler != null) {
            if (mProgressThread == null) {
                mProgressThread = new UpdateProgressThread();
            }
            mProgressThread.set(right);
            mHandler.post(mProgressThread);
        }
    }

    /**
     * Passes 1 or -1 to the reused volume runnable. These match AudioManager's ADJUST_RAISE and
     * ADJUST_LOWER values used by adjustStreamVolume.
     */
    private void updateControlVolume(int i) {
        if (mHandler != null) {
            if (mVolumeThread == null) {
                mVolumeThread = new UpdateVolumeThread();
            }
            mVolumeThread.set(i);
            mHandler.post(mVolumeThread);
        }
    }

    /**
     * Resizes the video area and controls for the current orientation. Landscape fills the display
     * and hides the chat, title bar and detail bottom view. Portrait uses a 220 dp video height
     * with smaller margins. Nothing changes when the reported orientation matches neither test.
     */
    private void updateFullScreenViews() {
        if ((DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            chatInputLayout.setVisibility(View.GONE);// 全屏隐藏聊天框
            mTitleFragment.topViewSetVisibility(View.GONE);
            mMovieDetailFragment.mButtomView.setVisibility(View.GONE);
            mTopTitle.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams mLayoutparam = (LinearLayout.LayoutParams) mMidView.getLayoutParams();
            // In landscape, the video container and the video view both take the full display
            // pixel size, and the bottom and top bars grow to 130 dp and 80 dp.
            mLayoutparam.height = getResources().getDisplayMetrics().heightPixels;
            mLayoutparam.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams viewparam = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            viewparam.height = getResources().getDisplayMetrics().heightPixels;
            viewparam.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams playBtnparam = (RelativeLayout.LayoutParams) mImagePlayBtn.getLayoutParams();
            playBtnparam.setMargins(DensityUtil.dip2px(this, 30), 0, 0, 0);

            RelativeLayout.LayoutParams screenParam = (RelativeLayout.LayoutParams) mFullScreenView.getLayoutParams();
            screenParam.setMargins(0, 0, DensityUtil.dip2px(this, 30), 0);

            RelativeLayout.LayoutParams mProgressparam = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            mProgressparam.setMargins(DensityUtil.dip2px(this, 45), 0, DensityUtil.dip2px(this, 45), 0);

            RelativeLayout.LayoutParams mControlBottomparam = (RelativeLayout.LayoutParams) mControllerBottom.getLayoutParams();
            mControlBottomparam.height = DensityUtil.dip2px(this, 130);
            mControlBottomparam.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams mControlTopparam = (RelativeLayout.LayoutParams) mControllerTop.getLayoutParams();
            mControlTopparam.height = DensityUtil.dip2px(this, 80);
            mControlTopparam.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams colectparam = (RelativeLayout.LayoutParams) mColleciont.getLayoutParams();
            colectparam.setMargins(0, 0, DensityUtil.dip2px(this, 30), 0);
            BasePreferences basePreferences = new BasePreferences(this);
            // The look-back help overlay appears only the first time landscape is entered. The
            // preference is written unconditionally right after, so later entries find it set and
            // keep the overlay hidden.
            String stringData = basePreferences.getStringData("IS_FIRST_START_LIVE");
            if (null != stringData && !"".equals(stringData)) {
                mLookBackHelpLayout.setVisibility(View.GONE);
            } else {
                mLookBackHelpLayout.setVisibility(View.VISIBLE);
            }
            basePreferences.setStringData("IS_FIRST_START_LIVE", "NOT_FIRST");
            mFullScreenView.setBackgroundResource(R.drawable.suoxiao);
        } else if (DensityUtil.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, the chat input is restored only when the detail tab is not selected.
            if (!showDetail) {
                chatInputLayout.setVisibility(View.VISIBLE);// 半屏显示聊天框
            }
            mMovieDetailFragment.mButtomView.setVisibility(View.VISIBLE);
            mTitleFragment.topViewSetVisibility(View.VISIBLE);
            mTopTitle.setVisibility(View.GONE);
            LinearLayout.LayoutParams mLayoutparam = (LinearLayout.LayoutParams) mMidView.getLayoutParams();
            mLayoutparam.height = DensityUtil.dip2px(this, 220);
            mLayoutparam.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams viewparam = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            viewparam.height = DensityUtil.dip2px(this, 220);
            viewparam.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams playBtnparam = (RelativeLayout.LayoutParams) mImagePlayBtn.getLayoutParams();
            playBtnparam.setMargins(DensityUtil.dip2px(this, 10), 0, 0, 0);

            RelativeLayout.LayoutParams screenParam = (RelativeLayout.LayoutParams) mFullScreenView.getLayoutParams();
            screenParam.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);

            RelativeLayout.LayoutParams mProgressparam = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            mProgressparam.setMargins(DensityUtil.dip2px(this, 15), 0, DensityUtil.dip2px(this, 15), 0);

            RelativeLayout.LayoutParams mControlBottomparam = (RelativeLayout.LayoutParams) mControllerBottom.getLayoutParams();
            mControlBottomparam.height = DensityUtil.dip2px(this, 100);
            mControlBottomparam.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams mControlTopparam = (RelativeLayout.LayoutParams) mControllerTop.getLayoutParams();
            mControlTopparam.height = DensityUtil.dip2px(this, 50);
            mControlTopparam.width = getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams colectparam = (RelativeLayout.LayoutParams) mColleciont.getLayoutParams();
            colectparam.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
            mFullScreenView.setBackgroundResource(R.drawable.fangda);
        }

    }

    /**
     * Formats a position as mm:ss, or hh:mm:ss when at least one hour. The argument is in
     * milliseconds because it is divided by 1000 first. Example: 3725000 → 1 h 2 m 5 s →
     * "01:02:05"; 125000 → "02:05".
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
     * Triggers upload of stored records only when a uid is known; with uid 0 it just logs.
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
     * Closes the given session at the current time and stores its duration in whole seconds before
     * uploading. Example: start 10000, end 75500 → 65 s. The object is emptied afterwards so it
     * can be reused for the next session.
     */
    private void uploadUserBehavior(UserBehavior mUserBehavior) {
        mUserBehavior.setEndTime(System.currentTimeMillis());
        mUserBehavior.setDuration((mUserBehavior.getEndTime() - mUserBehavior.getStartTime()) / 1000);
        Log.i(TAG, "uploadUserBehavior:" + mUserBehavior.toString());
        UploadRecordsUtil.getInstance(this).uploadUserBehavior(mUserBehavior);
        mUserBehavior.setEmpty();
    }

    /**
     * Removing any pending message 3 first restarts the hide countdown. Example: showing the bars
     * at 0 s and again at 3 s hides them at 8 s, followed by the fade.
     */
    protected void _setTimer() {
        Log.i(TAG, "_setTimer() start");
        mHandler.removeMessages(3);
        Message msg = new Message();
        msg.what = 3;
        mHandler.sendMessageDelayed(msg, SHOWTIME);
    }

    /**
     * Converts a stream volume level to a percent of maxVolume with int division. Example:
     * maxVolume 15, level 8 → 800/15 = 53.
     */
    protected int calculatePerVolume(int percent) {
        return (int) Math.ceil(percent * 100 / maxVolume);
    }

    /**
     * Called by the SnowView when the user takes the hongbao. It stops and hides the snow, and one
     * second later hands the activity handler to the exchange call.
     */
    @Override
    public void getHongBao() {
        mSnowView.setStart(false);
        mSnowView.setVisibility(View.GONE);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                UploadRecordsUtil.getInstance(VideoPlayerActivity.this).exChangeHongBao(mHandler);
            }
        }, 1000);
    }

    /**
     * Runs on the handler thread for the activity's messages: the repeating position refresh, the
     * bar hide (code 3), play-button and prev/next button state, and the three hongbao dialogs.
     * Unlisted codes are ignored.
     */
    @Override
    protected void handlerMessages(Message msg) {
        switch (msg.what) {
            case UI_EVENT_UPDATE_CURRPOSITION:
                int currPlayerpos = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                // A duration of -1 or 0 means the length is not yet known, so the current time
                // label shows 0 instead of the raw position.
                if (duration == -1 || duration == 0) {
                    updateTextViewWithTimeFormat(mCurrPostion, 0);
                    updateTextViewWithTimeFormat(mDuration, duration);
                } else {
                    updateTextViewWithTimeFormat(mCurrPostion, currPlayerpos);
                    updateTextViewWithTimeFormat(mDuration, duration);
                }
                // The seek bar range is reset to the duration on every refresh, so progress and
                // max stay in the same millisecond units.
                mProgress.setMax(duration);
                mProgress.setProgress(currPlayerpos);
                // Re-sends itself every 200 ms. Removing this message, as onStartTrackingTouch
                // does, stops the loop until something sends it again.
                mHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                break;
            // Code 3 is the delayed hide posted by _setTimer; it fades the bars only if they are
            // still visible.
            case 3: {
                if (mControllerBottom.getVisibility() == View.VISIBLE) {
                    _startHintBottomAnimation();
                }
                break;
            }
            case CHANAGE_PLAY_BUTTON_BG:
                mImagePlayBtn.setBackgroundResource(R.drawable.zanting);
                break;
            case HONGBAO_70:
                showHongBaoDialog(R.drawable.zalritix_hongbao_70);
                break;
            case HONGBAO_150:
                showHongBaoDialog(R.drawable.zalritix_hongbao_150);
                break;
            case HONGBAO_0:
                showHongBaoDialog(R.drawable.zalritix_hongbao_0);
                break;
            case CHANAGE_NEXT_BTN_BG_NOT:
                mImageNextBtn.setBackgroundResource(R.drawable.zalritix_media_player_next);
                mImageNextBtn.setClickable(false);
                break;
            case CHANAGE_PRE_BTN_BG_NOT:
                mImageBeforeBtn.setBackgroundResource(R.drawable.zalritix_media_player_before);
                mImageBeforeBtn.setClickable(false);
                break;
            case CHANAGE_NEXT_BTN_BG_YES:
                mImageNextBtn.setBackgroundResource(R.drawable.zalritix_media_player_next);
                mImageNextBtn.setClickable(true);
                break;
            case CHANAGE_PRE_BTN_BG_YES:
                mImageBeforeBtn.setBackgroundResource(R.drawable.zalritix_media_player_before);
                mImageBeforeBtn.setClickable(true);
                break;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }



    /**
     * Forwards activity results to the detail fragment's SDK when both the wrapper and the inner
     * SDK exist, so that SDK can complete flows it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMovieDetailFragment.getmMiGuSDK() != null && mMovieDetailFragment.getmMiGuSDK().getSdk() != null) {
            mMovieDetailFragment.getmMiGuSDK().getSdk().onActivityCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * In either landscape direction, Back returns to portrait; only in other orientations does it
     * finish the activity.
     */
    @Override
    public void onBackPressed() {
        if ((DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
            super.onBackPressed();

        }
    }

    /**
     * Toggles between landscape and portrait. reverse_landscape is set so that onSensorChanged's
     * next landscape reading is compared against the direction just chosen.
     */
    public void onClick(View v) {
        if ((DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (DensityUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            reverse_landscape = true;
        } else if (DensityUtil.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            reverse_landscape = false;
        }
    }

    /**
     * Keeps portrait current for the sensor logic before the full-screen flags and layout sizes
     * are updated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        portrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        doOnConfigurationChanged(portrait);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on through a window flag for the life of the window, in addition to the
        // wake lock held between onResume and onPause.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.zalritix_videoplayer_layout);
        // initView must come first, because initDatas uses mProgramTitleView and the danmaku view that it
        // finds. setDefaultFragment must come after both, because the layout and the handlers it
        // relies on have to be ready.
        initView();
        initDatas();
        setDefaultFragment();

        //雪花
        mSnowView = (SnowView) findViewById(R.id.snowView);
        mSnowView.setmIhadPower(VideoPlayerActivity.this);
        mSnowView.setVisibility(View.GONE);
        mSnowView.setStart(false);
        // The hongbao check is set up only when "YINGYUE_HONGBAO" is "1"; the default "2" leaves
        // the snow view hidden and stopped.
        String stringValue = SharedPreferencesUtil.getStringValue(this, "YINGYUE_HONGBAO", "2");
        if (!TextUtils.isEmpty(stringValue)) {
            Log.d(TAG, "hongbao state "+stringValue);
            if (stringValue.equals("1")) {
                initHongBao();
            }
        }
    }

    /**
     * Undoes what initDatas and initView registered: the connectivity receiver, the video view's
     * resources and the accelerometer listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNetStateReceiver != null) {
            unregisterReceiver(mNetStateReceiver);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the wake lock and pauses playback. For "replay" content, the current position is
     * remembered so the resume runnable can seek back to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
        if (videoView != null) {
            String action = playType;
            if (!TextUtils.isEmpty(action) && action.equals("replay")) {
                mLastPos = videoView.getCurrentPosition();
            }
            videoView.pause();
        }

    }

    /**
     * Re-acquires the wake lock. Any queued resume is removed before posting so only one
     * seek-and-start runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        if (resume != null) {
            mHandler.removeCallbacks(resume);
            mHandler.post(resume);
        }

    }

    /**
     * Turns accelerometer readings into a device rotation in degrees and, while in landscape,
     * requests the landscape direction matching the way the device is held.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float x = -sensorEvent.values[0];
        float y = -sensorEvent.values[1];
        float z = -sensorEvent.values[2];
        int orietation = -1;
        // Example: values (-9.8, 0, 0) give x = 9.8, y = 0, z = 0. The tilt test passes, the angle
        // is atan2(0, 9.8) = 0, and the orientation is 90 - 0 = 90. With values (9.8, 0, 0), the
        // angle is 180, and the orientation is -90, normalized to 270.
        float magnitude = x * x + y * y;
        // Don't trust the angle if the magnitude is small compared to the y
        // value
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Converts the angle to an orientation that the loops below wrap into 0–359. A reading
            // rejected by the tilt test stays at -1, which matches neither landscape range.
            orietation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orietation >= 360) {
                orietation -= 360;
            }
            while (orietation < 0) {
                orietation += 360;
            }
        }
        // 45–145 selects reverse landscape and 226–315 selects normal landscape. The request is
        // made only when the direction differs from reverse_landscape, so steady readings do not
        // re-request it. Readings in between leave the orientation alone.
        if (!portrait) {
            if (orietation >= 45 && orietation <= 145) {
                // 反向横屏
                if (!reverse_landscape) {
                    reverse_landscape = true;
                    Log.d(TAG, "onSensorChanged()------orientation:反向" + orietation);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (orietation > 225 && orietation <= 315) {
                // 正方向横屏
                if (reverse_landscape) {
                    reverse_landscape = false;
                    Log.d(TAG, "onSensorChanged()------orientation:正向" + orietation);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    /**
     * Starts playback of a new URL. It disables gestures until onStart sets isStart, shows the
     * buffering spinner, and starts the position refresh loop. It also updates the title label and
     * shows the buy button unless the item is free. Any exception is printed and playback is not
     * started.
     */
    public void setMediaData(String url, String title, boolean isfree, String playType) {
        try {
            if (videoView != null) {
                // Clearing isStart makes MyTouch ignore touches while the new source loads.
                isStart = false;
                progressBar.setVisibility(View.VISIBLE);
                videoUrl = url;
                this.playType = playType;
                videoView.setVideoPath(videoUrl, playType);
                Log.d(TAG, "setMediaData:" + videoUrl);
                // Starts the repeating position refresh; each call adds another message.
                mHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                this.title = title;
                mChannelNameView.setText(this.title);
                videoView.start();
                // mBuy is non-null only for the VIP action, so for all other actions neither
                // branch changes anything.
                if (isfree && mBuy != null) {
                    if (mBuy != null) {
                        mBuy.setVisibility(View.GONE);
                    }
                } else {
                    if (mBuy != null) {
                        mBuy.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setTranslucentStatus(boolean on) {

    }

    /**
     * Opens a watch interval under the same lock saveRecord uses. It then schedules a daemon Timer
     * that calls saveRecord after 180 s and every 180 s after that, so each tick writes the last
     * three minutes.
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
        timer = new Timer(true);
        timer.schedule(task, 180 * 1000, 180 * 1000);
        Log.d(TAG, "startSave end");
    }

    /**
     * Cancels the task and the Timer and drops both references, so a later startSave always
     * creates a fresh pair. It is idempotent when nothing is scheduled.
     */
    protected void stopTimer() {
        Log.d(TAG, "stopTimer start");
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        Log.d(TAG, "stopTimer end");
    }

    /**
     * Showing the bars starts the auto-hide countdown; hiding them removes any pending hide
     * message, so a stale message 3 does not fade bars shown later.
     */
    public void updateControlBar(boolean barShow) {
        if (barShow) {
            _setTimer();
            mControllerBottom.setVisibility(View.VISIBLE);
            mControllerTop.setVisibility(View.VISIBLE);
        } else {
            mHandler.removeMessages(3);
            mControllerBottom.setVisibility(View.GONE);
            mControllerTop.setVisibility(View.GONE);
        }
        this.barShow = barShow;
    }

    /**
     * On a connectivity change to an available non-Wi-Fi network, sets showTip again and pauses
     * then restarts the video. The MediaControllListener.onStart branch above reads showTip to
     * decide on the overlay.
     */
    public class NetStateReceiver extends BroadcastReceiver {
        private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {

                if (NetUtils.isNetworkAvailable(context)) {
                    TelePhoneUtils.getInstance();
                    if (TelePhoneUtils.getInstance().isNotWifi(context)) {
                        try {
                            if (videoView != null) {
                                videoView.pause();
                                showTip = true;
                                videoView.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public interface IDataChannelChange {
        void _dataChannelChange();
    }

    class UpdateVolumeThread implements Runnable {
        int flag;

        private UpdateVolumeThread() {
        }

        @Override
        public void run() {
            // Adjusts the music stream by one step in the given direction, reads back the
            // resulting level, and shows it as a percent. A level of 0 shows the muted icon with
            // 0.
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

        public void set(int i) {
            flag = i;
        }

    }

    /**
     * Runnable for one seek step: it calls calculatePerVolume with the gesture's max and progress
     * fields, which advances currentProgress, and shows the resulting percent with a forward or
     * backward icon.
     */
    class UpdateProgressThread implements Runnable {
        boolean right;

        private UpdateProgressThread() {
        }

        @Override
        public void run() {
            int per = 0;
            if (right) {
                per = calculatePerVolume(max, progress, right);
                mNotifyView.setImageResource(R.drawable.sm_player_controller_next_right);
                mNotifyView.setText(per);
            } else {
                per = calculatePerVolume(max, progress, right);
                mNotifyView.setImageResource(R.drawable.sm_player_controller_last);
                mNotifyView.setText(per);
            }
            mNotifyView.setVisibility(View.VISIBLE);

        }

        public void set(boolean i) {
            right = i;
        }

    }

    /**
     * Classifies each drag as horizontal (seek), left-half vertical (brightness) or right-half
     * vertical (volume). A drag with no vertical move counts as a tap that toggles the control
     * bars. Touches are ignored until isStart is true.
     */
    public class MyTouch implements android.view.View.OnTouchListener {
        private int sum;
        private float sumPercent;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (isStart) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // At the start of a touch, the seek bar state is captured; one seek step is
                    // 1/30 of the duration. Example: 600000 ms gives steps of 20000 ms per move of
                    // more than 10 px.
                    max = mProgress.getMax();
                    progress = mProgress.getProgress();
                    currentProgress = progress;
                    perProgressValue = max / 30;
                    x1 = event.getX();
                    y1 = event.getY();
                    // Both axis flags start true. The first matching move clears the other flag,
                    // locking the gesture to one axis until the finger lifts.
                    horizontal = vertical = true;
                    sum = 0;
                    sumPercent = 0;
                    gesture = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // Resetting brightness to -1 makes the next brightness drag re-read the window
                    // value.
                    brightness = -1.00f;
                    // The seek is applied only on release, only for a horizontal-only gesture and
                    // only for "replay" content; the refresh message then resyncs the labels.
                    if (horizontal && !vertical) {
                        String action = playType;
                        if (!TextUtils.isEmpty(action) && action.equals("replay")) {
                            updateTextViewWithTimeFormat(mCurrPostion, currentProgress);
                            videoView.seekTo(currentProgress);
                            mHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                        }
                    }
                    horizontal = vertical = false;
                    startNotifyAnimation();
                    // Horizontal seek moves do not set gesture, so a seek swipe also toggles the
                    // control bars on release; vertical moves set it and suppress the toggle.
                    if (!gesture) {
                        updateControlBar(!barShow);
                    }
                    gesture = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = event.getX();
                    y2 = event.getY();
                    int width = mRoot.getWidth();
                    int height = mRoot.getHeight();
                    // A horizontal step needs more than 10 px of travel with less than
                    // maxOffsetDistance of vertical drift. x1 is moved to the current point so the
                    // next step is measured from here.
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
                    } else if (y1 > y2 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical && x1 < width / 2) {
                        horizontal = false;
                        vertical = true;
                        gesture = true;
                        float limit = y1 - y2;
                        sum += limit;
                        float percent = limit / height;
                        sumPercent += percent;
                        y1 = y2;
                        Log.d(TAG, limit + ":" + height + ":onMove,sum:" + sum + ":" + sumPercent);
                        onBrightnessSlide(percent);
                    } else if (y1 > y2 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical && x1 > width / 2) {
                        y1 = y2;
                        horizontal = false;
                        vertical = true;
                        gesture = true;
                        updateControlVolume(1);
                    } else if (y2 > y1 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical && x1 > width / 2) {
                        y1 = y2;
                        horizontal = false;
                        vertical = true;
                        gesture = true;
                        updateControlVolume(-1);
                    } else if (y2 > y1 + 10 && (int) Math.abs(x1 - x2) < maxOffsetDistance && vertical && x1 < width / 2) {
                        horizontal = false;
                        vertical = true;
                        gesture = true;
                        float limit = y1 - y2;
                        float percent = limit / height;
                        y1 = y2;
                        onBrightnessSlide(percent);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Hongbao minute keys loaded by initHongBao and scanned by hasHongBao every minute.
     */
    List<HongBaoBean> beans = new ArrayList<HongBaoBean>();
    // 定时查询当前是否有红包雨
    private Runnable hongBaoRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the check keeps the one-minute loop alive even if the check or
            // the SnowView calls throw.
            mHandler.postDelayed(hongBaoRunnable, 1000 * 60 * 1);
            if (hasHongBao()) {
                mSnowView.setVisibility(View.VISIBLE);
                // On a matching minute, the snow starts, and stophongBaoRunnable hides it one
                // minute later.
                mSnowView.setStart(true);
                // 一分钟后停止红包雨
                mHandler.postDelayed(stophongBaoRunnable, 1000 * 60 * 1);
            }

        }
    };

    // 停止红包雨
    private Runnable stophongBaoRunnable = new Runnable() {

        @Override
        public void run() {
            mSnowView.setStart(false);
            mSnowView.setVisibility(View.GONE);
        }
    };

    // 定时上传观看记录
    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            // Uploads saved records and reschedules itself every thirty minutes for as long as
            // mHandler is set.
            if (mHandler != null) {
                uploadSave();
                mHandler.postDelayed(uploadRunnable, 1000 * 60 * 30);
                Log.d(TAG, "uploadRunnable------>");
            }
        }
    };

    private boolean horizontal = false;
    private boolean vertical = false;
    private AlphaAnimation animation = null;
    private boolean gesture = false;

    private int volume = 0;
    private int maxVolume = 0;
    private AudioManager audio;
    private int currentProgress = 0;
    /**
     * Seek step in milliseconds; the value here is replaced by max/30 at each ACTION_DOWN.
     */
    private int perProgressValue = 200;
    /**
     * Largest drift in pixels on the other axis that still counts a move as a straight horizontal
     * or vertical drag.
     */
    private int maxOffsetDistance = 200;

    /**
     * x1 and y1 are the last anchor point of the drag and advance with each accepted step; x2 and
     * y2 are the latest touch point.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    UpdateVolumeThread mVolumeThread = null;
    UpdateProgressThread mProgressThread = null;
    private View mMidView;
    private View mFullScreenView;
    private SensorManager sensorManager;
    /**
     * Whether reverse landscape is the current landscape direction; both onSensorChanged and
     * onClick keep it in step with their orientation requests.
     */
    private boolean reverse_landscape = false;
    private boolean portrait;
    /**
     * Gates all touch gestures; cleared by setMediaData and set when the onStart callback takes a
     * non-overlay branch.
     */
    private boolean isStart = false;
    private boolean backDown = false;
    private boolean isPre = false;
    private int playIndex = 0;
    private int max;
    private int progress;
    /**
     * Running brightness for the current drag, with -1 meaning it must be read from the window on
     * the next move.
     */
    private float brightness = -1.0f;
    /**
     * Posted from onResume: it seeks to the position saved by onPause when there is one, clears it
     * so later resumes do not seek again, and restarts playback.
     */
    private Runnable resume = new Runnable() {

        @Override
        public void run() {
            if (videoView != null) {
                if (videoView != null && mLastPos > 0) {
                    videoView.seekTo(mLastPos);
                    mLastPos = 0;
                }
                videoView.start();
            }
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener() {
        /* 当seekbar的值变化时更新当前时间显示 */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only non-"play" content reacts to the seek bar; here the time label follows the
            // thumb during a drag.
            if (playType != null && !playType.equals("play")) {
                updateTextViewWithTimeFormat(mCurrPostion, progress);
            }

        }

        /* 刚开始拖动seekbar时调用 */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (playType != null && !playType.equals("play")) {
                // Stops the 200 ms refresh while dragging, so the loop does not overwrite the
                // thumb position the user is moving.
                mHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            }

        }

        /* 停止拖动seekbar时执行的动作 */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (playType != null && !playType.equals("play")) {
                // The seek bar's max is the duration in milliseconds, so its progress is used
                // directly as the seek target; the refresh loop is restarted afterwards.
                int m = seekBar.getProgress();
                // 调整视频播放的位置
                videoView.seekTo(m);
                mHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
            }

        }
    };


}
