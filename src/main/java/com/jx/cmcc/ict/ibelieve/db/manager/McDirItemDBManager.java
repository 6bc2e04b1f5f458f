/*
 * Declares the storage contract for McDirItem records: insert and replace, lookups by id, parent
 * directory id, timestamp and read state, update, deletion by id or in full, an id existence
 * check, and closing of connections.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import com.jx.cmcc.ict.ibelieve.db.dao.McDirItem;

import java.util.List;

public interface McDirItemDBManager {

	public void closeDbConnections();
	
	public void insertMcDirItem(McDirItem msg);

	public void insertOrReplaceMcDirItem(McDirItem msg);

	public McDirItem listMcDirItemsById(String id);
	
	public List<McDirItem> listMacDirItems();
	
	public List<McDirItem> listMcDirItemsByTimeAndClickState(String time, boolean clickState);
	
	public List<McDirItem> listMcDirItemsOrderByClickState(boolean clickState);
	
	public List<McDirItem> listMcDirItemsByParentDirId(String parent_dirid);
	
	public void updateMcDirItem(McDirItem msg);
	
	public void deleteMcDirItemById(String id);
	
	public void deleteMcDirItems();
	
	public boolean isDirIdExist(String dir_id);
	
}
