/*
 * Wraps an ImUserDao to fetch one user by id and to insert or replace single users or batches.
 */
package com.belvono.app.core.db;

import java.util.List;

public class ImUserManager
{


    private ImUserDao imUserDao;

    public ImUserManager(ImUserDao imUserDao){
        this.imUserDao = imUserDao;
    }
    /**
     * 根据Id来查询用户
     */
    public ImUser queryUserById(String id) {
        List<ImUser> imUsers = imUserDao.queryBuilder().where(ImUserDao.Properties.Id.eq(id)).list();
        // If several rows share the id, only the first is returned; no match yields null.
        if (imUsers != null && imUsers.size() > 0) {
            return imUsers.get(0);
        }
        return null;
    }

    public void insert(ImUser imUser){
        if(imUserDao != null){
            // insertOrReplace overwrites an existing row with the same key instead of failing on a
            // duplicate.
            imUserDao.insertOrReplace(imUser);
        }
    }

    public void insert(List<ImUser> imUsers){
        if(imUserDao != null) {
            // Converts the list to an array for one batch call; the list must not be null.
            imUserDao.insertOrReplaceInTx(imUsers.toArray(new ImUser[0]));
        }
    }
}
