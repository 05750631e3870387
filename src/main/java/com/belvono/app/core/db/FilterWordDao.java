/*
 * Maps FilterWord entities to the FILTER_WORD table with greenDAO, using a nullable text WORD
 * column and a non-null integer TYPE column. The table has no primary key, so every key method
 * returns null or false and rows are found only through property queries such as those on
 * Properties.Type. Both bindValues overloads write word to statement index 1 and type to index 2.
 * Both readEntity overloads read cursor offset + 0 and offset + 1, the same order as the Property
 * ordinals and the CREATE TABLE columns.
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
 * DAO for table "FILTER_WORD".
*/
public class FilterWordDao extends AbstractDao<FilterWord, Void> {

    public static final String TABLENAME = "FILTER_WORD";

    /**
     * Properties of entity FilterWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must stay aligned with the column order in createTable and the cursor
         * offsets in readEntity.
         */
        public final static Property Word = new Property(0, String.class, "word", false, "WORD");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
    }


    public FilterWordDao(DaoConfig config) {
        super(config);
    }
    
    public FilterWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "FILTER_WORD"
        // (...), so running it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILTER_WORD\" (" + //
                "\"WORD\" TEXT," + // 0: word
                "\"TYPE\" INTEGER NOT NULL );"); // 1: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILTER_WORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FilterWord entity) {
        // Clearing first matters when a statement is reused: a null word leaves index 1 unbound,
        // which inserts NULL instead of the previous row's word.
        stmt.clearBindings();
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
        stmt.bindLong(2, entity.getType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FilterWord entity) {
        stmt.clearBindings();
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
        stmt.bindLong(2, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is ever read from a row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FilterWord readEntity(Cursor cursor, int offset) {
        // word is null-checked because its column allows NULL, while type is read directly because
        // its column is NOT NULL.
        FilterWord entity = new FilterWord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // word
            cursor.getInt(offset + 1) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilterWord entity, int offset) {
        entity.setWord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FilterWord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FilterWord entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FilterWord entity) {
        // Returning false tells greenDAO that no entity of this type carries a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
