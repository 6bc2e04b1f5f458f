/*
 * Gives one database session four DAOs. The constructor takes each DAO's shared config from
 * daoConfigMap, clones it, gives the clone an identity scope of the requested type, builds the DAO
 * on it and registers the DAO under its entity class so the base session can route entity calls to
 * it. The getters return the DAOs built once in the constructor, and clearIdentityScopes empties
 * the four entity caches.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsgDao;
import com.jx.cmcc.ict.ibelieve.db.dao.GoldStealTargetDao;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccountDao;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeModuleDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class LifeSession extends AbstractDaoSession {
	private final DaoConfig lifeAccountConfig;
	private final DaoConfig goldStealConfig;
	private final DaoConfig flowExceedConfig;
	private final DaoConfig lifeModuleConfig;

	private final LifeAccountDao lifeAccountDao;
	private final GoldStealTargetDao goldStealTargetDao;
	private final FlowExceedMsgDao flowExceedMsgDao;
	private final LifeModuleDao lifeModuleDao;

	public LifeSession(SQLiteDatabase db, IdentityScopeType type, 
		Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
					daoConfigMap) {
		super(db);

		// daoConfigMap must contain an entry for each of the four DAO classes, or get returns null
		// and clone throws. The clone keeps this session's identity scope apart from other
		// sessions built from the same map.
		lifeAccountConfig = daoConfigMap.get(LifeAccountDao.class).clone();
		lifeAccountConfig.initIdentityScope(type);

		goldStealConfig = daoConfigMap.get(GoldStealTargetDao.class).clone();
		goldStealConfig.initIdentityScope(type);

		flowExceedConfig = daoConfigMap.get(FlowExceedMsgDao.class).clone();
		flowExceedConfig.initIdentityScope(type);
		
		lifeModuleConfig = daoConfigMap.get(LifeModuleDao.class).clone();
		lifeModuleConfig.initIdentityScope(type);
		
		lifeAccountDao = new LifeAccountDao(lifeAccountConfig, this);
		goldStealTargetDao = new GoldStealTargetDao(goldStealConfig, this);
		flowExceedMsgDao = new FlowExceedMsgDao(flowExceedConfig, this);
		lifeModuleDao = new LifeModuleDao(lifeModuleConfig, this);
		
		// Registration is keyed by entity class, so an entity such as a LifeAccount handed to the
		// session's generic methods is handled by lifeAccountDao.
		registerDao(LifeAccount.class, lifeAccountDao);
		registerDao(GoldStealTarget.class, goldStealTargetDao);
		registerDao(FlowExceedMsg.class, flowExceedMsgDao);
		registerDao(LifeModule.class, lifeModuleDao);
	}

	public void clearIdentityScopes() {
		// A session made with IdentityScopeType.None has no scope in its configs, so this method
		// needs a session created with a caching scope type.
		lifeAccountConfig.getIdentityScope().clear();
		goldStealConfig.getIdentityScope().clear();
		flowExceedConfig.getIdentityScope().clear();
		lifeModuleConfig.getIdentityScope().clear();
	}

	public LifeAccountDao getLifeAccountDao() {
		return lifeAccountDao;
	}

	public GoldStealTargetDao getGoldStealTargetDao() {
		return goldStealTargetDao;
	}

	public FlowExceedMsgDao getFlowExceedMsgDao() {
		return flowExceedMsgDao;
	}

	public LifeModuleDao getLifeModuleDao() {
		return lifeModuleDao;
	}
}
