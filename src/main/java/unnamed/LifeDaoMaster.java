package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsgDao;
import com.jx.cmcc.ict.ibelieve.db.dao.GoldStealTargetDao;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccountDao;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeModuleDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class LifeDaoMaster extends AbstractDaoMaster {
	/**
	 * BaseOpenHelper passes this to SQLiteOpenHelper. Raising it sends existing databases through
	 * onUpgrade.
	 */
	public static final int SCHEMA_VERSION = 7;

	/** Creates the tables of all registered DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists set to true, tables that already exist are left as they are.
		LifeAccountDao.createTable(db, ifNotExists);
		GoldStealTargetDao.createTable(db, ifNotExists);
		FlowExceedMsgDao.createTable(db, ifNotExists);
		LifeModuleDao.createTable(db, ifNotExists);
	}

	public LifeDaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Every DAO registered here needs a matching config lookup in LifeSession. A DAO missing
		// from daoConfigMap makes that lookup throw.
		registerDaoClass(LifeAccountDao.class);
		registerDaoClass(GoldStealTargetDao.class);
		registerDaoClass(FlowExceedMsgDao.class);
		registerDaoClass(LifeModuleDao.class);
	}

	@Override
	public LifeSession newSession() {
		// The default session uses the Session identity scope.
		return new LifeSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public LifeSession newSession(IdentityScopeType type) {
		return new LifeSession(db, type, daoConfigMap);
	}
}
