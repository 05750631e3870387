package com.belvono.app.core.db;

import com.belvono.app.App;
import com.belvono.app.core.Constant;

/**
 * Holds the one greenDAO session of the app. init must run (in App.onCreate) before any manager
 * is used.
 */
public class DBHelper {

    private static DBHelper sInstance;

    public ImUserManager imUserManager;

    public FilterWordManager filterWordManager;

    private DBHelper() {
    }

    public static synchronized DBHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBHelper();
        }
        return sInstance;
    }

    public void init(App app) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, Constant.DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        DaoSession daoSession = daoMaster.newSession();
        imUserManager = new ImUserManager(daoSession.getImUserDao());
        filterWordManager = new FilterWordManager(daoSession.getFilterWordDao());
    }
}
