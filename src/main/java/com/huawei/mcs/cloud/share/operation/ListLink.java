/*
 * Fetches the outgoing share links of the configured account page by page and reports them to a
 * McsShareListener. exec checks the requested index range and calls sendRequest. sendRequest fills
 * the one GetOutLinkLst request with the next window of at most 200 entries and sends it, with
 * this object as listener. mcsCallback turns each reply into McsShareNode entries. While indexes
 * remain, each page is reported as a progress event and the next window is sent, and the last page
 * is reported as success. pause and cancel stop the request in flight, and a later exec resumes
 * from the first window not yet answered.
 */
package com.huawei.mcs.cloud.share.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.share.McsShareListener;
import com.huawei.mcs.api.share.McsShareNode;
import com.huawei.mcs.api.share.McsShareNode$Order;
import com.huawei.mcs.api.share.McsShareNode$Type;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.share.data.OutLink;
import com.huawei.mcs.cloud.share.data.getoutlinklist.GetOutLinkListInput;
import com.huawei.mcs.cloud.share.data.getoutlinklist.GetOutLinkListOutput;
import com.huawei.mcs.cloud.share.request.GetOutLinkLst;
import com.huawei.tep.utils.Logger;

public class ListLink extends McsBaseOperation {

	private static final String TAG = "ListLink";

	/**
	 * Sentinel with two uses: as the start index it asks for a single page from index 1, and after
	 * sendRequest it marks that the window just sent is the final one.
	 */
	private static final int BEGIN = -1; // 开始index

	/**
	 * Widest window per request; wider ranges are split into windows of this size.
	 */
	private static final int MAX_RETURN = 200;

	/**
	 * objType values of an OutLink, mapped to McsShareNode$Type in parseResponseToShareNode; any
	 * other value leaves the node's type unassigned there.
	 */
	private static final int SHARE_TYPE_FILE = 1;

	private static final int SHARE_TYPE_FOLDER = 2;

	private static final int SHARE_TYPE_GROUP = 3;

	/**
	 * Start of the next window to request; sendRequest advances it by MAX_RETURN, or sets it to
	 * BEGIN once the rest of the range fits in one request.
	 */
	private int beginIndex; // 开始index

	private int endIndex; // 结束index

	private int resultCount; // 返回结果中含多少条

	/**
	 * Second value of each event's paramInt: the range width for a positive start, otherwise 200,
	 * lowered to the server's count when that count is not larger.
	 */
	private int totalNum = 200; // 该总数

	private boolean isSendMore; // 是否继续发送请求

	/**
	 * Start of the window not yet answered, or BEGIN once the final window has been answered; exec
	 * resumes from here after a pause.
	 */
	private int pauseIndex = 0;// 暂停时候的index

	private McsShareNode$Order mOrder;

	private GetOutLinkLst getOutLinkLst;

	/**
	 * Holds only the page from the latest reply, not all pages so far.
	 */
	private McsShareNode[] linkNode; // 返回结果集合

	private McsShareListener shareCallback;

	public ListLink(Object invoker, McsShareListener callback, int beginIndex, int endIndex, McsShareNode$Order order) {
		init(invoker, callback, beginIndex, endIndex, order);
	}

	/** 组装linkNode */
	private McsParam getMcsParam() {
		// paramInt is {nodes in the current page, totalNum}; a null linkNode is replaced by one
		// node with isSuccess false, and the first value stays 0.
		int[] para = { 0, totalNum };
		McsParam mcsPara = new McsParam();
		if (null == linkNode) {
			linkNode = new McsShareNode[1];
			linkNode[0] = new McsShareNode();
			linkNode[0].isSuccess = false;
		} else {
			para[0] = linkNode.length;
		}
		mcsPara.paramInt = para;
		return mcsPara;
	}

	/**
	 * On error it reports through doError; on success it reads the server's total count, where
	 * Integer.parseInt throws NumberFormatException if that count is not numeric, and then
	 * converts the page.
	 */
	private void parseGetOutLinkLst(Object invoker, McsBaseRequest request, McsEvent event, McsParam param) {
		switch (event) {
		case error:
			getMcsParam();
			this.doError();
			break;
		case success:
			resultCount = Integer.parseInt(((GetOutLinkLst) request).output.getOutLinkLstRes.count);

			// The clamp only lowers totalNum: for the range 1..450 a count of 120 makes it 120,
			// while a count of 600 leaves it at 450.
			if (resultCount <= totalNum) { // 如果返回结果小于请求总数，则实际总条目数为结果返回的数目
				totalNum = resultCount;
			}

			parseResponseToShareNode(invoker, event, param, ((GetOutLinkLst) request).output);

			break;
		default:
			break;
		}
	}

