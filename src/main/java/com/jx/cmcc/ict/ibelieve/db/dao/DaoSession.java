/*
 * Builds and owns one DAO for each of eight entity types, all sharing this session's database. The
 * constructor clones each prototype DaoConfig from the given map, gives the copy its own identity
 * scope of the requested type, builds the DAO on it and registers the DAO under its entity class,
 * so the generic session methods inherited from AbstractDaoSession can find the DAO for an entity.
 * clear() empties those eight scopes, and the getters hand out the same DAO instances for the
 * session's life.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; their identity scopes are the caches that clear()
     * empties.
     */
    private final DaoConfig lifeAccountConfig;
    private final DaoConfig goldStealTargetConfig;
    private final DaoConfig flowExceedMsgConfig;
    private final DaoConfig lifeModuleConfig;
    private final DaoConfig redPointConfig;
    private final DaoConfig mcDirItemConfig;
    private final DaoConfig mcInfoItemConfig;
    private final DaoConfig imContactItemConfig;

    private final LifeAccountDao lifeAccountDao;
    private final GoldStealTargetDao goldStealTargetDao;
    private final FlowExceedMsgDao flowExceedMsgDao;
    private final LifeModuleDao lifeModuleDao;
    private final RedPointDao redPointDao;
    private final McDirItemDao mcDirItemDao;
    private final McInfoItemDao mcInfoItemDao;
    private final ImContactItemDao imContactItemDao;

    /**
     * The map must hold an entry for each of the eight DAO classes; a missing one makes get return
     * null and the clone call throw, so the session is never built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope created here private to this session, so entities cached by one
        // session are not seen through another session built from the same map.
        lifeAccountConfig = daoConfigMap.get(LifeAccountDao.class).clone();
        lifeAccountConfig.initIdentityScope(type);

        goldStealTargetConfig = daoConfigMap.get(GoldStealTargetDao.class).clone();
        goldStealTargetConfig.initIdentityScope(type);

        flowExceedMsgConfig = daoConfigMap.get(FlowExceedMsgDao.class).clone();
        flowExceedMsgConfig.initIdentityScope(type);

        lifeModuleConfig = daoConfigMap.get(LifeModuleDao.class).clone();
        lifeModuleConfig.initIdentityScope(type);

        redPointConfig = daoConfigMap.get(RedPointDao.class).clone();
        redPointConfig.initIdentityScope(type);

        mcDirItemConfig = daoConfigMap.get(McDirItemDao.class).clone();
        mcDirItemConfig.initIdentityScope(type);

        mcInfoItemConfig = daoConfigMap.get(McInfoItemDao.class).clone();
        mcInfoItemConfig.initIdentityScope(type);

        imContactItemConfig = daoConfigMap.get(ImContactItemDao.class).clone();
        imContactItemConfig.initIdentityScope(type);

        // Each DAO is built on its already scoped config, so the scopes must be set up above
        // before this point.
        lifeAccountDao = new LifeAccountDao(lifeAccountConfig, this);
        goldStealTargetDao = new GoldStealTargetDao(goldStealTargetConfig, this);
        flowExceedMsgDao = new FlowExceedMsgDao(flowExceedMsgConfig, this);
        lifeModuleDao = new LifeModuleDao(lifeModuleConfig, this);
        redPointDao = new RedPointDao(redPointConfig, this);
        mcDirItemDao = new McDirItemDao(mcDirItemConfig, this);
        mcInfoItemDao = new McInfoItemDao(mcInfoItemConfig, this);
        imContactItemDao = new ImContactItemDao(imContactItemConfig, this);

        // Registration links each entity class to its DAO; an entity type not registered here
        // can't be handled by the session's generic methods.
        registerDao(LifeAccount.class, lifeAccountDao);
        registerDao(GoldStealTarget.class, goldStealTargetDao);
        registerDao(FlowExceedMsg.class, flowExceedMsgDao);
        registerDao(LifeModule.class, lifeModuleDao);
        registerDao(RedPoint.class, redPointDao);
        registerDao(McDirItem.class, mcDirItemDao);
        registerDao(McInfoItem.class, mcInfoItemDao);
        registerDao(ImContactItem.class, imContactItemDao);
    }
    
    /**
     * Drops every cached entity from all eight scopes, so later loads read fresh rows from the
     * database; the DAOs themselves stay usable.
     */
    public void clear() {
        lifeAccountConfig.getIdentityScope().clear();
        goldStealTargetConfig.getIdentityScope().clear();
        flowExceedMsgConfig.getIdentityScope().clear();
        lifeModuleConfig.getIdentityScope().clear();
        redPointConfig.getIdentityScope().clear();
        mcDirItemConfig.getIdentityScope().clear();
        mcInfoItemConfig.getIdentityScope().clear();
        imContactItemConfig.getIdentityScope().clear();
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

    public RedPointDao getRedPointDao() {
        return redPointDao;
    }


    public McDirItemDao getMcDirItemDao() {
        return mcDirItemDao;
    }

    public McInfoItemDao getMcInfoItemDao() {
        return mcInfoItemDao;
    }

    public ImContactItemDao getImContactItemDao() {
        return imContactItemDao;
    }
}
