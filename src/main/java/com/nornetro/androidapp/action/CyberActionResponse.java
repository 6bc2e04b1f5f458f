package com.nornetro.androidapp.action;

import java.io.Serializable;

/**
 * 原子操作向控制层返回的响应对象
 * 
 */
public class CyberActionResponse {
	
	/**
	 * 运行中
	 */
	public static final int RESULT_RUNNING = 0;
	/**
	 * 运行成功
	 */
	public static final int RESULT_OK = 1;
	/**
	 * 运行被取消
	 */
	public static final int RESULT_CANCELED = 2;
	/**
	 * 运行错误
	 */
	public static final int RESULT_ERROR = -1;

	/**
	 * 请求对象
	 */
	private CyberActionRequest request = null;
	
	/**
	 * 结果数据
	 */
	private Serializable responseData = null;
	
	/**
	 * 动作名
	 */
	private String actionName = null;
	
	/**
	 * 屏幕ID
	 */
	private String activityId = null;	
	
	/**
	 * 结果代码
	 */
	private int resultCode = RESULT_RUNNING;
	
	/**
	 * 进度
	 */
	private int progress = 0;
	
	/**
	 * 进度描述
	 */
	private String progressDesc = null;
	
	/**
	 * 异常对象
	 */
	private Exception excp = null;

	/**
	 * request must be non-null. actionName and activityId are copied here, so later setters on the
	 * request, or setRequest below, do not change what this response reports.
	 */
	public CyberActionResponse(CyberActionRequest request) {
		this.request = request;
		this.actionName = request.getActionName();
		this.activityId = request.getActivityId();
	}
	
	
	/**
	 * @return excp 返回
	 */
	public Exception getExcp() {
		return excp;
	}

	/**
	 * @param excp 待设置
	 */
	public void setExcp(Exception excp) {
		this.excp = excp;
	}

	/**
	 * @return progressDesc 返回
	 */
	public String getProgressDesc() {
		return progressDesc;
	}
	/**
	 * @param progressDesc 待设置
	 */
	public void setProgressDesc(String progressDesc) {
		this.progressDesc = progressDesc;
	}
	
	/**
	 * @return activityId 返回
	 */
	public String getActivityId() {
		return activityId;
	}
	
	/**
	 * @return progress 返回
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * @param progress 待设置
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * @return actionName 返回
	 */
	public String getActionName() {
		return actionName;
	}
	
	/**
	 * @return request 返回
	 */
	public CyberActionRequest getRequest() {
		return request;
	}
	
	/**
	 * @param request 待设置
	 */
	public void setRequest(CyberActionRequest request) {
		this.request = request;
	}
	
	/**
	 * @return responseData 返回
	 */
	public Serializable getResponseData() {
		return responseData;
	}
	
	/**
	 * @param responseData 待设置
	 */
	public void setResponseData(Serializable responseData) {
		this.responseData = responseData;
	}
	
	/**
	 * @return resultCode 返回
	 */
	public int getResultCode() {
		return resultCode;
	}
	
	/**
	 * @param resultCode 待设置
	 */
	public void setResultCode(int resultCode) {
		// Accepts any int without checking. The defined codes are RESULT_RUNNING 0 (the default),
		// RESULT_OK 1, RESULT_CANCELED 2 and RESULT_ERROR -1.
		this.resultCode = resultCode;
	}
}
