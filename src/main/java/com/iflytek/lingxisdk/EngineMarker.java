package com.iflytek.lingxisdk;

/**
 * 识别调度类实现的标记接口
 */
public interface EngineMarker {


}
