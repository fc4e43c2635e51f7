/*
 * Exposes two fixed flags through a lazily created singleton. The values are compile-time
 * constants, so changing them needs a rebuild.
 */
package com.lorridor.config;

/**
 * 应用配置
 */
public class Config {

    private static final boolean DEBUG_MODE = false;
    private static final boolean OPEN_LOG = true;

    private static Config instance;

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /**
     * true sends requests to the debug server.
     */
    public boolean isDebugMode() {
        return DEBUG_MODE;
    }

    public boolean isOpenLog() {
        return OPEN_LOG;
    }
}
