package com.lorridor.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One Gson for the app; only @Expose fields are read and written.
 */
public class GsonUtils {

    private static GsonUtils instance;
    private final Gson gson;

    private GsonUtils() {
        // Fields without @Expose are skipped both ways, so a new model field needs the annotation
        // to be written or parsed.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
