package com.jx.cmcc.ict.ibelieve.listener;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;

/**
 * Receives each module passed to LifeModuleClickObserver.processOnClickEvent while this listener is set.
 */
public interface OnLifeModuleClickListener {
    void onLifeModuleClick(LifeModule module);
}
