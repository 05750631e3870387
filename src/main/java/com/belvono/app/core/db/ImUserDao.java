/*
 * Maps ImUser objects to the IM_USER table, which has a TEXT primary key. Properties gives each
 * column its index and name, and bindValues writes an entity into a prepared statement in that
 * order. The readEntity and readKey methods read a cursor row back, starting at a given offset.
 * The key methods take the key straight from the entity's id, since the table has no numeric row
 * key to copy back.
 */
package com.belvono.app.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IM_USER".
*/
public class ImUserDao extends AbstractDao<ImUser, String> {

    /**
     * Table name for the DAO; createTable and dropTable spell it out again in their SQL.
     */
    public static final String TABLENAME = "IM_USER";

    /**
     * Properties of entity ImUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the cursor row, and the statement bind
         * index is one higher; Id is the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Vip = new Property(3, int.class, "vip", false, "VIP");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
    }


    public ImUserDao(DaoConfig config) {
        super(config);
    }
    
    public ImUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when false, so CREATE TABLE then fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_USER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"VIP\" INTEGER NOT NULL ," + // 3: vip
                "\"GENDER\" INTEGER NOT NULL );"); // 4: gender
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ImUser entity) {
        // clearBindings resets every slot to NULL, so a null string skipped below is written as
        // NULL rather than a value left from a previous entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one above the Property ordinal: id 1, nickname 2, avatar 3,
            // vip 4, gender 5.
            stmt.bindString(1, id);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        // vip and gender are primitives and always bound, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getVip());
        stmt.bindLong(5, entity.getGender());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImUser entity) {
        // Same binding for the platform SQLiteStatement path; the two overloads must stay in step
        // with each other and with Properties.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getVip());
        stmt.bindLong(5, entity.getGender());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset points at this entity's ID column in the row; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImUser readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order from offset, offset+0 for id through offset+4 for
        // gender; with offset 5, for example, avatar is column 7.
        ImUser entity = new ImUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.getInt(offset + 3), // vip
            cursor.getInt(offset + 4) // gender
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImUser entity, int offset) {
        // Refills an existing object in place, as a refresh does, instead of making a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVip(cursor.getInt(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ImUser entity, long rowId) {
        // The key is the entity's own text id; rowId is ignored because it is not the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ImUser entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ImUser entity) {
        // An entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets the base DAO update and refresh ImUser rows by key.
        return true;
    }
    
}
