/*
 * Builds the comma-separated key=value parameter strings that a speech recognition session sends
 * at login, at app setup and with each request. The values come from device details in the
 * inherited config, from fields loaded from an Intent, and from the current focus. The one shared
 * instance comes from getInstance. needReinit records the focus, which then picks the server URL
 * and the humming-specific keys. buildLoginParams stores the timeout that buildAppParams later
 * reuses, so calling them in that order keeps both strings in step. Every key goes through
 * appendParam, which drops bad pairs instead of failing.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.Intent;

import com.iflytek.yd.speech.msc.interfaces.MscType;

/**
 * Asr，MSC服务配置参数类
 */
public class AsrMscConfig extends SessionParams {

	/**
	 * Value 1 makes buildParams request feature encoding (aue=feature;-1), and this takes
	 * precedence over the sample-rate and evaluate choices.
	 */
	private int type = 0;
	/**
	 * When non-empty, buildParams sends only this as vahints and skips all audio format keys.
	 */
	private String vaHints = null;
	private String action = null;

	/**
	 * These fields are filled by loadFromIntent; null means the Intent did not supply the value.
	 */
	protected String lang = null;
	protected String accent = null;
	protected String domain = null;
	protected String param = null;
	protected String category = null;
	protected String audioType = null;
	protected String musicKey = null;

	/**
	 * 应用焦点，如 humming
	 */
	private String focus = null;
	private String appIdValue = "YOUR_APP_ID";
	/**
	 * Overwritten by buildLoginParams and setTimeout; buildAppParams sends whatever value is
	 * current, 15000 if neither has run.
	 */
	private int timeout = 15000;
	public static AsrMscConfig instance;
	private static CallerInfo callerInfo;

	private AsrMscConfig(Context context) {
		super(context);
	}

