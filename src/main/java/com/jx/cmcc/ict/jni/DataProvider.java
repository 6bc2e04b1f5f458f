/*
 * Gives a caller Java-side services: the stored login data, local contacts, screenshot sharing to
 * WeChat, SMS invitations, game requests to the server, handling of a rejected token, and opening
 * a web page. A Context and a SharePreferenceUtil hold the stored telephone, token and city that
 * almost every method reads. Each server method builds a protocol message from its arguments and
 * the stored telephone and token, serializes it, wraps it with a protocol code, posts it, and
 * returns the reply text, or an empty string on any exception. Sharing and inviting start on a
 * background thread and hand over through a message to the Handler, which shows the share dialog
 * or the SMS composer. The share outcome goes through the UIHandler callback to
 * GetJavaData.shareBack.
 */
package com.jx.cmcc.ict.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.cmcc.ict.woxin.protocol.content.AcceptTask;
import com.cmcc.ict.woxin.protocol.content.AddOrDelFriends;
import com.cmcc.ict.woxin.protocol.content.BuyGoods;
import com.cmcc.ict.woxin.protocol.content.Care;
import com.cmcc.ict.woxin.protocol.content.CareByAsynchSendPrize;
import com.cmcc.ict.woxin.protocol.content.GetGrowupPrizeByshare;
import com.cmcc.ict.woxin.protocol.content.GetMyFriends;
import com.cmcc.ict.woxin.protocol.content.GetMyGoods;
import com.cmcc.ict.woxin.protocol.content.GetMyNotices;
import com.cmcc.ict.woxin.protocol.content.GetMyTasks;
import com.cmcc.ict.woxin.protocol.content.GetNonFriendsState;
import com.cmcc.ict.woxin.protocol.content.GetStoreGoods;
import com.cmcc.ict.woxin.protocol.content.KillInsect;
import com.cmcc.ict.woxin.protocol.content.QueryGrowupStatus;
import com.cmcc.ict.woxin.protocol.content.StealFlowCoin;
import com.cmcc.ict.woxin.protocol.content.UpdateNotice;
import com.cmcc.ict.woxin.protocol.content.UseGoods;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.ShareModel;
import com.jx.cmcc.ict.ibelieve.network.HttpAndHttpsClient;
import com.jx.cmcc.ict.ibelieve.util.FileHelper;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.ShareSelectDialog;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataProvider {

	/**
	 * The share text and title are read from string resources once, when the instance is created.
	 */
	private String text = StringUtils
			.getString(R.string.text_growth_share_content);
	private String imageUrl = "http://share.example/app/img/top.png";
	private String title = StringUtils
			.getString(R.string.text_growth_share_title);

	private String url = "http://share.example/app";
	private SharePreferenceUtil sharePreferenceUtil;
	private Context context;

	/**
	 * Null until the handler processes message 0 and calls initShareParams; share() sends whatever
	 * this holds at that moment.
	 */
	private Platform.ShareParams shareParams;

	/**
	 * Mutable holder for a server reply. strRet starts as an empty string, so a request that
	 * throws before the post returns still yields "" rather than null.
	 */
	public class BackStr {
		public String strRet = "";

		public String getStrRet() {
			return strRet;
		}

		public void setStrRet(String strRet) {
			this.strRet = strRet;
		}
	}

	/**
	 * The context is also cast to Activity in TokenUnexpected and is used to start activities, so
	 * an Activity is the kind of context those paths expect.
	 */
	public DataProvider(Context context) {
		this.context = context;
		sharePreferenceUtil = new SharePreferenceUtil(this.context);
	}

	/**
	 * 
	 * 获取当前手机号码和TOKEN
	 * 
	 */
	public String getTelephoneToken() {
		// Builds a three-field JSON object by string concatenation. The stored telephone and token
		// are inserted exactly as stored, and msgType is fixed to "getTelephoneTokenRsp".
		return "{\"telephone\":\"" + sharePreferenceUtil.getTelephone()
				+ "\",\"token\":\"" + sharePreferenceUtil.getToken()
				+ "\",\"msgType\":\"getTelephoneTokenRsp\"}";

	}

	public String getLocalContact() {
		return Util.getLocalJxContact(context);

	}

	public String getCityCode() {
		// Converts the city code saved in preferences through Util.codeToCity.
		return Util.codeToCity(sharePreferenceUtil.getCity());

	}

	/**
	 * Runs on a new thread so the file copy stays off the caller's thread. The dialog itself is
	 * shown later, when the handler processes message 0.
	 */
	public void sharedMyGoldPark(final String imagePath) {
		new Thread(new Runnable() {

			public void run() {
				try {

					// Waits one second before copying. An interrupt lands in the catch, and then
					// no message is sent.
					Thread.sleep(1000);
					// The copy always goes to the same external-storage file, so each share
					// overwrites the previous screenshot.
					String path = Environment.getExternalStorageDirectory()
							+ "/woxin/screenshot.png";
					// copy2Sdcard swallows its own errors, so message 0 is still sent even when
					// the copy failed.
					copy2Sdcard(imagePath, path);
					Message msg = new Message();
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putString("imagePath", path);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}).start();
	}

	/**
	 * Replaces any existing target with a new empty file, then copies the source into it with
	 * FileHelper. Any exception, such as a missing source or unwritable storage, is ignored, and
	 * the target may be left empty.
	 */
	private void copy2Sdcard(String str, String filePath) {

		try {
			FileHelper fh = new FileHelper(this.context);
			File fromFile = new File(str);
			File toFile = new File(filePath);
			if (toFile.exists()) {
				toFile.delete();
				toFile.createNewFile();
			} else
				toFile.createNewFile();
			fh.copyFileTo(fromFile, toFile);
		} catch (Exception e) {

		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the Looper of the thread that
	 * constructs this DataProvider. Message 0 shows the share dialog and message 1 opens the SMS
	 * composer; any other value is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// ShareSDK is initialized here, before any click can reach share(), which asks
				// ShareSDK for a platform.
				ShareSDK.initSDK(DataProvider.this.context);
				Bundle b = msg.getData();
				ShareModel shareModel = new ShareModel();

				shareModel.imagePath = b.getString("imagePath");
				shareModel.imageUrl = imageUrl;
				shareModel.text = text;
				shareModel.title = title;
				shareModel.url = url;
				// Must run before the dialog buttons can call share(), because share() reads the
				// shareParams built here.
				initShareParams(shareModel);

				final ShareSelectDialog shareSelectDialog = new ShareSelectDialog(
						DataProvider.this.context, R.style.dialogStyle, false);
				// Button index 0 maps to "Wechat" and index 1 to "WechatMoments" through
				// getPlatform. Each button dismisses the dialog after starting the share.
				shareSelectDialog.setOnBtnWeixinClicked(new View.OnClickListener() {

					public void onClick(View v) {
						share(0);
						shareSelectDialog.dismiss();
					}
				});
				shareSelectDialog.setOnBtnPYQClicked(new View.OnClickListener() {

					public void onClick(View v) {
						share(1);
						shareSelectDialog.dismiss();
					}
				});
				shareSelectDialog.show();
				break;
			case 1:

				// Builds the invitation text from the stored phone and the friend's phone. It then
				// opens the system SMS composer addressed to the friend, with the text prefilled
				// through the "sms_body" extra.
				String localTel = new SharePreferenceUtil(context)
						.getTelephone();
				String friendTel = msg.getData().getString("friendPhone");
				String sCon = null;
				sCon = Util.inviteStealSmsString(context, localTel, friendTel);
				Uri uri = Uri.parse("smsto:" + msg.getData().getString("friendPhone"));

				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", sCon);
				context.startActivity(it);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Result of the last share: 1 complete, 2 error, 0 cancel. Each listener method sets it before
	 * posting to UIHandler, and the callback decides by this field rather than by the message.
	 */
	private int shareResultCode = 0;

	/**
	 * Looks up the platform by the name from getPlatform, attaches a listener that records the
	 * outcome and posts to the callback, then shares the current shareParams.
	 */
	private void share(int plat) {
		Platform qzone = ShareSDK.getPlatform(this.context, getPlatform(plat));
		qzone.setPlatformActionListener(new PlatformActionListener() {

			// The error path sets what to 2. The onComplete path sets only arg1, arg2 and obj,
			// leaving what at its default of 0.
			public void onError(Platform plat, int action, Throwable t) {
				Message msg = new Message();
				msg.what = 2;

				shareResultCode = 2;
				UIHandler.sendMessage(msg, callback);
			}

			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				Message msg = new Message();
				msg.arg1 = 1;

				shareResultCode = 1;
				msg.arg2 = action;
				msg.obj = plat;
				UIHandler.sendMessage(msg, callback);
			}

			public void onCancel(Platform plat, int action) {
				Message msg = new Message();
				msg.what = 0;

				shareResultCode = 0;
				UIHandler.sendMessage(msg, callback);
			}
		});
		qzone.share(this.shareParams);

	}

	/**
	 * A null model leaves shareParams unchanged. Only the share type (image), the title and the
	 * local image path are set. The title comes from shareModel.text, so for message 0 it holds
	 * the share text, not the share title.
	 */
	public void initShareParams(ShareModel shareModel) {
		if (shareModel != null) {
			Platform.ShareParams sp = new Platform.ShareParams();

			sp.setShareType(Platform.SHARE_IMAGE);
			sp.setTitle(shareModel.text);

			sp.setImagePath(shareModel.imagePath);
			this.shareParams = sp;

		}
	}

	/**
	 * Chooses the toast and the shareBack flag by shareResultCode. 1 shows the success text and
	 * reports true. 2 (error) shows the toast_webview_share_cancel text and reports false.
	 * Anything else, including cancel (0), shows toast_webview_share_fail and reports false.
	 * Returning false means the message is not claimed as handled.
	 */
	private Handler.Callback callback = new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			int what = msg.what;
			if (DataProvider.this.shareResultCode == 1) {
				Toast.makeText(
						DataProvider.this.context,
						StringUtils
								.getString(R.string.toast_webview_share_success),
						Toast.LENGTH_SHORT).show();

				GetJavaData.shareBack(true);
			} else if (DataProvider.this.shareResultCode == 2) {
				Toast.makeText(DataProvider.this.context,
						StringUtils.getString(R.string.toast_webview_share_cancel),
						Toast.LENGTH_SHORT).show();
				GetJavaData.shareBack(false);
			} else {
				Toast.makeText(DataProvider.this.context,
						StringUtils.getString(R.string.toast_webview_share_fail),
						Toast.LENGTH_SHORT).show();
				GetJavaData.shareBack(false);
			}

			return false;
		}
	};

	/**
	 * Maps a dialog button index to a ShareSDK platform name; any index other than 0 or 1 yields
	 * an empty string.
	 */
	private String getPlatform(int position) {
		String platform = "";
		switch (position) {
		case 0:
			platform = "Wechat";

			break;
		case 1:
			platform = "WechatMoments";
			break;

		}
		return platform;
	}

	/**
	 * Same pattern as sharedMyGoldPark: a background thread waits one second, then passes the
	 * friend's number to the handler as message 1. The SMS composer is then opened on the
	 * handler's thread.
	 */
	public void inviteFriend(final String friendTel) {
		new Thread(new Runnable() {

			public void run() {
				try {

					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("friendPhone", friendTel);
					msg.setData(bundle);

					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}).start();
	}

	// 增加或删除好友
	public String AddOrDelFriend(String telephone, String token, String friendPhone,
			String type) {
		// Template shared by all server requests below. The builder takes the stored telephone and
		// token, and the token argument is not read. The message bytes become a String with the
		// platform default charset, pass through Util.getTString, and get a header for code
		// "7.1.1". They are posted under the same code with the telephone argument, the stored
		// city, an empty string and a 10000 timeout. The post result becomes the return value. Any
		// exception, including a build failure, is printed and "" is returned.
		BackStr backStr = new BackStr();
		try {
			AddOrDelFriends.Builder builder = new AddOrDelFriends.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.friends(friendPhone);
			builder.type(type);

			AddOrDelFriends msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.1.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.1.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 请求获取我的好友
	public String GetMyFriends(String telephone, String token) {

		// Request code "7.2.1"; it carries only the stored telephone and token.
		BackStr backStr = new BackStr();
		try {
			GetMyFriends.Builder builder = new GetMyFriends.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());

			GetMyFriends msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.2.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.2.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 通过电话号码获取非好友状态，号码之间以"|"分隔
	public String GetNonFriendsState(String telephone, String token, String itemList) {
		BackStr backStr = new BackStr();
		try {
			// The pipe is escaped because split takes a regex. "a|b" gives two entries. An empty
			// itemList gives one empty entry, and a null one throws, which the outer catch turns
			// into "".
			String[] lists = itemList.split("\\|");
			GetNonFriendsState.Builder builder = new GetNonFriendsState.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			List<GetNonFriendsState.ItemList> list = new ArrayList<GetNonFriendsState.ItemList>();
			for (int i = 0; i < lists.length; i++) {
				try {
					// The cellphone field is assigned directly on the item builder. An item whose
					// build throws is logged and left out, and the remaining items are still sent.
					GetNonFriendsState.ItemList.Builder itemBuilder = new GetNonFriendsState.ItemList.Builder();itemBuilder.cellphone=lists[i];
					list.add(itemBuilder.build());
				} catch (java.lang.Exception e) {
					Log.d("IBelieve", e.getMessage());
				}
			}
			builder.itemList(list);
			GetNonFriendsState msg = builder.build();

			// Sent under code "7.3.1" with the list of numbers in the order they were given.
			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.3.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.3.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 获取我的通知列表
	public String GetMyNotices(String telephone, String token) {

		// Request code "7.4.1", with no fields beyond telephone and token.
		BackStr backStr = new BackStr();
		try {
			GetMyNotices.Builder builder = new GetMyNotices.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());

			GetMyNotices msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.4.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.4.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();
	}

	// 更新消息状态
	public String UpdateNotice(String telephone, String token, String noticeId,
			String type) {
		// Code "7.5.1"; noticeId and type are passed through as strings without checks.
		BackStr backStr = new BackStr();
		try {
			UpdateNotice.Builder builder = new UpdateNotice.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.noticeId(noticeId);
			builder.type(type);
			
			UpdateNotice msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.5.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.5.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 获得商店的商品
	public String GetStoreGoods(String telephone, String token) {
		// Code "7.6.1", with no fields beyond telephone and token.
		BackStr backStr = new BackStr();
		try {
			GetStoreGoods.Builder builder = new GetStoreGoods.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			
			GetStoreGoods msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.6.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.6.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 获取我的商品列表
	public String GetMyGoods(String telephone, String token, String isOther,
			String othersCellphone) {
		// Code "7.7.1". isOther and othersCellphone are passed through unchanged, so the caller's
		// values decide whose goods are listed.
		BackStr backStr = new BackStr();
		try {
			GetMyGoods.Builder builder = new GetMyGoods.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.isOther(isOther);
			builder.otherCellphone(othersCellphone);
			
			GetMyGoods msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.7.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.7.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 购买商品
	public String BuyGoods(String telephone, String token, String goodsId, String count) {
		// Code "7.8.1". goodsId and count are sent as strings, and nothing here checks count for
		// range or format.
		BackStr backStr = new BackStr();
		try {
			BuyGoods.Builder builder = new BuyGoods.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.goodsId(goodsId);
			builder.count(count);
			
			BuyGoods msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.8.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.8.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 使用商品
	public String UseGoods(String telephone, String token, String goodsId, String count,
			String type) {
		// Code "7.9.1"; goodsId, count and type are passed through unchanged.
		BackStr backStr = new BackStr();
		try {
			UseGoods.Builder builder = new UseGoods.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.goodsId(goodsId);
			builder.count(count);
			builder.type(type);

			UseGoods msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.9.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.9.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 获取我的任务列表
	public String GetMyTasks(String telephone, String token) {
		// Code "7.10.1", with no fields beyond telephone and token.
		BackStr backStr = new BackStr();
		try {
			GetMyTasks.Builder builder = new GetMyTasks.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			
			GetMyTasks msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.10.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.10.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 接受任务
	public String AcceptTask(String telephone, String token, String taskId) {
		// Code "7.11.1"; taskId is sent as given.
		BackStr backStr = new BackStr();
		try {
			AcceptTask.Builder builder = new AcceptTask.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.taskId(taskId);

			AcceptTask msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.11.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.11.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 获取生长状态（自己或好友）
	public String QueryGrowupStatus(String telephone, String token, String isOther,
			String othersCellphone) {

		// Code "7.12.1"; isOther and othersCellphone choose between the caller's own status and
		// another number's status.
		BackStr backStr = new BackStr();
		try {
			QueryGrowupStatus.Builder builder = new QueryGrowupStatus.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.isOther(isOther);
			builder.otherCellphone(othersCellphone);
			
			QueryGrowupStatus msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.12.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.12.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 关心
	public String Care(String telephone, String token, String isOther,
			String othersCellphone, String careType) {
		BackStr backStr = new BackStr();
		try {
			// The fully qualified name refers to the same imported Care message type used below.
			com.cmcc.ict.woxin.protocol.content.Care.Builder builder = new com.cmcc.ict.woxin.protocol.content.Care.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			
			builder.isOther(isOther);
			builder.otherCellphone(othersCellphone);
			builder.caretype(careType);

			Care msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			// Code "7.13.1"; careType goes into the builder's caretype field.
			String msgString = (Util.addProtocolHeader(context, "7.13.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.13.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 杀虫
	public String KillInsect(String telephone, String token, String isOther,
			String othersCellphone, String goodsId) {
		// Code "7.14.1"; goodsId is sent with the target selection fields isOther and
		// othersCellphone.
		BackStr backStr = new BackStr();
		try {
			KillInsect.Builder builder = new KillInsect.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.isOther(isOther);
			builder.otherCellphone(othersCellphone);
			builder.goodsId(goodsId);
			
			KillInsect msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.14.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.14.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 偷流量币
	public String StealFlowCoin(String telephone, String token, String target) {
		// Uses code "2.21.1" rather than the 7.x series. target is sent as given.
		BackStr backStr = new BackStr();
		try {
			StealFlowCoin.Builder builder = new StealFlowCoin.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.target(target);
			
			StealFlowCoin msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "2.21.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("2.21.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 查询自己的流量币
	public String GetMySelfFlowCoin(String telephone, String token) {
		BackStr backStr = new BackStr();
		try {
			// reuses the GetNonFriendsState message body under protocol 2.18.1
			GetNonFriendsState.Builder builder = new GetNonFriendsState.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			
			// No item list is set, so the body carries only the telephone and token.
			GetNonFriendsState msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			// Code "2.18.1"; the reply text is returned unparsed, like every other request here.
			String msgString = (Util.addProtocolHeader(context, "2.18.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("2.18.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 关心并异步发送奖励
	public String CareByAsynchSendPrize(String telephone, String token, String isOther,
			String othersCellphone, String careType) {
		// Same fields as Care but a different message type and code "7.15.1".
		BackStr backStr = new BackStr();
		try {
			CareByAsynchSendPrize.Builder builder = new CareByAsynchSendPrize.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			builder.isOther(isOther);
			builder.otherCellphone(othersCellphone);
			builder.caretype(careType);
			
			CareByAsynchSendPrize msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.15.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.15.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// 通过分享领取奖励
	public String GetGrowupPrizeByshare(String telephone, String token) {
		BackStr backStr = new BackStr();
		try {
			GetGrowupPrizeByshare.Builder builder = new GetGrowupPrizeByshare.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			
			// ext1 and ext2 are set explicitly to empty strings before the request is built under
			// code "7.16.1".
			builder.ext1("");
			builder.ext2("");
			
			GetGrowupPrizeByshare msg = builder.build();

			String tString = Util.getTString(context, new String(
					msg.toByteArray()));
			String msgString = (Util.addProtocolHeader(context, "7.16.1",
					tString));
			backStr.setStrRet(new HttpAndHttpsClient(false, false, false)
					.post("7.16.1", telephone, sharePreferenceUtil.getCity(), "",
							msgString, 10000));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return backStr.getStrRet();

	}

	// token无效时注销推送并返回登录页面
	public void TokenUnexpected() {
		// Casting context to Activity throws when it is not one. That exception, and one from
		// getTopActivity such as an empty task list, is caught and printed, and nothing else
		// happens. The check is a substring match on the top class name, so any class name
		// containing "LoginActivity" skips the whole sequence.
		try {
			// 1 当前是否在登录页面
			if (!getTopActivity((Activity) context).contains("LoginActivity")) {
				// 2 注销推送
				XGPushManager.unregisterPush(context);
				// 3 清除token
				new com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil(context)
						.clearToken();			
				// 4 关闭当前页面
				((Activity) context).finish();
				// 5 转到登录页面
				Intent intent = new Intent();
				// The login screen is named by a string, so renaming that class breaks this only
				// at run time.
				intent.setClassName(context,
						"com.jx.cmcc.ict.ibelieve.activity.LoginActivity");
				((Activity) context).startActivity(intent);
				Toast.makeText(context,
						StringUtils.getString(R.string.toast_login_token_unnormal),
						Toast.LENGTH_SHORT).show();
				
				// Runs last, after the login screen has been started and the toast shown.
				GetJavaData.releaseData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 返回顶层activity的类名
	private static String getTopActivity(Activity c) { 
	            // getRunningTasks(1) returns at most the topmost task. On newer Android versions
	            // it reports only tasks visible to the caller, and an empty list makes get(0)
	            // throw.
	            ActivityManager manager = (ActivityManager)c.
	    getSystemService(Activity.ACTIVITY_SERVICE); 
	 
	    List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1); 
	     
	    ComponentName cn = runningTaskInfos.get(0).topActivity; 
	     
	    String className = cn.getClassName(); 
	     
	    return className; 
	} 

	// 打开网页
	public void gotoWebView(String title, String url) {

		// The title and the URL travel as "title" and "url" extras. The target activity is named
		// by a string, so a wrong name fails only when this runs.
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		Intent intent = new Intent();
		intent.setClassName(context,
				"com.jx.cmcc.ict.ibelieve.activity.WebViewActivity");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
