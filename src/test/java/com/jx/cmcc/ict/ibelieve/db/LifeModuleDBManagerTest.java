package com.jx.cmcc.ict.ibelieve.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;
import com.jx.cmcc.ict.ibelieve.db.dao.McInfoItem;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeModuleDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.McInfoItemDBManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifeModuleDBManagerTest {

	private static LifeModule module(String id, String name, int order, String isDesktop) {
		LifeModule m = new LifeModule();
		m.setModuleid(id);
		m.setName(name);
		m.setOrder(order);
		m.setIsDesktop(isDesktop);
		m.setIsNew("0");
		return m;
	}

	/** Modules stored in "ibelieve_db" come back by desktop flag in their order; a sync replaces by module id. */
	@Test
	public void storesSortsAndReplacesModules() {
		LifeModuleDBManagerImpl db = new LifeModuleDBManagerImpl(RuntimeEnvironment.getApplication());
		db.insertModule(module("m2", "Bills", 1, "0"));
		db.insertModule(module("m1", "Tickets", 0, "0"));
		db.insertModule(module("m3", "Fines", 0, "1"));
		List<LifeModule> desktop = db.listAllModulesOrderByASC("0");
		assertEquals(2, desktop.size());
		assertEquals("Tickets", desktop.get(0).getName());
		assertFalse(db.hasNewModule());

		LifeModule changed = module("m3", "Fines", 0, "1");
		changed.setIsNew("1");
		db.updateModule(changed);
		assertEquals(3, db.listAllModules().size());
		assertTrue(db.hasNewModule());
		db.deleteModule("m2");
		assertFalse(db.isModuleExist("m2"));
	}

	/** Boolean columns filter as the message centre asks: read and deleted messages drop out of a folder. */
	@Test
	public void filtersMessagesByFlags() {
		McInfoItemDBManagerImpl db = new McInfoItemDBManagerImpl(RuntimeEnvironment.getApplication());
		McInfoItem item = new McInfoItem(null, "i1", "Title", "Text", "Desc", "", "20260101", "h5", "", "", "", "", false, false);
		db.insertOrReplaceMcInfoItem(item);
		assertEquals(1, db.listMcInfoItemsOrderByClickState(false).size());
		McInfoItem stored = db.listMcInfoItemsById("i1");
		stored.setIsRead(true);
		db.updateMcInfoItem(stored);
		assertEquals(0, db.listMcInfoItemsOrderByClickState(false).size());
		assertEquals(1, db.listMcInfoItemsByDirId("").size());
	}
}
