package com.chinamobile.mcloud.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;

import com.chinamobile.mcloud.api.base.McloudConfig;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.LocalCloud;
import com.huawei.mcs.McsSdk;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.msg.McsMsgNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.share.data.PageToken;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListReq;
import com.huawei.mcs.cloud.share.request.GetShareList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The cloud facade as the space screens call it, over the local cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class McloudSdkTest {
	private static int accounts;
	private Application app;
	private String account;

	/** What one operation reported: its last event, param and nodes, and the progress events before. */
	static class Outcome {
		final CountDownLatch done = new CountDownLatch(1);
		McloudEvent event;
		McloudParam param;
		Object[] nodes;
		int progress;

		int hear(McloudEvent e, McloudParam p, Object[] n) {
			if (e == McloudEvent.progress) {
				progress++;
			} else {
				event = e;
				param = p;
				nodes = n;
				done.countDown();
			}
			return 0;
		}

		Outcome await() throws InterruptedException {
			assertTrue(done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	static McloudFileListener file(final Outcome o) {
		return (s, op, e, p, n) -> o.hear(e, p, n);
	}

	static McloudMsgListener msg(final Outcome o) {
		return (s, op, e, p, n) -> o.hear(e, p, n);
	}

	static McloudTransListener trans(final Outcome o) {
		return (s, op, e, p, n) -> o.hear(e, p, n);
	}

	@Before
	public void signOn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		account = "1380000000" + (accounts++);
		McsConfig.set("user_account", null);
		McloudSdk.getInstance().init(app, (e, t, p) -> 0);
		// The facade sets its core up once a process; the local cloud moves to this test's app.
		new McsSdk().init(app);
		Outcome o = new Outcome();
		McloudSdk.getInstance().mCloudAuthApi().mcloudSsoLogin(this, (s, op, e, p, n) -> o.hear(e, p, null),
				account, "login-token", null, null, "414", null, "1", null, null).exec();
		assertEquals(McloudEvent.success, o.await().event);
		assertEquals(account, McloudConfig.get("user_account"));
		assertNotNull(McloudConfig.get("user_token"));
	}

	@Test
	public void signOnWithoutTokenFails() throws Exception {
		Outcome o = new Outcome();
		McloudSdk.getInstance().mCloudAuthApi().mcloudSsoLogin(this, (s, op, e, p, n) -> o.hear(e, p, null),
				account, "", null, null, "414", null, "1", null, null).exec();
		assertEquals(McloudEvent.error, o.await().event);
		assertEquals("NotLogin", o.param.paramString[0]);
	}

	/** The app backup: a folder made, an APK put in, listed, fetched back byte for byte, the space used counted. */
	@Test
	public void uploadListDownload() throws Exception {
		String dirId = McsConfig.get("hiCloud_userroot_id") + "/Apps";
		Outcome made = new Outcome();
		McloudSdk.getInstance().mCloudFileApi().mkdir(this, file(made), new String[] { dirId }).exec();
		assertEquals(McloudEvent.success, made.await().event);

		byte[] bytes = new byte[200 * 1024];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31);
		}
		File local = new File(app.getCacheDir(), "game.apk");
		Files.write(local.toPath(), bytes);
		Outcome put = new Outcome();
		McloudSdk.getInstance().mCloudTransApi().putFile(this, trans(put), dirId, local.getPath(),
				McloudTransNode.Oper.NEW).exec();
		assertEquals(McloudEvent.success, put.await().event);
		assertTrue(put.progress > 1);

		Outcome listed = new Outcome();
		McloudSdk.getInstance().mCloudFileApi().listDir(this, file(listed), dirId + "/", 1, 100,
				McloudFileNode.Order.name, McloudFileNode.SyncType.autoSync).exec();
		McloudFileNode node = (McloudFileNode) listed.await().nodes[0];
		assertEquals("game.apk", node.name);
		assertEquals(bytes.length, node.size);
		assertEquals(McloudFileNode.Type.application, node.type);

		File back = new File(app.getCacheDir(), "back/game.apk");
		Outcome got = new Outcome();
		McloudSdk.getInstance().mCloudTransApi().getFile(this, trans(got), node.id, back.getPath(),
				McloudTransNode.Oper.OVER_WRITE).exec();
		assertEquals(McloudEvent.success, got.await().event);
		assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));

		Outcome size = new Outcome();
		McloudSdk.getInstance().mCloudFileApi().getDiskSize(this, file(size)).exec();
		assertEquals(LocalCloud.QUOTA - bytes.length, size.await().param.paramLong[1]);

		Outcome deleted = new Outcome();
		McloudSdk.getInstance().mCloudFileApi().delete(this, file(deleted), new String[] { node.id }).exec();
		assertEquals(1, deleted.await().param.paramInt[0]);
	}

	/** SMS backup, then the cloud list, a restore into the phone's messages, and a delete. */
	@Test
	public void smsBackupListRestoreDelete() throws Exception {
		McsMsgNode a = new McsMsgNode();
		a.msgType = McsMsgNode.MsgType.sms;
		a.boxType = McsMsgNode.BoxType.inbox;
		a.time = "20261201093000";
		a.sender = "10086";
		a.receiver = "13800000001";
		a.content = "Your bill is ready";
		McsMsgNode b = new McsMsgNode();
		b.msgType = McsMsgNode.MsgType.sms;
		b.boxType = McsMsgNode.BoxType.outbox;
		b.time = "20261202100000";
		b.sender = "13800000001";
		b.receiver = "10086";
		b.content = "CXYE";
		Outcome backup = new Outcome();
		McloudSdk.getInstance().mCloudMsgApi().backupMsg(this, msg(backup),
				new McloudMsgNode[] { new McloudMsgNode(a), new McloudMsgNode(b) }, null).exec();
		assertEquals(McloudEvent.success, backup.await().event);
		assertEquals(2, backup.param.paramInt[2]);

		Outcome listed = new Outcome();
		McloudSdk.getInstance().mCloudMsgApi().listMsg(this, msg(listed), 1, 100, McloudMsgNode.Order.date_Reverse,
				null).exec();
		Object[] nodes = listed.await().nodes;
		assertEquals(2, nodes.length);
		McloudMsgNode newest = (McloudMsgNode) nodes[0];
		assertEquals("CXYE", newest.content);

		Outcome restored = new Outcome();
		McloudSdk.getInstance().mCloudMsgApi().restoreMsg(this, msg(restored), new McloudMsgNode[] { newest }, null)
				.exec();
		assertEquals(McloudEvent.success, restored.await().event);
		List<String> bodies = new ArrayList<String>();
		for (android.content.ContentValues v : insertedValues()) {
			bodies.add(v.getAsString("body") + "/" + v.getAsInteger("type"));
		}
		assertTrue(bodies.contains("CXYE/2"));

		Outcome deleted = new Outcome();
		McloudSdk.getInstance().mCloudMsgApi().deleteMsg(this, msg(deleted), new McloudMsgNode[] { newest }, null,
				false).exec();
		deleted.await();
		Outcome left = new Outcome();
		McloudSdk.getInstance().mCloudMsgApi().listMsg(this, msg(left), 1, 100, McloudMsgNode.Order.date, null)
				.exec();
		assertEquals(1, left.await().nodes.length);
	}

	private List<ContentValues> insertedValues() {
		List<ContentValues> values = new ArrayList<ContentValues>();
		for (org.robolectric.shadows.ShadowContentResolver.InsertStatement s : shadowOf(app.getContentResolver())
				.getInsertStatements()) {
			values.add(s.getContentValues());
		}
		return values;
	}

	/** The family-album share: the share list names the shared catalog and a photo copies into it. */
	@Test
	public void shareListAndCopy() throws Exception {
		LocalCloud.addShare(account, "13800000099", 21, "Family album");
		File photo = new File(app.getCacheDir(), "beach.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		Outcome put = new Outcome();
		McloudSdk.getInstance().mCloudTransApi().putFile(this, trans(put), "", photo.getPath(),
				McloudTransNode.Oper.OVER_WRITE).exec();
		assertEquals(McloudEvent.success, put.await().event);

		final CountDownLatch answered = new CountDownLatch(1);
		final GetShareList request = new GetShareList(8, (invoker, r, event, param) -> {
			if (event == McsEvent.success) {
				answered.countDown();
			}
			return 0;
		});
		request.input = new GetShareListReq();
		request.input.account = account;
		request.input.pageToken = new PageToken();
		request.input.pageToken.startRange = -1;
		request.input.pageToken.endRange = -1;
		request.input.shrType = 21;
		request.send();
		assertTrue(answered.await(10, TimeUnit.SECONDS));
		String album = request.output.getShareListRsp.detailShareRspInfoList[0].catalogInfo.path;

		Outcome copied = new Outcome();
		McloudSdk.getInstance().mCloudFileApi().copy(this, file(copied),
				new String[] { McsConfig.get("hiCloud_userroot_id") + "/beach.jpg" }, album + "/").exec();
		assertEquals(McloudEvent.success, copied.await().event);
		assertEquals(McloudFileNode.Type.photo, ((McloudFileNode) copied.nodes[0]).type);
		assertTrue(((McloudFileNode) copied.nodes[0]).thumbnailURL.startsWith("file:"));
	}
}
