package com.jx.cmcc.ict.ibelieve.db.manager;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

import java.util.List;

/**
 * 服务号数据结构操作接口
 * @ClassName: LifeAccountDBManager 
 */
public interface LifeAccountDBManager {

	/** 关闭数据库连接 */
	public void closeDbConnections();
	
	/** 插入LifeAccount */
	public void insertLifeAccount(LifeAccount lifeAccount);
	
	/** 插入或者替换LifeAccount */
	public void insertOrReplaceLifeAccount(LifeAccount lifeAccount);
	
	/** 查询所有LifeAccount */
	public List<LifeAccount> listLifeAccounts();
	
	/** 根据服务号ID查询LifeAccount */
	public LifeAccount listLifeAccountsByAccount(String jidStr);
	
	/** 根据城市查询LifeAccount */
	public List<LifeAccount> listLifeAccountsByCity(String source);
	
	/** 更新LifeAccount */
	public void updateLifeAccount(LifeAccount lifeAccount);
	
	/** 根据服务号ID删除LifeAccount */
	public void deleteLifeAccountByAccount(String jidStr);
	
	/** 删除全部LifeAccount */
	public void deleteLifeAccounts();
	
	/** 根据服务号ID判断LifeAccount是否存在 */
	public boolean isLifeAccountExist(String jidStr);
}
