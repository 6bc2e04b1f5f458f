/*
 * Shows up to six phone contacts as targets, asks a server how many coins each one holds, and lets
 * the user steal coins, open prize boxes, pick targets by hand or shake the phone to draw a new
 * set. onCreateView filters the phone's contacts into candidates, rebuildTargets chooses the shown
 * set from stored past targets plus random candidates, and refreshTargetViews binds each target to
 * the slot with the same index. requestCoinStates sends the shown numbers, and handleCoinStates
 * writes the reply back into those targets, sometimes putting a prize entry in front. Click
 * handlers set currentIndex, and the steal and draw callbacks later read it. The flags shaking and
 * canRequest block new actions while a shake or a request is still running.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetActivityListInfo;
import com.cmcc.ict.woxin.protocol.content.GetAvailableFlowCoinState;
import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.cmcc.ict.woxin.protocol.content.ShakeLuckyDraw;
import com.cmcc.ict.woxin.protocol.content.StealFlowCoin;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.AllJxContactListActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkFragmentActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendAwardListActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.StealGoldCoinRecordActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.GoldStealTarget;
import com.jx.cmcc.ict.ibelieve.db.manager.GoldStealTargetDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.GoldStealTargetDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.listener.ShakeListener;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.ALLJXHD1;
import com.jx.cmcc.ict.ibelieve.util.ALLJXHD2;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.GiftBoxDialog;
import com.jx.cmcc.ict.ibelieve.widget.textanimation.Techniques;

import de.greenrobot.dao.query.CloseableListIterator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StealGoldCoinFragment1 extends Fragment implements View.OnClickListener {
    /**
     * Slot views in on-screen order. Index i shows targets.get(i), so targets may hold at most as
     * many entries as this list.
     */
    private List<LinearLayout> targetLayouts = new ArrayList<LinearLayout>();
    /**
     * Targets now on screen, in slot order. Entries are often the same objects as those in
     * candidates, so server data written into a target also changes that candidate. After a prize
     * win, index 0 holds a KIND_PRIZE entry.
     */
    private List<GoldTarget> targets = new ArrayList<GoldTarget>();
    /**
     * Every contact row that passes the number filter, in display-name order. It is filled once by
     * loadPhoneContacts and read by rebuildTargets and pickRandomIndexes.
     */
    private List<GoldTarget> candidates = new ArrayList<GoldTarget>();

    /**
     * Screen-dim wake lock held while the fragment is resumed and visible. A null value means none
     * is held.
     */
    private PowerManager.WakeLock wakeLock;

    private LinearLayout changeTargetLayout, findTargetLayout, targetLayout1, targetLayout2, targetLayout3, targetLayout4, targetLayout5, targetLayout6;
    private TextView titleText;
    /**
     * True from startShake until its delayed runnable runs. While it is set, onClick ignores taps
     * and startShake ignores further shakes.
     */
    private boolean shaking;
    private Vibrator vibrator;
    /**
     * False while a coin-state, steal or draw request is outstanding, and startShake will not
     * start while it is false. Each request sets it back to true in its callback or in its catch
     * block.
     */
    private boolean canRequest = true;
    /**
     * Remaining attempts as reported by the server. It starts at 0, so stealing and prize draws
     * are refused until a coin-state or steal reply sets it.
     */
    private int leftCount = 0;
    /**
     * Slot index of the target last tapped. The steal and draw callbacks use it when their reply
     * arrives to decide which target and view to update.
     */
    private int currentIndex = 0;
    /**
     * Holds the most recent coin-state reply. A new object is made for each request.
     */
    private RequestResult requestResult;
    private ShakeListener shakeListener = null;
    private MediaPlayer mediaPlayer;
    /**
     * Starts true so that onResume registers the shake callback even if no visibility hint has
     * arrived yet.
     */
    private boolean visibleToUser = true;

    private RelativeLayout shakeAnimLayout, shakeImgUp, shakeImgDown;
    private SharePreferenceUtil prefs;

    private String stealCoinDetail;
    private GoldStealTargetDBManager targetDbManager;
    /**
     * Iterator over stored past targets, in the order the DB manager returns them. Each rebuild
     * advances it, so a stored row is offered only once per view lifetime. When it is used up,
     * rebuilds use random picks only. It is closed in onDestroyView.
     */
    private CloseableListIterator<GoldStealTarget> targetIterator;
    private LinearLayout targetsLayout, hintLayout;
    private TextView hintText;
    private Button setButton;

    /**
     * Screen density, used only to choose the layout variant.
     */
    private int densityDpi;
    /**
     * Both checkers are created lazily on the first isJxNumber call.
     */
    private ALLJXHD1 jxhd1Checker;
    private ALLJXHD2 jxhd2Checker;
    /**
     * Coin-state request from startup or from a hand-picked target list. No sound plays when gold
     * is found.
     */
    private static final int FLAG_INITIAL = 0;
    /**
     * Coin-state request that follows a shake. A "have coin" sound plays if any registered target
     * holds gold.
     */
    private static final int FLAG_AFTER_SHAKE = 1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        densityDpi = dm.densityDpi;
        final int screenWidth = Util.getScreenWidth(getActivity());
        final int screenHeight = Util.getScreenHeight(getActivity());
        // 获取px,dpi的布局
        if (densityDpi >= 320) {
            if (densityDpi == 420 && screenWidth == 1080 && screenHeight == 1920) {
                root = inflater.inflate(R.layout.fragment_steal_gold_coin1_420dpi, container, false);
            } else {
                root = inflater.inflate(R.layout.fragment_steal_gold_coin1, container, false);
            }
        } else {
            root = inflater.inflate(R.layout.fragment_steal_gold_coin1_lowdpi, container, false);
        }
        prefs = new SharePreferenceUtil(getActivity());
        // If the database cannot be opened, targetDbManager or targetIterator stays null.
        // rebuildTargets and stealCoin check both for null, so the fragment then runs on random
        // picks alone.
        try {
            targetDbManager = new GoldStealTargetDBManagerImpl(getActivity());
            targetIterator = targetDbManager.getIteratorByGetedFlowDesc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindViews(root);
        loadActivityDetail();
        loadPhoneContacts();
        rebuildTargets();
        refreshTargetViews();
        // Without the finished guide, no coin request is made here. Slots then show the defaults
        // from loadPhoneContacts and leftCount stays 0.
        if (prefs.isShakeGoldUserGuideDone()) {
            requestCoinStates(targets, FLAG_INITIAL);
        }
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        shakeListener = new ShakeListener(getActivity());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibleToUser) {
            acquireWakeLock();
            shakeListener.setOnShakeListener(shakeCallback);
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume. When the fragment is hidden, setUserVisibleHint has already released
        // both.
        super.onPause();
        if (visibleToUser) {
            releaseWakeLock();
            shakeListener.setOnShakeListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Closing the iterator frees its database cursor. The next onCreateView opens a fresh one,
        // which starts again from the first stored target.
        super.onDestroyView();
        if (targetIterator != null) {
            try {
                targetIterator.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            targetIterator = null;
        }
        // Releases the player and clears the field, so startMedia later creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The order of the adds to targetLayouts fixes the slot index of each view, and
     * refreshTargetView and stealCoin index into it.
     */
    private void bindViews(View root) {
        targetLayout1 = ((LinearLayout) root.findViewById(R.id.target_layout_1));
        targetLayouts.add(targetLayout1);
        targetLayout2 = ((LinearLayout) root.findViewById(R.id.target_layout_2));
        targetLayouts.add(targetLayout2);
        targetLayout3 = ((LinearLayout) root.findViewById(R.id.target_layout_3));
        targetLayouts.add(targetLayout3);
        targetLayout4 = ((LinearLayout) root.findViewById(R.id.target_layout_4));
        targetLayouts.add(targetLayout4);
        targetLayout5 = ((LinearLayout) root.findViewById(R.id.target_layout_5));
        targetLayouts.add(targetLayout5);
        targetLayout6 = ((LinearLayout) root.findViewById(R.id.target_layout_6));
        targetLayouts.add(targetLayout6);

        TextView tv_rule = (TextView) root.findViewById(R.id.tv_rule);
        tv_rule.setText(R.string.text_gold_coin_park_activity_rule);
        tv_rule.setOnClickListener(this);

        TextView tv_steal_record = (TextView) root.findViewById(R.id.tv_steal_record);
        tv_steal_record.setText(R.string.text_gold_coin_park_coin_rule);
        tv_steal_record.setOnClickListener(this);

        TextView tv_reward_record = (TextView) root.findViewById(R.id.tv_reward_record);
        tv_reward_record.setText(R.string.text_gold_coin_park_invit_record);
        tv_reward_record.setOnClickListener(this);

        shakeAnimLayout = (RelativeLayout) root.findViewById(R.id.shake_anim_layout);
        shakeImgUp = (RelativeLayout) root.findViewById(R.id.shakeImgUp);
        shakeImgDown = (RelativeLayout) root.findViewById(R.id.shakeImgDown);
        targetsLayout = (LinearLayout) root.findViewById(R.id.ll_targets);
        hintLayout = (LinearLayout) root.findViewById(R.id.ll_hint);
        hintText = (TextView) root.findViewById(R.id.tv_hint);
        setButton = (Button) root.findViewById(R.id.btn_set);
        // Each header control routes to onClick, which switches on the view id.
        setButton.setOnClickListener(this);
        changeTargetLayout = (LinearLayout) root.findViewById(R.id.change_target_layout);
        changeTargetLayout.setOnClickListener(this);
        findTargetLayout = (LinearLayout) root.findViewById(R.id.find_target_layout);
        findTargetLayout.setOnClickListener(this);
        titleText = (TextView) root.findViewById(R.id.tv_steal_gold_title);
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(StringUtils.getString(R.string.text_left_slide));
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_light_red));
            // Colours characters 3 to 5 of the title text. If the string is shorter than six
            // characters, setSpan throws and the catch falls back to plain text.
            ssb.setSpan(yellowSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(ssb);
        } catch (Exception e) {
            titleText.setText(StringUtils.getString(R.string.text_left_slide));
        }
    }

    @Override
    public void onClick(View v) {
        if (shaking) {
            return;
        }
        if (v.getId() == R.id.ll_gold_coin) {
            // The tag is the slot position set by refreshTargetView, so it equals the target's
            // index in targets.
            int index = (Integer) v.getTag();
            currentIndex = index;
            GoldTarget goldTarget = targets.get(index);
            // Only the exact value "1" opens the invite path. It launches the SMS composer
            // addressed to the target with a prepared invite body. Any other state goes on to the
            // coin check.
            if (goldTarget.registerState.equals("1")) {// 未注册
                String sms = Util.inviteStealSmsString(getActivity(), prefs.getTelephone(), goldTarget.phoneNumber);
                Uri smsToUri = Uri.parse("smsto:" + goldTarget.phoneNumber);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", sms);
                startActivity(intent);
            } else {
                // A value that does not parse leaves 0.0, which is treated like an empty target
                // below.
                double goldValue_d = 0.0d;
                try {
                    goldValue_d = Double.valueOf(goldTarget.goldValue);
                } catch (Exception e) {
                }
                // An amount within 1e-6 of zero only shows a toast filled with gapForNext. For
                // example, goldValue "0" or "abc" gives the toast, while "1.5" goes on to the
                // attempt check.
                if (Math.abs(goldValue_d - 0.0d) < 1e-6) {
                    Toast.makeText(getActivity(), String.format(StringUtils.getString(R.string.toast_gold_coin_park_need), goldTarget.gapForNext), Toast.LENGTH_SHORT).show();
                } else {
                    // A steal needs at least one remaining attempt. leftCount is updated by the
                    // coin-state and steal replies.
                    if (leftCount > 0) {
                        stealCoin(goldTarget.phoneNumber);
                    } else {
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.toast_gold_coin_park_no_more), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (v.getId() == R.id.tv_prize) {
            // Prize slots carry their own tag, set only for KIND_PRIZE entries. A box can be
            // opened once, because gifted is set after a draw reply.
            int index = (Integer) v.getTag();
            currentIndex = index;
            GoldTarget goldTarget = targets.get(index);
            if (leftCount > 0) {
                if (!goldTarget.gifted) {
                    drawPrize(goldTarget.phoneNumber);
                } else {
                    Toast.makeText(getActivity(), StringUtils.getString(R.string.toast_gold_coin_park_have_gift), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), StringUtils.getString(R.string.toast_gold_coin_park_no_more), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.tv_steal_record) {
            // 上传点击事件
            Util.uploadLog(getActivity(), "ClickEvent", "7", "5", "1");
            Bundle bundle = new Bundle();
            bundle.putString("title", StringUtils.getString(R.string.title_gold_coin_record));
            Intent i = new Intent();
            i.putExtras(bundle);
            i.setClass(getActivity(), StealGoldCoinRecordActivity.class);
            startActivity(i);
        } else if (v.getId() == R.id.tv_reward_record) {
            Intent i = new Intent(getActivity(), RecommendAwardListActivity.class);
            startActivity(i);
        } else if (v.getId() == R.id.change_target_layout) {
            // 上传点击事件
            Util.uploadLog(getActivity(), "ClickEvent", "7", "5", "4");
            // Tapping the change button starts the same sequence as a physical shake.
            startShake();
        } else if (v.getId() == R.id.find_target_layout) {
            // 上传点击事件
            Util.uploadLog(getActivity(), "ClickEvent", "7", "5", "3");
            // Starts the picker with an empty preselection. onActivityResult checks for the result
            // code 21, not for this request code.
            final ArrayList<SelectedContactInfo> attendees = new ArrayList<SelectedContactInfo>();
            Intent i = new Intent(getActivity(), AllJxContactListActivity.class);
            i.putExtra("attendees", attendees);
            startActivityForResult(i, 101);
        } else if (v.getId() == R.id.tv_rule) {
            // 上传点击事件
            Util.uploadLog(getActivity(), "ClickEvent", "7", "5", "5");
            // The rule page and the settings page both open in the shared web view screen with a
            // title and a page address.
            Bundle bundle = new Bundle();
            bundle.putString("title", StringUtils.getString(R.string.title_gold_coin_rule));
            bundle.putString("url", "http://app.example/app/coinPark/activityRule.html");
            Intent intent = new Intent().setClass(getActivity(), WebViewActivity.class)
                    .putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_set) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://app.example/app/shakeCoinAuthority/index.html");
            bundle.putString("title", StringUtils.getString(R.string.text_set));
            Intent i = new Intent();
            i.putExtras(bundle);
            i.setClass(getActivity(), WebViewActivity.class);
            startActivity(i);
        }
    }

    /**
     * Runs only when no shake is in progress, no request is outstanding and the fragment is
     * attached. The host must be a GoldCoinParkFragmentActivity, or the cast throws.
     */
    private void startShake() {
        if (!shaking && canRequest && getActivity() != null) {
            ((GoldCoinParkFragmentActivity) getActivity()).startShakeAnim();
            shaking = true;
            startMedia(R.raw.shake);
            // After 1400 ms the runnable stops the host animation, clears shaking, draws a new
            // target set and queries it with FLAG_AFTER_SHAKE. It does not check canRequest a
            // second time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        ((GoldCoinParkFragmentActivity) getActivity()).stopShakeAnim();
                    }
                    shaking = false;
                    rebuildTargets();
                    requestCoinStates(targets, FLAG_AFTER_SHAKE);
                    vibrator.cancel();
                }
            }, 1400);
        }
    }

    /**
     * Used when building a coin-state request fails, so the host animation does not keep running
     * after an error.
     */
    private void stopShake() {
        if (getActivity() != null) {
            ((GoldCoinParkFragmentActivity) getActivity()).stopShakeAnim();
        }
    }

    /**
     * Requests the activity list for the user's own number under protocol code 5.1.1. A reply with
     * code "0" and a non-empty body fills stealCoinDetail. Any other reply is ignored, and a parse
     * error is only logged.
     */
    private void loadActivityDetail() {
        try {
            GetActivityListInfo.Builder builder = new GetActivityListInfo.Builder();
            builder.cellphone(new SharePreferenceUtil(getActivity()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(getActivity()).getToken());
            GetActivityListInfo msg = builder.build();
            String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));
            //加包头
            String msgString = Util.addProtocolHeader(getActivity(), "5.1.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "5.1.1", prefs.getTelephone(), prefs.getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(final String strRet, String resultCode, String resultMsg) {
                    if ("0".equals(resultCode)) {
                        try {
                            if (!"".equals(strRet)) {
                                JSONObject content = new JSONObject(strRet);
                                stealCoinDetail = content.getString("stealCoinDetail");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reads every phone-number row of the contacts provider, sorted by display name. Each row is
     * one number, so a contact with two qualifying numbers gives two candidates. All rows start as
     * registered with zero gold until a coin-state reply overwrites them.
     */
    private void loadPhoneContacts() {
        GoldTarget goldTarget = null;
        try {
            Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    null, null, "display_name COLLATE LOCALIZED ASC");
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    goldTarget = new GoldTarget();
                    // A null number leaves phoneNumber null, and the length check below then
                    // drops the row.
                    if (!cursor.isNull(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))) {
                        goldTarget.phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Drops spaces, dashes and a +86 prefix, so that, for example, "+86
                        // 123-4567-8901" becomes "12345678901" and can be compared with the
                        // server's numbers and the user's own number.
                        goldTarget.phoneNumber = goldTarget.phoneNumber.trim().replace("+86", "").replace("-", "").replace(" ", "");
                    }
                    if (!cursor.isNull(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))) {
                        goldTarget.contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    }
                    goldTarget.goldValue = "0";
                    goldTarget.registerState = "0";
                    goldTarget.gapForNext = "0";
                    goldTarget.contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    // Keeps a row only if its number is longer than seven characters, its first
                    // seven characters pass isJxNumber, and it is not the user's own number.
                    if (goldTarget.phoneNumber != null && goldTarget.phoneNumber.length() > 7 && isJxNumber(goldTarget.phoneNumber.substring(0, 7))
                            && !goldTarget.phoneNumber.equals(prefs.getTelephone())) {
                        candidates.add(goldTarget);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        // With no candidates, the hint panel replaces the targets and both target buttons are
        // disabled.
        if (candidates.size() == 0) {
            setHintState(true);
        }
    }

    /**
     * Switches between the hint panel and the target grid. It enables or disables the find and
     * change controls and swaps their icons and text colours to match.
     */
    private void setHintState(boolean hint) {
        if (hint) {
            hintLayout.setVisibility(View.VISIBLE);
            targetsLayout.setVisibility(View.GONE);
            findTargetLayout.setEnabled(false);
            changeTargetLayout.setEnabled(false);
            ((ImageView) findTargetLayout.findViewById(R.id.iv_find_target)).setImageResource(R.drawable.ic_find_target_disabled);
            ((ImageView) changeTargetLayout.findViewById(R.id.iv_change_target)).setImageResource(R.drawable.ic_change_target_disabled);
            ((TextView) findTargetLayout.findViewById(R.id.tv_find_target)).setTextColor(getResources().getColor(R.color.colorccc));
            ((TextView) changeTargetLayout.findViewById(R.id.tv_change_target)).setTextColor(getResources().getColor(R.color.colorccc));
        } else {
            hintLayout.setVisibility(View.GONE);
            targetsLayout.setVisibility(View.VISIBLE);
            findTargetLayout.setEnabled(true);
            changeTargetLayout.setEnabled(true);
            ((ImageView) findTargetLayout.findViewById(R.id.iv_find_target)).setImageResource(R.drawable.ic_find_target);
            ((ImageView) changeTargetLayout.findViewById(R.id.iv_change_target)).setImageResource(R.drawable.ic_change_target);
            ((TextView) findTargetLayout.findViewById(R.id.tv_find_target)).setTextColor(getResources().getColor(R.color.ibelieve_dark_blue));
            ((TextView) changeTargetLayout.findViewById(R.id.tv_change_target)).setTextColor(getResources().getColor(R.color.ibelieve_dark_blue));
        }
    }

    /**
     * Both checkers are created on first use and kept. A prefix passes if either checker accepts
     * it.
     */
    private boolean isJxNumber(String substring) {
        if (jxhd1Checker == null) {
            jxhd1Checker = new ALLJXHD1();
        }
        if (jxhd2Checker == null) {
            jxhd2Checker = new ALLJXHD2();
        }
        return jxhd1Checker.isInJxhd(substring) || jxhd2Checker.isInJxhd(substring);
    }

    /**
     * With no candidates it returns and leaves targets as they were. With six or fewer, every
     * candidate is shown in name order. Otherwise up to four stored targets still present in the
     * contacts come first, and random candidates fill the set up to six.
     */
    private void rebuildTargets() {
        if (candidates == null || candidates.size() <= 0) {
            return;
        }
        targets.clear();
        if (candidates.size() <= 6) {
            targets.addAll(candidates);
        } else {
            int count = 0;
            HashSet<String> phoneSet = new HashSet<>();
            // Stored rows whose number is no longer in the contacts are deleted from the database
            // and do not count. For example, if the first three rows yield one deletion and two
            // hits, the loop keeps reading until it has four hits or runs out of rows.
            while (targetIterator != null && targetIterator.hasNext() && count < 4) {
                GoldStealTarget gst = targetIterator.next();
                // Stored targets are new objects with zero gold and gifted false, not the matching
                // entries in candidates.
                GoldTarget goldTarget = new GoldTarget();
                if (Util.isExistInContact(getActivity(), gst.getContact_number())) {
                    goldTarget.gapForNext = "0";
                    goldTarget.goldValue = "0";
                    goldTarget.registerState = "0";
                    goldTarget.contactId = gst.getContact_id();
                    goldTarget.contactName = gst.getContact_name();
                    goldTarget.phoneNumber = gst.getContact_number();
                    targets.add(goldTarget);
                    phoneSet.add(gst.getContact_number());
                    count++;
                } else {//联系人删除这个号码
                    if (targetDbManager != null) {
                        targetDbManager.deleteTarget(gst.getContact_id());//数据库中删除这个contact
                    }
                }
            }
            // For example, with 10 candidates and 3 stored hits, 3 random picks are made. The
            // stored numbers go into phoneSet, so a candidate with the same number is not picked
            // again.
            int randomCount = 6 - count;
            List<Integer> indexs = pickRandomIndexes(candidates.size(), randomCount, phoneSet);
            for (int i = 0; i < indexs.size(); i++) {
                int index = indexs.get(i);
                GoldTarget goldTarget = candidates.get(index);
                targets.add(goldTarget);
            }
        }
    }

    /**
     * Returns up to diffNumberCount distinct indexes into candidates whose numbers are not in
     * phoneSet, in the order they were drawn. The target count is capped by the number of eligible
     * candidates, so the loop always ends. Indexes are drawn uniformly from 0 to size-1, and
     * repeats or excluded numbers are rejected.
     */
    private List<Integer> pickRandomIndexes(int size, int diffNumberCount, HashSet<String> phoneSet) {
        HashSet<Integer> hs = new HashSet<Integer>();
        List<Integer> list = new ArrayList<>();
        int available = 0;
        for (GoldTarget candidate : candidates) {
            if (!phoneSet.contains(candidate.phoneNumber)) {
                available++;
            }
        }
        // For example, with 8 candidates, 2 of them excluded by phoneSet and a request for 4,
        // available is 6, so the loop stops at 4 picks. With a request for 7, it stops at 6.
        while (hs.size() < Math.min(diffNumberCount, available)) {
            int number = (int) (Math.random() * size);
            String phoneNumber = candidates.get(number).phoneNumber;
            if (!hs.contains(number) && !phoneSet.contains(phoneNumber)) {
                hs.add(number);
                list.add(number);
            }
        }
        return list;
    }

    /**
     * Hides every slot first, so that when targets shrinks, slots past the end stay hidden.
     * INVISIBLE keeps their space in the layout.
     */
    private void refreshTargetViews() {
        hideTargetLayouts();
        for (int i = 0; i < targets.size(); i++) {
            refreshTargetView(i);
        }
    }

    private void hideTargetLayouts() {
        for (int i = 0; i < targetLayouts.size(); i++) {
            targetLayouts.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when the fragment is detached. Gold entries show either an amount or an invite,
     * and prize entries show a closed or opened gift box. It also sets the click listener and a
     * position tag on whichever control is active.
     */
    private void refreshTargetView(int position) {
        if (getActivity() != null) {
            final GoldTarget goldTarget = targets.get(position);
            LinearLayout target_layout = targetLayouts.get(position);
            target_layout.setVisibility(View.VISIBLE);
            TextView target_name = (TextView) target_layout.findViewById(R.id.target_name);
            target_name.setText(goldTarget.contactName);
            TextView tv_unreg = (TextView) target_layout.findViewById(R.id.tv_unreg);
            TextView tv_gold_value = (TextView) target_layout.findViewById(R.id.tv_gold_value);
            ImageView iv_gold_coin = (ImageView) target_layout.findViewById(R.id.iv_gold_coin);
            TextView tv_prize = (TextView) target_layout.findViewById(R.id.tv_prize);
            LinearLayout ll_gold_coin = (LinearLayout) target_layout.findViewById(R.id.ll_gold_coin);
            if (goldTarget.kind == GoldTarget.KIND_GOLD) {
                tv_gold_value.setVisibility(View.VISIBLE);
                iv_gold_coin.setVisibility(View.VISIBLE);
                if (tv_prize != null) {
                    tv_prize.setVisibility(View.GONE);
                }
                // Only registerState "0" counts as registered here. null and every other value
                // show the invite style.
                if (goldTarget.registerState != null && goldTarget.registerState.equals("0")) {
                    double goldValue_d = 0.0d;
                    try {
                        goldValue_d = Double.valueOf(goldTarget.goldValue);
                    } catch (Exception e) {
                    }
                    tv_unreg.setVisibility(View.GONE);
                    tv_gold_value.setTextColor(getResources().getColor(R.color.gold_value_color_1));
                    tv_gold_value.setBackgroundResource(R.drawable.steal_gold_package);
                    // A zero amount, or one that does not parse, shows "0 MB" with the grey coin.
                    // Any other amount shows the server's text unchanged, for example "2.5 MB".
                    if (Math.abs(goldValue_d - 0.0d) < 1e-6) {
                        tv_gold_value.setText("0 MB");
                        iv_gold_coin.setImageResource(R.drawable.grey_coin_new);
                        tv_gold_value.setTextColor(getResources().getColor(R.color.gold_value_color));
                    } else {
                        tv_gold_value.setText(goldTarget.goldValue + " MB");
                        iv_gold_coin.setImageResource(R.drawable.yellow_gold_coin_new);
                        tv_gold_value.setTextColor(getResources().getColor(R.color.gold_value_color));
                    }
                } else { //未注册
                    // Without invite text, the label ends in a bare line break. With invite text,
                    // the text follows on the second line.
                    tv_gold_value.setText(goldTarget.inviteText == null ? StringUtils.getString(R.string.text_gold_coin_park_invite) + "\n" : StringUtils.getString(R.string.text_gold_coin_park_invite) + "\n" + goldTarget.inviteText);
                    tv_gold_value.setTextColor(getResources().getColor(R.color.invited_text_color));
                    iv_gold_coin.setVisibility(View.GONE);
                    tv_gold_value.setBackgroundResource(R.drawable.steal_coin_invite_package);
                    tv_unreg.setVisibility(View.VISIBLE);
                }
                ll_gold_coin.setOnClickListener(this);
                ll_gold_coin.setTag(position);
            } else if (goldTarget.kind == GoldTarget.KIND_PRIZE) {
                tv_gold_value.setVisibility(View.GONE);
                iv_gold_coin.setVisibility(View.GONE);
                tv_unreg.setVisibility(View.GONE);
                if (tv_prize != null) {
                    tv_prize.setVisibility(View.VISIBLE);
                    tv_prize.setOnClickListener(this);
                    tv_prize.setTag(position);
                }
                // The gifted flag chooses the opened-box image once a draw has been made on this
                // slot.
                if (goldTarget.gifted == false) {
                    tv_prize.setBackgroundResource(R.drawable.gift_box);
                } else {
                    tv_prize.setBackgroundResource(R.drawable.gift_box_opened);
                }
            }
        }
    }

    /**
     * 请求可偷金币数
     */
    private void requestCoinStates(List<GoldTarget> cellPhoneList, final int flag) {
        try {
            Util.trackEvent(getActivity(), "", "LLCX", "", true);
            Util.trackEvent(getActivity(), "IQ_LLCX", "LLCX", "20", false);
            requestResult = new RequestResult();
            canRequest = false;
            GetAvailableFlowCoinState.Builder builder = new GetAvailableFlowCoinState.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            List<GetAvailableFlowCoinState.ItemList> list = new ArrayList<GetAvailableFlowCoinState.ItemList>();
            for (int i = 0; i < cellPhoneList.size(); i++) {
                GetAvailableFlowCoinState.ItemList.Builder itemBuilder = new GetAvailableFlowCoinState.ItemList.Builder();
                itemBuilder.cellphone(cellPhoneList.get(i).phoneNumber);
                list.add(itemBuilder.build());
            }
            builder.itemList(list);
            GetAvailableFlowCoinState content = builder.build();
            String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "2.20.1", contentString);
            final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString,
                    "2.20.1", prefs.getTelephone(), prefs.getCity());
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setCanceledOnTouchOutside(false);
            // Cancelling the progress dialog, for example with the back key, finishes the host
            // activity through cancelListener.
            httpProtocalRequest.setOnCancelListener(cancelListener);
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(final String strRet, String resultCode, String resultMsg) {
                    // The reply is stored on requestResult and then passed straight to
                    // handleCoinStates, which uses the flag captured when the request was made.
                    requestResult.responseBody = strRet;
                    requestResult.resultCode = resultCode;
                    requestResult.resultMsg = resultMsg;
                    requestResult.flag = flag;
                    canRequest = true;
                    handleCoinStates(requestResult.responseBody, requestResult.resultCode, requestResult.resultMsg, requestResult.flag);
                }
            });
        } catch (Exception e) {
            canRequest = true;
            stopShake();
            e.printStackTrace();
        }
    }

    /**
     * Result code "0" updates leftCount and every shown target whose number appears in the item
     * list. It may insert a prize entry or play a sound. Other codes show a toast or only log an
     * event. The slots are redrawn in every case.
     */
    private void handleCoinStates(String strRet, String resultCode, String resultMsg, int flag) {
        boolean findGold = false;
        if ("0".equals(resultCode)) {
            try {
                Util.trackEvent(getActivity(), "IQ_LLCX", "LLCX", "99", false);
                JSONObject jo = new JSONObject(strRet);
                JSONArray jarr = jo.getJSONArray("itemList");
                String leftCountStr = jo.getString("leftCount");
                try {
                    // A leftCount that is not an integer falls back to 1.
                    leftCount = Integer.valueOf(leftCountStr);
                } catch (Exception e1) {
                    leftCount = 1;
                }
                if (jarr != null) {
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject jsonObj = jarr.getJSONObject(i);
                        String cellphone = jsonObj.getString("cellphone");
                        String register = jsonObj.getString("register");
                        String availableFlowCoin = jsonObj.getString("availableFlowCoin");
                        String gapForNext = jsonObj.getString("gapForNext");
                        String inviteText = null;
                        if (jsonObj.has("invite")) {
                            inviteText = jsonObj.getString("invite");
                        }
                        // Items are matched by exact phone string. Numbers not shown are skipped.
                        GoldTarget goldTarget = findTargetByPhone(cellphone);
                        if (goldTarget != null) {
                            goldTarget.goldValue = availableFlowCoin;
                            goldTarget.registerState = register;
                            goldTarget.gapForNext = gapForNext;
                            goldTarget.inviteText = inviteText;
                            // A non-numeric availableFlowCoin throws here. The outer catch then
                            // skips the remaining items and the prize step, but refreshTargetViews
                            // still runs.
                            if (goldTarget.registerState.equals("0") && Double.valueOf(goldTarget.goldValue) > 0) {
                                findGold = true;
                            }
                        }
                    }
                    // 中奖
                    if (jo.has("prizeOpportunityCode") && !jo.getString("prizeOpportunityCode").equals("0") && !jo.getString("prizeOpportunityCode").equals("null")) {
                        if (targets != null && targets.size() > 0) {
                            // The last target moves into savedTarget and the prize entry goes to
                            // the front, so the slot count stays the same. For example,
                            // [A,B,C,D,E,F] becomes [Prize,A,B,C,D,E] with F saved. The prize code
                            // is stored in phoneNumber, and drawPrize sends it from there.
                            savedTarget = targets.remove(targets.size() - 1);
                            GoldTarget goldTarget = new GoldTarget();
                            goldTarget.contactId = -1;
                            goldTarget.kind = GoldTarget.KIND_PRIZE;
                            goldTarget.contactName = jo.getString("prizeName");
                            goldTarget.phoneNumber = jo.getString("prizeOpportunityCode");
                            goldTarget.registerState = "0";
                            goldTarget.goldValue = "0";
                            goldTarget.registerState = "0";
                            goldTarget.gapForNext = "0";
                            goldTarget.inviteText = "";
                            targets.add(0, goldTarget);
                            // Shake detection stays stopped until the user presses OK, because the
                            // dialog cannot be cancelled.
                            shakeListener.stop();
                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                            } else {
                                builder = new AlertDialog.Builder(getActivity());
                            }
                            builder.setTitle(StringUtils.getString(R.string.dialog_gold_coin_park_title));
                            builder.setMessage(StringUtils.getString(R.string.dialog_gold_coin_park_message));
                            builder.setPositiveButton(StringUtils.getString(R.string.dialog_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            shakeListener.start();
                                        }
                                    });
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // The width is applied after show(), once the dialog window exists, to
                            // fix it at 280 dp.
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Util.dip2px(getActivity(), 280);
                            dialog.getWindow().setGravity(Gravity.CENTER);
                            dialog.getWindow().setAttributes(lp);
                            startMedia(R.raw.have_coin);
                        }
                    } else {
                        // Without a prize, the gold sound plays only after a shake that found a
                        // registered target with a positive amount.
                        if (findGold && flag == FLAG_AFTER_SHAKE) {
                            startMedia(R.raw.have_coin);
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if ("11".equals(resultCode)) {
            Util.trackEvent(getActivity(), "IQ_LLCX", "LLCX", "99", false);
            Toast.makeText(getActivity(), StringUtils.getString(R.string.toast_gold_coin_park_your_tied), Toast.LENGTH_SHORT).show();
        } else if ("shake10000".equals(resultCode)) {
            Util.trackEvent(getActivity(), "IQ_LLCX", "LLCX", "99", false);
            Toast.makeText(getActivity(), StringUtils.getString(R.string.toast_gold_coin_park_your_tied), Toast.LENGTH_SHORT).show();
        } else if ("shake10017".equals(resultCode)) {
            Util.trackEvent(getActivity(), "IQ_LLCX", "LLCX", "99", false);
            Toast.makeText(getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
        } else {
            Util.trackEvent(getActivity(), "IQ_LLCX", "LLCX", "99", false);
        }
        refreshTargetViews();
    }

    /**
     * Returns the first target whose phoneNumber equals the given string exactly, or null. The
     * argument must not be null, because equals is called on it.
     */
    private GoldTarget findTargetByPhone(String cellPhone) {
        GoldTarget goldTarget = null;
        for (int i = 0; i < targets.size(); i++) {
            if (cellPhone.equals(targets.get(i).phoneNumber)) {
                goldTarget = targets.get(i);
                break;
            }
        }
        return goldTarget;
    }

    /**
     * Steals from one number under protocol code 2.21.1. A reply with code "0" and type "0" (also
     * the default when type is absent) is a normal steal. Any other type is a prize notice. The
     * slot to update is taken from currentIndex when the reply arrives.
     */
    private void stealCoin(String targetPhone) {
        try {
            canRequest = false;
            StealFlowCoin.Builder builder = new StealFlowCoin.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            builder.target(targetPhone);
            StealFlowCoin content = builder.build();
            String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "2.21.1", contentString);
            final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "2.21.1", prefs.getTelephone(), prefs.getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setCanceledOnTouchOutside(false);
            httpProtocalRequest.setOnCancelListener(cancelListener);
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(final String strRet, String resultCode, String resultMsg) {
                    if ("0".equals(resultCode)) {
                        try {
                            JSONObject jo = new JSONObject(strRet);
                            String type = "0";
                            if (jo.has("type")) {
                                type = jo.getString("type");
                            }
                            if (type.equals("0")) { // 正常兑换
                                String getedFlow = jo.getString("getedFlow");
                                double getedFlow_d = 0.0d;
                                try {
                                    // A getedFlow that does not parse is stored as 0.0.
                                    getedFlow_d = Double.valueOf(getedFlow);
                                } catch (Exception e1) {
                                }
                                String balance = jo.getString("balance");
                                Log.d("woxin-test", balance);
                                String leftCountStr = jo.getString("leftCount");
                                try {
                                    // A leftCount that is not an integer falls back to 2. The raw
                                    // text is still stored in the database row below.
                                    leftCount = Integer.valueOf(leftCountStr);
                                } catch (Exception e1) {
                                    leftCount = 2;
                                }
                                ((GoldCoinParkFragmentActivity) getActivity()).refreshColdBalance(balance);
                                // The robbed target drops to zero and is marked gifted, then its
                                // coin icon is animated and its slot redrawn.
                                GoldTarget goldTarget = targets.get(currentIndex);
                                goldTarget.goldValue = "0";
                                goldTarget.gifted = true;
                                ImageView iv_gold_coin = (ImageView) targetLayouts.get(currentIndex).findViewById(R.id.iv_gold_coin);
                                // The animation is picked by position as the fourth constant of
                                // Techniques, so reordering that enum changes this effect.
                                Techniques.values()[3].getAnimator().setDuration(1000L)
                                        .setInterpolator(new AccelerateInterpolator())
                                        .animate(iv_gold_coin, getActivity());
                                startMedia(R.raw.coin);
                                refreshTargetView(currentIndex);
                                ((GoldCoinParkFragmentActivity) getActivity()).startObtainGoldCoinAnim(getedFlow);
                                // 保存到数据库,以便下次收钻石
                                int contact_id = targets.get(currentIndex).contactId;
                                String contact_name = targets.get(currentIndex).contactName;
                                String contact_number = targets.get(currentIndex).phoneNumber;
                                GoldStealTarget target = new GoldStealTarget();
                                target.setContact_id(contact_id);
                                target.setGeted_flow(getedFlow_d);
                                target.setContact_name(contact_name);
                                target.setLeft_count(leftCountStr);
                                target.setTime(new Date().getTime());
                                target.setContact_number(contact_number);
                                target.setSelf_number(new SharePreferenceUtil(getActivity()).getTelephone());
                                target.setResever1("");
                                target.setResever2("");
                                target.setResever3("");
                                if (targetDbManager != null) {
                                    targetDbManager.insertOrReplaceTarget(target);
                                }
                            } else {
                                // Prize replies show the server's notice. Pressing OK reloads the
                                // balance, and the slot is marked gifted.
                                String prizeNotice = jo.getString("prizeNotice");
                                AlertDialog.Builder builder;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                                } else {
                                    builder = new AlertDialog.Builder(getActivity());
                                }
                                builder.setTitle(StringUtils.getString(R.string.dialog_gold_coin_park_title2));
                                builder.setMessage(prizeNotice);
                                builder.setPositiveButton(StringUtils.getString(R.string.dialog_ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                refreshBalance();
                                            }
                                        });
                                builder.show();
                                GoldTarget goldTarget = targets.get(currentIndex);
                                goldTarget.gifted = true;
                                refreshTargetView(currentIndex);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else if ("4".equals(resultCode)) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.toast_gold_coin_park_your_slow), Toast.LENGTH_SHORT).show();
                        }
                        GoldTarget goldTarget = targets.get(currentIndex);
                        goldTarget.goldValue = "0";
                        goldTarget.gifted = true;
                        refreshTargetView(currentIndex);
                    }
                    // Runs for every reply, including after a caught parse error, so canRequest is
                    // always restored once a reply arrives.
                    canRequest = true;
                }
            });
        } catch (Exception e) {
            canRequest = true;
            e.printStackTrace();
        }
    }

    /**
     * Fetches the account balance under protocol code 2.10.1. Code "0" passes the balance to the
     * host, codes "1" and "2" clear data and start login, and other codes are ignored.
     */
    private void refreshBalance() {
        try {
            GetMyDataFlowAccount.Builder builder = new GetMyDataFlowAccount.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            GetMyDataFlowAccount msg = builder.build();
            String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));
            //加包头
            String msgString = Util.addProtocolHeader(getActivity(), "2.10.1", tString);
            final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString,
                    "2.10.1", prefs.getTelephone(), prefs.getCity());
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(final String strRet, String resultCode, String resultMsg) {
                    if ("0".equals(resultCode)) {
                        try {
                            if (!"".equals(strRet)) {
                                JSONObject jo = new JSONObject(strRet);
                                String available = jo.getString("balance");
                                ((GoldCoinParkFragmentActivity) getActivity()).refreshColdBalance(available);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("1".equals(resultCode)) {
                        new Util(getActivity()).clearDataAndStartLogin();
                    } else if ("2".equals(resultCode)) {
                        new Util(getActivity()).clearDataAndStartLogin();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a prize box by sending its opportunity code under protocol code 2.39.1. On success
     * canRequest stays false until a button of the gift dialog is pressed. On failure it is reset
     * at once.
     */
    private void drawPrize(String prizeOpportunityCode) {
        try {
            canRequest = false;
            ShakeLuckyDraw.Builder builder = new ShakeLuckyDraw.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            builder.prizeOpportunityCode(prizeOpportunityCode);
            ShakeLuckyDraw content = builder.build();
            String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "2.39.1", contentString);
            final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "2.39.1", prefs.getTelephone(), prefs.getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setCanceledOnTouchOutside(false);
            httpProtocalRequest.setOnCancelListener(cancelListener);
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(final String strRet, String resultCode, String resultMsg) {
                    if ("0".equals(resultCode)) {
                        try {
                            JSONObject jo = new JSONObject(strRet);
                            String title = jo.getString("title");
                            // org.json's getString throws when a key is missing and returns the
                            // text "null" for a JSON null. The url check maps that text to empty.
                            if (title == null)
                                title = "";
                            String content = jo.getString("content");
                            if (content == null)
                                content = "";
                            String url = jo.getString("url");
                            if (url == null || url.equals("null"))
                                url = "";
                            final String url_f = url;
                            final String title_f = title;
                            // The slot is marked gifted before the dialog appears, so the box
                            // shows as opened whatever the user does next.
                            GoldTarget goldTarget = targets.get(currentIndex);
                            goldTarget.gifted = true;
                            refreshTargetView(currentIndex);
                            final GiftBoxDialog dlg = new GiftBoxDialog(getActivity(), R.style.dialog_fullscreen);
                            dlg.show();
                            dlg.setCancelable(false);
                            dlg.setContent(content);
                            dlg.setGiftTextVisibility(View.VISIBLE);
                            dlg.setDialogCloseButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    canRequest = true;
                                    try {
                                        dlg.dismiss();
                                        refreshBalance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // An empty url makes the done button read OK and only close the
                            // dialog. A url labels it as an entry button that opens the web view.
                            // Both buttons refresh the balance.
                            dlg.setDialogDoneButton(url_f.trim().equals("") ? StringUtils.getString(R.string.dialog_ok)
                                    : StringUtils.getString(R.string.dialog_into), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    canRequest = true;
                                    try {
                                        if (!url_f.trim().equals("")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title", title_f);
                                            bundle.putString("url", url_f);
                                            Intent i = new Intent();
                                            i.setClass(getActivity(), WebViewActivity.class);
                                            i.putExtras(bundle);
                                            startActivity(i);
                                            dlg.dismiss();
                                        } else {
                                            dlg.dismiss();
                                        }
                                        refreshBalance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            canRequest = true;
                        }
                    } else {
                        // A failed draw empties the slot, marks it gifted and frees canRequest.
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.toast_gold_coin_park_your_slow), Toast.LENGTH_SHORT).show();
                        GoldTarget goldTarget = targets.get(currentIndex);
                        goldTarget.goldValue = "0";
                        goldTarget.gifted = true;
                        refreshTargetView(currentIndex);
                        canRequest = true;
                    }
                }
            });
        } catch (Exception e) {
            canRequest = true;
            e.printStackTrace();
        }
    }

    /**
     * Does nothing in silent mode. Otherwise it stops and releases any earlier player before
     * creating a new one, so only one sound plays. For example, a coin sound cuts off a shake
     * sound that is still playing.
     */
    public void startMedia(int resid) {
        SharePreferenceUtil prefs = new SharePreferenceUtil(getActivity());
        if (!prefs.isSilent()) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getActivity(), resid);
            mediaPlayer.start();
        }
    }

    /**
     * Splits the shake image. The upper half moves up by half its own height over 300 ms, and from
     * 800 ms it moves back down by the same amount. The lower half mirrors this. Translations in
     * one AnimationSet add up, so both halves end where they began after 1100 ms.
     */
    public void startAnim() {
        // 上面的动画
        AnimationSet animup = new AnimationSet(true);
        TranslateAnimation upMoveOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        upMoveOut.setDuration(300);
        TranslateAnimation upMoveBack = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        upMoveBack.setDuration(300);
        upMoveBack.setStartOffset(800);
        animup.addAnimation(upMoveOut);
        animup.addAnimation(upMoveBack);
        shakeImgUp.startAnimation(animup);
        // 下面的动画
        AnimationSet animdn = new AnimationSet(true);
        TranslateAnimation downMoveOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        downMoveOut.setDuration(300);
        TranslateAnimation downMoveBack = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        downMoveBack.setDuration(300);
        downMoveBack.setStartOffset(800);
        animdn.addAnimation(downMoveOut);
        animdn.addAnimation(downMoveBack);
        shakeImgDown.startAnimation(animdn);
    }

    /**
     * Creates and acquires a lock only when none is held, so repeated calls from onResume and
     * setUserVisibleHint do not stack.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    /**
     * Clears the field after release, so the next acquireWakeLock builds a new lock.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Shared by every progress dialog that blocks the screen. Cancelling one leaves the whole
     * screen rather than leaving a request half handled.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            getActivity().finish();
        }
    };

    /**
     * Every shake is routed to startShake, which applies the same guards as a button press.
     */
    private ShakeListener.OnShakeListener shakeCallback = new ShakeListener.OnShakeListener() {
        @Override
        public void onShake() {
            startShake();
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;
        if (shakeListener != null) {
            if (isVisibleToUser) {
                acquireWakeLock();
                shakeListener.setOnShakeListener(shakeCallback);
            } else {
                releaseWakeLock();
                shakeListener.setOnShakeListener(null);
            }
        }
    }

    /**
     * Copy of one coin-state reply plus the flag of the request that produced it.
     */
    class RequestResult {
        public String responseBody;
        public String resultCode;
        public String resultMsg;
        int flag; // 初次加载还是摇一摇后的数据
    }

    /**
     * One slot's data. goldValue and gapForNext are numeric text from the server, registerState
     * "0" means registered, and gifted marks a slot already robbed or opened. A KIND_PRIZE entry
     * has contactId -1 and keeps its prize code in phoneNumber.
     */
    class GoldTarget {
        public static final int KIND_GOLD = 0;
        public static final int KIND_PRIZE = 1;
        public int contactId;
        public String contactName;
        public String phoneNumber;
        public String goldValue;
        public String registerState;
        public String gapForNext;
        public String inviteText;
        public boolean gifted;
        public int kind = 0;
    }

    /**
     * Target pushed out of the last slot by the latest prize entry. onActivityResult puts it back
     * at the front.
     */
    private GoldTarget savedTarget;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 21 && data != null) {
            // The picker returns its choices under this key as a list of SelectedContactInfo.
            ArrayList<SelectedContactInfo> attendees = (ArrayList<SelectedContactInfo>) (data.getExtras().get("selected_attendees"));
            List<GoldTarget> personList = new ArrayList<>();
            if (firstIsPrize()) {
                targets.remove(0);
                targets.add(0, savedTarget);
            }
            for (int i = 0; i < attendees.size(); i++) {
                // Picked contacts already shown, matched by contactId, keep their current entry.
                if (!containsContactId(attendees.get(i).id)) {
                    GoldTarget goldTarget = new GoldTarget();
                    goldTarget.phoneNumber = attendees.get(i).phoneNumber;
                    goldTarget.contactName = attendees.get(i).name;
                    goldTarget.contactId = attendees.get(i).id;
                    goldTarget.goldValue = "0";
                    goldTarget.registerState = "0";
                    goldTarget.gapForNext = "0";
                    personList.add(goldTarget);
                } else {
                    for (GoldTarget shown : targets) {
                        if (shown.contactId == attendees.get(i).id) {
                            personList.add(shown);
                            break;
                        }
                    }
                }
            }
            // Picked contacts take the leading slots, and the last old targets not picked fill
            // the rest, so the count stays the same. For example, with 6 targets and 2 new picks,
            // old targets 2 to 5 follow the picks and old targets 0 and 1 are dropped.
            if (personList.size() < targets.size()) {
                // removeAll compares by equals, and GoldTarget does not override it, so only picks
                // that reuse a shown object are removed from rest.
                List<GoldTarget> rest = new ArrayList<>(targets);
                rest.removeAll(personList);
                for (int index = rest.size() - (targets.size() - personList.size()); index < rest.size(); index++) {
                    GoldTarget goldTarget = rest.get(index);
                    personList.add(goldTarget);
                }
            }
            targets.clear();
            targets.addAll(personList);
            requestCoinStates(targets, FLAG_INITIAL);
        }
    }

    /**
     * Matches by contactId only, so a pick with the same id as a shown target reuses that entry
     * even if its number differs.
     */
    private boolean containsContactId(int id) {
        for (int i = 0; i < targets.size(); i++) {
            if (id == targets.get(i).contactId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks index 0 only when there are at least two targets. A one-entry list returns false even
     * if that entry is a prize.
     */
    private boolean firstIsPrize() {
        if (targets != null && targets.size() > 1) {
            return (targets.get(0).kind == GoldTarget.KIND_PRIZE);
        }
        return false;
    }
}