	/**
	 * By this point sendRequest has already moved beginIndex, so copying it into pauseIndex
	 * records where a resumed listing must start.
	 */
	private void parseResponseToShareNode(Object invoker, McsEvent event, McsParam param, GetOutLinkListOutput output) {
		int sum = output.getOutLinkLstRes.outLinks.length;
		if (sum != 0) {
			pauseIndex = beginIndex;
			McsShareNode mcsNode;
			McsFileNode[] files = new McsFileNode[sum];
			linkNode = new McsShareNode[sum];
			int index = 0;
			for (OutLink outLink : output.getOutLinkLstRes.outLinks) {
				mcsNode = new McsShareNode();
				McsFileNode file = new McsFileNode();
				file.name = outLink.lkName;
				files[index] = file;
				// Each node of the page refers to an array holding only its own file.
				mcsNode.file = new McsFileNode[] { file };
				mcsNode.id = outLink.linkID;
				mcsNode.desc = outLink.desc;
				mcsNode.downloads = outLink.dlTimes;
				mcsNode.thumbUrl = outLink.smallThumbnail;
				mcsNode.url = outLink.url;
				switch (outLink.objType) {
				case SHARE_TYPE_FILE:
					mcsNode.type = McsShareNode$Type.sharedFile;
					break;
				case SHARE_TYPE_FOLDER:
					mcsNode.type = McsShareNode$Type.sharedFolder;
					break;
				case SHARE_TYPE_GROUP:
					mcsNode.type = McsShareNode$Type.sharedGroup;
					break;
				}
				mcsNode.isSuccess = true;

				linkNode[index] = mcsNode;
				index++;
			}

			McsParam mcsParam = getMcsParam();

			Logger.i(TAG, "beginIndex==" + beginIndex);

			// For the range 1..450, windows 1..200 and 201..400 each end here with a progress
			// event and the next request; window 401..450 left beginIndex at BEGIN, so it ends
			// with success.
			if (BEGIN != beginIndex) {
				isSendMore = true;
				/* 继续上一次请求，保存请求的shareNode节点 */
				callback(McsEvent.progress, null, null, mcsParam);
				Logger.i(TAG, "循环调用");
				sendMoreReq();
			} else {
				/* 最后一次调用后回调 */
				status = McsStatus.succeed;
				// event is success here, because only the success branch of parseGetOutLinkLst
				// reaches this method.
				callback(event, null, null, mcsParam);
			}
		} else {
			// An empty page ends the listing with success even if part of the range is unfetched,
			// and no nodes are delivered with it.
			linkNode = new McsShareNode[0];
			McsParam mcsParam = getMcsParam();
			status = McsStatus.succeed;
			callback(event, null, null, mcsParam);
		}

	}

	/** 继续发送请求 */
	private void sendMoreReq() {
		Logger.i(TAG, "isSendMore---->" + isSendMore);
		if (isSendMore) {
			sendRequest();
		}
	}

	/** 发送请求 */
	private void sendRequest() {
		Logger.i(TAG, "sendRequest===" + status);
		// A reply that arrives after pause or cancel stops the chain here instead of sending the
		// next window.
		if (status == McsStatus.paused || status == McsStatus.canceled) {
			return;
		}
		// A start of BEGIN requests only indexes 1..200 and keeps beginIndex at BEGIN, so the
		// first reply ends the listing.
		if (BEGIN == beginIndex) {
			GetOutLinkListInput input = setRequest(1, MAX_RETURN, mOrder);
			getOutLinkLst.input = input;
			beginIndex = BEGIN;
		} else if (endIndex - beginIndex + 1 <= MAX_RETURN) {
			GetOutLinkListInput input = setRequest(beginIndex, endIndex, mOrder);
			getOutLinkLst.input = input;
			beginIndex = BEGIN;
		} else if (endIndex - beginIndex + 1 > MAX_RETURN) {
			GetOutLinkListInput input = setRequest(beginIndex, beginIndex + MAX_RETURN - 1, mOrder);
			getOutLinkLst.input = input;
			beginIndex += MAX_RETURN;
		}
		// The same request object is set up again and resent for every window.
		getOutLinkLst.init(mInvoker, this);
		getOutLinkLst.send();

	}

	/** 组装input */
	private GetOutLinkListInput setRequest(int beginIndex, int endIndex, McsShareNode$Order order) {
		// The parameters shadow the fields, so the window chosen by sendRequest is what goes into
		// bNum and eNum.
		GetOutLinkListInput input = new GetOutLinkListInput();
		input.account = McsConfig.get("user_account");
		input.bNum = beginIndex;
		input.eNum = endIndex;
		input.bTime = "";
		input.eTime = "";
		input.linkType = 0;

		// srt is 1 for the createTime orders, 2 for Downloads and 0 for UpdateTime, and srtDr is 1
		// for the _Reverse variants; a null or other order sends 0 and 0, the same as UpdateTime.
		int srt = 0;
		int srtDr = 0;
		if (order == McsShareNode$Order.createTime) {
			srt = 1;
		} else if (order == McsShareNode$Order.createTime_Reverse) {
			srt = 1;
			srtDr = 1;
		} else if (order == McsShareNode$Order.Downloads) {
			srt = 2;
		} else if (order == McsShareNode$Order.Downloads_Reverse) {
			srt = 2;
			srtDr = 1;
		} else if (order == McsShareNode$Order.UpdateTime) {
			srt = 0;
		} else if (order == McsShareNode$Order.UpdateTime_Reverse) {
			srt = 0;
			srtDr = 1;
		}
		input.srt = srt;
		input.srtDr = srtDr;
		return input;
	}

