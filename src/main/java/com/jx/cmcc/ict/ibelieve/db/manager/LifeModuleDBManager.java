/*
 * Declares the storage contract for LifeModule records: insert and replace, listing all rows, by
 * Order, by desktop flag or by type, update, deletion, lookups by module id, a new-module check,
 * and closing of connections.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;

import java.util.List;

public interface LifeModuleDBManager {

	public void closeDbConnections();
	
	public void insertModule(LifeModule module);

	public void insertOrReplaceModule(LifeModule module);

	public List<LifeModule> listAllModules();
	
	public List<LifeModule> listAllModulesOrderByASC();

	public List<LifeModule> listAllModulesOrderByASC(String isDesktop);
	
	public List<LifeModule> listModuleByType(String type);
	
	public void updateModule(LifeModule module);

	public void deleteModule(String module_id);

	public void deleteAllModules();
	
	public boolean isModuleExist(String module_id);

	public LifeModule getModuleById(String module_id);
	
	/**
	 * 查看是否有新模块且显示在桌面上
	 */
	public boolean hasNewModule();
	
}
