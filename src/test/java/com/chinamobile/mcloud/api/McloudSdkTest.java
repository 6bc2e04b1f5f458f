package com.chinamobile.mcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.chinamobile.mcloud.api.base.McloudConfig;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.LocalCloud;
import com.huawei.mcs.McsSdk;
import com.huawei.mcs.api.base.McsEvent;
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
