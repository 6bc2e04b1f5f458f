package com.iflytek.lingxisdk;

/**
 * Receives decoded audio and the begin and end points found.
 */
public interface AudioCallback2
{
   /** 
    * <p>
    * 处理音频数据
    * </p>
    * @param data 音频数据
    * @param size 大小
    */
   public boolean onAudio(byte[] data, int size);
   
   /** 
    * <p>
    * 添加起点及终点
    * </p>
    * @param begin 起始点
    * @param end 终点
    */
   public void onRange(int begin, int end);
   
}
