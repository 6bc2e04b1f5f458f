/*
 * Bridges native cocos2d-x game code to the Android host. One instance, registered in the static
 * m_activity by its constructor, offers methods that call DataProvider, store the reply in the
 * static ret and pass it to GetJavaData with a numeric result code the native side uses to tell
 * replies apart. Static entry points such as JniCall and getInstance depend on that constructor
 * having run. Weather requests and crash reports are posted as hand-built JSON to one message
 * endpoint. A second part manages a companion APK: saveToken keeps credentials and fetches the
 * server version, setDownLoadStatus derives a status code, and DownloadGame downloads, installs or
 * launches based on that code.
 */
package com.jx.cmcc.ict.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.SystemUtils;
import com.jx.cmcc.ict.ibelieve.util.TripleDES;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Hewoxin extends Activity {
	public DataProvider dataProvider = null;
	private Context context;
	private Activity avtivity;
	/**
	 * Shared by all instances and overwritten by every query method, so it only holds the most
	 * recent reply.
	 */
	public static String ret = "";
	/**
	 * Set by the constructor to the newest instance; JniCall dereferences it, so calling JniCall
	 * before any construction throws NullPointerException.
	 */
	public static Hewoxin m_activity =null;
	/**
	 * Content length from the download connection, used as the divisor for progress.
	 */
	private int FileTotalSize ;
	/**
	 * Set to the app's private files directory by setDownLoadStatus; DownloadGame and the download
	 * thread read it after that call.
	 */
	private File m_SavePath ;
	
	/**
	 * Bound to the Looper of the thread that constructs the object, so message 4 from JniCall runs
	 * setVirtualKey on that thread; other codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 4:
					setVirtualKey();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	View decorView;
	/**
	 * Wraps a host activity rather than being started as one: every UI, intent and package lookup
	 * goes through the activity and context passed in here.
	 */
	public Hewoxin(Activity av, Context con) {
		dataProvider = new DataProvider(con);
		context = con;
		avtivity = av;
		m_activity = this;
		decorView = av.getWindow().getDecorView();
	}
	/**
	 * Posts message 4 so the decor view is changed through the handler instead of on the caller's
	 * thread.
	 */
	public static void JniCall() {
		Message msg = new Message();
		msg.what = 4;
		m_activity.handler.sendMessage(msg);
	}

	@SuppressLint("NewApi")
	public void setVirtualKey() {
		try {
			if (SystemUtils.hasNavBar(context)) {
				String state = new SharePreferenceUtil(context).getYwState();
				if (state.equals("0")){
					if (Build.VERSION.SDK_INT >= 19) {
						decorView.setSystemUiVisibility(7943);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 关闭界面
	 */
	public void levelGrowup() {
		// Finishes the wrapped host activity, not this object.
		avtivity.finish();
	}

	/**
	 * 获取城市ID
	 * 
	 * 
	 */
	public void getCityCode() {
		// 保存的是城市
		ret = dataProvider.getCityCode();
		// Uses GetJavaData's dedicated city-code entry instead of the numbered getjavadata
		// channel.
		GetJavaData.returnCityCode(ret);
	}

	/**
	 * 获取实例
	 */
	public static Hewoxin getInstance() {
		return m_activity;
	}

	/**
	 * 进入领金币乐园界面
	 * 
	 */
	public void intoGoldPark() {
		// The Context form of setClassName takes the host activity's own package, so the target
		// activity must be declared in the same app.
		Intent intent4 = new Intent();
		intent4.setClassName(avtivity,
				"com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity");
		avtivity.startActivity(intent4);
	}

	/**
	 * 获取手机联系人
	 */
	public void getTelephoneFriend() {
		ret = dataProvider.getLocalContact();
		// Each query method repeats this pattern: DataProvider result into ret, then getjavadata
		// with a fixed code, 18 for contacts.
		GetJavaData.getjavadata(ret, 18);
	}

	/**
	 * 
	 * 分享我的领金币乐园
	 * 
	 * @param localpath
	 *            本地文件路径,例如："/mnt/sdcard/screen/screenshot20151019105453.png"
	 */
	public void sharedMyGoldPark(String localpath) {
		dataProvider.sharedMyGoldPark(localpath);
	}

	/**
	 * 邀请好友
	 * 
	 */
	public void inviteFriend(String number) {
		dataProvider.inviteFriend(number);
	}

	/**
	 * 获取用户值
	 * 
	 */
	public void getTelephoneToken() {
		ret = dataProvider.getTelephoneToken();
		GetJavaData.getjavadata(ret, 1);
	}

	/**
	 * 查询用户成长信息
	 * 
	 * @param telephone
	 *            telephone 手机号码
	 * @param token
	 *            用户密钥
	 * @param isOther
	 *            isOther 是否是查看好友 “0” 否 “1”是
	 * 
	 * @param othersCellphone
	 *            othersCellphone 好友电话号码
	 * 
	 */
	public void queryGrowupStatus(String telephone, String token,
			String isOther, String othersCellphone) {
		ret = dataProvider.QueryGrowupStatus(telephone, token, isOther,
				othersCellphone);
		GetJavaData.getjavadata(ret, 2);
	}

	/**
	 * 照顾小小鸟
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param isOther
	 *            是否照顾好友
	 * @param careType
	 *            照顾的类型 ，“0”-水果，“1”-肥料, “2” - 种子，“3”-柳树，“4”-松树
	 * @param osCellphone
	 *            被照顾好友的手机号码
	 */
	public void care(String telephone, String token, String isOther,
			String careType, String osCellphone) {
		// DataProvider takes the friend's phone before careType, the reverse of this method's
		// parameter order.
		ret = dataProvider.CareByAsynchSendPrize(telephone, token, isOther,
				osCellphone, careType);
		GetJavaData.getjavadata(ret, 3);
	}

	/**
	 * 灭虫功能
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param isOther
	 *            是否照顾好友
	 * @param osCellphone
	 *            被照顾好友的手机号码
	 * @param insectType
	 *            虫子的种类（isOther 等于“0” 为虫子种类 ， isOther 等于“1” 为被照顾好友 Id）
	 */
	public void killInsect(String telephone, String token, String isOther,
			String osCellphone, String insectType) {
		ret = dataProvider.KillInsect(telephone, token, isOther, osCellphone,
				insectType);
		GetJavaData.getjavadata(ret, 4);
	}

	/**
	 * 偷取流量币
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param cellphone
	 *            好友电话号码
	 */
	public void StealFlowCoin(String telephone, String token, String cellphone) {
		ret = dataProvider.StealFlowCoin(telephone, token, cellphone);
		GetJavaData.getjavadata(ret, 16);
	}

	/**
	 * 获取我自己的流量币
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 */
	public void getMySelfFlowCoin(String telephone, String token) {
		ret = dataProvider.GetMySelfFlowCoin(telephone, token);
		GetJavaData.getjavadata(ret, 17);
	}

	/**
	 * 添加删除好友
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param friendlist
	 *            jsonarr格式，jsonobj,friendCellphone
	 * @param friendStatus
	 *            好友状态（添加加为“0”，删除为“1”）
	 */
	public void addOrDelFriend(String telephone, String token,
			String friendlist, String friendStatus) {
		ret = dataProvider.AddOrDelFriend(telephone, token, friendlist,
				friendStatus);
		GetJavaData.getjavadata(ret, 5);
	}

	/**
	 * 获取我的好友
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 */
	public void getMyFriends(String telephone, String token) {
		ret = dataProvider.GetMyFriends(telephone, token);
		GetJavaData.getjavadata(ret, 6);
	}

	/**
	 * 得到非好友状态
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param friendlist
	 *            jsonarr格式，jsonobj={cellphone:"联系人手机号"}
	 */
	public void getNonFriendsState(String telephone, String token,
			String friendlist) {
		ret = dataProvider.GetNonFriendsState(telephone, token, friendlist);
		GetJavaData.getjavadata(ret, 7);
	}

	/**
	 * 我的通知
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 */
	public void getMyNotices(String telephone, String token) {
		ret = dataProvider.GetMyNotices(telephone, token);
		GetJavaData.getjavadata(ret, 8);
	}

	/**
	 * 更新通知状态
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param noticeIds
	 *            通知ID
	 * @param readNotice
	 *            通知状态 0未读1已读
	 */
	public void updateNotice(String telephone, String token, String noticeIds,
			String readNotice) {
		ret = dataProvider.UpdateNotice(telephone, token, noticeIds, readNotice);
		GetJavaData.getjavadata(ret, 9);
	}

	/**
	 * 小小鸟商城商品
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 */
	public void getStoreGoods(String telephone, String token) {
		ret = dataProvider.GetStoreGoods(telephone, token);
		GetJavaData.getjavadata(ret, 10);
	}

	/**
	 * 获取我的物品
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param isOther
	 *            否是查看好友 “0” 否 “1”是
	 * @param otherCellPhone
	 *            好友电话号码
	 */
	public void getMyGoods(String telephone, String token, String isOther,
			String otherCellPhone) {
		ret = dataProvider.GetMyGoods(telephone, token, isOther, otherCellPhone);
		GetJavaData.getjavadata(ret, 11);
	}

	/**
	 * 购买物品
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param goodsId
	 *            物品 ID
	 * @param goodCnt
	 *            物品数量
	 */
	public void buyGoods(String telephone, String token, String goodsId,
			String goodCnt) {
		ret = dataProvider.BuyGoods(telephone, token, goodsId, goodCnt);
		GetJavaData.getjavadata(ret, 12);
	}

	/**
	 * 使用物品
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param goodsId
	 *            物品Id
	 * @param goodsCnt
	 *            物品数量
	 * @param friendCell
	 *            使用类型
	 */
	public void useGoods(String telephone, String token, String goodsId,
			String goodsCnt, String friendCell) {
		ret = dataProvider.UseGoods(telephone, token, goodsId, goodsCnt,
				friendCell);
		GetJavaData.getjavadata(ret, 13);
	}

	/**
	 * 获取我的任务
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 */
	public void getMyTasks(String telephone, String token) {
		ret = dataProvider.GetMyTasks(telephone, token);
		GetJavaData.getjavadata(ret, 14);
	}

	/**
	 * 接受任务
	 * 
	 * @param telephone
	 *            手机号码
	 * @param token
	 *            用户密钥
	 * @param taskId
	 *            任务Id
	 */
	public void acceptTask(String telephone, String token, String taskId) {
		ret = dataProvider.AcceptTask(telephone, token, taskId);
		GetJavaData.getjavadata(ret, 15);
	}
	/**
	 * 调用接口获取天气
	 * 
	 * @param cellphone
	 * 
	 */
	public static void getWeartor(String cellphone,String area,String county) {
		// Runs the HTTP request synchronously on the calling thread.
		HttpPostData(cellphone, area,county);
	}

	/**
	 * 进入IM的标记
	 *
	 * @param cellphone
	 *
	 */
	public void openIMActivity(String cellphone) {
		// Only shows a toast naming the phone; a null or empty phone shows nothing.
		if (!TextUtils.isEmpty(cellphone)) {
			Toast.makeText(context, cellphone + "进入IM聊天界面",Toast.LENGTH_SHORT).show();
		}
	}

	// 转义JSON字符串中的特殊字符
	private static String escapeJson(String value) {
		if (value == null) {
			return "null";
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
	}

	/**
	 * Uses 5-second connect and read timeouts. result stays empty unless the status is 200, so
	 * non-200 replies and every exception reach GetJavaData with code 666 and an empty string;
	 * each path ends with that call.
	 */
	private static void HttpPostData(String telephone,String area,String county) {
		String result = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
			String uri = "http://app-server.example/MsgPort";
			HttpPost httppost = new HttpPost(uri);
			httppost.addHeader("citycode","internal");
			// createTime is a fixed literal, not the current time.
			final String json = "{\"content\":{\"cellphone\":\"" + escapeJson(telephone) + "\",\"area\":\""+ escapeJson(area) +"\",\"county\":\""+ escapeJson(county) +"\"},\"createTime\":\"2016-02-01 16:08:46\",\"msgType\":\"getWeatherInfo\"}";
			StringEntity se = new StringEntity(json, HTTP.UTF_8);
			httppost.setEntity(se);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String rev = EntityUtils.toString(response.getEntity());
				result = rev;
				GetJavaData.getjavadata(result, 666);
			} else {
				GetJavaData.getjavadata(result, 666);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			GetJavaData.getjavadata(result, 666);
		} catch (IOException e) {
			e.printStackTrace();
			GetJavaData.getjavadata(result, 666);
		} catch (Exception e) {
			e.printStackTrace();
			GetJavaData.getjavadata(result, 666);
		}
	}

	/**
	 * 领取分享后的金币
	 * @param telephone
	 * @param token
	 */
	public void getGrowupPrizeByshare(String telephone, String token){
		 ret = dataProvider.GetGrowupPrizeByshare(telephone,token);
		 // Reports under code 17, the same code getMySelfFlowCoin uses.
		 GetJavaData.getjavadata(ret, 17);
	}
	/**
	 * 调用失效
	 */
	public void tokenUnexpected(){
		dataProvider.TokenUnexpected();
	}
	/**
	 * 天天转盘
	 */
	public void gotoWebView(){
		Log.e("gotoWebView","begin");
		dataProvider.gotoWebView("天天转盘","http://turntable.example/qianwan/Qwgn");
	}

	/**
	 * Set on the first CrashReportPost and never cleared, so each instance uploads at most one
	 * crash report.
	 */
	private boolean isPost = false;
	/**
	 * 日志崩溃
	 * 获取 cellPhone,intput  createTime
	 */
	public void CrashReportPost(String cellPhone,String createTime) {
		if(!isPost){
			isPost = true;
			Log.e("CrashReportPost","begin");
			// Reads the log through m_activity, the most recently constructed instance, rather
			// than this.
			String loaCat = m_activity.getLog();
			String versionName = getVersionName(context);
			String versionCode = getVersionCode(context);
			String Type = android.os.Build.MODEL;//手机
			String os = "and";//平台
			// The upload runs on the calling thread; Build.MODEL is sent as fingerPrint and "and"
			// as systemOS.
			CrashHttpPost(cellPhone,createTime,versionCode,Type,os,loaCat,versionName);
		}
	}

	/**
	 * Takes the package name from the host activity but queries it through the given context;
	 * returns an empty string when the package is not found.
	 */
	public String getVersionName(Context context) {
		String versionName = "";
		try {
			String pkName = avtivity.getPackageName();
			versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	public String getVersionCode(Context context) {
		String versionCode = "";
		try {
			String pkName = avtivity.getPackageName();
			// The int code is turned into text, so versionCode 12 becomes "12"; lookup failure
			// leaves "".
			versionCode = "" + context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * Posts an uploadExceptionLog message with cpuAbi and exceptionClass fixed to "0"; the reply
	 * is only logged on status 200 and every failure is swallowed, so callers get no result.
	 */
	private void CrashHttpPost(String telephone,String exceptionTime,String versionCode,String fingerPrint,
			String systemOS,String exceptionInfo,String versionName) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
			String uri = "http://app-server.example/MsgPort";
			HttpPost httppost = new HttpPost(uri);
			httppost.addHeader("citycode","internal");
			final String json = "{\"content\":{\"cellphone\":\"" + escapeJson(telephone) + "\",\"exceptionTime\":\""+ escapeJson(exceptionTime) +"\"," +
					"\"versionCode\":\"" + escapeJson(versionCode)
					+ "\",\"fingerPrint\":\"" + escapeJson(fingerPrint)
					+ "\",\"systemOS\":\"" + escapeJson(systemOS)
					+ "\",\"exceptionInfo\":\"" + escapeJson(exceptionInfo)
					+ "\",\"cpuAbi\":\"" + "0"
					+ "\",\"exceptionClass\":\"" + "0"
					+ "\",\"versionName\":\"" + escapeJson(versionName)
					+ "\"},\"msgType\":\"uploadExceptionLog\"}";
			StringEntity se = new StringEntity(json, HTTP.UTF_8);
			httppost.setEntity(se);
			Log.e("uploadExceptionLog:post",json);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String rev = EntityUtils.toString(response.getEntity());
				Log.e("uploadExceptionLogRsp::",rev);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Dumps the current logcat buffer with -d, keeps only lines containing cocos2d-x, then starts
	 * logcat -c to clear the buffer; the clear is reached only if reading finished without an
	 * exception.
	 */
	public String getLog() {
		String LogStr = "";
		try {
			//获取logcat日志信息
			ArrayList<String> cmdLine = new ArrayList<String>();
			cmdLine.add("logcat");
			cmdLine.add("-d");
			//清除logcat日志信息
			ArrayList<String> clearLog = new ArrayList<String>();
			clearLog.add("logcat");
			clearLog.add("-c");
			Process process = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String str;
			ArrayList<String> LogStrList = new ArrayList<String>();
			try {
				while ((str = bufferedReader.readLine()) != null) {
					if(str.contains("cocos2d-x")){
						LogStrList.add(str);
					}
				}
				//清除logcat日志信息
				Runtime.getRuntime().exec(clearLog.toArray(new String[clearLog.size()]));
			} finally {
				bufferedReader.close();
				process.destroy();
			}
			int logNum = LogStrList.size();
			// No matching lines returns the empty string.
			if(logNum <= 0 ) return LogStr;
			// 只保留最后20条
			int o = (logNum-20)<0?0:(logNum-20);
			for(int i=o;i<logNum;i++){
				LogStr += LogStrList.get(i)+"\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return LogStr;
	}

	//启动子APP时用到的token
	private String telePhone = "000";
	/**
	 * Default values until saveToken replaces both; startAPP encrypts whatever values are current
	 * when it runs.
	 */
	private String token = "00000000000000000000000";
	//获取到telephone和token
	public void saveToken(String tel,String tok){
		// Storing the credentials triggers checkUp, which refreshes the status and starts the
		// server version fetch.
		Log.e("saveToken","begin");
		telePhone = tel;
		token = tok;
		checkUp();
	}
	private String DownloadLink = "http://app-server.example/app/xxniao/xiaoxiaoniao.apk";//下载地址
	private String VersionUrl = "http://app-server.example/app/xxniao/version.txt";//版本地址
	private int HaveDownloadSize = 0;
	private int progress = 0;
	private  String ApkName = "xiaoxiaoniao.apk";//本地文件名
	private String packageName = "com.tenone.xiaoxiaoniao";//下载后的包名
	/**
	 * Set true only when a download completes and never cleared in this class.
	 */
	private boolean isDownLoad = false;//是否下载后没有安装
	private boolean isInstall = false;//是否下载后已安装
	private boolean isNeedUpdate = false;//是否打开新版本
	/**
	 * Status codes sent to GetJavaData; DownloadGame switches on the literals 0, 2, 3 and 4, so
	 * these must keep their numbers.
	 */
	private int DOWNLOAD_NOT = 0;//没有下载
	private int DOWNLOAD_ING = 1;//下载中
	private int INSTALL_NOT = 2;//没有安装
	private int INSTALL_OK = 3;//已经安装
	private int UPDATE_NOT = 4;//没有下载更新版
	private int UPDATE_ING = 5;//下载更新中
	/**
	 * Filled by isAvilible when the companion package is found.
	 */
	private int m_Version = 0;//包的版本号
	/**
	 * Stays 0 until a fetch succeeds, so until then any installed version counts as up to date.
	 */
	private int serverVersion = 0;//服务器的版本号
	private int DOWNLOAD_STATUS = 0;//状态

	/**
	 * Computes the status from current state first, then reads the version file on a new thread.
	 * All lines are joined without separators and parsed as one integer; a non-numeric body leaves
	 * serverVersion unchanged. The new value is not reported; it only affects the next
	 * setDownLoadStatus call.
	 */
	private void checkUp(){
		setDownLoadStatus();
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(VersionUrl);

					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(60*1000);
					conn.setReadTimeout(60 * 1000);
					InputStream input = conn.getInputStream();

					BufferedReader in = new BufferedReader(new InputStreamReader(input));
					StringBuffer sb = new StringBuffer();
					String temp = null;
					try {
						while ((temp = in.readLine()) != null) {
							sb.append(temp);
						}
					} finally {
						in.close();
						conn.disconnect();
					}
					try {
						serverVersion = Integer.parseInt(sb.toString());
					}catch (Exception e){ }
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * Recomputes before returning, so the caller sees installs made since the last call.
	 */
	public int getDownLoadStutas(){
		setDownLoadStatus();
		return DOWNLOAD_STATUS;
	}

	/**
	 * Skips recomputation while a download is running so that state is not overwritten. Example:
	 * package installed with versionCode 3 and serverVersion 5 gives INSTALL_NOT if an APK was
	 * downloaded, else UPDATE_NOT; not installed and nothing downloaded gives DOWNLOAD_NOT. The
	 * result goes to GetJavaData with the last progress value.
	 */
	private void setDownLoadStatus(){
		if(DOWNLOAD_STATUS != DOWNLOAD_ING && DOWNLOAD_STATUS != UPDATE_ING) {
			m_SavePath = context.getFilesDir();
			File FileSave = new File(m_SavePath + "/" + ApkName);
			if (isAvilible(context, packageName)) {
				if(m_Version >= serverVersion){//已经安装过
					DOWNLOAD_STATUS = INSTALL_OK;
				} else {//有新版本
					if(isDownLoad){
						DOWNLOAD_STATUS = INSTALL_NOT;
					} else {
						DOWNLOAD_STATUS = UPDATE_NOT;
					}
				}
			} else {
				if(isDownLoad){
					DOWNLOAD_STATUS = INSTALL_NOT;
				} else {
					DOWNLOAD_STATUS = DOWNLOAD_NOT;
				}
			}
			GetJavaData.downLoadStatus(DOWNLOAD_STATUS, progress);
		}
	}

	/**
	 * Statuses 1 and 5 match no case, so repeated calls during a download do nothing.
	 */
	public void DownloadGame(){
		setDownLoadStatus();
		File FileSave = new File(m_SavePath + "/" + ApkName);
		switch (DOWNLOAD_STATUS){
			case 0:
				// Status is set before the thread starts so setDownLoadStatus stops recomputing at
				// once.
				DOWNLOAD_STATUS = DOWNLOAD_ING;
				new DownloadFileThread().start();
				break;
			case 2:
				installApk(FileSave);
				break;
			case 3:
				startAPP(packageName);
				break;
			case 4:
				DOWNLOAD_STATUS = UPDATE_ING;
				new DownloadFileThread().start();
				break;
		}
	}

	/**
	 * Launches the companion package's AppActivity with phone and token Triple-DES encrypted into
	 * the celePhone and token extras. Any failure, such as the package being absent, shows a
	 * toast; if that toast throws, a second one is shown through the stored context.
	 */
	private void startAPP(String appPackageName){
		try{
			Intent intent = new Intent();
			ComponentName cn = new ComponentName(appPackageName, "org.cocos2dx.cpp.AppActivity");
			intent.setComponent(cn);

			intent.setAction(Intent.ACTION_MAIN);

			String celePhone_ = TripleDES.encrypt(telePhone, "<TRIPLE_DES_KEY>");
			String token_ = TripleDES.encrypt(token, "<TRIPLE_DES_KEY>");
			Log.e("celePhone",celePhone_);
			intent.putExtra("celePhone",celePhone_);
			intent.putExtra("token", token_);

			avtivity.startActivity(intent);
		}catch (Exception e){
			try{
				Toast.makeText(Hewoxin.this, "没有该子APP，请下载安装", Toast.LENGTH_SHORT).show();
			}catch (Exception e2){
				Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * 着是用来检测android设备上是否安装了某一个应用程序的作用是验证包名是否存在
	 * */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)){
				m_Version = pinfo.get(i).versionCode;
				return true;
			}
		}
		return false;
	}

	/**
	 * Does nothing if the file is missing; otherwise sets mode 644 so other processes can read the
	 * file in the private directory, then opens it with the package-archive intent through a file
	 * URI.
	 */
	private void installApk(File apkfile) {
		if (!apkfile.exists()) {
			return;
		}
		chmod("644", apkfile.toString());

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		avtivity.startActivity(i);
		isInstall = true;
	}
	/**
	 * Runtime.exec returns without waiting for the process, so the mode change runs alongside the
	 * caller.
	 */
	public static void chmod(String permission, String path) {
		String command = "chmod " + permission + " " + path;
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the APK into m_SavePath, replacing any earlier file, and moves DOWNLOAD_STATUS to
	 * INSTALL_NOT on completion or back to DOWNLOAD_NOT on failure.
	 */
	class DownloadFileThread extends Thread {

		HttpURLConnection m_connect;
		public void run() {
			try {
				URL url = new URL(DownloadLink);
				m_connect = (HttpURLConnection) url.openConnection();
				m_connect.setConnectTimeout(5*1000);
				m_connect.setReadTimeout(10 * 1000);
				m_connect.connect();
				FileTotalSize = m_connect.getContentLength();
				// Replies shorter than 1,000,000 bytes, or of unknown length (-1), are treated as
				// a network error.
				if(FileTotalSize<1000000){
					Toast.makeText(context, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
					DOWNLOAD_STATUS = DOWNLOAD_NOT;
					GetJavaData.downLoadStatus(DOWNLOAD_STATUS, 0);
					return;
				}
				InputStream is = m_connect.getInputStream();

				FileOutputStream fos = null;
				try {
				fos = new FileOutputStream(new File(m_SavePath,ApkName));

				HaveDownloadSize = 0;
				int Readlen;
				byte buffer[] = new byte[1024];
				Time time = new Time();
				int downS = 0;
				do {

					Readlen = is.read(buffer);
					HaveDownloadSize += Readlen;
					// Float division keeps the ratio from truncating to 0: 2,500,000 of 5,000,000
					// bytes gives 50.
					progress = (int) (((float)HaveDownloadSize/(float)FileTotalSize)*100);
					time.setToNow();

					// 每秒最多通知一次进度
					int s = time.second;
					if(downS != s){
						downS = s;
						GetJavaData.downLoadStatus(DOWNLOAD_STATUS,progress);
					}


					// End of stream marks the file as downloaded and reports 100 before anything
					// more is written.
					if(Readlen<=0) {
						isDownLoad = true;
						DOWNLOAD_STATUS = INSTALL_NOT;
						GetJavaData.downLoadStatus(DOWNLOAD_STATUS,100);
						break;
					}

					fos.write(buffer, 0, Readlen);
				} while (Readlen != -1);
				} finally {
					if (fos != null) {
						fos.close();
					}
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The reset and toast are posted with runOnUiThread instead of running on the
				// download thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
						DOWNLOAD_STATUS = DOWNLOAD_NOT;
						GetJavaData.downLoadStatus(DOWNLOAD_STATUS, 0);
					}
				});
			} finally {
				m_connect.disconnect();
			}
		}

	}
}
