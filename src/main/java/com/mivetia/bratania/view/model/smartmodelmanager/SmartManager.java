/*
 * Maps annotated objects to rows of a SQLite table by reflection. insert, delete and queryObjects
 * each call createTable first, which builds the column definitions from the annotations and issues
 * CREATE TABLE IF NOT EXISTS, so the schema follows the class only when the table is first made.
 * An insert with a field added later fails on the missing column. Writing picks the stored form
 * from the runtime type of each value, while reading picks the cursor getter from the field's
 * declared type, so the two must agree. One database handle serves every call until destory closes
 * it.
 */
package com.mivetia.bratania.view.model.smartmodelmanager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mivetia.bratania.view.model.smartmodel.CanNotGetFieldException;
import com.mivetia.bratania.view.model.smartmodel.ClassNotDefaultConstructorException;
import com.mivetia.bratania.view.model.smartmodel.ClassNotSmartTableException;
import com.mivetia.bratania.view.model.smartmodel.FieldTypeCaseException;
import com.mivetia.bratania.view.model.smartmodel.NoSmartFieldException;
import com.mivetia.bratania.view.model.smartmodel.annotation.SmartField;
import com.mivetia.bratania.view.model.smartmodel.annotation.SmartTable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects of {@link SmartTable} classes in a table of the given database: one column per
 * {@link SmartField} field (text, integer or real; any other type is stored as its JSON). The
 * table is made on first use. Values always go to SQLite as bound arguments.
 */
public class SmartManager {

    /**
     * One shared Gson instance turns non-primitive field values into JSON text and parses them
     * back by the field's generic type.
     */
    private static final Gson GSON = new Gson();

    private final SQLiteDatabase db;

    public SmartManager(SQLiteDatabase db) {
        this.db = db;
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Returns the new row id from insertOrThrow, which throws SQLException instead of returning
     * -1, for example on a NOT NULL or primary-key conflict.
     */
    public long insert(Object object) throws Exception {
        Class<?> cls = object.getClass();
        String table = createTable(cls);
        ContentValues values = new ContentValues();
        for (Field field : smartFields(cls)) {
            Object value;
            try {
                // A primitive field comes back boxed, so an int field arrives as an Integer and
                // takes the integer branch.
                value = field.get(object);
            } catch (IllegalAccessException e) {
                throw new CanNotGetFieldException();
            }
            String column = columnName(field);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Integer || value instanceof Long || value instanceof Short) {
                values.put(column, ((Number) value).longValue());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, matching the INTEGER column type and the non-zero
                // test in setField.
                values.put(column, (Boolean) value ? 1 : 0);
            } else {
                // Example: a List<String> field holding a and b is stored as the text ["a","b"] in
                // a TEXT column.
                values.put(column, GSON.toJson(value));
            }
        }
        return db.insertOrThrow(table, null, values);
    }

    /** deletes the rows matching {@code whereClause}, whose '?' take {@code whereArgs} */
    public int delete(Class<?> cls, String whereClause, String... whereArgs) throws Exception {
        // createTable runs first, so deleting through a class that was never used does not fail on
        // a missing table; a null whereClause deletes all rows.
        return db.delete(createTable(cls), whereClause, whereArgs);
    }

    public void drop(Class<?> cls) throws Exception {
        // Only tableName is consulted here: a class without a valid annotation still throws, but
        // no table is created first.
        db.execSQL("DROP TABLE IF EXISTS " + tableName(cls));
    }

    public <T> List<T> queryObjects(Class<T> cls) throws Exception {
        // No filter, grouping or ordering, offset 0 and limit -1: every row, in the order SQLite
        // returns them.
        return queryObjects(cls, null, null, null, null, 0, -1);
    }

