package com.dalritor.sdk;

import com.dalritor.sdk.interfaces.IDalriTorApplication;

/**
 * Entry point for the lifecycle hooks; onLife hands back the DalriTorApplication instance.
 */
public class DalriTorLife {

    private DalriTorLife() {

    }

    /**
     * The holder class defers creating the single instance until getInstance first runs, and class
     * initialisation makes that thread-safe.
     */
    private static final class DalriTorLifeHolder {
        public static final DalriTorLife INSTANCE = new DalriTorLife();
    }

    public static DalriTorLife getInstance() {
        return DalriTorLifeHolder.INSTANCE;
    }

    public IDalriTorApplication onLife() {
        return DalriTorApplication.getInstance();
    }

}
