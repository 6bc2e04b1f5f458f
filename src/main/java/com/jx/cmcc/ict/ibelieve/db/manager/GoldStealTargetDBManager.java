package com.jx.cmcc.ict.ibelieve.db.manager;

import com.jx.cmcc.ict.ibelieve.db.dao.GoldStealTarget;

import de.greenrobot.dao.query.CloseableListIterator;

import java.util.List;

/**
 * 抢金币目标人物数据接口
 * @ClassName: GoldStealTargetDBManager
 */
public interface GoldStealTargetDBManager {
	/** 关闭数据库连接 */
	public void closeDbConnections();

	/** 插入抢金币目标人物数据 */
	public void insertTarget(GoldStealTarget target);

	/** 插入或者替换抢金币目标人物数据 */
	public void insertOrReplaceTarget(GoldStealTarget target);

	/** 查询所有抢金币目标人物数据 */
	public List<GoldStealTarget> listAllTargets();
	
	/** 查询所有抢金币目标人物数据 */
	public List<GoldStealTarget> listAllTargetsOrderByGetedFlowDesc();
	
	/** 查询已经抢到的流量降序的游标 */
	public CloseableListIterator<GoldStealTarget> getIteratorByGetedFlowDesc();

	/** 根据抢金币目标人物的id查询该目标人物数据 */
	public GoldStealTarget listTargetById(int contact_id);

	/** 更新抢金币目标人物数据 */
	public void updateTarget(GoldStealTarget target);

	/** 根据联系人ID删除抢金币目标 */
	public void deleteTarget(int contact_id);

	/** 删除全部抢金币目标 */
	public void deleteAllTargets();
	
	/** 判断抢金币目标人物数据是否存在 */
	public boolean isTargetExist(int contact_id);
}
