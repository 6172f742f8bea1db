// Stand-in for xUtils 2's DbUtils, under the shortened name its callers use: entities kept in
// Android's own SQLite. An entity class maps to the table named after its full class name with
// '.' replaced by '_'; its columns are the @Id field, the @Column fields and the plain instance
// fields of a storable type (int, long, short, byte, boolean, float, double, their boxes, String,
// byte[], or a type with a converter registered in db.a.f). An int or long @Id is an
// auto-increment key, filled in on insert when it is 0.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.b.b_2;
import com.lidroid.xutils.db.a.e_2;
import com.lidroid.xutils.db.a.f;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.b.h;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 {

    private static final Map<String, a_2> instances = new HashMap<>();
    private static final Map<Class<?>, Table> tables = new HashMap<>();

    private final SQLiteDatabase sqlite;

    private a_2(SQLiteDatabase sqlite) {
        this.sqlite = sqlite;
    }

    // create: opens (once per name) the database; a stored version other than the one asked for
    // goes through the upgrade listener first
    public static synchronized a_2 a(Context context, String dbName, int version, d_2 listener) {
        a_2 db = instances.get(dbName);
        if (db == null || !db.sqlite.isOpen()) {
            db = new a_2(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            instances.put(dbName, db);
        }
        int oldVersion = db.sqlite.getVersion();
        if (oldVersion != version) {
            if (oldVersion != 0 && listener != null) {
                listener.a(db, oldVersion, version);
            }
            db.sqlite.setVersion(version);
        }
        return db;
    }

    // findAll: the entities the selector picks, empty when the table does not exist yet
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> b(h selector) throws b_2 {
        List<T> result = new ArrayList<>();
        Table table = table(selector.getEntityType());
        if (!b(selector.getEntityType())) {
            return result;
        }
        List<String> args = new ArrayList<>();
        String sql = "SELECT * FROM \"" + table.name + "\"" + selector.where(args) + selector.limit();
        try (Cursor cursor = sqlite.rawQuery(sql, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                Object entity = table.constructor.newInstance();
                for (Field field : table.columns.keySet()) {
                    int index = cursor.getColumnIndex(table.columns.get(field));
                    if (index >= 0 && !(cursor.isNull(index) && field.getType().isPrimitive())) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add((T) entity);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new b_2(e);
        }
        return result;
    }

    // count: the number of rows the selector picks (limit and offset ignored)
    public synchronized long c(h selector) throws b_2 {
        Table table = table(selector.getEntityType());
        if (!b(selector.getEntityType())) {
            return 0;
        }
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM \"" + table.name + "\"" + selector.where(args);
        try (Cursor cursor = sqlite.rawQuery(sql, args.toArray(new String[0]))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    // saveOrUpdateAll: inserts new entities, replaces those whose id is already stored
    public synchronized void a(List<?> entities) throws b_2 {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        sqlite.beginTransaction();
        try {
            for (Object entity : entities) {
                write(entity, true);
            }
            sqlite.setTransactionSuccessful();
        } finally {
            sqlite.endTransaction();
        }
    }

    // save: inserts one entity
    public synchronized void a(Object entity) throws b_2 {
        write(entity, false);
    }

    // deleteAll: deletes the rows of the given entities, by id
    public synchronized void b(List<?> entities) throws b_2 {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        Table table = table(entities.get(0).getClass());
        if (!b(entities.get(0).getClass())) {
            return;
        }
        String where = "\"" + table.columns.get(table.id) + "\" = ?";
        sqlite.beginTransaction();
        try {
            for (Object entity : entities) {
                sqlite.delete("\"" + table.name + "\"", where, new String[]{String.valueOf(table.id.get(entity))});
            }
            sqlite.setTransactionSuccessful();
        } catch (RuntimeException | IllegalAccessException e) {
            throw new b_2(e);
        } finally {
            sqlite.endTransaction();
        }
    }

    // tableIsExist
    public synchronized boolean b(Class<?> type) throws b_2 {
        try (Cursor cursor = sqlite.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(type)})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    // dropTable
    public synchronized void c(Class<?> type) throws b_2 {
        exec("DROP TABLE IF EXISTS \"" + tableName(type) + "\"");
    }

    // createTableIfNotExist
    public synchronized void a(Class<?> type) throws b_2 {
        Table table = table(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        for (Field field : table.columns.keySet()) {
            if (field != table.id) {
                sql.append(", ");
            }
            sql.append('"').append(table.columns.get(field)).append("\" ").append(columnType(field.getType()));
            if (field == table.id) {
                sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        exec(sql.append(')').toString());
    }

    private void exec(String sql) throws b_2 {
        try {
            sqlite.execSQL(sql);
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    // inserts the entity, or with replace set, replaces the row with its id; a new auto id is
    // written back into the entity
    private void write(Object entity, boolean replace) throws b_2 {
        Table table = table(entity.getClass());
        a(entity.getClass());
        try {
            Object idValue = table.id.get(entity);
            boolean newId = table.autoId && (idValue == null || ((Number) idValue).longValue() == 0);
            ContentValues values = new ContentValues();
            for (Field field : table.columns.keySet()) {
                if (field != table.id || !newId) {
                    put(values, table.columns.get(field), field.get(entity));
                }
            }
            long rowId = sqlite.insertWithOnConflict("\"" + table.name + "\"", null, values,
                    replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
            if (rowId == -1) {
                throw new b_2("insert failed: " + entity);
            }
            if (newId) {
                if (table.id.getType() == int.class || table.id.getType() == Integer.class) {
                    table.id.set(entity, (int) rowId);
                } else {
                    table.id.set(entity, rowId);
                }
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new b_2(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        e_2 converter = value == null ? null : f.get(value.getClass());
        if (converter != null) {
            value = converter.a(value);
        }
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        e_2 converter = f.get(type);
        if (converter != null) {
            return converter.b(cursor, index);
        }
        if (cursor.isNull(index)) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    // the SQLite type of a field type, or null when the type cannot be stored
    private static String columnType(Class<?> type) {
        e_2 converter = f.get(type);
        if (converter != null) {
            return converter.a().name();
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private static Table table(Class<?> type) throws b_2 {
        synchronized (tables) {
            Table table = tables.get(type);
            if (table == null) {
                table = new Table(type);
                tables.put(type, table);
            }
            return table;
        }
    }

    // the mapping of one entity class: table name, id field, and column name of each field
    // (id first)
    private static class Table {
        final String name;
        final Map<Field, String> columns = new LinkedHashMap<>();
        final Field id;
        final boolean autoId;
        final Constructor<?> constructor;

        Table(Class<?> type) throws b_2 {
            name = tableName(type);
            Field idField = null;
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod)
                            || field.isSynthetic() || columnType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(Id.class) && idField == null) {
                        idField = field;
                    } else {
                        fields.add(field);
                    }
                }
            }
            if (idField == null) {
                throw new b_2("no @Id field in " + type.getName());
            }
            id = idField;
            columns.put(id, columnName(id, id.getAnnotation(Id.class).column()));
            for (Field field : fields) {
                Column column = field.getAnnotation(Column.class);
                columns.put(field, columnName(field, column == null ? "" : column.column()));
            }
            Class<?> idType = id.getType();
            autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new b_2(e);
            }
        }

        private static String columnName(Field field, String column) {
            return column.isEmpty() ? field.getName() : column;
        }
    }
}
