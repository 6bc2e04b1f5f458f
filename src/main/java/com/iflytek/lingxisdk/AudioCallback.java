package com.iflytek.lingxisdk;

/**
 * 云端音频输出回调函数接口
 */
public interface AudioCallback
{
    /**
     * 音频接收回调方法
     *
     * @param buffer 音频数据
     * @param position 当前位置
     */
    public void onAudio(byte[] buffer, int position);
}
