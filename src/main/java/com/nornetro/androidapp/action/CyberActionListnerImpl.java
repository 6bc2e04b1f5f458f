package com.nornetro.androidapp.action;

import java.io.Serializable;

import unnamed.CyberActionTask;

/**
 * 原子动作监听器基类
 *
 * <p>通过关联的异步任务回发进度并检查取消状态</p>
 */
public abstract class CyberActionListnerImpl implements CyberActionListener{

	/**
	 * 关联的异步线程对象
	 */
	private CyberActionTask asyncTask = null;
	
	/**
	 * @return asyncTask 返回
	 */
	public CyberActionTask getAsyncTask() {
		return asyncTask;
	}

	/**
	 * @param asyncTask 待设置
	 */
	public void setAsyncTask(CyberActionTask asyncTask) {
		this.asyncTask = asyncTask;
	}

	/**
	 * 通知进度输出
	 * 
	 * @param request	原子动作请求对象
	 * @param progress	进度
	 * @param progressDesc	进度描述
	 * @param responseData	响应数据
	 */
	protected void notifyProgress(CyberActionRequest request, int progress, String progressDesc, Serializable responseData) {
		CyberActionResponse response = new CyberActionResponse(request);
		response.setProgress(progress);
		response.setProgressDesc(progressDesc);
		response.setResponseData(responseData);
		response.setResultCode(CyberActionResponse.RESULT_RUNNING);
		// asyncTask is null until setAsyncTask is called, so this method and isCancelled throw
		// NullPointerException if a listener is used before a task is attached.
		asyncTask.notifyProgress(response);
	}
	
	/**
	 * 验证原子操作是否被取消
	 * 
	 * @return true 被取消;false 没有被取消
	 */
	protected boolean isCancelled() {
		return asyncTask.isCancelled();	
	}
	
}
