/*
 * Keeps the app's per-user settings, cached account figures and UI flags in private
 * SharedPreferences files, with one save/get method pair per key. Every write opens an editor,
 * puts one or a few values and calls commit(), which writes to disk before it returns, so a caller
 * on the main thread waits for that write. Getters supply a default when a key is absent, and
 * several of those defaults differ from the type's zero value. A few methods keep lists of string
 * maps as JSON arrays under keys chosen by the caller. The lists are newest first, capped at ten
 * items, and have repeated values filtered out.
 */
package com.jx.cmcc.ict.ibelieve.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharePreferences工具类
 *
 */

public class SharePreferenceUtil {
    /**
     * Holds every key except the first-start flag; clearUserData empties all of it, including
     * lists written by saveArrayListInfo and values written through the key-based accessors near
     * the end.
     */
    private static final String infoPrefsFile = "iBelieveInfo";
    /**
     * Kept apart from the info file so the first-start flag survives clearUserData.
     */
    private static final String woxinFirstPrefsFile = "WoxinFirst";// 是否是首次启动程序

    /**
     * Opened once in the constructor and never reassigned; every editor except the first-start one
     * comes from here.
     */
    private SharedPreferences infoPrefs = null;
    /**
     * Read and written only by saveFirstStartApp and isFirstStartApp.
     */
    private SharedPreferences firstStartPrefs = null;

    /**
     * Stored only so getMerchantCity can load its default from string resources.
     */
    private Context context;

    /**
     * Android returns one SharedPreferences instance per file name within a process, so separate
     * instances of this class share the same data and see each other's commits at once.
     */
    public SharePreferenceUtil(Context context) {
        infoPrefs = context.getSharedPreferences(infoPrefsFile, Context.MODE_PRIVATE);
        firstStartPrefs = context.getSharedPreferences(woxinFirstPrefsFile, Context.MODE_PRIVATE);
        this.context = context;
    }

    public void saveFirstStartApp(boolean isFirstStartApp) {
        SharedPreferences.Editor spEd = firstStartPrefs.edit();
        spEd.putBoolean("firstStartApp", isFirstStartApp);
        // commit() persists synchronously before returning, so the flag is on disk when this
        // method ends; every setter below follows the same edit, put, commit pattern.
        spEd.commit();
    }

    public boolean isFirstStartApp() {
        // False when never saved, so a fresh install reads false until a caller stores true.
        return firstStartPrefs.getBoolean("firstStartApp", false);
    }

