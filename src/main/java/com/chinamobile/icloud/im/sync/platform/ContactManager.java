/*
 * Runs contact synchronisation between the device's contact store and a remote JSON-RPC sync
 * service, and offers one-shot HTTP helpers for user lookup, contact counts and sync-switch state.
 * A single shared instance made by init owns the context, a cancel flag, a running flag and the
 * current SyncThread. syncContacts starts that thread, which checks the session, builds and posts
 * the contact payload, applies the parsed reply to local contacts and, for automatic sync, posts
 * an acknowledgement. The thread calls back into the manager for file logging, JSON building,
 * cancellation and the cache_data.txt file, and the manager forwards progress, errors and raw
 * responses to the thread's SyncListener. Per-user sync tokens live in the "token_setting"
 * preferences and are cleared together with the user's SyncState rows.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chinamobile.icloud.im.aoe.util.AOEHelperUtils;
import com.chinamobile.icloud.im.log.util.LogDatabaseManager;
import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.GroupKind;
import com.chinamobile.icloud.im.sync.model.GroupList;
import com.chinamobile.icloud.im.sync.model.JSONObjectFactory;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.SyncAction;
import com.chinamobile.icloud.im.sync.provider.SyncStateContract;
import com.chinamobile.icloud.im.sync.util.ConnObservable;
import com.chinamobile.icloud.im.sync.util.HttpUtils;
import com.chinamobile.icloud.im.sync.util.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactManager {
    public static final int FIRST = 1;

    /**
     * Action codes are shared by SyncListener.getAction, the actionMap labels and the sync_mode
     * switch in createJsonContentParam; CONTACT_SYNC2 and CONTACT_FASTSYNC_VALIDATE are the two
     * actions SyncThread treats as automatic sync.
     */
    public static final int CONTACT_SYNC1 = 2;// 合并

    public static final int CONTACT_SYNC2 = 3;// 自动同步

    public static final int CONTACT_UPLOAD = 4;// 上传本地通讯录

    public static final int CONTACT_DOWNLOAD = 5;// 下载通讯录到本地

    public static final int CONTACT_UPLOAD_APPEND = 23;// 增量上传本地通讯录

    public static final int CONTACT_DOWNLOAD_FORCE = 25;// 还原下载通讯录

    public static final int CONTACT_DOWNLOAD_APPEND = 24;// 增量下载通讯录

    public static final int ACK_STATE = 20;// ACK回复

    public static final int DEL_CONTACT = 19;
    
    public static final int CONTACT_QUERY_COUNTS = 22;

    public static final int CONTACT_FASTSYNC_VALIDATE = 21;

    /**
     * Set true when a SyncThread is constructed, before it starts, and cleared in its finally
     * block; syncContacts reads it to refuse a second concurrent run.
     */
    boolean isRunning;

    public static final int CONTACT_QUERY = 11;

    public static final int CONTACT_ADD = 13;// 联系人添加

    public static final int CONTACT_DEL = 14;// 联系人删除

    public static final int CONTACT_REP = 15;// 联系人修改

    public static final int READ_CONTACT = 16;
    
    public static final int ADD_CONTACT = 17;

    public static final int REP_CONTACT = 18;

    LogUtils log = new LogUtils("ContactManager");

    /**
     * Passed to the HTTP calls made here so that cancel can notify through it; the instance
     * initializer creates it before the constructor body runs.
     */
    ConnObservable observable;

    private static String sdk_version = "3.1.0";
    
    /**
     * Static, so every new SyncThread overwrites it from its Auth; getFrom and getVersion keep
     * reading the last value after the thread ends.
     */
    static boolean isThirdParty = false;

    /**
     * Maps action codes to labels for log lines; a code not put in the static block, such as
     * CONTACT_QUERY, gives null from getActionMap.
     */
    private static HashMap<Integer, String> actionMap = new HashMap<Integer, String>();

    Context mContext;
    
    TelephonyManager tm;

    private static ContactManager sInstance;

    /**
     * Current sync thread, or null when idle; SyncThread.run clears it in finally, and the
     * forwarding methods near the end do nothing while it is null.
     */
    SyncThread mVCardReadThread = null;

    /**
     * Only stored and returned through hasloseTask and setHasLoseTask; nothing in this class acts
     * on it.
     */
    private boolean hasLoseTask = false;
    
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * When false, writeToLogJson returns at once, before even a null argument can close the log
     * stream.
     */
    private boolean isWriteFile = true;
    
    /**
     * Set by cancel and reset to false both when a SyncThread is built and when its run ends; the
     * thread checks it between network steps.
     */
    boolean mCanceled;

    /**
     * Supplies the inputs for one run and receives its events: the thread reads getAuth and
     * getAction at start, calls setAction to switch to CONTACT_FASTSYNC_VALIDATE after ACK posts
     * and at the end of run, and reports session, ACK, progress, result and exception events
     * through the other callbacks.
     */
    public interface SyncListener {

        void onAuthSession(Auth auth, boolean ret);

        void onAck(Auth auth, String result);

        void onSync(Auth auth, int action, boolean isSuccess);

        String getAuthToken();

        String getFrom();

        void onProgress(Auth auth, int action, int index, int progress);

        int getAction();

        void setAction(int action);

        String getUser();

        void onThrowException(Auth auth, int action, Exception e);

        void isRuning(Auth auth);

        void onPreExecuteAuthSession(Auth auth);

        Auth getAuth();

        void onPreAck(Auth auth);

        void onExecuting(Auth auth, int mode);
        
        void httpResponseText(String URL, String content);
    }

    /**
     * Opened lazily by getPrintWriter and closed again at the end of every writeToLogJson call, so
     * it is non-null only while an entry is being written.
     */
    private PrintWriter outputStream = null;
    
    static {
        // These labels are used only by getActionMap for the action log line in commitUserData.
        actionMap.put(2, "合并联系人");
        actionMap.put(3, "自动同步");
        actionMap.put(4, "上传通讯录");
        actionMap.put(5, "下载通讯录");
        actionMap.put(4, "上传通讯录");
        actionMap.put(23, "通讯录增量上传");
        actionMap.put(24, "通讯录增量下载");
        actionMap.put(25, "通讯录还原下载");
        actionMap.put(21, "验证");
    }

    /**
     * Returns null for any code not registered in the static block.
     */
    public static String getActionMap(int actionId) {
        return actionMap.get(actionId);
    }

    boolean isQuerying = false;
    
    {
        // Instance initializer runs before the constructor body, so observable exists before any
        // thread or request can use it.
        observable = new ConnObservable();
    }

    /**
     * Creates the singleton only on the first call; later calls, even with another context, keep
     * the first instance and skip LogDatabaseManager.init, which getContactList relies on for its
     * failure records.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new ContactManager(context);
            LogDatabaseManager.init(context);
        }
    }

    
    /**
     * Appends one entry to sync_contact.log in the app files directory: an Exception becomes its
     * message followed by one timestamped line per stack frame, a byte[] is written raw with the
     * platform default charset and no timestamp, and any other object becomes a timestamp plus
     * toString. Write failures are only printed. Passing null closes an open stream without
     * writing.
     */
    public void writeToLogJson(Object l, int streamtype) {
        if (!isWriteFile) {//配置不做文件记录
            return ;
        }
        
        if (l == null) {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            return;
        }

        try {
            
            // getPrintWriter stores the writer in outputStream too, which is why the writes below
            // go through the field; output serves only as the null check for a file that could not
            // be opened.
            PrintWriter output = getPrintWriter();

            if (null != output) {
                if(l instanceof Exception){
                    Exception e = (Exception)l;
                    outputStream.write("\r\n"+mDateFormat.format(new Date()) + " " + e.getMessage());
                    for(StackTraceElement line : e.getStackTrace()){
                        outputStream.write(mDateFormat.format(new Date()) + " " + line.toString()+"\r\n");
                    }
                }else if(l instanceof byte[]){
                    outputStream.write(new String((byte[])l));
                }else{
                    outputStream.write("\r\n"+mDateFormat.format(new Date()) + " " + l.toString());                    
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing after each entry means the next call reopens the file and rechecks its size.
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        }
    }
    
    /**
     * Returns the open writer if there is one; otherwise opens sync_contact.log in append mode,
     * first deleting and recreating it once it has grown past 12 * 1024 * 1024 = 12,582,912 bytes,
     * so a 13 MB log restarts empty. Returns null when opening throws IOException.
     */
    private PrintWriter getPrintWriter() {
        // 日志写入应用私有目录
        if (outputStream != null) {
            return outputStream;
        }
        try {
            File mf = new File(mContext.getFilesDir(), "sync_contact.log");
            String filePath = mf.getAbsolutePath();
            if (mf.length() > 12 * 1024 * 1024) {// 大于12M 删除 重新写
                mf.delete();
                log.i("delete file size:" + filePath);
                mf.createNewFile();
            }
            outputStream = new PrintWriter(new FileWriter(mf, true));

        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream;
    }
    
    /**
     * Static shortcut for code without a manager reference; gives false when init has not run.
     */
    public static boolean isCanceled() {
        return getInstance() == null ? false : getInstance().isCancel();
    }

    public boolean isCancel() {
        return mCanceled;
    }

    /**
     * Marks the run canceled, notifies observers on the singleton's observable and deletes
     * cache_data.txt through setRetry(false). It goes through getInstance rather than this, so it
     * assumes init created this instance. The flag stays true until the running thread's finally
     * resets it, or until the next SyncThread is built.
     */
    public boolean cancel() {
        this.mCanceled = true;
        getInstance().getObservable().notifyObservers();
        setRetry(false);
        return this.mCanceled;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Always returns true; the result of commit is not checked.
     */
    private static boolean setContactFilter(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("setting_contact_sync",
                Context.MODE_PRIVATE);
        settings.edit().putString("load_contact_filter", value).commit();
        return true;
    }

    /**
     * Returns the comma-joined SIM selection args saved by the constructor, or null when none has
     * been saved.
     */
    public static String getContactFilter(Context context) {
        SharedPreferences settings = context.getSharedPreferences("setting_contact_sync",
                Context.MODE_PRIVATE);
        return settings.getString("load_contact_filter", null);
    }

    /**
     * Loads the filter arguments, then joins ContactAccessor's SIM selection args with commas and
     * saves the result, so {"x","y"} is stored as "x,y" and an empty array as an empty string.
     */
    public ContactManager(Context context) {
        mContext = context;
        tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        ContactAccessor.getFilterArgs(context);
        StringBuffer contactFilter = new StringBuffer();
        int length = ContactAccessor.getSimSelectionArgs().length;
        for (int i = 0; i < length; i++) {
            contactFilter.append(ContactAccessor.getSimSelectionArgs()[i]);
            if (i != length - 1) {
                contactFilter.append(",");
            }
        }
        setContactFilter(mContext, contactFilter.toString());
    }

    /**
     * One sync run on a background thread. run calls checkUserData and, only when the server
     * returned a result, snapshots groups, commits the payload, applies the reply, acknowledges it
     * and deletes groups the sync emptied. checkUserData may change syncAction, so every later
     * step sees the switched action; commitUserData sets SYNC_MODE and updateUserData reads it.
     */
    static class SyncThread extends Thread {
        private static final String LOG_TAG = "SyncThread";

        private Context context;

        /**
         * 0 for one-shot transfers, 1 for automatic actions with enable_sync off, 2 when
         * enable_sync is on; passed to VCardParser.parse.
         */
        private int SYNC_MODE = 0;

        private int syncAction;

        private SyncListener listener;

        /**
         * Group 1 is the AUTH block body, 3 the uuid, 4 enable_sync and 6 the optional token; the
         * (?ms) flags let the lazy groups cross line breaks.
         */
        private Pattern p;

        ContentResolver resolver;

        private Auth auth;

        private final ContactManager manager;

        public SyncThread(ContactManager contactManager, Context context,
                SyncListener listener) {
            this.manager = contactManager;
            init(context, listener);
        }
        
        /**
         * Runs inside the constructor on the caller's thread, so isRunning is already true when
         * syncContacts returns. Clears the cancel flag, copies the listener's Auth settings, falls
         * back to the app version when the Auth has none, and loads the user's saved sync token
         * from "token_setting" so an automatic sync continues from the token updateUserData stored
         * last time.
         */
        private void init(Context context, SyncListener listener) {
            this.manager.isRunning = true;
            this.context = context;
            this.listener = listener;
            resolver = this.context.getContentResolver();
            manager.mCanceled = false;
            isThirdParty = listener.getAuth().getThirdPart();
            auth = listener.getAuth();
            auth.setUserId(listener.getAuth().getUserId());
            auth.setApkVersion(listener.getAuth() != null ? (TextUtils.isEmpty(listener.getAuth()
                    .getApkVersion()) ? getVersion(this.manager.mContext) : listener.getAuth()
                    .getApkVersion()) : getVersion(this.manager.mContext));
            auth.setToken(this.manager.mContext
                    .getSharedPreferences("token_setting", Context.MODE_PRIVATE).getString(
                            auth.getUserId(), null));
            // The device id from TelephonyManager is sent as the IMEI.
            auth.setImei(this.manager.tm.getDeviceId());
            syncAction = listener.getAction();
            auth.setChannelId(listener.getAuth().getChannelId());
            auth.setThirdPart(listener.getAuth().getThirdPart());
            auth.setSession(listener.getAuth().getSession());
            auth.setDeviceId(listener.getAuth().getDeviceId());
            p = Pattern
                    .compile("(?ms)BEGIN:AUTH\n(.*?)\nEND:AUTH\n(BEGIN:INFO\nuuid=(.*?)\nenable_sync=(.*?)\n(token=(.*?)\n)?END:INFO)?");
        }

        /**
         * Error codes set here are -102 for IOException unless canceled, -22000 for
         * IllegalStateException and -101 for JSONException; any other exception gets only a
         * message. Each is written to the log file and reported through onThrowException. The
         * finally block clears the cancel and running flags and the thread reference so that the
         * next syncContacts can start a run.
         */
        @Override
        public void run() {
            this.manager.isRunning = true;
            try {
                Hashtable<Long, GroupKind> localGroupMaps = null;
                // Reset so that a code left by an earlier run is not reported for this one.
                listener.getAuth().setError_code(0);
                checkUserData();
                // A result code of 1 means checkUserData found a result object in the reply; any
                // other value skips every later step.
                if (auth.getResult_code() == 1) {
                    // Snapshot is taken before contacts change so dealWithGroupChange can compare;
                    // for actions other than the automatic ones it is empty, which makes the group
                    // step a no-op.
                    localGroupMaps = groupListToHashtable(getBeforeGroupList(syncAction));
                    String jsonStr = commitUserData();
                    VCardProperty property = updateUserData(jsonStr);
                    updateUserState(property);
                    if (property != null) {
                        property.clear();
                    }
                    dealWithGroupChange(localGroupMaps);
                }
            } catch (IOException e) {
                e.printStackTrace();
                manager.writeToLogJson(e, 0);
                if (!manager.mCanceled) {
                    listener.getAuth().setError_code(-102);
                    listener.getAuth().setError_message("网络异常，请稍后重试!");
                    manager.onThrowException(e);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                manager.writeToLogJson(e, 0);
                listener.getAuth().setError_message("联系人同步失败，请稍候重试！");
                listener.getAuth().setError_code(-22000);
                manager.onThrowException(e);
            } catch (JSONException e) {
                e.printStackTrace();
                manager.writeToLogJson(e, 0);
                listener.getAuth().setError_message("解析错误，请稍后重试!");
                listener.getAuth().setError_code(-101);
                manager.onThrowException(e);
            } catch (Exception e) {
                e.printStackTrace();
                manager.writeToLogJson(e, 0);
                listener.getAuth().setError_message("未知异常,请稍后重试!");
                manager.onThrowException(e);
            } finally {
                manager.mCanceled = false;
                this.manager.isRunning = false;
                this.manager.mVCardReadThread = null;
                System.gc();

            }
            // Runs after finally whenever run returns, including after a caught exception, leaving
            // the listener on the validation action for the next run.
            listener.setAction(CONTACT_FASTSYNC_VALIDATE);
        }

        /**
         * Deletes groups that had members before the sync and have none now: a group with count 3
         * in the snapshot and 0 afterwards is deleted, while one that was already empty is kept
         * because groupListToHashtable dropped it from the snapshot.
         */
        private void dealWithGroupChange(Hashtable<Long, GroupKind> localGroupMaps) {
            if (localGroupMaps.size() <= 0) {
                return;
            }
            GroupList mCurrentGroupList = ContactAccessor.getInstance().getGroupList(
                    context.getContentResolver(), false);
            List<Long> mDeleteGroups = new ArrayList<Long>();
            if (mCurrentGroupList != null && mCurrentGroupList.size() > 0) {
                for (int i = 0; i < mCurrentGroupList.size(); i++) {
                    GroupKind mGroupKind = mCurrentGroupList.get(i);
                    if (mGroupKind.getCount() == 0) {
                        GroupKind mOldGroupKind = localGroupMaps.get(mGroupKind.getGroupId());
                        if (mOldGroupKind != null && mOldGroupKind.getCount() > 0) {
                            manager.log.e("add del group id:" + mOldGroupKind.getGroupId());
                            mDeleteGroups.add(mOldGroupKind.getGroupId());
                        }
                    }
                }
                manager.log.e("start to delete group.");
                ContactAccessor.getInstance().deleteGroupByIds(context,
                        context.getContentResolver(), mDeleteGroups);
                localGroupMaps.clear();
                mCurrentGroupList.clear();
                mDeleteGroups.clear();
            }
        }

        /**
         * Only the automatic actions need a snapshot; the others return null, which
         * groupListToHashtable turns into an empty table.
         */
        private GroupList getBeforeGroupList(int action) {
            if (action == CONTACT_SYNC2 || action == CONTACT_FASTSYNC_VALIDATE) {
                return ContactAccessor.getInstance().getGroupList(context.getContentResolver(),
                        false);
            }
            return null;
        }

        /**
         * Keys groups by id and keeps only those with at least one member.
         */
        private Hashtable<Long, GroupKind> groupListToHashtable(GroupList groupList) {
            Hashtable<Long, GroupKind> localGroupMaps = new Hashtable<Long, GroupKind>();
            if (groupList != null) {
                manager.log.e("auto sync. lookup group list convert to hash.");
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).getCount() > 0) {
                        localGroupMaps.put(groupList.get(i).getGroupId(), groupList.get(i));
                    }
                }
            }
            return localGroupMaps;
        }

        /**
         * Checks the session with the server and sets the Auth result code that gates run: 1 when
         * the reply has a result object, 0 otherwise. A locally triggered automatic sync with no
         * contacts waiting in the sync state gets 0 without any request.
         */
        private void checkUserData() throws JSONException {
            if (syncAction == CONTACT_SYNC2 && auth.isLocalIntent() && auth.isAutoSync()
                    && ContactAccessor.getInstance().loadContactIdsByState(resolver, auth)
                            .size() == 0) {// 本地无待同步联系人，不需要通知服务端
                auth.setResult_code(0);
            } else {
                listener.onPreExecuteAuthSession(auth);
                JSONObject jObject = JSONObjectFactory.getInstance().create(auth, 2);
                manager.writeToLogJson(jObject, 0);
                SyncContactJsonProducer producer = new SyncContactJsonProducer(auth, syncAction,
                        false, jObject);
                // Posted through the shared observable; a null reply counts as a timeout unless
                // the run was canceled.
                String result = HttpUtils.HttpPost(manager.mContext, HttpUtils.getSyncUrl(),
                        manager.observable, producer, false);
                manager.log.e(result);
                if (!manager.mCanceled && result != null) {
                    JSONObject json = new JSONObject(result);
                    manager.writeToLogJson(json, 0);
                    if (VCardParser.getJSONObject("result", json) != null) {
                        auth.setResult_code(1);
                        // For automatic actions the reply must carry result.enable_sync; if it is
                        // missing, getString throws JSONException, which run reports as -101.
                        if (syncAction == CONTACT_FASTSYNC_VALIDATE || syncAction == CONTACT_SYNC2) {// 本地验证，自动同步
                            listener.onAuthSession(auth, true);
                            boolean isEnableSync = json.getJSONObject("result")
                                    .getString("enable_sync").equals("1");
                            auth.setEnableSync(isEnableSync);
                            // With sync enabled, a validation request turns into an automatic
                            // sync. With it disabled, the action is still forced to CONTACT_SYNC2
                            // and the user's id mapping and token are cleared, so commitUserData
                            // later sends a full contact load with sync_mode "di".
                            if (isEnableSync) {
                                if (listener.getAction() == CONTACT_FASTSYNC_VALIDATE) {
                                    syncAction = CONTACT_SYNC2;
                                }
                                if (syncAction == CONTACT_SYNC2) {
                                    // setRetry(false) deletes cache_data.txt so the payload
                                    // written later starts from an empty file.
                                    manager.setRetry(false);
                                }
                            }else{//同步开关已关闭
                                syncAction = CONTACT_SYNC2;
                                manager.setRetry(false);
                                clearAutoSyncRelationMap(manager.mContext, auth.getUserId());
                            }
                        } else {
                            auth.setResult_code(1);//其他同步方式，只要请求联系人成功，不用返回enable_sync参数
                        }
                    } else {
                        // A server error copies its code and message into Auth and then tries
                        // registration; a non-numeric code or missing field is only printed, and
                        // the result code still becomes 0.
                        JSONObject json_error = VCardParser.getJSONObject("error", json);
                        if (json_error != null) {
                            try {
                                auth.setError_code(Integer.parseInt(json_error.getString("code")));
                                auth.setError_message(json_error.getString("message"));
                                manager.register(auth.getChannelId(), auth.getApkVersion());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        auth.setResult_code(0);
                        listener.onAuthSession(auth, false);
                    }
                } else {
                    if (manager.mCanceled) {
                        // -3 marks a check cut short by cancel, kept apart from the -100 timeout
                        // below.
                        auth.setError_code(-3);
                        listener.onAuthSession(auth, false);
                    } else {
                        auth.setResult_code(0);
                        auth.setError_message("网络链接超时，请稍后重试!");
                        auth.setError_code(-100);
                        listener.onAuthSession(auth, false);
                    }
                }
            }
        }

        /**
         * Builds and posts the contact/sync payload and returns the raw reply, or null when
         * canceled or when the session check did not return a result. With enable_sync on,
         * contacts are loaded by their sync state; otherwise the full contact set is loaded, and
         * SYNC_MODE records which.
         */
        private String commitUserData() throws UnsupportedEncodingException, JSONException {
            if (!manager.mCanceled && auth.getResult_code() == 1) {
                manager.log.e("action:" + syncAction + ":" + getActionMap(syncAction));
                // cache_data.txt receives the changed contacts' JSON from createJsonContentParam,
                // which appends, so it has to be empty before the payload is built.
                File mCacheFile = new File(manager.mContext.getCacheDir() + "/cache_data.txt");
                if (auth.getEnableSync()) {// 开启自动同步时清除缓存文件
                    manager.setRetry(false);
                }
                // One-shot actions drop the stored id mapping and blank the token, so no
                // sync_token is sent and the mapping rows are gone before the reply is applied.
                if (syncAction == CONTACT_DOWNLOAD || syncAction == CONTACT_UPLOAD
                        || syncAction == CONTACT_SYNC1 || syncAction == CONTACT_UPLOAD_APPEND
                        || syncAction == CONTACT_DOWNLOAD_APPEND || syncAction == CONTACT_DOWNLOAD_FORCE) {
                    manager.log.e("清除映射关系");
                    manager.writeToLogJson("清除映射关系", 0);
                    synchronized (this) {
                        clearAutoSyncRelationMap(manager.mContext, auth.getUserId());
                        auth.setToken("");
                        manager.setRetry(false);
                    }
                }
                JSONObject jObject = new JSONObject();
                List<RawContact> rawContactsData = null;
                manager.log.e("cache file not exists! create ag!");
                if (auth.getEnableSync()) {// 自动同步联系人
                    rawContactsData = ContactAccessor.getInstance().loadContacts(resolver,
                            syncAction, auth);
                    SYNC_MODE = 2;
                } else {
                    rawContactsData = ContactAccessor.getInstance().loadInitContactsDatas(resolver,
                            null);
                    if (syncAction == CONTACT_FASTSYNC_VALIDATE || syncAction == CONTACT_SYNC2) {
                        SYNC_MODE = 1;
                    } else {
                        SYNC_MODE = 0;
                    }
                }
                manager.createJsonContentHeader(jObject, auth);
                JSONObject params = new JSONObject();
                manager.createJsonContentParam(params, rawContactsData, auth, syncAction, mCacheFile);
                // The list is cleared right after encoding, once createJsonContentParam has copied
                // what it needs into params and the cache file.
                rawContactsData.clear();
                jObject.put("params", params);
                String jdata = null;
                // trnum advances by 2, so the loop makes at most two posts: the first at 0, the
                // second at 2, after which 4 ends it. Only an exception on the second attempt is
                // rethrown; an empty reply on both attempts is returned as it is.
                int trnum = 0;
                if (!manager.mCanceled) {
                    SyncContactJsonProducer producer;
                    while (trnum < 3 && !manager.mCanceled) {
                        listener.onExecuting(auth, listener.getAction());
                        try {
                            manager.log.i("commitUserData Submit:");
                            producer = new SyncContactJsonProducer(auth, syncAction, true, jObject,
                                    mCacheFile).setContactManager(manager);
                            jdata = HttpUtils.syncContacts(manager.mContext, HttpUtils.getSyncUrl(),
                                    manager.observable, producer);
                            manager.writeToLogJson(jdata, 0);
                            // Replies of 10 * 1024 = 10,240 characters or more are logged by
                            // length only.
                            if (jdata.length() < 10 * 1024) {
                                manager.log.e("commitUserData Resp:" + jdata);
                            } else {
                                manager.log.e("commitUserData Resp:" + jdata.length() + "超大数据量");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (trnum == 2) {
                                throw e;
                            }
                        }
                        if (!TextUtils.isEmpty(jdata)) {
                            return jdata;
                        }
                        trnum += 2;
                    }
                    return jdata;
                }
                // Reached only when the run was canceled before posting; the cache file is
                // removed.
                manager.setRetry(false);
            }
            return null;
        }

        /**
         * Parses the reply with SYNC_MODE and, unless canceled, writes the contacts it describes.
         * For automatic actions the Auth token is saved under the user id before contacts are
         * written, so the next SyncThread.init picks it up. When parsing gives null, onSync
         * reports failure unless the run was canceled.
         */
        private VCardProperty updateUserData(String jsonStr) throws Exception {
            VCardProperty caproperty = VCardParser.parse(manager.mContext, jsonStr, auth, SYNC_MODE);
            if (!manager.mCanceled && caproperty != null) {
                if (syncAction == CONTACT_SYNC2 || syncAction == CONTACT_FASTSYNC_VALIDATE) {
                    SharedPreferences settings = manager.mContext.getSharedPreferences(
                            "token_setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(auth.getUserId(), auth.getToken());
                    editor.commit();
                }
                ContactAccessor.getInstance().updateContacts(manager.mContext, caproperty);
            } else if (!manager.mCanceled) {
                listener.onSync(auth, listener.getAction(), false);
            }
            return caproperty;
        }

        /**
         * For CONTACT_SYNC2, marks local states, builds the ACK with createACKJson and posts it up
         * to three times, sleeping 2 s after each empty reply, so three failures cost about 6 s;
         * onSync reports success only when the reply's result is "1". Other actions report success
         * without an ACK. The cache file is deleted on every return that does not throw.
         */
        private void updateUserState(VCardProperty iProperty) throws OperationApplicationException,
                RemoteException, InterruptedException, JSONException {
            if (!manager.mCanceled && iProperty != null) {
                if (syncAction == CONTACT_SYNC2) {
                    ContactAccessor.getInstance().updateStates(resolver, iProperty, auth);
                    JSONObject json = JSONObjectFactory.getInstance().create(auth, 3);
                    ContactManager.createACKJson(json, iProperty);
                    manager.writeToLogJson(json, 0);
                    manager.log.i("ACK Request:");
                    SyncContactJsonProducer mp = null;
                    int count = 0;
                    String jdata = null;
                    getListener().onPreAck(auth);
                    while (count < 3) {
                        mp = new SyncContactJsonProducer(auth, syncAction, false, json);
                        jdata = HttpUtils.HttpPost(manager.mContext, HttpUtils.getSyncUrl(),
                                manager.observable, mp, false);
                        // The action is switched after each post, so the onSync calls below pass
                        // CONTACT_FASTSYNC_VALIDATE rather than CONTACT_SYNC2.
                        listener.setAction(CONTACT_FASTSYNC_VALIDATE);
                        if (!TextUtils.isEmpty(jdata)) {
                            break;
                        }
                        Thread.sleep(2000);
                        count++;
                    }
                    manager.writeToLogJson(jdata, 0);
                    getListener().onAck(auth, jdata);
                    if (jdata != null) {
                        if (jdata.length() < 10 * 1024) {
                            manager.log.e("ACK Resp:" + jdata);
                        } else {
                            manager.log.e("ACK Resp:" + jdata.length() + "超大数据量");
                        }
                        JSONObject jresult = new JSONObject(jdata);
                        String mResult = VCardParser.getJSONString("result", jresult);
                        if (mResult != null && mResult.equals("1")) {
                            listener.onSync(auth, listener.getAction(), true);
                        } else {
                            listener.onSync(auth, listener.getAction(), false);
                        }
                    } else {
                        listener.onSync(auth, listener.getAction(), false);
                    }
                } else {
                    listener.onSync(auth, listener.getAction(), true);
                }
                iProperty.clear();
            }
            manager.setRetry(false);
        }

        public SyncListener getListener() {
            return this.listener;
        }
    }

    /**
     * Posts one add request and returns 1 when the reply contains "auth:ok", a blank line and an
     * AUTH block, 0 for any other reply and -1 when no reply came back. Without DOTALL the AUTH
     * body has to be a single line.
     */
    private int addContactList(String sessionId, String jsonStr) {
        Auth auth = new Auth();
        auth.setmContact_session(sessionId);
        SyncContentProducer producer = new SyncContentProducer(CONTACT_ADD, auth, jsonStr);
        String result = HttpUtils.HttpPost(mContext, HttpUtils.BASE_URL_MCLOUD, observable, producer, false);
        log.e(result);
        boolean mResult = false;
        if (result != null) {
            Pattern pattern = Pattern.compile("auth:ok\n\n" + "BEGIN:AUTH\n" + "(.*?)\n" + "END:AUTH\n");
            Matcher matcher = pattern.matcher(result);
            mResult = matcher.find();
            if (mResult) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns 1 only when the reply has an AUTH block followed by a one-line JSON block whose
     * result is non-zero, failcount is 0 and successcount is non-zero:
     * {"result":1,"failcount":0,"successcount":4} gives 1, while failcount 1 or unparsable JSON
     * gives 0. No reply gives -1.
     */
    private int updateContacts(String sessionId, String jsonStr) {
        Auth auth = new Auth();
        auth.setmContact_session(sessionId);
        SyncContentProducer producer = new SyncContentProducer(CONTACT_REP, auth, jsonStr);
        String result = HttpUtils.HttpPost(mContext, HttpUtils.getSyncUrl(), observable, producer, false);
        if (result == null) {
            return -1;
        }
        Pattern pattern = Pattern.compile("BEGIN:AUTH\n" + "(.*?)\n" + "END:AUTH\n" + "BEGIN:JSON\n" + "(.*?)\n" + "END:JSON");
        Matcher matcher = pattern.matcher(result);
        boolean mResult = matcher.find();
        if (mResult) {
            try {
                JSONObject json = new JSONObject(matcher.group(2));
                mResult = json.getInt("result") != 0 && json.getInt("failcount") == 0
                        && json.getInt("successcount") != 0;
            } catch (Exception e) {
                e.printStackTrace();
                mResult = false;
            }
        }
        if (mResult) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns -1 without a context, on any exception, or when the user has no SyncState rows;
     * otherwise it returns ContactAccessor's changed-contact count, which can be 0. A -1 therefore
     * means no mapping exists for the user, apart from errors.
     */
    private int getContectChanged(Auth auth) {
        int count = -1;
        if (mContext == null) {
            return count;
        }
        try {
            ContentResolver mResolver = mContext.getContentResolver();
            Cursor c = mResolver.query(SyncStateContract.SyncState.CONTENT_URI, null, "userid=?",
                    new String[] {
                        auth.getUserId()
                    }, null);
            if (c != null) {
                if (c.moveToLast()) {
                    count = c.getCount();
                    c.close();
                    if (count > 0) {
                        count = ContactAccessor.getInstance()
                                .loadContactIdsByChangedState(mContext.getContentResolver(), auth);
                    }
                    return count;
                }
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Public entry for getContectChanged.
     */
    public int getContactChanged(Auth auth) {
        return getContectChanged(auth);
    }

    /**
     * Fills Auth from the login reply parsed by VCardParser.getLoginMap. The result code follows
     * the absence of "code": no code gives 1, and a code gives 0 with that code as the error, so
     * code "401" yields result 0 and error 401. Numeric fields go through parseInt, so a
     * non-numeric code, upgrade_status or password throws NumberFormatException to the caller.
     */
    public void initAuth(Auth auth, String result, boolean is139) {
        HashMap<String, String> resultMap = VCardParser.getLoginMap(result);
        int resultCode = resultMap.get("code") == null ? 1 : 0;
        auth.setResult_code(resultCode);
        if (resultCode == 0) {
            Object eCount = resultMap.get("code");
            auth.setError_code(Integer.parseInt(eCount == null ? "0" : eCount.toString()));
        }
        Object upgrade_status = resultMap.get("upgrade_status");
        auth.setUpgrade_status((Integer.parseInt(upgrade_status == null ? "0" : upgrade_status
                .toString())));
        auth.setError_message(resultMap.get("message"));
        auth.setUpgrade_title(resultMap.get("title"));
        auth.setUpgrade_content(resultMap.get("content"));
        auth.setUpgrade_url(resultMap.get("upgrade_url"));
        if (is139) {
            auth.setSession(resultMap.get("session"));
        }
        auth.isAutoSync();
        auth.setSession_key(resultMap.get("session_key"));
        auth.setUser_id_139(resultMap.get("user_id"));// 139邮箱uid
        // user_id replaces the Auth user id only when it is non-empty, while setUser_id_139 takes
        // it as it is, null included.
        if (!TextUtils.isEmpty(resultMap.get("user_id"))) {
            auth.setUserId(resultMap.get("user_id"));
        }
        auth.setCcid(resultMap.get("ccid"));
        auth.setmContact_session(resultMap.get("mcontact_session"));
        if (resultMap.get("password") != null) {
            auth.setPasswordState(Integer.parseInt(resultMap.get("password").toString()));
        }
        auth.setUsername(resultMap.get("mobile"));
        auth.setContactUserId(resultMap.get("contact_user_id"));
        resultMap.clear();
    }

    public ConnObservable getObservable() {
        return this.observable;
    }

    /**
     * Requests one page of the contact list, passing from and counts to the producer, with at most
     * two attempts: i is pre-incremented, so the loop stops when it reaches 2. A null reply is
     * recorded in the log database with -99, and a reply naming neither result nor error with -92;
     * the raw reply is returned either way.
     */
    public String getContactList(Auth auth, int from, int counts) {
        String result = null;
        int i = 0;
        do {
            SyncContactJsonProducer producer = new SyncContactJsonProducer(auth, CONTACT_QUERY, true,
                    from, counts);
            result = HttpUtils.HttpPost(mContext, HttpUtils.BASE_URL_MCLOUD, observable, producer, true);
        } while (result == null && ++i < 2);
        if (result == null) {
            LogDatabaseManager.getInstance().insert(13, 0, -99);
        } else if (!(result.contains("result") || result.contains("error"))) {
            LogDatabaseManager.getInstance().insert(13, 0, -92);
        }
        if (!isQuerying) {
            new Thread() {

                @Override
                public void run() {
                    isQuerying = true;
                    isQuerying = false;
                }
            }.start();
        }
        return result;
    }

    /**
     * Looks up the user id for the Auth session. On success it stores the id, sets result code 0
     * and returns it. A server error copies its code and message, and any other reply gets -1 with
     * the raw text; both set result code -1 and return null. No reply or unparsable JSON returns
     * null and leaves the Auth unchanged.
     */
    public String getUserIdBySession(Auth auth) {
        String version = TextUtils.isEmpty(auth.getApkVersion()) ? getVersion(mContext) : auth
                .getApkVersion();
        JSONObject jsonLogin = JSONObjectFactory.getInstance().createLoginJSONObject(4,
                auth.getSession(), "", auth.getDeviceId(), auth.getChannelId(), version);
        SyncContactJsonProducer producer = new SyncContactJsonProducer(auth, 0, false, jsonLogin);
        log.i(jsonLogin.toString());
        String result = HttpUtils.HttpPost(mContext, HttpUtils.getSyncUrl(), observable, producer,
                false);
        if (result == null) {
            return null;
        }
        log.e("result:" + result);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jsonResult = VCardParser.getJSONObject("result", json);
            if (jsonResult != null) {
                String userId = VCardParser.getJSONString("user_id", jsonResult);
                auth.setUserId(userId);
                auth.setResult_code(0);
                return userId;
            }
            JSONObject jsonError = VCardParser.getJSONObject("error", json);
            if (jsonError != null) {
                auth.setError_code(Integer.valueOf(jsonError.getString("code")));
                auth.setError_message(jsonError.getString("message"));
            } else {
                auth.setError_code(-1);
                auth.setError_message("未知错误  返回串:" + result);
            }
            auth.setResult_code(-1);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registration runs only when AOEHelperUtils reports no earlier success; checkUserData passes
     * the channel id as imsi.
     */
    public void register(String imsi, String version) {
        if (!AOEHelperUtils.is_reg_success(getContext())) {
            AOEHelperUtils.doRegister(getContext(), imsi, version);
        } else {
            log.i("已经注册");
        }
    }

    /**
     * Asks contact/count over JSON-RPC and returns the count, or the error object's code in its
     * place; an empty field or any exception, including a failed request, gives -1. For example,
     * {"result":{"count":"42"}} returns 42.
     */
    public int getContactListcount(Auth auth) {
        String qryContactCount = null;
        int mresult = -1;
        String result = null;
        JSONObject jsonReg = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("session", auth.getSession());
            params.put("from", auth.getChannelId());
            params.put("version",
                    TextUtils.isEmpty(auth.getApkVersion()) ? getVersion(mContext) : auth
                            .getApkVersion());
            jsonReg.put("id", HttpUtils.generateString(2)).put("jsonrpc", "2.0")
                    .put("params", params).put("method", "contact/count");
            SyncContactJsonProducer producer = new SyncContactJsonProducer(auth,
                    CONTACT_QUERY_COUNTS, false, jsonReg);
            log.e("getContactListcount:" + jsonReg.toString());
            byte[] jdata = HttpUtils.doRequest(mContext, HttpUtils.BASE_URL + "mcloud/jsonrpc_api.php", new ConnObservable(), producer, false);
            result = new String(jdata);
            log.e("getContactListcount:" + result);

            JSONObject jsonRegResult = VCardParser.getJsonObj(result.toString());
            if (jsonRegResult.has("result")) {
                String jsonAuth = jsonRegResult.getJSONObject("result").optString("count");
                qryContactCount = TextUtils.isEmpty(jsonAuth) ? "-1" : jsonAuth.toString();
                mresult = Integer.valueOf(qryContactCount);
            } else if (jsonRegResult.has("error")) {
                String jsonAuth = jsonRegResult.getJSONObject("error").optString("code");
                qryContactCount = TextUtils.isEmpty(jsonAuth) ? "-1" : jsonAuth.toString();
                mresult = Integer.valueOf(qryContactCount);
            }
        } catch (Exception e) {
        }
        return mresult;
    }
    
    /**
     * Legacy GET query: returns contact_count when the reply's result is 1, with an empty count
     * read as 0, and -1 for no reply, any other result or any exception. For example,
     * {"result":"1","contact_count":"7"} returns 7.
     */
    @Deprecated
    public int getContactListcount(String sessionId) {
        String qryContactCount = null;
        int mresult = -1;
        Auth auth = new Auth();
        auth.setmContact_session(URLEncoder.encode(sessionId));
        String session = TextUtils.isEmpty(auth.getSession()) ? "mcontact_session" : "session";
        String session_idValue = TextUtils.isEmpty(auth.getSession()) ? auth.getmContact_session()
                : auth.getSession();
        String url = String
                .format(HttpUtils.BASE_URL + "mcontact_api.php?from=%s&platform=mcontact&client_id=4&version=%s&action=%s&%s=%s", this.getFrom(),
                        getVersion(mContext), "queryContactCount", session, session_idValue);
        try {
            String result = HttpUtils.HttpGet(mContext, url, observable);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonRegResult = VCardParser.getJsonObj(result);
                mresult = jsonRegResult.optString("result") == null ? 0 : Integer
                        .parseInt(jsonRegResult.getString("result"));
                if (mresult == 1) {
                    String jsonAuth = jsonRegResult.optString("contact_count");
                    qryContactCount = TextUtils.isEmpty(jsonAuth) ? "0" : jsonAuth.toString();
                    mresult = Integer.valueOf(qryContactCount);
                } else {
                    mresult = -1;
                }
            } else {
                mresult = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return mresult;
    }
	
    /**
     * Splits on line breaks and uses the text before the first colon as the key: "a:b:c" gives a →
     * "b:c". Lines without a colon are ignored, and a later duplicate key overwrites the earlier
     * one.
     */
    public static HashMap<String, String> parseResultStatus(String result) {
        HashMap<String, String> ret = new HashMap<String, String>();
        StringTokenizer st = new StringTokenizer(result, "\n");
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            int i = s.indexOf(":");
            if (i != -1) {
                String k = s.substring(0, i);
                String v = s.substring(i + 1);
                ret.put(k, v);
            }
        }
        return ret;
    }

    /**
     * Reads up to three values. For JSON text, the value of "result": is taken from one character
     * past the key, skipping the opening quote, up to the next quote, so "result":"1" gives "1".
     * enable_sync= is searched from that point to the line end, and a line of the form
     * result:value becomes sync_result.
     */
    public static HashMap<String, String> parseVerify(String str) {
        HashMap<String, String> ret = new HashMap<String, String>();
        int start = 0;
        if (str.contains("\"result\":")) {
            String key = "\"result\":";
            start = str.indexOf(key);
            //jsonrpc
            if (start != -1) {
                int st = str.indexOf("\"", start + key.length() + 1);
                ret.put("result", str.substring(start + key.length() + 1, st));
                start = st;
            }
        }

        String key = "enable_sync=";
        start = str.indexOf(key, start);
        if (start != -1) {
            int end = str.indexOf("\n", start);
            String v = str.substring(start + key.length(), end);
            ret.put(key.substring(0, key.length() - 1), v);
        }

        key = "result:";
        start = str.indexOf(key);
        if (start != -1) {
            int end = str.indexOf("\n", start);
            String v = str.substring(start + key.length(), end);
            ret.put("sync_result", v);
        }
        return ret;
    }

    /**
     * Sends contact/sync/status with the session and device UUID; returns the raw reply, or the
     * literal "JSONException" when the request could not be built.
     */
    public static String querySyncStatus(Context context, Auth auth) {
        JSONObject jsonReg = new JSONObject();
        JSONObject params = new JSONObject();
        String result = "";
        try {
            params.put("session", auth.getSession());
            params.put("device_id", AOEHelperUtils.getUUID(context));
            jsonReg.put("id", HttpUtils.generateString(2)).put("jsonrpc", "2.0")
                    .put("params", params).put("method", "contact/sync/status");
            result = HttpUtils.HttpPost(context, HttpUtils.getSyncUrl(), jsonReg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = "JSONException";
        }
        return result;
    }

    /**
     * open chooses between the set and unset methods; the return follows querySyncStatus,
     * including the "JSONException" marker.
     */
    public static String openSyncSwitchStatus(Context context, Auth auth, boolean open) {
        JSONObject jsonReg = new JSONObject();
        JSONObject params = new JSONObject();
        String result = "";
        try {
            params.put("session", auth.getSession()).put("device_id", AOEHelperUtils.getUUID(context));
            jsonReg.put("id", HttpUtils.generateString(2)).put("jsonrpc", "2.0")
                    .put("params", params)
                    .put("method", (open ? "contact/auto/sync/set" : "contact/auto/sync/unset"));
            result = HttpUtils.HttpPost(context, HttpUtils.getSyncUrl(), jsonReg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result = "JSONException";
        }
        return result;
    }

    /**
     * Third-party runs and idle managers return the fixed SDK source; otherwise the running
     * listener's getFrom is used, falling back to "mcontact_www" when it is empty.
     */
    public String getFrom() {
        if (isThirdParty) {
            return "mcontact_sdk_huawei";
        } else if (mVCardReadThread != null) {
            String result = mVCardReadThread.getListener().getFrom();
            if (TextUtils.isEmpty(result)) {
                result = "mcontact_www";
            }
            return result;
        } else {
            return "mcontact_sdk_huawei";
        }
    }
    
    public static String getSdkVersion() {
        return sdk_version;
    }
    
    /**
     * Third-party runs report sdk_version; otherwise the package versionName of the given context,
     * or of the singleton's context when none is given. sdk_version is also the fallback when
     * there is no context and no instance, or when the package is not found.
     */
    public static String getVersion(Context context) {
        String version = sdk_version;
        if (isThirdParty) {
            version = sdk_version;
        } else {
            if (context == null && sInstance == null) {
                return version;
            }
            if(context==null){
                context = sInstance.mContext;
            }
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo;
            try {
                packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                version = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public static boolean getisThirdParty() {
        return isThirdParty;
    }

    /**
     * Null until init has run.
     */
    public static ContactManager getInstance() {
        return sInstance;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Overwrites the file with the whole JSON and returns its length in characters, or 0 when
     * serialising fails before the length is taken.
     */
    private int wirteToCacheJsonFile(File mCacheFile, JSONObject jObject) {
        /* 本地联系人明细到缓存 */

        int file_length = 0;
        PrintWriter pw = null;
        try {
            String data = jObject.toString();
            file_length = data.length();
            pw = new PrintWriter(new FileWriter(mCacheFile));
            pw.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.flush();
                pw.close();
            }
        }
        return file_length;
    }

    /**
     * Append mode, so successive calls build one file; the writer is opened and closed on every
     * call.
     */
    private void wirteToCacheJsonItemFile(File mCacheFile, String data) {
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new FileWriter(mCacheFile,true));
            pw.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.flush();
                pw.close();
            }
        }
    }

    /**
     * Writes each contact not marked DEL. For the automatic actions it also writes a BEGIN:MAP …
     * END:MAP block with the map item of every contact, deleted ones included. The action is read
     * from the running thread's listener.
     */
    private void writeToCacheFile(File mCacheFile, List<RawContact> list) {
        PrintWriter pw = null;
        try {
            StringBuilder mapBuilder;
            if (mVCardReadThread.getListener().getAction() != CONTACT_SYNC2
                    && mVCardReadThread.getListener().getAction() != CONTACT_FASTSYNC_VALIDATE) {
                mapBuilder = null;
            } else {
                mapBuilder = new StringBuilder();
                mapBuilder.append("BEGIN:MAP\n");
            }
            if (list != null) {
                pw = new PrintWriter(new FileWriter(mCacheFile));
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getState() != SyncAction.DEL) {
                        pw.write(list.get(i).toString());
                        log.i(list.get(i).toString());
                    }
                    if (mapBuilder != null) {
                        mapBuilder.append(list.get(i).getMApItem());
                        log.i(list.get(i).getMApItem());
                    }
                }
            }
            if (mapBuilder != null) {
                mapBuilder.append("END:MAP\n");
                log.i(mapBuilder.toString());
                pw.write(mapBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.flush();
                pw.close();
            }
        }
    }
    
    /**
     * The id is a fresh generated string for each request; auth is not read.
     */
    final void createJsonContentHeader(JSONObject jObject, Auth auth) throws JSONException {
        jObject.put("jsonrpc", "2.0");
        jObject.put("method", "contact/sync");
        jObject.put("id", "" + HttpUtils.generateString(2));
    }
    
    /**
     * Fills the contact/sync params: session, push serial, device and version data, the total
     * local contact count, a sync_mode chosen by action, and four id collections built from each
     * contact's state. Changed and new contacts are also appended as JSON to mCacheFile, which
     * must be empty on entry.
     */
    final void createJsonContentParam(JSONObject params, List<RawContact> list, Auth auth, int mode, File mCacheFile) throws JSONException {
        params.put("session", auth.getSession());
        params.put("push_sn", auth.getSyncSn());
        params.put("client_id", "4");
        /*获取所有联系人的总数*/
        int totalcouns = ContactAccessor.getInstance().getLocalContactsCount(mContext);
        params.put("contact_count", ""+totalcouns);
        params.put("device_id", auth.getDeviceId());
        if (!TextUtils.isEmpty(auth.getSyncFrequency())) {
            params.put("sync_frequency", auth.getSyncFrequency());
        }
        // For example, CONTACT_SYNC2 with enable_sync on sends "d" and with it off sends "di"; an
        // action without a case, such as CONTACT_FASTSYNC_VALIDATE, sends no sync_mode.
        switch (mode) {
            case CONTACT_SYNC1:
                params.put("sync_mode", "m");
                break;
            case CONTACT_SYNC2:
                if (auth.getEnableSync()) {
                    params.put("sync_mode", "d");
                } else {
                    params.put("sync_mode", "di");
                }
                break;
            case CONTACT_UPLOAD:
                params.put("sync_mode", "i");
                break;
            case CONTACT_DOWNLOAD:
                params.put("sync_mode", "o");
                break;
            case CONTACT_UPLOAD_APPEND:
                params.put("sync_mode", "id");//增量上传
                break;
            case CONTACT_DOWNLOAD_APPEND:
                params.put("sync_mode", "od");//增量下载
                break;
            case CONTACT_DOWNLOAD_FORCE:
                params.put("sync_mode", "or");//下载还原
                break; 
            default:
                break;
        }
        params.put("from", auth.getChannelId());
        writeToLogJson("current channel:" + auth.getChannelId(), 0);
        params.put("format", "json");
        // An empty token, as left by clearAutoSyncRelationMap, omits sync_token entirely.
        if (!TextUtils.isEmpty(auth.getToken())) {
            params.put("sync_token", auth.getToken());
        }
        params.put("version", TextUtils.isEmpty(auth.getApkVersion()) ? getVersion(mContext)
                : auth.getApkVersion());
        // 本地通讯录转json
        JSONObject delete_id_map = new JSONObject();
        JSONObject update_id_map = new JSONObject();
        JSONObject equal_id_map = new JSONObject();
        JSONArray add_ids = new JSONArray();
        // The first fragment is written without a leading comma, so the file ends up as
        // "12":{...},"15":{...}, the body of a JSON object without its braces.
        boolean changeFile = true;
        log.i("start write file:");
        // A cancel stops the loop early and leaves the maps and cache file partial; commitUserData
        // then skips the post.
        for (int i = 0; i < list.size() && !mCanceled; i++) {
            RawContact contact = list.get(i);
            String contactId = Long.toString(contact.getContactId());
            String serverContactId = Long.toString(contact.getServerContactId());
            // DEL, REP and EQUAL map the local contact id to the server id; any other state counts
            // as new and sends only the local id.
            if (contact.getState() == SyncAction.DEL) {
                delete_id_map.put(contactId, serverContactId);
            } else if (contact.getState() == SyncAction.REP) {
                update_id_map.put(contactId, serverContactId);
                if (changeFile) {
                    changeFile = false;
                    wirteToCacheJsonItemFile(mCacheFile, "\"" + contactId + "\":" + contact.toJSONObject().toString());
                } else {
                    wirteToCacheJsonItemFile(mCacheFile, ",\"" + contactId + "\":" + contact.toJSONObject().toString());
                }
            } else if (contact.getState() == SyncAction.EQUAL) {
                equal_id_map.put(contactId, serverContactId);
            } else {
                add_ids.put(contactId);
                if (changeFile) {
                    changeFile = false;
                    wirteToCacheJsonItemFile(mCacheFile, "\"" + contactId + "\":" + contact.toJSONObject().toString());
                } else {
                    wirteToCacheJsonItemFile(mCacheFile, ",\"" + contactId + "\":" + contact.toJSONObject().toString());
                }
            }
        }
        log.i("write file over:");
        params.put("add_ids", add_ids);
        params.put("delete_id_map", delete_id_map);
        params.put("update_id_map", update_id_map);
        params.put("equal_id_map", equal_id_map);
    }
    
    /**
     * Copies each new, updated and deleted contact's key/value map item into add_ids, update_ids
     * and delete_ids; null lists are skipped. The ack must already hold a "params" object, or
     * getJSONObject throws JSONException.
     */
    public static void createACKJson(JSONObject ack, VCardProperty vProperty)
            throws JSONException {
        JSONObject add_id_map = new JSONObject();
        JSONObject update_id_map = new JSONObject();
        JSONObject delete_id_map = new JSONObject();
        if (vProperty.getNewContacts() != null) {
            for (RawContact i : vProperty.getNewContacts()) {
                JSONObject jsonmap = i.getJsonMapItem();
                add_id_map.put(jsonmap.getString("key"), jsonmap.getString("value"));
            }
        }
        if (vProperty.getUpdateContacts() != null) {
            for (RawContact i : vProperty.getUpdateContacts()) {
                JSONObject jsonmap = i.getJsonMapItem();
                update_id_map.put(jsonmap.getString("key"), jsonmap.getString("value"));
            }
        }
        if (vProperty.getDeleteContacts() != null) {
            for (RawContact i : vProperty.getDeleteContacts()) {
                JSONObject jsonmap = i.getJsonMapItem();
                delete_id_map.put(jsonmap.getString("key"), jsonmap.getString("value"));
            }
        }
        JSONObject iparams = ack.getJSONObject("params");
        iparams.put("add_ids", add_id_map);
        iparams.put("update_ids", update_id_map);
        iparams.put("delete_ids", delete_id_map);
    }
    
    /**
     * Deletes the user's SyncState rows and blanks the saved token, so the next automatic sync
     * starts without a mapping or sync_token. Callers pass the user id as username.
     */
    public static void clearAutoSyncRelationMap(Context context, String username) {
    	context.getContentResolver().delete(SyncStateContract.SyncState.CONTENT_URI,
                "userid = ? ", new String[] {
                    username
                });
    	if (sInstance != null) {
    		sInstance.writeToLogJson("删除映射关系完成", 0);
    	}
        context.getSharedPreferences("token_setting", Context.MODE_PRIVATE)
                .edit().putString(username, "").commit();
    }

    /**
     * Forwarders like this one reach the listener only while a sync thread exists and do nothing
     * otherwise.
     */
    public void httpResponseText(String URL,String content){
        if(mVCardReadThread!=null){
            mVCardReadThread.getListener().httpResponseText(URL, content);
        }
    }
    
    public void onProgress(int action, int index, int progress) {
        if (mVCardReadThread != null) {
            SyncListener listener = mVCardReadThread.getListener();
            listener.onProgress(listener.getAuth(), action, index, progress);
        }
    }

    public void onThrowException(Exception e) {
        if (mVCardReadThread != null) {
            SyncListener listener = mVCardReadThread.getListener();
            listener.onThrowException(listener.getAuth(), listener.getAction(), e);
        }
    }

    /**
     * Starts a run only when none is running and no thread is held; a busy manager reports through
     * isRuning instead. isRunning is set in the SyncThread constructor, so a second call right
     * after the first already sees it.
     */
    public void syncContacts(SyncListener listener) {
        if (isRunning) {
            listener.isRuning(listener.getAuth());
        } else if (mVCardReadThread == null) {
            mVCardReadThread = new SyncThread(this, mContext, listener);
            mVCardReadThread.start();
        }
    }

    public boolean hasloseTask() {
        return hasLoseTask;
    }

    public void setHasLoseTask(boolean hasLoseTask) {
        this.hasLoseTask = hasLoseTask;
    }
    
    /**
     * true does nothing; false deletes cache_data.txt if it exists.
     */
    public void setRetry(boolean retry){
        File cacheDataFile = new File(mContext.getCacheDir() + "/cache_data.txt");
        if(!retry && cacheDataFile.exists()){
            cacheDataFile.delete();
        }
    }

    /**
     * Turning this off also makes writeToLogJson(null) skip closing the stream.
     */
    public void setWriteFileLog(boolean isWriteFile){
        this.isWriteFile = isWriteFile;
    }

}