	/**
	 * Lazily creates one shared instance bound to the application context; the lock stops
	 * concurrent first calls from creating two, and the context passed on any later call is
	 * ignored.
	 */
	public synchronized static AsrMscConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AsrMscConfig(context.getApplicationContext());
		}
		return instance;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setAppIdValue(String value) {
		this.appIdValue = value;
	}

	public void setCategory(String value) {
		category = value;
	}

	public MscType getMscType(String focus) {
		return MscType.other;
	}

	public void setVaHints(String entry) {
		vaHints = entry;
	}

	/**
	 * Stores the timeout first so that buildAppParams, called afterwards, sends the same value.
	 * The leading pairs are appended raw, so each appendParam call that follows adds its own comma
	 * separator.
	 */
	@Override
	public String buildLoginParams(String appId, int timeout) {
		this.timeout = timeout;
		String tmp_wap_proxy = config.getAccessType().toString();
		String tmp_url = getServerUrl();

		StringBuilder sParams = new StringBuilder();
		sParams.append("vad_enable=false,auth=0");
		appendParam(sParams, "wap_proxy", tmp_wap_proxy);
		appendParam(sParams, "appid", appId);
		appendParam(sParams, "server_url", tmp_url);
		appendParam(sParams, "timeout", "" + timeout);
		appendParam(sParams, "delay_init", "1");
		return sParams.toString();
	}

	/**
	 * Builds the per-request string in three parts: device identifiers and network type, then
	 * either vahints or the audio format, then keys chosen by asrParam, which is humming, sms or
	 * any other scene name sent as vascn.
	 */
	@Override
	public String buildParams(String asrParam, int sampleRate) {
		String tmp_wap_proxy = config.getAccessType().toString();
		StringBuilder sParams = new StringBuilder();
		appendParam(sParams, "wap_proxy", tmp_wap_proxy);
		appendParam(sParams, "imei", config.getDeviceMac());
		appendParam(sParams, "imsi", config.getDeviceId());
		appendParam(sParams, "sid", config.getCarrier());
		appendParam(sParams, "downfrom", config.getUserId());

		String networkType = NetworkTypeUtil.getNetworkTypeName(context);
		appendParam(sParams, "net_subtype", networkType);

		appendParam(sParams, "caller.pkg", context.getPackageName());

		if (!StringUtils2.isEmpty(vaHints)) {
			appendParam(sParams, "vahints", vaHints);
		} else {
			// Appended raw with its own leading comma. The aue choice runs in order: type 1 gives
			// feature, otherwise an 8000 sample rate gives speex, otherwise evaluate gives
			// speex-wb, otherwise no aue key is sent. For example, type 0 with rate 16000 and
			// asrParam sms sends only ssm and auf.
			sParams.append(",ssm=1,auf=audio/L16;rate=" + sampleRate);

			if (1 == type) {
				sParams.append(",aue=feature;-1");
			} else if (8000 == sampleRate) {
				sParams.append(",aue=speex");
			} else if ("evaluate".equals(asrParam)) {
				sParams.append(",aue=speex-wb");
			}
		}

		// Copied to locals so that the sms defaults below fill the request without overwriting the
		// fields loaded from the Intent.
		String lang = this.lang;
		String accent = this.accent;
		String domain = this.domain;
		Logger2.debug("SPEECH_AsrMscConfig", " domain=" + domain + " lang="
				+ lang + " accent=" + accent);

		if ("humming".equals(asrParam)) {
			appendParam(sParams, "sch", "1");
			appendParam(sParams, "rst", "json");
			appendParam(sParams, "music_key", getInstance(context).getMusicKey());
			appendParam(sParams, "sub", "qbh");
			appendParam(sParams, "audio_type",
					getInstance(context).getAudioType());
			return sParams.toString();
		} else if ("sms".equals(asrParam)) {
			appendParam(sParams, "sch", "0");
			appendParam(sParams, "rst", "json");

			// Missing values default to zh_cn, mandarin and iat, so a config with nothing loaded
			// still sends all three keys.
			if (StringUtils2.isEmpty(lang)) {
				lang = "zh_cn";
			}
			if (StringUtils2.isEmpty(accent)) {
				accent = "mandarin";
			}
			if (StringUtils2.isEmpty(domain)) {
				domain = "iat";
			}
			appendParam(sParams, "language", lang);
			appendParam(sParams, "accent", accent);
			appendParam(sParams, "domain", domain);

			// Appended raw because param may hold several pairs joined by commas, which
			// appendParam would reject.
			if (!StringUtils2.isEmpty(param)) {
				sParams.append("," + param);
			}

			return sParams.toString();
		} else {
			appendParam(sParams, "vaaction", action);
			appendParam(sParams, "sch", "1");
			appendParam(sParams, "vaver", "1.1");
			appendParam(sParams, "vascn", asrParam);
			appendParam(sParams, "vaclientver", config.getManufacturer());
			appendParam(sParams, "vadownfrom", config.getUserId());
			appendParam(sParams, "vaapn", config.getAccessType().toString());
			appendParam(sParams, "varesolution", config.getChannel());
			appendParam(sParams, "vaimei", config.getDeviceMac());
			appendParam(sParams, "vaimsi", config.getDeviceId());

			String trans_src = null;
			String trans_target = null;
			boolean isUserSMS_EN = false;
			if (isUserSMS_EN) {
				appendParam(sParams, "sub", "iat");
				appendParam(sParams, "ent", "sms-en16k");
			} else {
				appendParam(sParams, "sub", "iat");
				String ent = "sms16k";
				appendParam(sParams, "ent", ent);
			}
			// 传入翻译首选和目标语种
			appendParam(sParams, "vatranslatesrc", trans_src);
			appendParam(sParams, "vatranslatetgt", trans_target);
			appendParam(sParams, "vauid", config.getCarrier());
			return sParams.toString();
		}
	}

	/**
	 * Combines the login-style server settings with the device identifiers. music_key is added
	 * only while the stored focus is humming.
	 */
	@Override
	public String buildAppParams(String appId) {
		String tmp_url = getServerUrl();
		String tmp_wap_proxy = config.getAccessType().toString();
		StringBuilder sParams = new StringBuilder();
		appendParam(sParams, "appid", appId);
		appendParam(sParams, "server_url", tmp_url);
		appendParam(sParams, "wap_proxy", tmp_wap_proxy);
		appendParam(sParams, "delay_init", "1");
		appendParam(sParams, "auth", "0");
		appendParam(sParams, "vad_enable", "false");
		appendParam(sParams, "timeout", "" + timeout);
		appendParam(sParams, "net_detect", "0");

		appendParam(sParams, "imei", config.getDeviceMac());
		appendParam(sParams, "imsi", config.getDeviceId());
		appendParam(sParams, "sid", config.getCarrier());
		appendParam(sParams, "downfrom", config.getUserId());
		String networkType = NetworkTypeUtil.getNetworkTypeName(context);
		appendParam(sParams, "net_subtype", networkType);

		if ("humming".equals(getInstance(context).getFocus())) {
			appendParam(sParams, "music_key", getInstance(context).getMusicKey());
		}

		return sParams.toString();
	}

	/**
	 * 向StringBuilder中追加参数
	 * 
	 * @param params
	 *            要追加参数的StringBuilder
	 * @param key
	 *            k
	 * @param value
	 *            v
	 */
	public static void appendParam(StringBuilder params, String key,
			String value) {
		// Any null argument makes this a silent no-op. The key is trimmed and every space is
		// removed from the value. An empty key, an empty value or a value containing a comma is
		// logged and skipped, because commas separate the pairs. Example: with params holding
		// appid=x, key timeout and value "15 000" append ",timeout=15000", while value "a,b"
		// appends nothing.
		if (params == null || key == null || value == null)
			return;

		final String tmpKey = key.trim();
		final String tmpValue = value.replace(" ", "");

		if (tmpKey.length() == 0) {
			Logger2.error("SPEECH", "appendParams empty KEY");
		} else if (tmpValue.length() == 0) {
			Logger2.error("SPEECH", "appendParams empty Value key=" + tmpKey);
		} else if ((tmpValue.indexOf(',') >= 0)) {
			Logger2.error("SPEECH", "erroe value:" + tmpValue + " key=" + tmpKey);
		} else {
			if (params.length() > 0)
				params.append(',');
			params.append(tmpKey);
			params.append('=');
			params.append(tmpValue);
		}
	}

	@Override
	public String getExtraParams() {
		return "";
	}

	@Override
	public String getLocalParams() {
		return null;
	}

	public static void setCallerInfo(CallerInfo callerInfo) {
		AsrMscConfig.callerInfo = callerInfo;
	}
	
	/**
	 * The humming focus switches to a dedicated server; every other focus, including null, uses
	 * the default URL.
	 */
	@Override
	public String getServerUrl() {
		String url = ServerUrl.getDefaultUrl();
		if ("humming".equals(focus)) {
			url = "http://qbh.speech.example/qbh.htm";
		}
		return url;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Extras absent from the Intent come back null and replace any earlier value, so each call
	 * resets all six fields.
	 */
	public void loadFromIntent(Intent intent) {
		lang = intent.getStringExtra("web_language");
		accent = intent.getStringExtra("web_accent");
		domain = intent.getStringExtra("web_domain");
		audioType = intent.getStringExtra("audio_type");
		musicKey = intent.getStringExtra("music_key");
		param = intent.getStringExtra("web_param");
	}

	/**
	 * Returns true only when the focus moves into or out of humming, which changes the server URL.
	 * For example, sms to humming or humming to sms gives true, while sms to poi or humming to
	 * humming gives false. A null newFocus returns false and leaves the stored focus unchanged;
	 * any other newFocus is stored.
	 */
	public boolean needReinit(String newFocus) {
		boolean ret = false;
		if (newFocus == null)
			return ret;

		if (("humming".equals(focus) || "humming".equals(newFocus))
				&& newFocus != null && !newFocus.equals(focus))
			ret = true;
		Logger2.debug("SPEECH_AsrMscConfig", "isNeedReinit old=" + focus
				+ " new=" + newFocus + " ret=" + ret);
		focus = newFocus;
		return ret;
	}

	public String getAudioType() {
		return audioType;
	}

	public String getMusicKey() {
		return musicKey;
	}

	public String getFocus() {
		return focus;
	}

	public int getSampleRate() {
		return 16000;
	}

	public ClientInfo2 getDeviceInfo() {
		return config;
	}

	public String getAppIdValue() {
		return appIdValue;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int v) {
		this.timeout = v;
	}
}
