package com.nornetro.androidapp.action;

import java.io.Serializable;

/**
 * 原子动作操作请求对象
 * 
 * <p>
 * 通过请求对象传递参数.
 * </p> 
 * 
 */
public class CyberActionRequest implements Serializable {

	/**
	 * Changing this value makes previously serialized requests unreadable.
	 */
	private static final long serialVersionUID = -3427629802274652820L;

	/**
	 * 请求序列号，用于产生请求唯一ID
	 */
	private static Integer sequenceNo = 1;

	/**
	 * 请求ID，全局唯一
	 */
	private int requestId = 0;
	
	/**
	 * 动作名
	 */
	private String actionName = null;
	
	/**
	 * 屏幕ID
	 */
	private String activityId = null;

	/**
	 * true 需要刷新进度
	 */
	private boolean needRefreshProgress = false;
	
	/**
	 * true 允许使用外部线程池
	 */
	private boolean allowOuterThreadPool = false;
	
	/**
	 * 绑定监听器
	 */
	private CyberActionListener actionListener = null;

	/**
	 * 请求数据
	 */
	private Serializable requestData = null;
	
	/**
	 * 可取消标志，false 不能取消,true 可取消
	 */
	private boolean canCancel = true;
	
	/**
	 * 构造函数
	 * 
	 * @param actionName	动作名
	 * @param activityId	UI id
	 */
	public CyberActionRequest(String actionName, String activityId) {
		// Locking the class object keeps two threads constructing requests at once from getting
		// the same id. The static Integer is unboxed, incremented and reboxed, which is not atomic
		// on its own.
		synchronized (CyberActionRequest.class) {
			// Ids start at 1 and rise by one per request built in this process. After
			// Integer.MAX_VALUE they wrap to negative values. A deserialized request keeps its
			// stored id, because the static counter is not serialized.
			this.requestId = (sequenceNo ++);
		}
		
		this.actionName = actionName;
		this.activityId = activityId;
	}

	/**
	 * @return canCancel 返回
	 */
	public boolean isCanCancel() {
		return canCancel;
	}

	/**
	 * @param canCancel 待设置
	 */
	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	
	/**
	 * @return requestId 返回
	 */
	public int getRequestId() {
		return requestId;
	}

	/**
	 * @return actionName 返回
	 */
	public String getActionName() {
		return actionName;
	}
	
	/**
	 * @param actionName 待设置
	 */
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	
	/**
	 * @return activityId 返回
	 */
	public String getActivityId() {
		return activityId;
	}
	
	/**
	 * @param activityId 待设置
	 */
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	
	/**
	 * @return requestData 返回
	 */
	public Serializable getRequestData() {
		return requestData;
	}
	
	/**
	 * @param requestData 待设置
	 */
	public void setRequestData(Serializable requestData) {
		this.requestData = requestData;
	}

	/**
	 * @return needRefreshProgress 返回
	 */
	public boolean isNeedRefreshProgress() {
		return needRefreshProgress;
	}

	/**
	 * @param needRefreshProgress 待设置
	 */
	public void setNeedRefreshProgress(boolean needRefreshProgress) {
		this.needRefreshProgress = needRefreshProgress;
	}
	
	/**
	 * @return allowOuterThreadPool 返回
	 */
	public boolean isAllowOuterThreadPool() {
		return allowOuterThreadPool;
	}

	/**
	 * @param allowOuterThreadPool 待设置
	 */
	public void setAllowOuterThreadPool(boolean allowOuterThreadPool) {
		this.allowOuterThreadPool = allowOuterThreadPool;
	}

	/**
	 * @return actionListener 返回
	 */
	public CyberActionListener getActionListener() {
		return actionListener;
	}

	/**
	 * @param actionListener 待设置
	 */
	public void setActionListener(CyberActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
}
