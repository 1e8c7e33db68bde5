/* Small replacement of the xUtils library copy that the app imports, written for this project:
   the entry point that keeps the application context and hands out the http client, the image
   loader, the databases and the background executor. */
package com.app.xutils;

import android.app.Application;

import com.app.xutils.http.HttpManager;
import com.app.xutils.image.ImageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class x {

    private static Application app;
    private static HttpManager http;
    private static ImageManager image;
    private static ExecutorService task;
    private static final Map<String, DbManager> dbs = new HashMap<String, DbManager>();

    private x() {
    }

    /**
     * Before Ext.init this gives null here, whereas xUtils throws a RuntimeException asking for
     * x.Ext.init to be called.
     */
    public static Application app() {
        return app;
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }

    public static synchronized ImageManager image() {
        if (image == null) {
            image = new ImageManager();
        }
        return image;
    }

    /** Background threads for requests and image loads (daemon, so they never keep a process up). */
    public static synchronized ExecutorService task() {
        if (task == null) {
            // xUtils hands out its own TaskController from task(); here it is a plain pool of six
            // threads.
            task = Executors.newFixedThreadPool(6, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "xutils-task");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return task;
    }

    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager db = dbs.get(config.dbName);
        if (db == null) {
            db = new DbManager(config);
            dbs.put(config.dbName, db);
        }
        return db;
    }

    public static class Ext {

        /** Databases opened for an earlier application (a test's) are not reused. */
        public static void init(Application application) {
            app = application;
            dbs.clear();
        }
    }
}