	@Override
	protected void callback(McsEvent event, McsError err, String e, McsParam param) {
		// Every event reaches the listener through here. Errors are also recorded in result. Any
		// event other than progress or paused drops the request reference, so a pause keeps it for
		// the resume.
		if (event == McsEvent.error) {
			result.mcsError = err;
			result.mcsDesc = e;
		}

		if (event != McsEvent.progress && event != McsEvent.paused) {
			getOutLinkLst = null;
			Logger.i(TAG, "getOutLinkLst = null");
		}

		if (shareCallback != null) {
			shareCallback.onMcsShareEvent(mInvoker, this, event, param, linkNode);
		}
	}

	@Override
	public void cancel() {
		if (preCancel()) {
			// Cancelling the request and clearing isSendMore stop any further window; the canceled
			// event then drops the request reference.
			if (getOutLinkLst != null) {
				getOutLinkLst.cancel();
			}
			isSendMore = false;
			callback(McsEvent.canceled, null, null, null);
		}
	}

	@Override
	public void exec() {
		if (status == McsStatus.paused) {
			Logger.e(TAG, "current state is paused");
			// A pauseIndex of -1 with a page already received means every page arrived before the
			// pause, so success is reported with the last page and nothing is sent.
			if (pauseIndex == -1 && linkNode.length > 0) {
				McsParam mcsParam = getMcsParam();
				shareCallback.onMcsShareEvent(mInvoker, this, McsEvent.success, mcsParam, linkNode);
			} else {
				// Otherwise the window that starts at pauseIndex is fetched again, so a pause
				// while 201..400 is outstanding resumes at 201. A BEGIN listing paused before any
				// reply has an empty linkNode and also lands here, asking for 1..200 again.
				beginIndex = pauseIndex;
				status = McsStatus.running;
				Logger.i(TAG, "恢复");
				isSendMore = false;
				sendRequest();
			}
		} else {
			if (!preExec()) {
				return;
			}
			// Accepts a start of BEGIN, or a positive start with endIndex at least that start; 0
			// and values below -1 fail with IllegalInputParam before any request is sent.
			if (beginIndex >= BEGIN && beginIndex != 0) {
				if (beginIndex > 0) {
					if (endIndex < beginIndex) {
						status = McsStatus.failed;
						callback(McsEvent.error, McsError.IllegalInputParam,
								"if beginIndex is > 0,endIndex should be >=beginIndex", null);
						Logger.e(TAG, "if beginIndex is > 0,endIndex should be >=beginIndex");
						return;
					}
				}

				if (beginIndex != BEGIN) {
					// The range 1..450 sets totalNum to 450; a BEGIN listing keeps the 200 it
					// starts with.
					totalNum = endIndex - beginIndex + 1;
				}

				pauseIndex = beginIndex;

				sendRequest();
			} else {
				status = McsStatus.failed;
				callback(McsEvent.error, McsError.IllegalInputParam, "beginIndex should be == -1 or > 0", null);
				Logger.e(TAG, "beginIndex should be == -1 or > 0");
				return;
			}

		}

	}

	/**
	 * Does nothing if preInit refuses. The constructor calls it, so exec always runs after it.
	 */
	public void init(Object invoker, McsShareListener callback, int beginIndex, int endIndex, McsShareNode$Order order) {
		if (!preInit()) {
			return;
		}
		getOutLinkLst = new GetOutLinkLst(invoker, this);
		mInvoker = invoker;
		this.shareCallback = callback;
		this.beginIndex = beginIndex;
		this.endIndex = endIndex;
		this.mOrder = order;

		// An empty array rather than null makes getMcsParam report 0 nodes instead of adding a
		// placeholder, and lets the resume check in exec read its length.
		linkNode = new McsShareNode[0];
		isSendMore = false;
	}

	@Override
	public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
		// The reply's result is adopted first, so the error fields set by callback land on the
		// latest reply's result.
		result = ((McsBaseRequest) request).result;
		if (request instanceof GetOutLinkLst) {
			parseGetOutLinkLst(invoker, (McsBaseRequest) request, event, param);
		}
		return 0;
	}

	@Override
	public void pause() {
		if (prePause()) {
			if (getOutLinkLst != null) {
				// The request is kept, because callback does not drop it on a paused event, and
				// exec reuses it to resend the outstanding window.
				getOutLinkLst.status = McsStatus.paused;
				getOutLinkLst.cancel();
			}
			isSendMore = false;
			callback(McsEvent.paused, null, null, null);
		}
	}

}