    /**
     * The rows matching {@code selection} (its '?' take {@code selectionArgs}), grouped and ordered
     * as given, skipping {@code offset} rows and returning at most {@code limit} (all when negative).
     */
    public <T> List<T> queryObjects(Class<T> cls, String selection, String[] selectionArgs, String orderBy,
                                    String groupBy, int offset, int limit) throws Exception {
        String table = createTable(cls);
        List<Field> fields = smartFields(cls);
        Constructor<T> constructor;
        try {
            // Only a declared no-argument constructor works; setAccessible lets a private one be
            // used.
            constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ClassNotDefaultConstructorException(cls);
        }
        // Trace: offset 20 with limit 10 gives "20,10"; offset 5 with limit -1 gives "5," followed
        // by Long.MAX_VALUE, because this form of the clause needs a limit to carry an offset;
        // limit -1 with offset 0 gives null, so there is no LIMIT clause.
        String limitClause = limit < 0 && offset <= 0 ? null
                : Math.max(offset, 0) + "," + (limit < 0 ? Long.MAX_VALUE : limit);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table, null, selection, selectionArgs, groupBy, null, orderBy, limitClause);
        try {
            while (cursor.moveToNext()) {
                T object = constructor.newInstance();
                for (Field field : fields) {
                    // A column missing from the result, or null in the row, is skipped, so the
                    // field keeps the value the constructor gave it.
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        setField(object, field, cursor, index);
                    }
                }
                list.add(object);
            }
        } finally {
            // Closing in finally releases the cursor even when newInstance or setField throws
            // partway through the rows.
            cursor.close();
        }
        return list;
    }

    /** closes the database */
    public void destory() {
        if (db.isOpen()) {
            db.close();
        }
    }

    private void setField(Object object, Field field, Cursor cursor, int index) throws Exception {
        Class<?> type = field.getType();
        try {
            // The declared type chooses the cursor getter; any type not listed here goes to the
            // last branch, which parses the column text as JSON.
            if (type == String.class) {
                field.set(object, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(object, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(object, cursor.getLong(index));
            } else if (type == float.class || type == Float.class) {
                field.set(object, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(object, cursor.getDouble(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(object, cursor.getInt(index) != 0);
            } else {
                field.set(object, GSON.fromJson(cursor.getString(index), field.getGenericType()));
            }
        } catch (IllegalAccessException | IllegalArgumentException | JsonParseException e) {
            // Access errors, type mismatches and JSON parse failures all surface as
            // FieldTypeCaseException, naming the class and the field.
            throw new FieldTypeCaseException(object.getClass(), field.getName());
        }
    }

    private String createTable(Class<?> cls) throws Exception {
        String table = tableName(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        List<Field> fields = smartFields(cls);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            SmartField smartField = field.getAnnotation(SmartField.class);
            // Example: for a table named t, an int id marked primaryKey and autoIncrement and a
            // String name give CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT,
            // name TEXT).
            sql.append(i == 0 ? "" : ", ").append(columnName(field)).append(' ')
                    .append(TextUtil.isEmpty(smartField.type()) ? columnType(field.getType()) : smartField.type());
            if (smartField.primaryKey()) {
                sql.append(" PRIMARY KEY");
                if (smartField.autoIncrement()) {
                    sql.append(" AUTOINCREMENT");
                }
            }
            if (smartField.notNull()) {
                sql.append(" NOT NULL");
            }
        }
        db.execSQL(sql.append(')').toString());
        return table;
    }

    private static String tableName(Class<?> cls) throws ClassNotSmartTableException {
        SmartTable smartTable = cls.getAnnotation(SmartTable.class);
        // A missing annotation and an empty name both throw, so every operation needs a named,
        // annotated class.
        if (smartTable == null || TextUtil.isEmpty(smartTable.name())) {
            throw new ClassNotSmartTableException(cls);
        }
        return smartTable.name();
    }

    private static List<Field> smartFields(Class<?> cls) throws NoSmartFieldException {
        List<Field> fields = new ArrayList<>();
        // Walks from the class up to, but not including, Object, so annotated superclass fields
        // are included, each class's fields after those of its subclass.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(SmartField.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        // A class with no annotated field is rejected, because CREATE TABLE needs at least one
        // column.
        if (fields.isEmpty()) {
            throw new NoSmartFieldException(cls.getName());
        }
        return fields;
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(SmartField.class).name();
        // An empty name in the annotation falls back to the Java field name.
        return TextUtil.isEmpty(name) ? field.getName() : name;
    }

    private static String columnType(Class<?> type) {
        // Booleans share the INTEGER type with whole numbers because insert stores them as 1 or 0.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
