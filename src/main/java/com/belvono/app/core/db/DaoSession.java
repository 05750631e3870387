/*
 * Holds the two DAOs for one session, built from the configs registered in DaoMaster. Each config
 * is cloned before its identity scope is set, so sessions made from the same master keep separate
 * caches. Both DAOs are registered by entity class for the generic methods of the base session.
 */
package com.belvono.app.core.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig filterWordDaoConfig;
    private final DaoConfig imUserDaoConfig;

    private final FilterWordDao filterWordDao;
    private final ImUserDao imUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must contain FilterWordDao, which the DaoMaster constructor provides; the
        // clone leaves the shared template untouched.
        filterWordDaoConfig = daoConfigMap.get(FilterWordDao.class).clone();
        filterWordDaoConfig.initIdentityScope(type);

        imUserDaoConfig = daoConfigMap.get(ImUserDao.class).clone();
        imUserDaoConfig.initIdentityScope(type);

        filterWordDao = new FilterWordDao(filterWordDaoConfig, this);
        imUserDao = new ImUserDao(imUserDaoConfig, this);

        registerDao(FilterWord.class, filterWordDao);
        registerDao(ImUser.class, imUserDao);
    }
    
    public void clear() {
        // Empties both identity caches, so later loads read rows from the database again and build
        // new objects.
        filterWordDaoConfig.clearIdentityScope();
        imUserDaoConfig.clearIdentityScope();
    }

    public FilterWordDao getFilterWordDao() {
        return filterWordDao;
    }

    public ImUserDao getImUserDao() {
        return imUserDao;
    }

}
