package com.jx.cmcc.ict.ibelieve.db.manager;

import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsg;

import java.util.List;

/**
 * 流量超标信息数据库操作接口
 * @ClassName: FlowExceedMsgDBManager
 */
public interface FlowExceedMsgDBManager {

	/** 关闭数据库连接 */
	public void closeDbConnections();

	/** 插入流量预警通知消息 */
	public void insertFlowExceedMsg(FlowExceedMsg flowExceedMsg);

	/** 插入或者替换流量预警通知消息 */
	public void insertOrReplaceFlowExceedMsg(FlowExceedMsg flowExceedMsg);

	/** 查询所有流量预警通知消息 */
	public List<FlowExceedMsg> listFlowExceedMsgs(String cellphone);

	/** 查询所有流量预警通知消息 */
	public List<FlowExceedMsg> listFlowExceedMsgsOrderByTimeDesc(String cellphone);

	/** 查询所有流量预警通知消息 */
	public List<FlowExceedMsg> listFlowExceedMsgsOrderByTimeASC(String cellphone);
	
	/** 更新消息 */
	public void updateFlowExceedMsg(FlowExceedMsg flowExceedMsg);

	/** 根据流量预警通知消息ID及号码删除某个流量预警通知消息 */
	public void deleteFlowExceedMsgByIdAndCellphone(long id, String cellphone);

	/** 删除全部流量预警通知消息 */
	public void deleteFlowExceedMsgs();
}
