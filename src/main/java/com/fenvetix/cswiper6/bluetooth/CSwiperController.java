/*
 * Drives a card-and-data terminal over Bluetooth LE through one shared DeviceConnManager. It
 * covers magnetic-stripe and IC/EMV card reads, PIN entry, device and security management calls,
 * tag-based TLV reads and writes, and firmware updates driven by DFU broadcasts. Setup runs in
 * order: setConnectParams stores the address and initialises the manager, then connectBLEBlueTooth
 * connects. Before each startCSwiper, setStartParameter fills dataMap, and swipCard reads that map
 * once and then clears it. Asynchronous results reach the listener through Runnables posted to a
 * main-looper handler, and those Runnables read errorMsg, cardData or decodeResult when they run,
 * so each field is written before its post.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceConnManager;
import com.newland.me.MESeriesDriver;
import com.newland.me.module.emv.e;
import com.newland.me.module.emv.level2.PbocTransLog;
import com.newland.me.module.emv.level2.b;
import com.newland.me.module.security.GetDeviceInfo;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.BluetoothConnectListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvCardInfo;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.module.common.healthmanage.HealthManage;
import com.newland.mtype.module.common.healthmanage.HealthParam;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.manage.DeviceBehavior;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.manage.RestoreType;
import com.newland.mtype.module.common.manage.UpdateAppOrFirmwareResult;
import com.newland.mtype.module.common.manage.UpdateAppState;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import com.newland.mtype.module.common.tlvmsgmanage.PersonalParams;
import com.newland.mtype.module.common.tlvmsgmanage.StepLenght;
import com.newland.mtype.module.common.tlvmsgmanage.TLVMsgManage;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothBLEConnParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BluetoothLinker;

public final class CSwiperController {
	/**
	 * The integer part is either 0 or has no leading zero, with an optional fraction of one or two
	 * digits. "12.50" and "0.5" match, while "012", "1.234" and "10." do not.
	 */
	private static final String REGEX_AMOUNT = "^([1-9]\\d*|0)(\\.\\d{1,2})?$";

	/**
	 * Only connectBLEBlueTooth passes this driver class name to deviceManager.init.
	 * setConnectParams passes the driver instance instead.
	 */
	private static final String ME3X_DRIVER_NAME = "com.newland.me.MESeriesDriver";

	/**
	 * Timeout in seconds for opening the card reader and for PIN entry.
	 */
	private static final Integer TIMEOUT = 60;

	/**
	 * Keys 1 to 6 are accepted by setStartParameter. They are private, so callers pass the plain
	 * int values.
	 */
	private static final Integer APPOINT = 1;

	private static final Integer CUSTOM_MSG = 2;

	private static final Integer CUSTOM_FULL = 3;

	/**
	 * The IC branch of swipCard needs this key, TRADE_TYPE_CUSTOM and ONLINE_FLAG all set, or it
	 * posts an error instead of starting EMV.
	 */
	private static final Integer TRADE_TYPE_8583 = 4;

	private static final Integer TRADE_TYPE_CUSTOM = 5;

	private static final Integer ONLINE_FLAG = 6;

	public static final String SERVICECODE = "serviceCode";

	public static final String EXPIRYDATE = "expiryDate";

	/**
	 * Set by the IC branch of swipCard. cancelEmv uses it, and it stays null until an IC card has
	 * been read that way.
	 */
	EmvTransController controller;

	/**
	 * Captured from a successful magnetic read and handed out once by getSwipeCardExtendData,
	 * which then clears it.
	 */
	private String serviceCode;

	private String expiryDate;

	/**
	 * Copied from dataMap at the start of each card read. A start with no value for its key leaves
	 * this field null.
	 */
	private Integer tradeType98583;

	private Integer tradeTypeCUS;

	private Boolean forceOnline;

	DeviceLogger logger = DeviceLoggerFactory.getLogger(CSwiperController.class);

	/**
	 * Bluetooth address taken from setConnectParams. It is also the DFU target in updateInOTAMode,
	 * and connectBLEBlueTooth refuses to run while it is null.
	 */
	private String btaddr = null;
	private DeviceDriver driver = new MESeriesDriver();
	/**
	 * Each thread started by startCSwiper, startInputPin and doSecondIssuance is kept here so
	 * stopCSwiper can interrupt it and drop the reference.
	 */
	private Thread mainThread = null;
	private Thread pinInputThread = null;
	private Thread secondIssuanceThread = null;
	/**
	 * Unlike the other three thread fields, stopCSwiper does not interrupt this one.
	 */
	private Thread selectAidThread;

	/**
	 * Start parameters keyed by the integer constants above. It holds values for one card read
	 * only, because swipCard clears it after reading.
	 */
	private Map<Integer, Object> dataMap = new HashMap<Integer, Object>();

	/**
	 * Must be set before any DFU broadcast arrives, because updateProgressBar calls it without a
	 * null check. updateInOTAMode sets it before registering the receiver.
	 */
	private UpdateInOTAListener updateInOTAListener;

	/**
	 * Becomes RECORDING once the reader is found and DECODING after a magnetic track read. Only
	 * stopCSwiper sets it back to IDLE.
	 */
	private CSwiperControllerState cSwiperState = CSwiperControllerState.STATE_IDLE;

	/**
	 * Seconds passed to deviceBinding as its timeout.
	 */
	private long DEVICEBINDING_TIMEOUT = 20;

	BluetoothConnectListener statusListener;

	/**
	 * True only while swipCard is on the IC branch. swipCard and stopCSwiper reset it to false.
	 */
	Boolean isICcardTrade = false;

	/**
	 * Starts a read on both the IC and magnetic readers with no amount, so the amount check in
	 * swipCard is skipped.
	 */
	private Runnable onDeviceConnected = new Runnable() {
		@Override
		public void run() {
			swipCard(null, new ModuleType[] { ModuleType.COMMON_ICCARD ,ModuleType.COMMON_SWIPER});
		}
	};

	/**
	 * Each Runnable below forwards one event to the listener. They are posted to a handler built
	 * on the main looper, so listener callbacks run on the main thread, not on the reader thread.
	 */
	private Runnable onWaitingForCardSwipe = new Runnable() {
		@Override
		public void run() {
			listener.onWaitingForCardSwipe();
		}
	};

	private Runnable onWaitingForPinEnter = new Runnable() {
		@Override
		public void run() {
			listener.onWaitingForPinEnter();
		}
	};

	/**
	 * Reads errorMsg when it runs, not when it is posted. Another write to errorMsg before the
	 * handler runs it changes the message delivered.
	 */
	Runnable onError = new Runnable() {
		@Override
		public void run() {
			listener.onError(errorMsg);
		}
	};

	Runnable onInterrupted = new Runnable() {
		@Override
		public void run() {
			listener.onInterrupted();
		}
	};

	Runnable onTimeout = new Runnable() {
		@Override
		public void run() {
			listener.onTimeout();
		}
	};

	/**
	 * Reads cardData when it runs, so the object built just before the post is the one delivered.
	 */
	private Runnable onDecodeCompleted = new Runnable() {
		@Override
		public void run() {
			listener.onDecodeCompleted(cardData);
		}
	};

	Runnable onPinInputCompleted = new Runnable() {
		@Override
		public void run() {
			listener.onPinInputCompleted();
		}
	};

	private Runnable onDecodeError = new Runnable() {
		@Override
		public void run() {
			listener.onDecodeError(decodeResult);
		}
	};

	private Runnable onDecodingStart = new Runnable() {
		@Override
		public void run() {
			listener.onDecodingStart();
		}
	};

	private Runnable onCardSwipeDetected = new Runnable() {
		@Override
		public void run() {
			listener.onCardSwipeDetected();
		}
	};

	Runnable onDeviceDisconnected = new Runnable() {
		@Override
		public void run() {
			listener.onDeviceDisconnected();
		}
	};

	/**
	 * Scratch map shared by every single-tag setter: each one clears it, puts one tag and packs
	 * it. Calls from two threads at once would share this map.
	 */
	private Map<Integer, byte[]> tagandvaluelists = new HashMap<>();
	/**
	 * Static, so every controller instance in the process shares the same connection manager and
	 * device.
	 */
	private static DeviceConnManager deviceManager = ConnUtils.getDeviceManager();

	/**
	 * Message read by onError. Set it immediately before posting onError.
	 */
	String errorMsg;

	/**
	 * The values 0 and 1 select the set and get branches in sendSetTLVData, which compares against
	 * the same literals.
	 */
	private static final int setTlvflag = 0x00;

	private static final int getTlvflag = 0x01;

	EmvControllerListener emvListener;
	private BluetoothLinker btLinkerUtils;
	private Context context;
	/**
	 * Registered only while an OTA update runs. stopOTAUpdate unregisters it.
	 */
	private final BroadcastReceiver mDfuUpdateReceiver = new DfuUpdateReceiver(this);

	/**
	 * find() succeeds when "btaddr:" is followed by at least one letter, digit, hyphen or colon
	 * anywhere in the text.
	 */
	private static final Pattern btAddrPattern = Pattern.compile("btaddr:([A-Za-z0-9\\-\\:])");
	CSwiperStateChangedListener listener;
	CardData cardData;
	Handler handler;
	DecodeResult decodeResult;
	/**
	 * A single zero byte written as the value of a tag to clear it. It is used by the clear and
	 * reset setters and by clearTLVtagsValue.
	 */
	private static final byte[] clearBytes = new byte[] { 0x00 };

	/**
	 * Builds the Bluetooth linker and a handler on the context's main looper. It does not connect,
	 * so setConnectParams and connectBLEBlueTooth must follow.
	 */
	public CSwiperController(Context context, CSwiperStateChangedListener listener, EmvControllerListener emvlistener) {
		this.context = context;
		this.listener = listener;
		this.emvListener = emvlistener;

		btLinkerUtils = new BluetoothLinker(context);
		btLinkerUtils.setListener(new BluetoothLinkerCallback(this));
		handler = new ControllerHandler(this, context.getMainLooper());
		cardData = null;
		dataMap.clear();
	}

	/**
	 * Keeps the open-card-reader event in the inherited event field. swipCard reads that field
	 * after waitForResult returns.
	 */
	class CardReaderCallback<E> extends AbstractCallback<OpenCardReaderEvent> {
		@Override
		protected void onEventOccur(OpenCardReaderEvent event) {
			this.event = event;
		}
	}

	/**
	 * Appends one TLV entry per map key in HashMap iteration order and returns the packed bytes.
	 * An empty map yields an empty package.
	 */
	private byte[] datatoTLVbyte(Map<Integer, byte[]> tagValues) {
		TLVPackage tlvp = ISOUtils.newTlvPackage();
		Iterator<Integer> it = tagValues.keySet().iterator();
		while (it.hasNext()) {
			int tagid = it.next();
			tlvp.append(tagid, tagValues.get(tagid));
		}
		return tlvp.pack();
	}

	/**
	 * startCSwiper的参数配置接口
	 * 
	 * @param key
	 *            ：key为预先设定的标志位，仅限于此方法使用，标志位如下：<br>
	 *            <p/>
	 *            APPOINT：指定刷卡后提示信息: 参数 "1" 表示 "收款" 参数 "2" 表示 "交易撤销" 参数 "3" 表示 "余额查询"
	 *            <p/>
	 *            CUSTOM_MSG：预定的任意提示文字，如：指纹认证，指纹识别等
	 *            <p/>
	 *            TRADE_TYPE_8583:ic卡交易，8583交易类型
	 *            <p/>
	 *            TRADE_TYPE_CUSTOM:ic卡交易，交易类型
	 *            <p/>
	 *            ONLINE_FLAG:是否强制联机选项，true-强制联机、false-可脱机
	 *            <p/>
	 *            CUSTOM_FULL: 全屏提示文字<br>
	 * @param value
	 *            key的相应参数
	 * @return true-设置成功 false-设置失败
	 */
	public boolean setStartParameter(int key, Object value) {
		// The three nested checks enforce value types per key: keys 1 to 3 need a String, keys 4
		// and 5 need an Integer, and key 6 needs a Boolean. For example, (1, "2") is stored, while
		// (4, "1") returns false and stores nothing. Any other key passes every check and is
		// stored as given.
		boolean isOk = false;
		if ((key != APPOINT && key != CUSTOM_MSG && key != CUSTOM_FULL) || value instanceof String) {
			if ((key != TRADE_TYPE_8583 && key != TRADE_TYPE_CUSTOM) || value instanceof Integer) {
				if (key != ONLINE_FLAG || value instanceof Boolean) {
					dataMap.put(key, value);
					isOk = true;
				}
			}
		}
		return isOk;
	}

	/**
	 * 以OTA方式升级固件
	 *
	 * @param firmwarePath
	 *            固件文件路径
	 */
	public void updateInOTAMode(String firmwarePath, String versionCode, UpdateInOTAListener listener) {
		// The listener is stored first, because progress broadcasts can arrive as soon as the DFU
		// service starts.
		this.updateInOTAListener = listener;
		if (context == null) {
			throw new DeviceInvokeException("context should not be null...");
		} else {
			// The receiver must be registered before the service starts, or early progress and
			// error broadcasts would be missed. stopOTAUpdate undoes this registration.
			LocalBroadcastManager.getInstance(context).registerReceiver(mDfuUpdateReceiver, makeDfuUpdateIntentFilter());
			btLinkerUtils.startDfuService(context, btaddr, firmwarePath);
		}
	}

	/**
	 * 销毁CSwiper
	 */
	public void deleteCSwiper() {
		disconnect();
	}

	/**
	 * Only checks the link and never opens a connection. A missing device posts the not-connected
	 * error, but the caller carries on with its own getDevice call afterwards.
	 */
	private void doConnect() {
		try {
			if (deviceManager == null) {
				logger.error("deviceManager is null...");
			} else if (deviceManager.getDevice() == null) {
				errorMsg = "设备未连接！";
				handler.post(onError);
			}
		} catch (Exception e) {
			logger.error("here is null" + e.getMessage());
		}
	}

	/**
	 * Every call fetches the "EMV_LEVEL2" extended module and runs initEmvModule again with the
	 * stored context before returning it.
	 */
	private EmvModule getEmvModule() {
		doConnect();
		EmvModule emvModule = (EmvModule) deviceManager.getDevice().getExModule("EMV_LEVEL2");
		emvModule.initEmvModule(this.context);
		return emvModule;
	}

	private ICCardModule getICCardModule() {
		doConnect();
		return ((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD));
	}

	private HealthParam getPersonalHealthParam(Set<Integer> tags) {
		doConnect();
		HealthManage module = (HealthManage) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_HEALTHMANAGE);
		return module.getPersonalHealthParam(tags);
	}

	private HealthParam getWholePerHealthParam() {
		doConnect();
		HealthManage module = (HealthManage) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_HEALTHMANAGE);
		return module.getAllPersonalHealthParam();
	}

	/**
	 * These three actions match the cases handled in DfuUpdateReceiver.onReceive. The log action
	 * is received but ignored there.
	 */
	private static IntentFilter makeDfuUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
		intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
		intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
		return intentFilter;
	}

	/**
	 * Unpacks a get response and returns the value of one tag. The other getters call this with
	 * the same tag they requested.
	 */
	private byte[] onetagtobytes(byte[] data, int tags) {
		TLVPackage tlvp = ISOUtils.newTlvPackage();
		tlvp.unpack(data);
		return tlvp.getValue(tags);
	}

	/**
	 * Runs on PinInputThread. It posts the waiting event first, then starts a non-blocking PIN
	 * entry whose outcome reaches PinInputCallback.
	 */
	final void pinInput() {
		handler.post(onWaitingForPinEnter);
		Device device = deviceManager.getDevice();
		if (device == null) {
			errorMsg = "设备未连接！";
			handler.post(onError);
			return;
		}
		PinInput pin = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
		PinInputCallback pinInputCallback = new PinInputCallback(this);
		try {
			// Uses the 60-second TIMEOUT. A timeout exception posts onTimeout, and any other
			// exception posts a PIN failure message.
			pin.startPinInputWithNonBlock(12, TIMEOUT, TimeUnit.SECONDS, pinInputCallback);
		} catch (Exception e) {
			if (e instanceof ProcessTimeoutException) {
				handler.post(onTimeout);
			} else {
				errorMsg = "密码输入失败!";
				handler.post(onError);
			}
		}
	}

	/**
	 * Flag 0 writes the payload and returns null, flag 1 sends the tag list and returns the
	 * device's TLV response, and any other flag does nothing and returns null. Unlike most public
	 * calls, it does not go through doConnect.
	 */
	private byte[] sendSetTLVData(byte[] tlvdata, int tlvFlag) {
		TLVMsgManage TLV = null;
		Device device = deviceManager.getDevice();
		TLV = (TLVMsgManage) device.getStandardModule(ModuleType.COMMON_TLVMSGMANAGE);
		if (tlvFlag == 0x00) {
			TLV.setTLVMsg(tlvdata);
		} else if (tlvFlag == 0x01) {
			return TLV.getTLVMsg(tlvdata);
		}
		return null;
	}

	private void setPersonalHealthParam(HealthParam personalParam) {
		doConnect();
		HealthManage module = (HealthManage) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_HEALTHMANAGE);
		module.setPersonalHealthParam(personalParam);
	}

	private void setPersonalHealthParam(byte[] healthData) {
		doConnect();
		HealthManage module = (HealthManage) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_HEALTHMANAGE);
		module.setPersonalHealthParam(healthData);
	}

	/**
	 * 刷卡检测：不思考银行卡类型，开始刷卡检测
	 */
	final void swipCard(String appointedAmount, ModuleType[] moduleTypes) {
		// Runs on the reader thread started by startCSwiper. It validates the amount, opens the
		// readers, waits for a card, then branches on the first reader reported: magnetic reads
		// tracks and builds cardData, IC starts an EMV transaction.
		isICcardTrade = false;
		String msg = null;
		String msg_full = null;
		TradeShowMsg msgType = TradeShowMsg.NO_MSG;
		BigDecimal bigDecimal = null;
		// A null or blank amount means none: bigDecimal stays null and the regex check is skipped.
		if (appointedAmount != null && !appointedAmount.trim().equals("")) {
			// The regex is applied to the untrimmed text, so "5 " is rejected even though the
			// trimmed "5" would pass.
			if (!Pattern.compile(REGEX_AMOUNT).matcher(appointedAmount).matches()) {
				errorMsg = "金额输入有误!";
				handler.post(onError);
				return;
			}
			bigDecimal = new BigDecimal(appointedAmount.trim());
		}
		// A missing device throws here instead of posting onError, so the exception reaches the
		// caller's thread.
		Device device = deviceManager.getDevice();
		if (device == null) {
			throw new NullPointerException("device is null!not connected?");
		}
		CardReader reader = (CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
		OpenCardReaderEvent openEvent = null;
		ModuleType[] openedCardReaders = null;
		if (reader == null) {
			errorMsg = "开启读卡器失败!";
			handler.post(onError);
		} else {
			// The state changes before the waiting event is posted, so a listener that checks
			// getCSwiperState on that event already sees RECORDING.
			cSwiperState = CSwiperControllerState.STATE_RECORDING;
			handler.post(onWaitingForCardSwipe);
			CardReaderCallback<OpenCardReaderEvent> callback = new CardReaderCallback();
			Iterator<Integer> it;
			int tempid;
			// Each key in dataMap sets the prompt. Preset codes "1", "2" and "3" are replaced by
			// their texts, and any other string is shown as given. If both APPOINT and CUSTOM_MSG
			// are present, the one the HashMap yields last wins. CUSTOM_FULL fills msg_full and
			// switches msgType to full screen.
			if (dataMap != null && dataMap.size() > 0) {
				it = dataMap.keySet().iterator();
				while (it.hasNext()) {
					tempid = it.next();
					if (tempid == CUSTOM_MSG || tempid == APPOINT) {
						msg = (String) dataMap.get(tempid);
						if (msg.equals("1")) {
							msg = "收款";
						} else if (msg.equals("2")) {
							msg = "交易撤销";
						} else if (msg.equals("3")) {
							msg = "余额查询";
						}
						msgType = TradeShowMsg.DEFAULT_MSG;
					} else if (tempid == CUSTOM_FULL) {
						msg_full = (String) dataMap.get(tempid);
						msgType = TradeShowMsg.FULLSCREEN_MSG;
					}
				}
			}
			// Missing keys give null here. Only the IC branch checks for that.
			tradeType98583 = (Integer) dataMap.get(TRADE_TYPE_8583);
			tradeTypeCUS = (Integer) dataMap.get(TRADE_TYPE_CUSTOM);
			forceOnline = (Boolean) dataMap.get(ONLINE_FLAG);
			// Clearing here makes every parameter apply to one read only, so setStartParameter
			// must be called again before the next startCSwiper.
			dataMap.clear();
			try {
				reader.openCardReader(moduleTypes, TIMEOUT, TimeUnit.SECONDS, msgType, msg, bigDecimal, msg_full,
						callback);
				// Blocks this reader thread. An interrupt from stopCSwiper surfaces as
				// InterruptedException and is reported as onInterrupted.
				callback.waitForResult();
			} catch (Exception e) {
				// Any failure while opening or waiting cancels the read first, so the reader is
				// not left open, and then ends the method.
				reader.cancelCardRead();
				if (e instanceof ProcessTimeoutException) {
					handler.post(onTimeout);
				} else if (e instanceof InterruptedException) {
					handler.post(onInterrupted);
				} else {
					errorMsg = "打开读卡器失败!";
					handler.post(onError);
				}
				return;
			}

			// These checks run in a fixed order: missing event, event carrying an exception, user
			// cancel or no readers opened, unsuccessful open. Only an event that passes all four
			// reaches the card-type switch.
			if ((openEvent = callback.event) == null) {
				errorMsg = "打开读卡器失败!";
				handler.post(onError);
			} else if (openEvent.getException() != null) {
				if (openEvent.getException() instanceof ProcessTimeoutException) {
					handler.post(onTimeout);// 等待刷卡超时
				} else {
					errorMsg = "打开读卡器失败!";
					handler.post(onError);
				}
			} else if (openEvent.isUserCanceled()
					|| (openedCardReaders = openEvent.getOpenedCardReaders()) == null
					|| openedCardReaders.length <= 0) {
				// A cancel or an empty reader list counts as an interruption, not an error.
				handler.post(onInterrupted);
			} else if (!openEvent.isSuccess()) {
				errorMsg = "打开读卡器失败!";
				handler.post(onError);
			}

			else {
				// 检测到刷卡
				handler.post(onCardSwipeDetected);
				// Only the first opened reader decides the branch. Any other reader type gets the
				// unsupported-type error.
				switch (openedCardReaders[0]) {
				case COMMON_SWIPER:
					Swiper swiperModule = (Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER);
					ReadSwiperResult swipresult;

					try {
						// Asks for all three tracks and passes a fixed ten-byte argument to
						// readTrack.
						swipresult = swiperModule.readTrack(new SwiperReadModel[] {
								SwiperReadModel.READ_FIRST_TRACK, SwiperReadModel.READ_SECOND_TRACK,
								SwiperReadModel.READ_THIRD_TRACK },
								new byte[] { 0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
										(byte) 0xFF, 0x00, 0x00 });
					} catch (Exception e) {
						// After a failed read, break leaves the switch and the method ends without
						// posting onDecodingStart.
						if (e instanceof ProcessTimeoutException) {
							handler.post(onTimeout);
						} else {
							errorMsg = "读取磁条卡信息失败!";
							handler.post(onError);
						}
						break;
					}
					cSwiperState = CSwiperControllerState.STATE_DECODING;
					handler.post(onDecodingStart);
					if (swipresult.getResultCode() == SwipRespCode.SUCCESS) {
						cardData = new CardData();
						// A missing KSN becomes the literal text "null", and a missing first track
						// becomes an empty string, so listeners always get strings for these two
						// fields.
						cardData.setKsn(swipresult.getKsn() == null ? "null" : ISOUtils.hexString(swipresult.getKsn()));
						cardData.setSecondThirdTrackData(ISOUtils.hexString(swipresult.getSecondThirdTrackData()));
						if (swipresult.getFirstTrackData() != null) {
							cardData.setFirstTrackData(ISOUtils.hexString(swipresult.getFirstTrackData()));
						} else {
							cardData.setFirstTrackData("");
						}
						cardData.setTrack1Length(swipresult.getFistTrackLen());
						cardData.setTrack2Length(swipresult.getSecondTrackLen());
						cardData.setTrack3Length(swipresult.getThirdTrackLen());
						cardData.setRandomNumber(ISOUtils.hexString(swipresult.getRandom()));
						cardData.setMaskedPAN(swipresult.getPan());
						cardData.setExpiryDate(swipresult.getValidateDate());
						// Kept aside for getSwipeCardExtendData. They are not placed in cardData.
						serviceCode = swipresult.getServiceCode();
						expiryDate = swipresult.getExpiryDate();
						handler.post(onDecodeCompleted);
					} else {
						// A non-success result code still ends the read. The listener gets
						// DECODE_SWIPE_FAIL through onDecodeError, and cardData keeps its previous
						// value.
						decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
						handler.post(onDecodeError);
					}
					return;

				case COMMON_ICCARD:
					isICcardTrade = true;
					e emv = (e) device.getStandardModule(ModuleType.COMMON_EMV);
					// The controller field is replaced before the trade-type check, so cancelEmv
					// can reach it even when the error path follows.
					controller = emv.getEmvTransController(new EmvTransListener(this));
					// All three of keys 4, 5 and 6 must have been set for this read. The amount
					// passed to startEmv may be null when none was given.
					if (tradeType98583 == null || tradeTypeCUS == null || forceOnline == null) {
						errorMsg = "ic卡交易请先设置交易类型!";
						handler.post(onError);
					} else {
						controller.startEmv(tradeType98583, tradeTypeCUS, bigDecimal, forceOnline);
					}
					break;
				default:
					errorMsg = "不支持的刷卡类型!";
					handler.post(onError);
				}
			}
		}
	}

	// Tags集合转字节码总表
	private static byte[] tagsToBytes(Set<Integer> tags) {
		// Concatenates the bytes of each tag in set iteration order, with no values. This is the
		// request format for get operations.
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		for (Integer tag : tags) {
			byte[] tagBytes = ISOUtils.intToBytes(tag, true);
			try {
				byteStream.write(tagBytes);
			} catch (IOException e) {
				// ByteArrayOutputStream.write is declared to throw IOException. Such a failure
				// becomes a DeviceRTException with code -100.
				throw new DeviceRTException(-100, "init trans context required tag failed!");
			}
		}
		return byteStream.toByteArray();
	}

	/**
	 * 处理OTA升级进度及状态
	 */
	final void updateProgressBar(int state, int multipleof1024b, int bytespersec, boolean isFWLoading,
			boolean isAppLoading) {
		// The codes -7, -6, -4, 129 and 133 end the update and unregister the receiver. The codes
		// -5, -3, -2 and -1 are ignored. Any value from 0 to 100 is progress. Every other value is
		// reported as an error and also ends the update.
		switch (state) {
		// updateInOTAListener must be non-null here, because every branch except the ignored codes
		// calls it. Each stopOTAUpdate call stops the DFU service and unregisters the receiver.
		case -7:
			updateInOTAListener.onOTAError(state);
			stopOTAUpdate();
			break;
		case -6:
			updateInOTAListener.onOTACompleted();
			stopOTAUpdate();
			break;
		case -5:
		case -3:
		case -2:
		case -1:
			break;
		case -4:
			updateInOTAListener.onOTAError(state);
			stopOTAUpdate();
			break;
		case 129:
			updateInOTAListener.onOTAError(state);
			stopOTAUpdate();
			break;
		case 133:
			updateInOTAListener.onOTAError(state);
			stopOTAUpdate();
			break;
		default:
			// Values 0 to 100 are reported as progress together with the byte and speed figures
			// from the broadcast. For example, 37 is progress, and 150 ends the update as an
			// error.
			if (state > -1 && state < 101) {
				updateInOTAListener.onOTAProgress(state, multipleof1024b, bytespersec);
			} else {
				updateInOTAListener.onOTAError(state);
				stopOTAUpdate();
			}
		}
	}

	/**
	 * 停止当前操作
	 */
	public void resetScreen() {
		// Stopping here interrupts the worker threads and cancels any running device command, as
		// stopCSwiper describes.
		doConnect();
		stopCSwiper();
	}

	/**
	 * 获取KSN
	 */
	public String getCSwiperKsn() {
		return getKSN();
	}

	public UpdateAppOrFirmwareResult UpdateAppOrFirmware(UpdateAppState resetNext, byte[] packageId, int totalPackageNum,
			int currentPackageNum) {
		doConnect();
		// The local DeviceManager hides the static field of the same name, so the static one is
		// named through the class.
		DeviceManager deviceManager = (DeviceManager) CSwiperController.deviceManager.getDevice().getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		return deviceManager.UpdateAppOrFirmware(resetNext, packageId, totalPackageNum, currentPackageNum);
	}

	/**
	 * The EMV controller here is a local, with IcTransferEmvListener as its listener. The
	 * controller field that cancelEmv uses is not updated by this path.
	 */
	public void icTransfer(BigDecimal ammount, int trans98583, int trans9c, boolean isforceonline) {
		doConnect();
		EmvModule emvModule = getEmvModule();
		EmvTransController controller = emvModule.getEmvTransController(new IcTransferEmvListener(this));
		b l2Controller = b.a(controller);
		l2Controller.a(ModuleType.COMMON_ICCARD);
		controller.startEmv(trans98583, trans9c, ammount, isforceonline);
	}

	public void clearAllAID() {
		doConnect();
		EmvModule emvModule = getEmvModule();
		emvModule.clearAllAID();
	}

	public void addAID(AIDConfig aidConfig) {
		doConnect();
		EmvModule emvModule = getEmvModule();
		emvModule.addAID(aidConfig);
	}

	public void deleteAID(byte[] aid) {
		doConnect();
		EmvModule emvModule = getEmvModule();
		emvModule.deleteAID(aid);
	}

	public void clearAllCAPublicKey(byte[] rid) {
		doConnect();
		EmvModule emvModule = getEmvModule();
		emvModule.clearAllCAPublicKey(rid);
	}

	public void addCAPublicKey(byte[] rid, CAPublicKey capk) {
		doConnect();
		EmvModule emvModule = getEmvModule();
		emvModule.addCAPublicKey(rid, capk);
	}

	public void deleteCAPublicKey(byte[] rid, int capkIndex) {
		doConnect();
		EmvModule emvModule = getEmvModule();
		emvModule.deleteCAPublicKey(rid, capkIndex);
	}

	public CAPublicKey fetchSpecifiedCAPublicKey(byte[] rid, int capkIndex) {
		doConnect();
		EmvModule emvModule = getEmvModule();
		return emvModule.fetchSpecifiedCAPublicKey(rid, capkIndex);
	}

	/**
	 * 查询交易记录
	 */
	public List<TradeDetail> fetchPbocLog() throws UnsupportedEncodingException {
		// The cast needs the EMV_LEVEL2 module to be the library's level2 implementation.
		// Otherwise a ClassCastException is thrown.
		com.newland.me.module.emv.level2.e emv = (com.newland.me.module.emv.level2.e) getEmvModule();
		List<PbocTransLog> tradeDetails = emv.fetchPbocLog();
		List<TradeDetail> tradeList = new ArrayList<TradeDetail>();
		for (PbocTransLog td : tradeDetails) {
			TradeDetail obj = new TradeDetail();
			obj.setTradeDate(ISOUtils.hexString(td.getTradeDate()));
			obj.setTradeTime(ISOUtils.hexString(td.getTradeTime()));
			// Amounts become hex digit strings read as decimals: bytes 00 00 00 01 23 45 give
			// "000000012345", which is 12345. A byte with a digit from A to F would make
			// BigDecimal throw NumberFormatException.
			obj.setTradeAmount(new BigDecimal(ISOUtils.hexString(td.getTradeAmount())));
			obj.setOtherAmount(new BigDecimal(ISOUtils.hexString(td.getOtherAmount())));
			obj.setCountryCode(ISOUtils.zeroUnPad(ISOUtils.hexString(td.getCountryCode())));
			obj.setCurrencyCode(ISOUtils.zeroUnPad(ISOUtils.hexString(td.getCurrencyCode())));
			byte[] merchantName = td.getMerchantName();
			// 不定长字节数组清理00字节
			int firstIndex = -1;
			// Finds the first zero byte. For 41 42 00 00, firstIndex is 2 and the name is built
			// from the first two bytes. A zero at index 0 leaves firstIndex at -1, so the whole
			// array is kept and then trimmed.
			for (int i = 0; i < merchantName.length; i++) {
				if (merchantName[i] == 0) {
					if (i != 0) {
						firstIndex = i;
					}
					break;
				}
			}
			byte[] newArray = null;
			if (firstIndex == -1) {
				newArray = merchantName;
			} else {
				newArray = new byte[firstIndex];
				System.arraycopy(merchantName, 0, newArray, 0, newArray.length);
			}
			// 清理00字节
			obj.setMerchantName(new String(newArray, "GBK").trim());
			// The trade type is read as hex: a log byte 0x40 gives 64, the same number
			// fetchTradeType maps.
			obj.setTradeType(Integer.parseInt(ISOUtils.hexString(td.getTradeType()), 16));
			tradeList.add(obj);
		}
		return tradeList;
	}

	/**
	 * 获取所使用的产品分区
	 */
	public byte[] fetchProdAllocation() {
		// Returns the product allocation field from the security module's device info.
		doConnect();
		SecurityModule module = (SecurityModule) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_SECURITY);
		return module.getDeviceInfo().getProdAllocation();
	}

	/**
	 * Acts on the controller left by the last IC read in swipCard. Before any such read, it posts
	 * an error instead.
	 */
	public void cancelEmv(boolean isOnline) {
		doConnect();
		if (controller == null) {
			errorMsg = "EmvTransController is null!";
			handler.post(onError);
			return;
		}
		controller.cancelEmv(isOnline);
	}

	public void cancelCardRead() {
		doConnect();
		CardReader reader = (CardReader) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_CARDREADER);
		reader.cancelCardRead();
	}

	public void cancelPininput() {
		doConnect();
		PinInput pin = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
		pin.cancelPinInput();
	}

	/**
	 * The manager is disconnected and the linker closed in finally, so both happen even if
	 * stopCSwiper throws. A failure in close is ignored.
	 */
	public void disconnect() {
		try {
			stopCSwiper();
		} catch (Exception e) {
			logger.info("stopCSwiper failed", e);
		} finally {
			deviceManager.disconnect();
			if (this.btLinkerUtils != null) {
				try {
					btLinkerUtils.close();
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * 获取随机数
	 */
	public byte[] getRandom() {
		doConnect();
		SecurityModule module = (SecurityModule) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_SECURITY);
		return module.getSecurityRandom();
	}

	/**
	 * 循环测试
	 */
	public byte[] cycleTest(byte[] data) {
		// Checks the device directly, not through doConnect, and returns null after posting the
		// not-connected error.
		Device device = deviceManager.getDevice();
		if (device == null) {
			errorMsg = "设备未连接！";
			handler.post(onError);
			return null;
		}
		SecurityModule securityModule = (SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY);
		return securityModule.cycleTest(data);
	}

	/**
	 * 获取安全芯片信息
	 */
	public GetDeviceInfo getDeviceInfo() {
		doConnect();
		SecurityModule securityModule = (SecurityModule) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_SECURITY);
		return securityModule.getDeviceInfo();
	}

	public int getCalorie(boolean sex, int pedometer, int locationDistance, int sportTime, int weight, int codingRate) {
		// The linker returns thousandths. The division keeps whole units and adds one when the
		// tenths digit is 5 or more: 12345 gives 12, and 12567 gives 13.
		long calorieThousandths = btLinkerUtils.calculateCalorie(sex, pedometer, locationDistance, sportTime, weight, codingRate);
		return (int) (calorieThousandths / 1000) + ((calorieThousandths % 1000) / 100 > 4 ? 1 : 0);
	}

	public byte[] effectiveSleepTaglist() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		// 57183 is 0xDF5F, the top of the 0xDF41 to 0xDF5F range that getHistorySleepRecord
		// checks.
		tags.add(57183);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57183);
	}

	public byte[] effectiveSprotTaglist() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		// 57151 is 0xDF3F, the top of the 0xDF21 to 0xDF3F range that getHistorySportRecord
		// checks.
		tags.add(57151);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57151);
	}

	/**
	 * 刷新余额
	 */
	public void flushBalance() {
		doConnect();
		SecurityModule module = (SecurityModule) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_SECURITY);
		module.flushBalance();
	}

	/**
	 * 获取打印机状态
	 */
	public PrinterStatus fetchPrinterStatus() {
		doConnect();
		Printer module = (Printer) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PRINTER);
		return module.getStatus();
	}

	/**
	 * 检测设备是否在线
	 */
	public boolean isDevicePresent() {
		boolean isDeviceOk = true;
		// True only when the manager reports CONNECTED. The initial true is always overwritten.
		isDeviceOk = DeviceConnManager.DeviceConnState.CONNECTED == deviceManager.getDeviceConnState();
		return isDeviceOk;
	}

	/**
	 * 获取当前SDK控制器的状态.
	 */
	public CSwiperControllerState getCSwiperState() {
		return this.cSwiperState;
	}

	/**
	 * 打印机打印
	 */
	public void print(String printString) {
		doConnect();
		Printer module = (Printer) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PRINTER);
		module.init();
		// init runs before every print, and printing waits up to 60 seconds.
		module.print(printString, 60, TimeUnit.SECONDS);
	}

	/**
	 * 转换状态码
	 * 
	 * @param failCode
	 *            状态码
	 */
	public String fetchNativeCode(String failCode) {
		// Maps two-digit device status codes to messages. Any code not listed returns null, and
		// unbundling passes that null on to the listener.
		String failReason = null;
		if (failCode.equals("00")) {
			failReason = "成功！";
		} else if (failCode.equals("01")) {
			failReason = "指令码不支持！";
		} else if (failCode.equals("02")) {
			failReason = "参数错误！";
		} else if (failCode.equals("03")) {
			failReason = "可变数据域长度错误！";
		} else if (failCode.equals("04")) {
			failReason = "帧格式错误！";
		} else if (failCode.equals("05")) {
			failReason = "LRC交易失败！";
		} else if (failCode.equals("06")) {
			failReason = "其他！";
		} else if (failCode.equals("07")) {
			failReason = "超时！";
		} else if (failCode.equals("13")) {
			failReason = "无IC卡权限！";
		} else if (failCode.equals("14")) {
			failReason = "IC卡上电失败！";
		} else if (failCode.equals("15")) {
			failReason = "IC卡读写失败！";
		} else if (failCode.equals("16")) {
			failReason = "IC卡随机数失败！";
		} else if (failCode.equals("17")) {
			failReason = "串口发送失败！";
		} else if (failCode.equals("18")) {
			failReason = "刷卡失败！";
		} else if (failCode.equals("19")) {
			failReason = "请使用IC卡交易！";
		} else if (failCode.equals("20")) {
			failReason = "flash读失败！";
		} else if (failCode.equals("21")) {
			failReason = "flash写失败！";
		} else if (failCode.equals("23")) {
			failReason = "设置蓝牙失败！";
		} else if (failCode.equals("41")) {
			failReason = "对比失败！";
		} else if (failCode.equals("42")) {
			failReason = "AcmeSN卡对比失败！";
		} else if (failCode.equals("43")) {
			failReason = "IMSI对比失败！";
		}
		return failReason;
	}

	/**
	 * 获取设备当前的电量
	 */
	public Integer getBattery() {
		doConnect();
		DeviceManager manager = (DeviceManager) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		byte[] bytes = manager.getBatteryInfo();
		// The battery reply is read as text with the platform charset. "A0" means full (100), and
		// any other reply is parsed as a decimal number, so "85" gives 85 and non-numeric text
		// throws NumberFormatException.
		String sbattery = new String(bytes);
		if (new String("A0").equals(sbattery)) {
			return 100;
		}
		return Integer.valueOf(sbattery);
	}

	/**
	 * 重置
	 */
	public void reset() {
		doConnect();
		DeviceManager dManager = (DeviceManager) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		dManager.reset();
	}

	/**
	 * 设定系统休眠时间
	 */
	public void setSysDormantTime(int level, int time, int unit) {
		doConnect();
		DeviceManager dManager = (DeviceManager) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		dManager.setSysDormantTime(level, time, unit);
	}

	/**
	 * 设置蓝牙参数
	 */
	public void setBlueToothParams(byte baudhi, byte baudlo) {
		doConnect();
		SecurityModule module = (SecurityModule) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_SECURITY);
		module.setBlueToothParams(baudhi, baudlo);
	}

	/**
	 * 蓝牙名称修改
	 * 
	 * @param newBtName
	 *            蓝牙名称
	 */
	public void changeBTName(String newBtName) {
		doConnect();
		SecurityModule module = (SecurityModule) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_SECURITY);
		module.changeBTName(newBtName);
	}

	/**
	 * ICCard卡解绑
	 */
	public void unbundling() {
		doConnect();
		try {
			// This unbundling call reaches listener.onError directly, not through the handler, so
			// the callback runs on the caller's thread.
			getICCardModule().unbundling();
		} catch (DeviceInvokeException e) {
			String failCode = e.getNativeCode();
			String failReason = fetchNativeCode(failCode);
			// For a device error, its native code is mapped through fetchNativeCode. Other
			// exceptions pass their localized message instead.
			listener.onError(failReason);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(e.getLocalizedMessage());
		}
	}

	/**
	 * Each single-tag getter sends one tag in a get request and extracts that tag's value. Each
	 * single-tag setter packs one tag and value into tagandvaluelists and sends a set request.
	 */
	public byte[] getSittingRemind() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57098);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57098);
	}

	public void setSittingRemind(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57098, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 *
	 * 根据指定的tag设置闹铃
	 */
	public void setAlarmClock(int tags, byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(tags, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 *
	 * 根据指定的tag，获取闹铃
	 */
	public byte[] getAlarmClock(int tags) {
		byte[] data;
		Set<Integer> tagss;
		tagss = new HashSet<Integer>();
		tagss.add(tags);
		data = sendSetTLVData(tagsToBytes(tagss), getTlvflag);
		return onetagtobytes(data, tags);
	}

	/**
	 * 获取历史运动纪录
	 */
	public byte[] getHistorySportRecord(int tags) {
		// The range check covers tags 0xDF21 to 0xDF3F, 31 tags in all, and runs before anything
		// is sent. A tag outside it throws DeviceInvokeException.
		if (tags < 0xDF21 || tags > 0xDF3F)
			throw new DeviceInvokeException("Unsupport tag...tags range from 0xDF21 to 0xDF3F");
		byte[] data;
		Set<Integer> tagss;
		tagss = new HashSet<Integer>();
		tagss.add(tags);
		data = sendSetTLVData(tagsToBytes(tagss), getTlvflag);
		return onetagtobytes(data, tags);
	}

	/**
	 * 清除指定的历史运动纪录
	 */
	public void setHistorySportRecord(int tags) {
		if (tags < 0xDF21 || tags > 0xDF3F)
			throw new DeviceInvokeException("Unsupport tag...tags range from 0xDF21 to 0xDF3F");
		tagandvaluelists.clear();
		// Clearing one record means writing the single zero byte as its value.
		tagandvaluelists.put(tags, clearBytes);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 清除历史运动纪录
	 */
	public void clearSportRecords() {
		Set<Integer> tagss;
		tagss = new HashSet<Integer>();
		tagss.add(57095);
		// The clear request sends only the tag bytes, not a TLV entry, but uses the set flag. The
		// device's reply is discarded.
		sendSetTLVData(tagsToBytes(tagss), setTlvflag);
	}

	/**
	 * 获取当前运动纪录
	 */
	public byte[] getCurrentSportRecord() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57120);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		// 57120 is 0xDF20, one below the start of the history sport range.
		return onetagtobytes(data, 57120);
	}

	/**
	 * 将当前纪录设置为0
	 */
	public void setCurrentSportRecord() {
		tagandvaluelists.clear();
		tagandvaluelists.put(57120, clearBytes);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 获取每日的运动目标
	 */
	public byte[] getCurrentSportTarget() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57094);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57094);
	}

	/**
	 * 运动目标的设置
	 */
	public void setCurrentSportTarget(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57094, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/********************** 睡眠 ************************/
	public byte[] getHistorySleepRecord(int tags) {
		// The sleep history range is 0xDF41 to 0xDF5F. The current sleep record tag 57152 (0xDF40)
		// sits just below it.
		if (tags < 0x0DF41 || tags > 0x0DF5F)
			throw new DeviceInvokeException("Unsupport tag...tags range from 0xDF41 to 0xDF5F");
		byte[] data;
		Set<Integer> tagss;
		tagss = new HashSet<Integer>();
		tagss.add(tags);
		data = sendSetTLVData(tagsToBytes(tagss), getTlvflag);
		return onetagtobytes(data, tags);
	}

	/**
	 * 清除指定的历史睡眠纪录
	 */
	public void setHistorySleepRecord(int tags) {
		if (tags < 0x0DF41 || tags > 0x0DF5F)
			throw new DeviceInvokeException("Unsupport tag...tags range from 0xDF41 to 0xDF5F");
		tagandvaluelists.clear();
		tagandvaluelists.put(tags, clearBytes);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 清除历史睡眠纪录
	 */
	public void clearSleepRecords() {
		Set<Integer> tagss;
		tagss = new HashSet<Integer>();
		tagss.add(57097);
		// Same tag-only set request as clearSportRecords, sent for the sleep tag 57097.
		sendSetTLVData(tagsToBytes(tagss), setTlvflag);
	}

	/**
	 * 获取当前睡眠纪录
	 */
	public byte[] getCurrentSleepRecord() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57152);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57152);
	}

	/**
	 * 将当前纪录设置为0
	 */
	public void setCurrentSleepRecord() {
		tagandvaluelists.clear();
		tagandvaluelists.put(57152, clearBytes);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 获取每日的睡眠目标
	 */
	public byte[] getCurrentSleepTarget() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57096);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57096);
	}

	/**
	 * 睡眠目标的设置
	 */
	public void setCurrentSleepTarget(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57096, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 获取余额提醒设置
	 */
	public byte[] getBalanceRemind() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57106);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57106);
	}

	/**
	 * 设置余额提醒
	 */
	public void setBalanceRemind(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57106, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 是否开启丢失提醒的开关
	 */
	public void setLostRemind(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57203, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 短信提醒
	 */
	public void setShortMsgRemind(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57201, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}
	// 社交

	/**
	 * 社交软件提醒的开关
	 */
	public void setSocialRemind(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57202, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 电话提醒的开关的设置
	 */
	public void setCallRemind(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57200, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 获取本地消费纪录
	 */
	public byte[] getLocalConsumeRecords() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57105);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57105);
	}

	/**
	 * 清除本地消费纪录
	 */
	public void setLocalConsumeRecords() {
		tagandvaluelists.clear();
		tagandvaluelists.put(57105, clearBytes);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 获取开启的卡片
	 */
	public byte[] getCardPackageInfo() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57104);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57104);
	}

	/**
	 * 设置开启的卡
	 */
	public void setCardPackageInfo(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57104, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 设置提醒
	 */
	public void setRemind(byte[] data) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57215, data);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 获取提醒
	 */
	public byte[] getRemind() {
		byte[] data;
		Set<Integer> tags;
		tags = new HashSet<Integer>();
		tags.add(57215);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		return onetagtobytes(data, 57215);
	}

	/**
	 * 寻手环
	 */
	public void findBracelet(byte[] bs) {
		tagandvaluelists.clear();
		tagandvaluelists.put(57204, bs);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	// 个人信息

	/**
	 * 获取用户个人信息
	 */
	public PersonalParams getPersonalParams() {
		byte[] data;
		Set<Integer> tags;
		PersonalParams params = new PersonalParams();
		tags = new HashSet<Integer>();
		tags.add(57089);
		tags.add(57090);
		tags.add(57091);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		if (data != null) {
			TLVPackage tlvp = ISOUtils.newTlvPackage();
			tlvp.unpack(data);
			// Only the first byte of each value is used, masked to 0 to 255: a byte 0xB4 gives
			// 180. If the response is null, defaults are returned.
			params.setHeight(0xFF & tlvp.getValue(57089)[0]);
			params.setWeight(0xFF & tlvp.getValue(57090)[0]);
			params.setSex(0xFF & tlvp.getValue(57091)[0]);
		}
		return params;
	}

	/**
	 * 设置用户个人信息
	 */
	public void setPersonalParams(PersonalParams params) {
		tagandvaluelists.clear();
		// Height and weight are sent only when positive, and sex only when it is 0 or 1. A sex of
		// 2, for example, omits that tag. If all three are omitted, an empty package is sent.
		if (params.getHeight() > 0) {
			tagandvaluelists.put(57089, ISOUtils.intToBytes(params.getHeight(), true));
		}
		if (params.getWeight() > 0) {
			tagandvaluelists.put(57090, ISOUtils.intToBytes(params.getWeight(), true));
		}
		if (params.getSex() == 0) {
			tagandvaluelists.put(57091, new byte[] { 0x00 });
		} else if (params.getSex() == 1) {
			tagandvaluelists.put(57091, new byte[] { 0x01 });
		}
		// Whatever tags were added go to the device in one packed set request.
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	// 步数行程
	/**
	 * 获取步数行程
	 */
	public StepLenght getStepLenght() {
		byte[] data;
		Set<Integer> tags;
		StepLenght lenght = new StepLenght();
		tags = new HashSet<Integer>();
		tags.add(57092);
		tags.add(57093);
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		if (data != null) {
			TLVPackage tlvp = ISOUtils.newTlvPackage();
			tlvp.unpack(data);
			lenght.setWalk(0xFF & tlvp.getValue(57092)[0]);
			lenght.setRun(0xFF & tlvp.getValue(57093)[0]);
		}
		return lenght;
	}

	/**
	 * 设置步数行程
	 */
	public void setStepLenght(StepLenght params) {
		tagandvaluelists.clear();
		// Walk and run lengths are sent only when positive. getStepLenght reads them back from the
		// first byte of each tag.
		if (params.getWalk() > 0) {
			tagandvaluelists.put(57092, ISOUtils.intToBytes(params.getWalk(), true));
		}
		if (params.getRun() > 0) {
			tagandvaluelists.put(57093, ISOUtils.intToBytes(params.getRun(), true));
		}
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/************************** 版本显示 *******************************************/
	/**
	 * 获取固件版本
	 */
	public String getOSVersion() {
		// getDeviceInfo is called again here, so this makes a full device-info request.
		return getDeviceInfo().getFirmwareVersion();
	}

	public void startCSwiper(String appointedAmount, ModuleType[] moduleTypes) {
		// Each call starts a new reader thread and replaces the stored reference. stopCSwiper
		// interrupts only the thread currently referenced.
		mainThread = new Thread(new CardReadRunnable(this, appointedAmount, moduleTypes));
		mainThread.start();
	}

	/**
	 * 设置设备名称
	 */
	public void setProductParams(byte bFlag, String sName) {
		doConnect();
		SecurityModule module = (SecurityModule) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_SECURITY);
		module.setProductParams(bFlag, sName);
	}

	/**
	 * 暂不支持
	 */
	public boolean detectDeviceChange() {
		throw new UnsupportedOperationException("not support this application yet!");
	}

	/**
	 * 设备绑定
	 */
	public boolean deviceBinding(byte[] dataToSign) {
		doConnect();
		DeviceManager dManager = (DeviceManager) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		// Waits up to DEVICEBINDING_TIMEOUT seconds for the binding result.
		return dManager.deviceBinding(dataToSign, DEVICEBINDING_TIMEOUT, TimeUnit.SECONDS);
	}

	public String getKSN() {
		doConnect();
		SecurityModule secu = (SecurityModule) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_SECURITY);
		GetDeviceInfo devinfo = secu.getDeviceInfo();
		return devinfo.getKsn();
	}

	public void setTLVData(int tags, byte[] bs) {
		tagandvaluelists.clear();
		tagandvaluelists.put(tags, bs);
		sendSetTLVData(datatoTLVbyte(tagandvaluelists), setTlvflag);
	}

	/**
	 * 根據指定的tag取相應的tlv的數據
	 */
	public byte[] getTLVData(int tags) {
		byte[] data;
		Set<Integer> tagss;
		tagss = new HashSet<Integer>();
		tagss.add(tags);
		data = sendSetTLVData(tagsToBytes(tagss), getTlvflag);
		return onetagtobytes(data, tags);
	}

	/**
	 * The map keys are the same texts as the public SERVICECODE and EXPIRYDATE constants.
	 */
	public Map<String, Object> getSwipeCardExtendData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("serviceCode", serviceCode);
		map.put("expiryDate", expiryDate);
		// Values are handed out once: a second call before the next magnetic read returns nulls.
		serviceCode = null;
		expiryDate = null;
		return map;
	}

	public void stopCSwiper() {
		// Interrupting ends any blocking wait in the worker, such as waitForResult in swipCard,
		// and nulling the fields lets later starts create new threads.
		if (mainThread != null) {
			mainThread.interrupt();
			mainThread = null;
		}
		
		if (pinInputThread != null) {
			pinInputThread.interrupt();
			pinInputThread = null;
		}
		if (secondIssuanceThread != null) {
			secondIssuanceThread.interrupt();
			secondIssuanceThread = null;
		}
		// The state resets before the device command is cancelled, so getCSwiperState reports IDLE
		// even if cancelling fails.
		cSwiperState = CSwiperControllerState.STATE_IDLE;
		isICcardTrade = false;
		Device device = deviceManager.getDevice();
		if (device != null) {
			// Cancel and destroy run only on a live device. Their failures are logged at debug
			// level and not rethrown.
			if (device.isAlive()) {
				try {
					device.cancelCurrentExecute();
					device.destroy();
				} catch (Exception e) {
					logger.debug("reset command is unuseful!");
				}
			}
		}
	}

	/**
	 * 暂不支持
	 */
	public void setDetectDeviceChange(boolean flag) {
		throw new UnsupportedOperationException("not support this application yet!");
	}

	// 蓝牙连接的逻辑区
	public void connectBLEBlueTooth(final BluetoothConnectListener listener) {
		this.statusListener = listener;
		// setConnectParams must have supplied the address first. Otherwise an error is posted and
		// nothing connects.
		if (btaddr == null) {
			errorMsg = "请先设置蓝牙地址";
			handler.post(onError);
			return;
		}
		try {
			// The manager is initialised with the driver class name and then connected. Connection
			// results go to the given listener through BluetoothConnectCallback, and any exception
			// is printed and swallowed.
			deviceManager.init(context, ME3X_DRIVER_NAME, new BlueToothBLEConnParams(btaddr),
					new DeviceManagerInitListener(this));
			deviceManager.connect(new BluetoothConnectCallback(this, listener));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean setConnectParams(String[] args) {
		boolean isSuccess = false;
		// Exactly one argument is required, in the form "btaddr:" followed by the address.
		if (args.length != 1) {
			throw new IllegalArgumentException("params length should be 1!");
		}
		Matcher btMatcher = btAddrPattern.matcher(args[0]);
		if (btMatcher.find()) {
			// The address is everything after the seven-character "btaddr:" prefix.
			btaddr = args[0].substring("btaddr:".length());
			BlueToothBLEConnParams params = new BlueToothBLEConnParams(btaddr);
			// This init uses the driver instance and DeviceInitListener, while connectBLEBlueTooth
			// initialises again with the class name.
			deviceManager.init(context, driver, params, new DeviceInitListener(this));
			isSuccess = true;
		} else {
			logger.error("illegal format:" + args[0]);
		}
		return isSuccess;
	}

	public void startInputPin() {
		pinInputThread = new PinInputThread(this);
		pinInputThread.start();
	}

	/**
	 * All given tags are cleared in one set request, each given the single zero byte.
	 */
	public void clearTLVtagsValue(Set<Integer> tags) {
		TLVPackage tlvp = ISOUtils.newTlvPackage();
		Iterator<Integer> it = tags.iterator();
		while (it.hasNext()) {
			int tag = it.next();
			tlvp.append(tag, clearBytes);
		}
		sendSetTLVData(tlvp.pack(), setTlvflag);
	}

	public Map<Integer, byte[]> getTLVtagsData(Set<Integer> tags) {
		Map<Integer, byte[]> responses = new HashMap<Integer, byte[]>();
		byte[] data;
		// One get request covers every tag. Each requested tag then gets whatever value the
		// unpacked response holds for it.
		data = sendSetTLVData(tagsToBytes(tags), getTlvflag);
		TLVPackage tlvp = ISOUtils.newTlvPackage();
		tlvp.unpack(data);
		Iterator<Integer> it = tags.iterator();
		while (it.hasNext()) {
			int tag = it.next();
			responses.put(tag, tlvp.getValue(tag));
		}
		return responses;
	}

	/**
	 * Writes every map entry in one packed set request, in HashMap iteration order.
	 */
	public void setTLVtagsData(Map<Integer, byte[]> params) {
		TLVPackage tlvp = ISOUtils.newTlvPackage();
		Iterator<Integer> it = params.keySet().iterator();
		while (it.hasNext()) {
			int tag = it.next();
			tlvp.append(tag, params.get(tag));
		}
		sendSetTLVData(tlvp.pack(), setTlvflag);
	}

	/**
	 * The thread is stored so stopCSwiper can interrupt it.
	 */
	public void doSecondIssuance(SecondIssuanceRequest request) {
		secondIssuanceThread = new SecondIssuanceThread(this, request);
		secondIssuanceThread.start();
	}

	public void selectAid(byte[] aid) {
		selectAidThread = new SelectAidThread(this, aid);
		selectAidThread.start();
	}

	public void communicationAuthority(String cmd, String times, String key) {
		doConnect();
		((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD)).authority(cmd, times, key);
	}

	public byte[] communication(ICCardSlot slot, byte[] apdu) {
		doConnect();
		// Sends the APDU to a CPU card in the given slot, waiting at most 3 seconds.
		return ((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD)).call(slot,
				ICCardType.CPUCARD, apdu, 3, TimeUnit.SECONDS);
	}

	public void powerOff(ICCardSlot slot) {
		doConnect();
		((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD)).powerOff(slot,
				ICCardType.CPUCARD);
	}

	public byte[] powerOn(ICCardSlot slot) {
		doConnect();
		return ((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD)).powerOn(slot,
				ICCardType.CPUCARD);
	}

	public void setSysTime(Date date) {
		doConnect();
		DeviceManager dManager = (DeviceManager) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		dManager.setDeviceDate(date);
	}

	public Date getSysTime() {
		doConnect();
		DeviceManager dManager = (DeviceManager) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		return dManager.getDeviceDate();
	}

	/**
	 * Maps the numeric trade type, as produced by fetchPbocLog, to its display text. For example,
	 * 64 gives the transfer text and 49 the balance text. Any unlisted id gives the unknown text.
	 */
	public String fetchTradeType(int tradeTypeId) {
		String tradeType = null;
		try {
			switch (tradeTypeId) {
				case 0:
					tradeType = "消费";
					break;
				case 1:
					tradeType = "取现";
					break;
				case 64:
					tradeType = "转账";
					break;
				case 49:
					tradeType = "查余";
					break;
				case 99:
					tradeType = "圈存-现金圈存";
					break;
				case 96:
					tradeType = "圈存-指定账户";
					break;
				case 98:
					tradeType = "圈存-非指定账户";
					break;
				case 23:
					tradeType = "充值撤销";
					break;
				default:
					tradeType = "未知";
				 }
		} catch (Exception ex) {
			ex.printStackTrace();
			tradeType = "未知";
		}
		return tradeType;
	}

	public Boolean setMerchantName(String merchantName) {
		// Only the merchant name is set in the config passed to setTrmnlParams.
		TerminalConfig config = new TerminalConfig();
		config.setMerchantName(merchantName);
		return getEmvModule().setTrmnlParams(config);
	}

	public EmvCardInfo getCardInfo() {
		// getAccountInfo is called with null.
		return getEmvModule().getAccountInfo(null);
	}

	public void shutdownDevice(DeviceBehavior behavior) {
		doConnect();
		DeviceManager dManager = (DeviceManager) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		dManager.shutdownDevice(behavior);
	}

	/**
	 * The same module fetch and init as getEmvModule, without returning the module.
	 */
	public void initEmv() {
		doConnect();
		EmvModule module = (EmvModule) deviceManager.getDevice().getExModule("EMV_LEVEL2");
		module.initEmvModule(this.context);
	} 

	/**
	 * Turns DFU broadcasts into updateProgressBar calls on the owning controller. Progress
	 * broadcasts carry the state plus progress and speed extras. Error broadcasts pass the error
	 * code with zeros for the rest.
	 */
	class DfuUpdateReceiver extends BroadcastReceiver {
		private CSwiperController controller;

		public DfuUpdateReceiver(CSwiperController s) {
			controller = s;
		}

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS":
				// A missing extra defaults to 0, which updateProgressBar reports as zero progress.
				final int state = intent.getIntExtra(DfuService.EXTRA_DATA, 0);
				final int multipleof1024b = intent.getIntExtra(DfuService.EXTRA_PROGRESS, 0);
				final int speedBPTime = intent.getIntExtra(DfuService.EXTRA_SPEED_TIME, 0);
				boolean isFWLoading = intent.getBooleanExtra(DfuService.EXTRA_IS_FW_LOADING, false);
				boolean isAppLoading = intent.getBooleanExtra(DfuService.EXTRA_IS_APP_LOADING, false);
				updateProgressBar(state, multipleof1024b, speedBPTime, isFWLoading, isAppLoading);
				break;
			case "no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR":
				final int errorCode = intent.getIntExtra(DfuService.EXTRA_DATA, 0);
				controller.updateProgressBar(errorCode, 0, 0, false, false);
				break;
			case "no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG":
				break;
			}
		}
	}

    /**
     * Unlike most device calls, this one skips doConnect.
     */
    public void changeOTAMode(byte data) {
        ((SecurityModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SECURITY)).changeOTAMode(data);
    }

    public void closeSerialport(boolean isContinue) {
        doConnect();
        ((SecurityModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SECURITY)).closeSerialport(isContinue);
    }

	/**
	 * Stops the DFU service and unregisters the receiver. updateProgressBar calls it for every
	 * code that ends the update.
	 */
	public void stopOTAUpdate() {
		btLinkerUtils.stopDfuService(context);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mDfuUpdateReceiver);
	}

	/**
	 * Each requested restore type goes to the device manager in a single call.
	 */
	public void restoreFactory(RestoreType[] restoreTypes) {
		doConnect();
		DeviceManager module = (DeviceManager) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		module.restoreFactory(restoreTypes);
	}

}
