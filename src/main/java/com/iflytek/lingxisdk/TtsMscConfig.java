/*
 * Builds the login and per-request parameter strings for online speech synthesis, reusing
 * AsrMscConfig.appendParam so that bad pairs are dropped. The shared instance comes from
 * getInstance. getExistingInstance returns it without creating one, so it gives null before the
 * first getInstance call. Voice settings come from a static TtsParams and caller details from a
 * static CallerInfo, both replaceable through the static setters.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.os.Bundle;

/**
 * TTS在线配置类
 */
public class TtsMscConfig extends SessionParams {

	private static TtsMscConfig instance;
	private static CallerInfo callerInfo;
	private static TtsParams ttsParam;

	public static TtsMscConfig getInstance(Context context) {
		if (instance == null) {
			instance = new TtsMscConfig(context.getApplicationContext());
		}
		return instance;
	}

	public static TtsMscConfig getExistingInstance() {
		return instance;
	}

	@Override
	public String getServerUrl() {
		return "http://dev.speech.example/VocAsit.htm";
	}

	/**
	 * Constructing the instance resets the static ttsParam to defaults, so setTtsParam only takes
	 * effect if called after the first getInstance.
	 */
	private TtsMscConfig(Context context) {
		super(context);
		ttsParam = new TtsParams();
		ttsParam.applyParams((Bundle) null);
		config = new ClientInfo2(context);
	}

	@Override
	public String buildLoginParams(String appId, int timeout) {
		if (config == null) {
			config = new ClientInfo2(context);
		}
		final StringBuilder params = new StringBuilder();
		AsrMscConfig.appendParam(params, "wap_proxy",
				config.getAccessType().toString());
		AsrMscConfig.appendParam(params, "vad_enable", "false");
		AsrMscConfig.appendParam(params, "auth", "1");

		// The device MAC gets a trailing bar, and appendParam then strips any spaces from it.
		AsrMscConfig.appendParam(params, "usr", config.getDeviceMac() + "|");
		AsrMscConfig.appendParam(params, "appid", appId);
		AsrMscConfig.appendParam(params, "server_url", getServerUrl());
		AsrMscConfig.appendParam(params, "timeout", "" + timeout);
		AsrMscConfig.appendParam(params, "search_best_url", "false");
		return params.toString();
	}

	/**
	 * asrParam and sampleRate are not used; audio is always requested at 16000. The role picks the
	 * engine type: xiaoyan or xiaoyu give intp65, catherine or henry give intp65_en, and any other
	 * role starting with vi gives vivi21. Every other role keeps the TtsParams cloud engine type.
	 */
	@Override
	public String buildParams(String asrParam, int sampleRate) {
		// 设置发音人
		final StringBuilder params = new StringBuilder();
		String engineType = ttsParam.getCloudEngineType();

		final String role = ttsParam.getRole();
		if ("xiaoyan".equals(role) || "xiaoyu".equals(role)) {
			engineType = "intp65";
		} else if ("catherine".equals(role) || "henry".equals(role)) {
			engineType = "intp65_en";
		} else if (role != null && role.startsWith("vi")) {
			engineType = "vivi21";
		}
		AsrMscConfig.appendParam(params, "vcn", role);
		AsrMscConfig.appendParam(params, "ent", engineType);
		// Speed and volume are sent at one tenth of their TtsParams values.
		AsrMscConfig.appendParam(params, "spd", "" + ttsParam.getSpeed() / 10);
		AsrMscConfig.appendParam(params, "vol", "" + ttsParam.getVolume() / 10);
		AsrMscConfig.appendParam(params, "auf", "audio/L16;rate=16000");
		AsrMscConfig.appendParam(params, "rdn", ttsParam.getNumberReadMethod());

		// With caller info set, its package, appid and version code are sent, and any null field
		// is skipped; without it, only this app's package name is sent.
		if (callerInfo != null) {
			AsrMscConfig.appendParam(params, "caller.pkg", callerInfo.packageName);
			AsrMscConfig.appendParam(params, "caller.appid", callerInfo.appId);
			AsrMscConfig.appendParam(params, "caller.ver.code", callerInfo.versionCode);
		} else {
			AsrMscConfig.appendParam(params, "caller.pkg", context.getPackageName());
		}
		return params.toString();
	}

	public static void setTtsParam(TtsParams param) {
		ttsParam = param;
	}

	public static void setCallerInfo(CallerInfo callerInfo) {
		TtsMscConfig.callerInfo = callerInfo;
	}
}
