/*
 * Declares the storage contract for McInfoItem records, in the same shape as the McDirItem
 * manager: insert and replace, lookup by id, listing all rows, by timestamp and read state, by
 * read state or by directory id, update, deletion and an id existence check.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import com.jx.cmcc.ict.ibelieve.db.dao.McInfoItem;

import java.util.List;

public interface McInfoItemDBManager {

	public void closeDbConnections();
	
	public void insertMcInfoItem(McInfoItem msg);

	public void insertOrReplaceMcInfoItem(McInfoItem msg);

	public McInfoItem listMcInfoItemsById(String id);
	
	public List<McInfoItem> listMacDirItems();
	
	public List<McInfoItem> listMcInfoItemsByTimeAndClickState(String time, boolean clickState);
	
	public List<McInfoItem> listMcInfoItemsOrderByClickState(boolean clickState);
	
	public List<McInfoItem> listMcInfoItemsByDirId(String parent_dirid);
	
	public void updateMcInfoItem(McInfoItem msg);
	
	public void deleteMcInfoItemById(String id);
	
	public void deleteMcInfoItems();
	
	public boolean isInfoIdExist(String dir_id);
	
}
