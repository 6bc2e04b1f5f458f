package com.jx.cmcc.ict.ibelieve.db.manager;

import com.jx.cmcc.ict.ibelieve.db.dao.ImContactItem;

import java.util.List;

/**
 * 通信录实体类操作类
 * @ClassName: ImContactItemDBManager 
 */
public interface ImContactItemDBManager {

	/** 关闭数据库连接 */
	public void closeDbConnections();

	/** 插入用户ImContactItem */
	public void insertImContactItem(ImContactItem imContactItem);

	/** 插入或者替换用户ImContactItem */
	public void insertOrReplaceImContactItem(ImContactItem imContactItem);

	/** 查询所有 ImContactItem*/
	public List<ImContactItem> getAllImContatcItems();

	/** 根据号码查询ImContactItem */
	public ImContactItem getImContactItemByTelephone(String telephone);

	/** 更新用户ImContactItem */
	public void updateImContactItem(ImContactItem imContactItem);

	/** 删除全部用户ImContactItem */
	public void deleteImContactItems();
	
	/**
	 * 根据号码删除 ImContactItem
	 * @param telephone
	 */
	public void deleteImContactItemByTelephone(String telephone);
	
	/**
	 * 查找某号码的 ImContactItem是否存在
	 */
	public boolean isItemIdExist(String telephone);
	
	/**
	 * 查询未添加的通信录条目信息
	 * @return
	 */
	public List<ImContactItem> listImContactItemsOrderByClickState(boolean isAdded);
}