    public void saveMsgOpenState(boolean isChecked) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("isChecked", isChecked);
        spEd.commit();
    }

    public boolean getMsgOpenState() {
        return infoPrefs.getBoolean("isChecked", false);
    }

    public void SaveTelephone(String telephone) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("telephone", telephone);
        spEd.commit();
    }

    public String getTelephone() {
        // Empty string when nothing is stored; passing null to a putString setter removes the key,
        // so a null save also reads back as empty.
        return infoPrefs.getString("telephone", "");
    }

    public void SavePassword(String password) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("password", password);
        spEd.commit();
    }

    public String getPassword() {
        return infoPrefs.getString("password", "");
    }

    public void SaveToken(String accessToken) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("accessToken", accessToken);
        spEd.commit();
    }

    /**
     * Writes an empty string instead of removing the key; getToken returns an empty string in both
     * cases, so a cleared token and one never saved look the same.
     */
    public void clearToken() {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("accessToken", "");
        spEd.commit();
    }

    public String getToken() {
        return infoPrefs.getString("accessToken", "");
    }

    /**
     * Removes every key of the info file in one commit: login data, cached figures, red-dot flags,
     * JSON lists and generic keys alike; the other file is untouched.
     */
    public void clearUserData() {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.clear();
        spEd.commit();
    }

    public void saveName(String name) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("name", name);
        spEd.commit();
    }

    public String getName() {
        return infoPrefs.getString("name", "");
    }

    public void saveFee(String fee) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("fee", fee);
        spEd.commit();
    }

    public String getFee() {
        // Default is the string 0, not empty, the same value initCommunicationData writes.
        return infoPrefs.getString("fee", "0");
    }

    public void saveRegisterFlag(String register_flag) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("register_flag", register_flag);
        spEd.commit();
    }

    public String getRegisterFlag() {
        // Reads as the string 1 until some flag has been stored.
        return infoPrefs.getString("register_flag", "1");
    }

    // 新手引导Url
    public void saveLeadUrl(String lead_url) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("lead_url", lead_url);
        spEd.commit();
    }

    public String getLeadUrl() {
        return infoPrefs.getString("lead_url", "");
    }

    // 飞信星级
    public void saveStar(String star) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("star", star);
        spEd.commit();
    }

    public String getStar() {
        return infoPrefs.getString("star", "");
    }

    // 剩余钱数
    public void saveSurplus(String surplus) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("surplus", surplus);
        spEd.commit();
    }

    public String getSurplus() {
        return infoPrefs.getString("surplus", "");
    }

    public void saveSpecialSurplus(String surplus) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("specialsurplus", surplus);
        spEd.commit();
    }

    public String getSpecialSurplus() {
        return infoPrefs.getString("specialsurplus", "");
    }

    // 剩余积分数
    public void savePoint(String point) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("point", point);
        spEd.commit();
    }

    public String getPoint() {
        // Default string 0, matching the value initCommunicationData writes.
        return infoPrefs.getString("point", "0");
    }

    public void saveTaoCanNum(String num) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("taoCanNum", num);
        spEd.commit();
    }

    public String getTaoCanNum() {
        // Default string 0, matching the value initCommunicationData writes.
        return infoPrefs.getString("taoCanNum", "0");
    }

    /**
     * Flow figures are stored as floats, so values are limited to float precision; the getters
     * return 0 when the key is absent.
     */
    public void saveTotalFlow(float totalFlow) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putFloat("totalFlow", totalFlow);
        spEd.commit();
    }

    public float getTotalFlow() {
        return infoPrefs.getFloat("totalFlow", 0);
    }

    public void saveLeftFlow(float leftFlow) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putFloat("leftFlow", leftFlow);
        spEd.commit();
    }

    public float getLeftFlow() {
        return infoPrefs.getFloat("leftFlow", 0);
    }

    // 已用流量
    public void saveUsedFlow(float used_flow) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putFloat("usedFlow", used_flow);
        spEd.commit();
    }

    public float getUsedFlow() {
        return infoPrefs.getFloat("usedFlow", 0);
    }

    public void saveAvailableFlowCoin(String availableFlowCoin) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("availableFlowCoin", availableFlowCoin);
        spEd.commit();
    }

    public String getAvailableFlowCoin() {
        // Kept as a string, empty when unset, unlike the float flow figures around it.
        return infoPrefs.getString("availableFlowCoin", "");
    }

    public void saveAvailableFlow(float available_flow) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putFloat("availableFlow", available_flow);
        spEd.commit();
    }

    public float getAvailableFlow() {
        return infoPrefs.getFloat("availableFlow", 0);
    }

    // 等级
    public void saveLevel(String level) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("level", level);
        spEd.commit();
    }

    public String getLevel() {
        return infoPrefs.getString("level", "");
    }

    // 经验值
    public void saveExperience(String experience) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("experience", experience);
        spEd.commit();
    }

    public String getExperience() {
        return infoPrefs.getString("experience", "");
    }

    // 生日提醒
    public void saveBirthdayTimeStamp(String timeStamp) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("birthdayTimeStamp", timeStamp);
        spEd.commit();
    }

    public String getBirthdayTimeStamp() {
        return infoPrefs.getString("birthdayTimeStamp", "");
    }

    /**
     * 记录生日提醒弹窗的显示次数
     *
     * @param count
     */
    public void saveBirthdayDialogCount(int count) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putInt("birthdayShowCount", count);
        spEd.commit();
    }

    public int getBirthdayDialogCount() {
        // Counter stored as an int; starts at 0 when absent, so the first read before any save is
        // 0.
        return infoPrefs.getInt("birthdayShowCount", 0);
    }

    // 记录城市
    public void saveCity(String city) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("city", city);
        spEd.commit();
    }

    public String getCity() {
        // Falls back to the fixed string 791 when no city has been saved.
        return infoPrefs.getString("city", "791");
    }

    // 记录商家所用城市精度
    public void saveMerchantCity(String city) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("merchant_city", city);
        spEd.commit();
    }

    public String getMerchantCity() {
        // The default comes from the text_nanchang string resource through the stored context, and
        // is loaded on every call because Java evaluates the argument even when the key exists.
        return infoPrefs.getString("merchant_city", context.getResources().getString(R.string.text_nanchang));
    }

    // 记录精度
    public void saveMX(String x) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("mX", x);
        spEd.commit();
    }

    public String getMX() {
        // Kept as a string; when nothing is stored the fixed literal is returned as text, not a
        // parsed number.
        return infoPrefs.getString("mX", "115.818926"); // 初始值
    }

    // 记录纬度
    public void saveMY(String y) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("mY", y);
        spEd.commit();
    }

    public String getMY() {
        return infoPrefs.getString("mY", "28.658584"); // 初始值
    }

    // 记录海拔
    public void saveAltitude(String mAltitude) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("mAltitude", mAltitude);
        spEd.commit();
    }

    public String getAltitude() {
        // Default is the string 0 rather than an empty string.
        return infoPrefs.getString("mAltitude", "0");
    }

    // 记录lac-cellid
    public void saveWifiInfo(String wifiInfomation) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("wifiInfomation", wifiInfomation);
        spEd.commit();
    }

    public String getWifiInfo() {
        // Default is the string 0 rather than an empty string, as for the signal info below.
        return infoPrefs.getString("wifiInfomation", "0");
    }

    public void saveSignalInfo(String SignalInfo) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("SignalInfo", SignalInfo);
        spEd.commit();
    }

    public String getSignalInfo() {
        return infoPrefs.getString("SignalInfo", "0");
    }

    public void saveUsedCall(float used_call) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putFloat("used_call", used_call);
        spEd.commit();
    }

    public float getUsedCall() {
        return infoPrefs.getFloat("used_call", 0);
    }

    public void saveFlowProgress(int progress) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putInt("flow_progress", progress);
        spEd.commit();
    }

    public int getFlowProgress() {
        // Defaults to 100, not 0, the same value initCommunicationData writes.
        return infoPrefs.getInt("flow_progress", 100);
    }

    public void saveLevelProgress(int progress) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putInt("level_progress", progress);
        spEd.commit();
    }

    public int getLevelProgress() {
        // Defaults to 0, unlike the flow progress above which starts at 100.
        return infoPrefs.getInt("level_progress", 0);
    }

    // 当前流量套餐
    public void saveFlowTaoCan(String flowTaoCan) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("flowTaoCan", flowTaoCan);
        spEd.commit();
    }

    public String getFlowTaoCan() {
        return infoPrefs.getString("flowTaoCan", "");
    }

    public void saveShowHuoDongDialogNum(int num) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putInt("show_num", num);
        spEd.commit();
    }

    public int getShowHuoDongDialogNum() {
        return infoPrefs.getInt("show_num", 0);
    }

    public void savePriviousOpenDialogDate(String date) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("show_date", date);
        spEd.commit();
    }

    public String getPriviousOpenDialogDate() {
        return infoPrefs.getString("show_date", "");
    }

    public void saveLastShowStealDialogDate(long timeInMillis) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        // Stored as a millisecond long; the getter returns 0 when absent, which is the epoch.
        spEd.putLong("show_steal_huodong", timeInMillis);
        spEd.commit();
    }

    public long getLastShowStealDialogDate() {
        return infoPrefs.getLong("show_steal_huodong", 0);
    }

    public void saveAlreadyShow(boolean isClicked) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("isClicked", isClicked);
        spEd.commit();
    }

    public boolean getAlreadyShow() {
        return infoPrefs.getBoolean("isClicked", false);
    }

    public void saveAlreadyUploadAddressList(boolean isUpload) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("isUpload", isUpload);
        spEd.commit();
    }

    /**
     * False until a caller records an upload.
     */
    public boolean getAlreadyUploadAddressList() {
        return infoPrefs.getBoolean("isUpload", false);
    }

    public void setShareTipShown(boolean shown) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("share_tip_shown", shown);
        spEd.commit();
    }

    /**
     * 是否完成200M流量任务
     *
     * @return
     */
    public boolean getHasGet200M() {
        // Only read here; the value comes from whatever wrote the isget200 key, and is false when
        // absent.
        return infoPrefs.getBoolean("isget200", false);
    }

    public void saveTaskRedDotClicked(boolean isClick) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("show_task_red_dot", isClick);
        spEd.commit();
    }

    public boolean getTaskRedDotClicked() {
        // All red-dot flags below default to false when their key is absent.
        return infoPrefs.getBoolean("show_task_red_dot", false);
    }

    // 应用中心
    public void saveAppCenterRedDotClicked(boolean isClick) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("show_appcenter_red_dot", isClick);
        spEd.commit();
    }

    public boolean getAppCenterRedDotClicked() {
        return infoPrefs.getBoolean("show_appcenter_red_dot", false);
    }

    // 我的菜单栏个人tab红点
    public void saveMineTabProfileRedDotClicked(boolean isClick) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("profile_tab_red_dot", isClick);
        spEd.commit();
    }

    public boolean getMineTabProfileRedDotClicked() {
        return infoPrefs.getBoolean("profile_tab_red_dot", false);
    }

    // 我的菜单栏生活tab红点
    public void saveMineTabLifeRedDotClicked(boolean isClick) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("life_tab_red_dot", isClick);
        spEd.commit();
    }

    public boolean getMineTabLifeRedDotClicked() {
        return infoPrefs.getBoolean("life_tab_red_dot", false);
    }

    // 我的菜单栏优惠tab红点
    public void saveMineTabPreferentialRedDotClicked(boolean isClick) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("preferential_tab_red_dot", isClick);
        spEd.commit();
    }

    public boolean getMineTabPreferentialRedDotClicked() {
        return infoPrefs.getBoolean("preferential_tab_red_dot", false);
    }

    public void saveMainHuoDongRedDotClicked(boolean isClick) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("main_huodong_red_dot", isClick);
        spEd.commit();
    }

    public boolean getMainHuoDongRedDotClicked() {
        return infoPrefs.getBoolean("main_huodong_red_dot", false);
    }

    public void saveSendGoldContacts(String numbers) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("send_gold_contacts", numbers);
        spEd.commit();
    }

    public String getSendGoldContacts() {
        // Kept as one string exactly as the caller passed it; this class does not split or join
        // it.
        return infoPrefs.getString("send_gold_contacts", "");
    }

    public void setSilent(boolean silent) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("silent", silent);
        spEd.commit();
    }

    public boolean isSilent() {
        return infoPrefs.getBoolean("silent", false);
    }

    public void saveStartWelcomePhotoSize(long size) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putLong("start_welcome_photo_size", size);
        spEd.commit();
    }

    public long getStartWelcomePhotoSize() {
        // Long value, 0 when no size was saved.
        return infoPrefs.getLong("start_welcome_photo_size", 0);
    }

    public void saveStartWelcomeType(String type) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("start_welcome_type", type);
        spEd.commit();
    }

    public String getStartWelcomeType() {
        return infoPrefs.getString("start_welcome_type", "");
    }

    public void saveStartWelcomeActionUrl(String actionUrl) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("start_welcome_action_url", actionUrl);
        spEd.commit();
    }

    public String getStartWelcomeActionUrl() {
        return infoPrefs.getString("start_welcome_action_url", "");
    }

    public void saveNowMonth(String now_month) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("now_month", now_month);
        spEd.commit();
    }

    public String getNowMonth() {
        return infoPrefs.getString("now_month", "");
    }

    /**
     * Despite its name this is a setter: it stores the flag under isFail, read back by
     * isLoadCommunicationDataFail.
     */
    public void loadCommunicationDataFail(boolean fail) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("isFail", fail);
        spEd.commit();
    }

    public boolean isLoadCommunicationDataFail() {
        return infoPrefs.getBoolean("isFail", false);
    }

    public void setIsCMCCStaff(String isStaff) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("isStaff", isStaff);
        spEd.commit();
    }

    public String isCMCCStaff() {
        // Returns the stored string as is, empty when unset, not a boolean.
        return infoPrefs.getString("isStaff", "");
    }

    public void savePreferentialData(String strRet) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("preferential_strRet", strRet);
        spEd.commit();
    }

    public String getPreferentialData() {
        // Raw response text cached as one string; callers parse it themselves, and it is empty
        // when absent.
        return infoPrefs.getString("preferential_strRet", "");
    }

    public void savePreferentialFourData(String strRet) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("preferential_four_strRet", strRet);
        spEd.commit();
    }

    public String getPreferentialFourData() {
        return infoPrefs.getString("preferential_four_strRet", "");
    }

    public void saveGetCoinEveryDayData(String strRet) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("getcoineveryday_strRet", strRet);
        spEd.commit();
    }

    public String getGetCoinEveryDayData() {
        return infoPrefs.getString("getcoineveryday_strRet", "");
    }

    public void saveFlowTaoCanUnClearStatus(boolean ischecked) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("flow_taocan_uncleared", ischecked);
        spEd.commit();
    }

    public boolean getFlowTaoCanUnClearStatus() {
        // Defaults to true, unlike most boolean flags here, so it reads as set until something
        // stores false.
        return infoPrefs.getBoolean("flow_taocan_uncleared", true);
    }

    public void saveLifeTips(String tipsStr) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        // A null tip is written as an empty string, so getLifeTips returns empty both for null and
        // for a missing key.
        spEd.putString("life_tips", tipsStr == null ? "" : tipsStr);
        spEd.commit();
    }

    public String getLifeTips() {
        return infoPrefs.getString("life_tips", "");
    }

    public boolean isShowImportantNoticeDialog() {
        // False until saveShowImportantNoticeDialogFlag stores true.
        return infoPrefs.getBoolean("show_important_notice", false);
    }

    public void saveShowImportantNoticeDialogFlag(boolean isShow) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("show_important_notice", isShow);
        spEd.commit();
    }

    public String getImportantNoticeVersion() {
        // Empty string when no version was saved.
        return infoPrefs.getString("important_notice_version", "");
    }

    public void saveImportantNoticeVersion(String version) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("important_notice_version", version);
        spEd.commit();
    }

    public void saveHasNewLifeModule(boolean hasNew) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("has_new_life_module", hasNew);
        spEd.commit();
    }

    public boolean hasNewLifeModule() {
        return infoPrefs.getBoolean("has_new_life_module", false);
    }

    public void saveSBVerifyCode(String verifyCode) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("verifyCode", verifyCode);
        spEd.commit();
    }

    public String getSBVerifyCode() {
        // Empty string when no code was saved.
        return infoPrefs.getString("verifyCode", "");
    }

    public void saveSBVerifyUrl(String verifyCodeUrl) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("verifyCodeUrl", verifyCodeUrl);
        spEd.commit();
    }

    public String getSBVerifyUrl() {
        return infoPrefs.getString("verifyCodeUrl", "");
    }

    // 保存手环公告的信息
    public void saveBandBordstrRet(String strRet) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("BandBordstrRet", strRet);
        spEd.commit();
    }

    public String getBandBordstrRet() {
        return infoPrefs.getString("BandBordstrRet", "");
    }

    public int getUploadPosition() {
        // Int position, 0 when absent; the download position below follows the same rule.
        return infoPrefs.getInt("UploadPosition", 0);
    }

    public void saveUploadPosition(int position) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putInt("UploadPosition", position);
        spEd.commit();
    }

    public int getDownloadPosition() {
        return infoPrefs.getInt("DownloadPosition", 0);
    }

    public void saveDownloadPosition(int position) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putInt("DownloadPosition", position);
        spEd.commit();
    }

    public long getOpenAppTime() {
        // Long millisecond value, 0 when never saved.
        return infoPrefs.getLong("openapp_time", 0);
    }

    public void saveOpenAppTime(long timeMillis) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putLong("openapp_time", timeMillis);
        spEd.commit();
    }

    public boolean isShakeGoldUserGuideDone() {
        // False until setShakeGoldUserGuideDone stores true.
        return infoPrefs.getBoolean("shake_gold_userguide_on", false);
    }

    public void setShakeGoldUserGuideDone(boolean on) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("shake_gold_userguide_on", on);
        spEd.commit();
    }

    public void saveArrayListInfo(String key, List<Map<String, String>> datas) {

        // Collects every value written so far across all items of this save; a value is written
        // only the first time it appears, comparing values only, even under different map keys.
        Set<String> set = new HashSet<String>();

        // Reads the current list first; a missing or unparsable entry yields an empty list, so the
        // first save stores only the new items.
        List<Map<String, String>> oldDatas = getArrayListInfo(key);
        List<Map<String, String>> newDatas = new ArrayList<Map<String, String>>();
        // datas must not be null, because addAll would throw NullPointerException; new items go
        // before old ones, so index 0 is always the newest.
        newDatas.addAll(datas);
        newDatas.addAll(oldDatas);
        // Trims from the tail, dropping the oldest; e.g. 2 new items plus 9 stored ones make 11,
        // and one pass removes the last.
        while (newDatas.size() > 10) {
            newDatas.remove(newDatas.size() - 1);
        }
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < newDatas.size(); i++) {
            Map<String, String> itemMap = newDatas.get(i);
            Iterator<Map.Entry<String, String>> iterator = itemMap.entrySet().iterator();
            JSONObject object = new JSONObject();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                try {
                    // Duplicate example: new {q:abc} with stored [{q:abc},{q:xyz}] is written as
                    // [{q:abc},{},{q:xyz}]; the emptied item keeps its slot and counts toward the
                    // ten.
                    if (!set.contains(entry.getValue())) {
                        object.put(entry.getKey(), entry.getValue());
                        set.add(entry.getValue());
                    }
                } catch (JSONException e) {
                    // A failing put is printed and only that entry is skipped; the rest of the
                    // item is still written.
                    e.printStackTrace();
                }
            }
            // Appended even when every entry was skipped, which produces an empty JSON object.
            mJsonArray.put(object);
        }
        SharedPreferences.Editor spEd = infoPrefs.edit();
        // The whole array replaces the previous string under the caller's key in a single commit.
        spEd.putString(key, mJsonArray.toString());
        spEd.commit();

    }

    public List<Map<String, String>> getArrayListInfo(String key) {
        List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
        // A missing key gives an empty string, which JSONArray cannot parse; the exception is
        // caught below and the empty list is returned.
        String result = infoPrefs.getString(key, "");
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                Map<String, String> itemMap = new HashMap<String, String>();
                // names() is null for an empty object, such as one emptied by the duplicate filter
                // in saveArrayListInfo; that item still becomes an empty map, so list size matches
                // the stored array.
                JSONArray names = itemObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        // getString turns non-string JSON values into their text form instead of
                        // failing.
                        String value = itemObject.getString(name);
                        itemMap.put(name, value);
                    }
                }
                datas.add(itemMap);
            }
        } catch (Exception e) {
            // A failure part way through keeps the items already read, so the result can be a
            // partial list rather than an empty one.
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * 获取历史输入内容
     *
     * @param key
     * @return
     */
    public List<String> getHistoryInputs(String key) {
        // Flattens every value of every stored item into one list, in stored order with the newest
        // item first; empty items add nothing, so the result can be shorter than the stored array.
        List<String> datas = new ArrayList<String>();
        String result = infoPrefs.getString(key, "");
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                JSONArray names = itemObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        String value = itemObject.getString(name);
                        datas.add(value);
                    }
                }
            }
        } catch (Exception e) {
            // As in getArrayListInfo, values read before a parse failure are kept and returned.
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * 清除记录
     *
     * @param key
     */
    public void clearArrayList(String key) {
        // Removes the key outright, so getArrayListInfo and getHistoryInputs then return empty
        // lists.
        infoPrefs.edit().remove(key).commit();
    }

    /**
     * Resets seven cached account figures to the same values their getters return when absent;
     * each setter commits on its own, so this makes seven synchronous disk writes.
     */
    public void initCommunicationData() {
        saveFee("0");
        saveUsedFlow(0);
        savePoint("0");
        saveLeftFlow(0);
        saveTotalFlow(0);
        saveTaoCanNum("0");
        saveFlowProgress(100);
    }

    /**
     * The Boolean argument is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void setAgreeNetWorkTask(Boolean agree) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("networktesttask_agreement", agree);
        spEd.commit();
    }

    public String isAgreeNetWorkTask() {
        // Returns one of three strings: true or false when a choice was stored, and the literal
        // text null when the key is absent; contains() is checked first because getBoolean alone
        // cannot tell a stored false from a missing key.
        return infoPrefs.contains("networktesttask_agreement")
                ? String.valueOf(infoPrefs.getBoolean("networktesttask_agreement", false)) : "null";
    }

    public void saveNetWorkTask(String taskID) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("networktesttask", taskID);
        spEd.commit();
    }

    public String getNetWorkTask() {
        // An absent task id reads as the four-letter string null, the same missing marker
        // isAgreeNetWorkTask uses, not Java null.
        return infoPrefs.getString("networktesttask", "null");
    }

    /**
     * 手势密码最后一次失败的时间
     */
    public void saveLockPatternFailedTime(long time) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putLong("LockPatternFailedTime", time);
        spEd.commit();
    }

    public long getLockPatternFailedTime() {
        // Zero when no failure time has been recorded.
        return infoPrefs.getLong("LockPatternFailedTime", 0);
    }

    public void saveDownloadFinished(boolean finished) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("isDownloadFinished", finished);
        spEd.commit();
    }

    public boolean isDownloadFinished() {
        // Defaults to true when the key is absent, not false.
        return infoPrefs.getBoolean("isDownloadFinished", true);
    }

    public void saveIsUploadSCD(boolean isupload) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("isuploadscd", isupload);
        spEd.commit();
    }

    public boolean isUploadSCD() {
        // Also defaults to true, so it reads as uploaded until false is stored.
        return infoPrefs.getBoolean("isuploadscd", true);
    }

    public void saveLoginBtnIsClick(boolean isClick) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("loginBtnIsClick", isClick);
        spEd.commit();
    }

    public boolean loginBtnIsClick() {
        // Defaults to true when nothing is stored.
        return infoPrefs.getBoolean("loginBtnIsClick", true);
    }

    /**
     * 我的-权益中心隐藏小红点
     */
    private static final String KEY_MINE_RIGHT_RED_DOT = "showMineRightRedDot";

    public boolean isShowMineRightRedDot() {
        // The key constant above is read here with a false default; no setter for it appears in
        // this class.
        return infoPrefs.getBoolean(KEY_MINE_RIGHT_RED_DOT, false);
    }

    /**
     * 记录用户设置的头像
     *
     * @param headUrl
     * @param headId
     * @param isAnimHead
     */
    public void saveHeadUrl(String headUrl, String headId, String isAnimHead) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        // Each null argument is replaced with the default its getter returns, so a null save and a
        // missing key read back alike; all three values change together in one commit.
        spEd.putString("head_url", headUrl == null ? "assets://apng/ic_default_head.png" : headUrl);
        spEd.putString("head_id", headId == null ? "0" : headId);
        spEd.putString("is_anim_head", isAnimHead == null ? "0" : isAnimHead);
        spEd.commit();
    }

    public String getHeadUrl() {
        return infoPrefs.getString("head_url", "assets://apng/ic_default_head.png");
    }

    public String getHeadId() {
        return infoPrefs.getString("head_id", "0");
    }

    public String getIsAnimHead() {
        return infoPrefs.getString("is_anim_head", "0");
    }

    /**
     * 记录用户设置的装扮
     *
     * @param decorateUrl
     * @param decorateId
     * @param isAnimDecorate
     */
    public void saveDecorateUrl(String decorateUrl, String decorateId, String isAnimDecorate) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        // Same null handling as saveHeadUrl, with the decorate defaults; the three values are
        // committed together.
        spEd.putString("decorate_url", decorateUrl == null ? "assets://apng/ic_default_decorate.png" : decorateUrl);
        spEd.putString("decorate_id", decorateId == null ? "0" : decorateId);
        spEd.putString("is_anim_decorate", isAnimDecorate == null ? "0" : isAnimDecorate);
        spEd.commit();
    }

    public String getDecorateUrl() {
        return infoPrefs.getString("decorate_url", "assets://apng/ic_default_decorate.png");
    }

    public String getDecorateId() {
        return infoPrefs.getString("decorate_id", "0");
    }

    public String getIsAnimDecorate() {
        return infoPrefs.getString("is_anim_decorate", "0");
    }

    /**
     * 保存IM头像
     *
     * @param imheadUrl
     */
    public void saveIMHeadUrl(String imheadUrl) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        // A null URL is stored as the same default asset path getIMHeadUrl returns.
        spEd.putString("im_head_url", imheadUrl == null ? "assets://apng/ic_default_head.png" : imheadUrl);
        spEd.commit();
    }

    public String getIMHeadUrl() {
        return infoPrefs.getString("im_head_url", "assets://apng/ic_default_head.png");
    }

    public boolean getIsShowSetHeadGuideDone() {
        return infoPrefs.getBoolean("is_show_set_head_guide", false);
    }

    public void saveIsShowSetHeadGuide(boolean isShow) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("is_show_set_head_guide", isShow);
        spEd.commit();
    }

    /**
     * 记录购卡板块按钮展示内容
     *
     * @return
     */
    public String getPetrolSaleBtnText() {
        // The default text comes from the life_petrol_buy_card resource through StringUtils and is
        // loaded on every call, even when the key exists.
        return infoPrefs.getString("petrol_sale_btn_text", StringUtils.getString(R.string.life_petrol_buy_card));
    }

    public void savePetrolSaleBtnText(String text) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("petrol_sale_btn_text", text);
        spEd.commit();
    }

    public boolean isAuthHouseFundUseIdCard() {
        return infoPrefs.getBoolean("auth_house_fund_use_idcard", false);
    }

    /**
     * Only ever stores true; within this class the flag is cleared only by clearUserData.
     */
    public void authHouseFundUseIdCard() {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("auth_house_fund_use_idcard", true);
        spEd.commit();
    }

    public String getYwState() {
        // Default is the string 0 when nothing was saved.
        return infoPrefs.getString("isyw", "0");
    }

    public void saveYwState(String isyw) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("isyw", isyw);
        spEd.commit();
    }

    /**
     * These generic accessors share the info file with every fixed key above; reading a key
     * through a getter of a different type from the one it was written with makes
     * SharedPreferences throw ClassCastException.
     */
    public void saveIntDataByKey(String key, int value) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putInt(key, value);
        spEd.commit();
    }

    public int getIntDataByKey(String key) {
        // 0 when the key is absent, so a stored 0 and a missing key look the same.
        return infoPrefs.getInt(key, 0);
    }

    public void saveBooleanDataByKey(String key, boolean value) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean(key, value);
        spEd.commit();
    }

    public boolean getBooleanDataByKey(String key) {
        // false when absent, so a stored false and a missing key look the same.
        return infoPrefs.getBoolean(key, false);
    }

    public void saveStringDataByKey(String key, String value) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString(key, value);
        spEd.commit();
    }

    public String getStringDataByKey(String key) {
        // Empty string when absent, as for most string getters here.
        return infoPrefs.getString(key, "");
    }


    public String getExCommunicationInfo() {
        // JSON text kept as one string; callers parse it, and it is empty when absent.
        return infoPrefs.getString("ex_communication_info", "");
    }

    public void saveExCommunicationInfo(String json) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("ex_communication_info", json);
        spEd.commit();
    }

    public String getExFlowActivityInfo() {
        return infoPrefs.getString("ex_flow_activity_info", "");
    }

    public void saveExFlowActivityInfo(String json) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("ex_flow_activity_info", json);
        spEd.commit();
    }

    public String getIllegalNotificationTime() {
        // Stored as text under illegal_notification_time; empty when absent.
        return infoPrefs.getString("illegal_notification_time", "");
    }

    public void saveIllegalNotificationTime(String json) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putString("illegal_notification_time", json);
        spEd.commit();
    }

    public Boolean getShowIllegalNotificationFlag() {
        // Defaults to true; the primitive from getBoolean is autoboxed, so the returned Boolean is
        // never null.
        return infoPrefs.getBoolean("show_illegal_notification_flag", true);
    }

    public void saveShowIllegalNotificationFlag(String json) {
        SharedPreferences.Editor spEd = infoPrefs.edit();
        spEd.putBoolean("show_illegal_notification_flag", false);
        spEd.commit();
    }
}
