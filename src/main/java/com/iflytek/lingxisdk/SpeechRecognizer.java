package com.iflytek.lingxisdk;

import com.iflytek.yd.speech.msc.interfaces.MscType;

/**
 * Contract for one recognition session. Parameters are set through setParam, setSampleRate,
 * setRange and setMode, and start opens the session with the cloud address, app key, two timeouts
 * and the MscType. Audio is then fed with writeAudio, where length is the number of bytes of data
 * to use, and the session ends with stop or cancel. release frees whatever the implementation
 * holds.
 */
public interface SpeechRecognizer {

    /** 
     * <p>
     * 设置识别参数
     * </p>
     * @param name 参数名
     * @param value 参数值
     */
    public void setParam(String name, String value);

    /** 
     * <p>
     * 设置识别参数
     * </p>
     * @param name 参数名
     * @param value 参数值
     */
    public void setParam(String name, int value);

    /** 
     * <p>
     * 根据声音类型设置采样率
     * </p>
     * @param type
     */
    public void setSampleRate(int type);

    /** 
     * <p>
     * 设置VAD等数值
     * </p>
     */
    public void setRange(int bos, int eos, int collect);

	/** 
	 * <p>
	 * 设置识别类型
	 * </p>
	 * @param type
	 */
	public void setMode(int type);
	
	/** 
	 * <p>
	 * 启动录音启动
	 * </p>
	 * @param cloudUrl 云服务地址
	 * @param appKey 应用ID
	 * @param responseTimeout 引擎响应超时时间
	 * @param waitResultTimeout 发送数据到接受结果的超时时间
	 */
	public void start(String cloudUrl, String appKey, int responseTimeout, int waitResultTimeout, MscType mscType);
	
	/** 
	 * <p>
	 * 发送录音样本
	 * </p>
	 * @param data 音频
	 * @param length 长度
	 */
	public void writeAudio(byte[] data, int length);
	
	/** 
	 * <p>
	 * 停止
	 * </p>
	 */
	public void stop();	
	/** 
	 * <p>
	 * 取消
	 * </p>
	 */
	public void cancel();

    /** 
     * <p>
     * 设置标志位
     * </p>
     * @param flag
     */
    public void setFlag(int flag);

    /** 
     * <p>
     * 设置结束超时
     * </p>
     * @param timeout
     */
    public void setTimeout(int timeout);

    /** 
     * <p>
     * 准备
     * </p>
     */
    public void prepare();

    /** 
     * <p>
     * 刷新缓存
     * </p>
     */
    public void flush();

    /** 
     * <p>
     * 更新
     * </p>
     */
    public void update();

    /** 
     * <p>
     * 暂停
     * </p>
     */
    public void pause();

    /** 
     * <p>
     * 继续
     * </p>
     */
    public void resume();

    /** 
     * <p>
     * 获取状态
     * </p>
     */
    public int getState();

    /** 
     * <p>
     * 获取返回的结果
     * </p>
     */
    public String getResult();

    /** 
     * <p>
     * 是否忙
     * </p>
     */
    public boolean isBusy();

    /** 
     * <p>
     * 释放持有的资源
     * </p>
     */
    public void release();
}
