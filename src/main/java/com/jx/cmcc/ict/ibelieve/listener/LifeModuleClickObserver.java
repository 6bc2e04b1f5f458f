package com.jx.cmcc.ict.ibelieve.listener;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;

/**
 * Lazy singleton without locking. It holds only one listener, and setListener replaces any
 * previous one.
 */
public class LifeModuleClickObserver {
    private static LifeModuleClickObserver instance;
    private OnLifeModuleClickListener listener;

    public static LifeModuleClickObserver getInstance() {
        if (instance == null) {
            instance = new LifeModuleClickObserver();
        }
        return instance;
    }

    public void setOnLifeModuleClickListener(OnLifeModuleClickListener listener) {
        this.listener = listener;
    }

    public void processOnClickEvent(LifeModule module){
        // With no listener set, the event is dropped.
        if (listener != null) {
            listener.onLifeModuleClick(module);
        }
    }
}
