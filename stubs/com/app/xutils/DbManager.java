/* Small replacement of the xUtils library copy that the app imports, written for this project:
   stores entities (@Table classes, @Column fields) in an SQLite database of the app, values
   always passed as SQL parameters. */
package com.app.xutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.xutils.db.annotation.Column;
import com.app.xutils.db.annotation.Table;
import com.app.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbManager {

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        String dbName = "xUtils.db";
        DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        /** Kept with the config; the database version is always 1, so it is not called. */
        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }
    }

    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<Class<?>>();

    DbManager(DaoConfig config) {
        db = x.app().openOrCreateDatabase(config.dbName, 0, null);
        if (db.getVersion() == 0) {
            db.setVersion(1);
        }
    }

    public void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        Field autoId = null;
        try {
            for (Field f : columns(type)) {
                Column c = f.getAnnotation(Column.class);
                if (c.isId() && c.autoGen()) {
                    autoId = f;
                    continue;
                }
                names.append(names.length() > 0 ? "," : "").append('"').append(c.name()).append('"');
                marks.append(marks.length() > 0 ? ",?" : "?");
                args.add(toSql(f.get(entity)));
            }
            db.execSQL("INSERT INTO \"" + table(type) + "\" (" + names + ") VALUES (" + marks + ")", args.toArray());
            // Unlike xUtils, whose save leaves the id field untouched (its saveBindingId sets it),
            // this save writes SQLite's generated id back into the entity.
            if (autoId != null) {
                Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
                try {
                    cursor.moveToFirst();
                    setValue(entity, autoId, cursor, 0);
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all but the id when none are named) of the row with the entity's id. */
    public void update(Object entity, String... columnNames) throws DbException {
        Class<?> type = entity.getClass();
        StringBuilder sets = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        try {
            Field id = null;
            for (Field f : columns(type)) {
                Column c = f.getAnnotation(Column.class);
                if (c.isId()) {
                    id = f;
                } else if (columnNames.length == 0 || java.util.Arrays.asList(columnNames).contains(c.name())) {
                    sets.append(sets.length() > 0 ? "," : "").append('"').append(c.name()).append("\"=?");
                    args.add(toSql(f.get(entity)));
                }
            }
            // A null id value binds as NULL, so the WHERE clause matches no row and nothing is
            // updated, with no error; xUtils throws DbException when the entity's id value is
            // null.
            args.add(toSql(id.get(entity)));
            db.execSQL("UPDATE \"" + table(type) + "\" SET " + sets + " WHERE \"" + id.getAnnotation(Column.class).name()
                    + "\"=?", args.toArray());
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            for (Field f : columns(entityType)) {
                if (f.getAnnotation(Column.class).isId()) {
                    db.execSQL("DELETE FROM \"" + table(entityType) + "\" WHERE \"" + f.getAnnotation(Column.class).name()
                            + "\"=?", new Object[]{toSql(idValue)});
                }
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        try {
            return new Selector<T>(entityType, table(entityType));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public class Selector<T> {
        private final Class<T> type;
        private final String table;
        private final StringBuilder where = new StringBuilder();
        private final List<String> args = new ArrayList<String>();

        Selector(Class<T> type, String table) {
            this.type = type;
            this.table = table;
        }

        /**
         * In xUtils, where replaces any earlier condition; here it appends like and, so calling it
         * twice ANDs both conditions.
         */
        public Selector<T> where(String columnName, String op, Object value) {
            return and(columnName, op, value);
        }

        public Selector<T> and(String columnName, String op, Object value) {
            where.append(where.length() > 0 ? " AND \"" : " WHERE \"").append(columnName).append("\" ").append(op).append(" ?");
            Object v = toSql(value);
            // Each value goes through toSql and is bound as one string parameter. A null value
            // makes "= ?" match no row, where xUtils writes IS NULL. Collection values for
            // operators such as IN or BETWEEN are not expanded, as xUtils expands them.
            args.add(v == null ? null : v.toString());
            return this;
        }

        public T findFirst() throws DbException {
            List<T> list = find(" LIMIT 1");
            return list.isEmpty() ? null : list.get(0);
        }

        /**
         * selector has already created the table, so this gives an empty list, where xUtils
         * returns null for a table that does not exist yet.
         */
        public List<T> findAll() throws DbException {
            return find("");
        }

        private List<T> find(String limit) throws DbException {
            List<T> list = new ArrayList<T>();
            try {
                Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\"" + where + limit, args.toArray(new String[0]));
                try {
                    List<Field> fields = columns(type);
                    while (cursor.moveToNext()) {
                        T entity = type.newInstance();
                        for (Field f : fields) {
                            setValue(entity, f, cursor, cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name()));
                        }
                        list.add(entity);
                    }
                } finally {
                    cursor.close();
                }
            } catch (RuntimeException | ReflectiveOperationException e) {
                throw new DbException(e);
            }
            return list;
        }
    }

    /** The @Column fields of the class and its superclasses. */
    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(Column.class) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The table name, created on first use. */
    private synchronized String table(Class<?> type) {
        String name = type.getAnnotation(Table.class).name();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                Column c = f.getAnnotation(Column.class);
                Class<?> t = f.getType();
                String sqlType = t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL"
                        : t == String.class ? "TEXT" : t == byte[].class ? "BLOB" : "INTEGER";
                sql.append(i > 0 ? ", \"" : "\"").append(c.name()).append("\" ").append(sqlType)
                        .append(c.isId() ? " PRIMARY KEY" + (c.autoGen() ? " AUTOINCREMENT" : "") : "");
            }
            db.execSQL(sql.append(")").toString());
        }
        return name;
    }

    private static Object toSql(Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value;
    }

    private static void setValue(Object entity, Field f, Cursor cursor, int i) throws IllegalAccessException {
        if (cursor.isNull(i)) {
            return;
        }
        Class<?> t = f.getType();
        Object v;
        if (t == int.class || t == Integer.class) {
            v = cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            v = cursor.getLong(i);
        } else if (t == boolean.class || t == Boolean.class) {
            v = cursor.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            v = cursor.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            v = cursor.getFloat(i);
        } else if (t == Date.class) {
            v = new Date(cursor.getLong(i));
        } else if (t == byte[].class) {
            v = cursor.getBlob(i);
        } else {
            v = cursor.getString(i);
        }
        f.set(entity, v);
    }
}
