/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small replacement
 * written from this project's calls. Stores entities on android.database.sqlite: the class's
 * Table names the table, each Column field a column, and "id" is the row key. Values are bound as
 * arguments, and a table an entity needs is created when missing.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final HashSet<Class<?>> checkedTables = new HashSet<Class<?>>();
    private boolean allowTransaction = false;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens a new database on every call, while xUtils hands back one cached instance for each
     * database name.
     */
    public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion,
                                 DbUpgradeListener listener) {
        new File(dbDir).mkdirs();
        DbUtils db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dbDir, dbName), null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // Without a listener, an older database is kept as it is here, whereas xUtils drops
            // its tables when the version changes and no listener is given.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(selector, " LIMIT 1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, "");
    }

    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        ArrayList<DbModel> models = new ArrayList<DbModel>();
        try {
            Cursor cursor = database.rawQuery(sqlInfo.getSql(), null);
            try {
                while (cursor.moveToNext()) {
                    DbModel model = new DbModel();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        model.add(cursor.getColumnName(i), cursor.getString(i));
                    }
                    models.add(model);
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return models;
    }

    public void save(final Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            final ContentValues values = values(entity, Arrays.<String>asList());
            final long[] id = new long[1];
            write(new Runnable() {
                @Override
                public void run() {
                    id[0] = database.insertOrThrow(tableName(entity.getClass()), null, values);
                }
            });
            // The new row id is written back into the entity's id field, which xUtils's save
            // leaves to saveBindingId.
            idField(entity.getClass()).setLong(entity, id[0]);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes the named columns, or all of them when none are named, to the entity's row.
     */
    public void update(final Object entity, String... updateColumnNames) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            final ContentValues values = values(entity, Arrays.asList(updateColumnNames));
            final String id = String.valueOf(idField(entity.getClass()).getLong(entity));
            write(new Runnable() {
                @Override
                public void run() {
                    database.update(tableName(entity.getClass()), values, "id = ?", new String[]{id});
                }
            });
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(final Class<?> entityType, final WhereBuilder whereBuilder) throws DbException {
        try {
            createTableIfNotExist(entityType);
            write(new Runnable() {
                @Override
                public void run() {
                    database.delete(tableName(entityType), whereBuilder.getSql(), whereBuilder.getArgs());
                }
            });
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        ArrayList<Object> result = new ArrayList<Object>();
        try {
            createTableIfNotExist(type);
            WhereBuilder where = selector.getWhere();
            String sql = "SELECT * FROM " + tableName(type)
                    + (where == null ? "" : " WHERE " + where.getSql()) + limit;
            Cursor cursor = database.rawQuery(sql, where == null ? null : where.getArgs());
            try {
                while (cursor.moveToNext()) {
                    result.add(read(type, cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    private Object read(Class<?> type, Cursor cursor) throws Exception {
        Object entity = type.newInstance();
        for (Field field : columns(type)) {
            int index = cursor.getColumnIndex(column(field));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> fieldType = field.getType();
            if (fieldType == int.class || fieldType == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (fieldType == long.class || fieldType == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else {
                field.set(entity, cursor.getString(index));
            }
        }
        return entity;
    }

    private void createTableIfNotExist(Class<?> type) throws DbException {
        if (checkedTables.contains(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(type)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            if (!"id".equals(column(field))) {
                Class<?> fieldType = field.getType();
                boolean integer = fieldType == int.class || fieldType == long.class
                        || fieldType == boolean.class || fieldType == Integer.class
                        || fieldType == Long.class || fieldType == Boolean.class;
                sql.append(", ").append(column(field)).append(integer ? " INTEGER" : " TEXT");
            }
        }
        try {
            database.execSQL(sql.append(")").toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        checkedTables.add(type);
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else {
            values.put(name, value.toString());
        }
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        // Without Table, the simple class name is used here, while xUtils uses the full class name
        // with dots replaced by underscores.
        return table != null ? table.name() : type.getSimpleName();
    }

    private static String column(Field field) {
        return field.getAnnotation(Column.class).column();
    }

    /**
     * Only fields marked with Column become columns here; xUtils also stores fields that lack the
     * annotation.
     */
    private static List<Field> columns(Class<?> type) {
        ArrayList<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) throws NoSuchFieldException {
        for (Field field : columns(type)) {
            if ("id".equals(column(field))) {
                return field;
            }
        }
        throw new NoSuchFieldException("id");
    }

    /** The entity's column values but its id: the named ones, or all when none are named. */
    private static ContentValues values(Object entity, List<String> names) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            String name = column(field);
            if (!"id".equals(name) && (names.isEmpty() || names.contains(name))) {
                put(values, name, field.get(entity));
            }
        }
        return values;
    }

    /** Runs a change, inside a transaction when transactions are allowed. */
    private void write(Runnable change) {
        if (!allowTransaction) {
            change.run();
            return;
        }
        database.beginTransaction();
        try {
            change.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
