// Stand-in for LitePal (org.litepal:core), which is not served: the static calls the app makes
// (where/find, deleteAll, saveAll), backed by a real SQLite database "litepal.db". Each model class
// gets a table of its simple name, made from its fields by reflection; values go in as parameters.
package org.litepal;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteDatabase database;

    private static final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    /**
     * conditions[0] is the where clause with "?" placeholders, the rest are its arguments; no
     * conditions select every row.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Deletes the rows of modelClass's table matching the conditions (all rows without any);
     * returns the number of rows deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getTable(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(tableName(modelClass), null, null);
        }
        return db.delete(tableName(modelClass), conditions[0], arguments(conditions));
    }

    /**
     * Inserts every model of the collection in one transaction.
     */
    public static synchronized <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getTable(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                insert(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts model as a new row (LitePalSupport.save).
     */
    public static synchronized boolean insert(LitePalSupport model) {
        // This stub always inserts a new row and writes nothing back to the model; LitePal's save
        // updates a model that is already saved and records the generated id on it.
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = getTable(modelClass);
        List<Field> fields = columns(modelClass);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] args = new Object[fields.size()];
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Object value = field.get(model);
                args[i] = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value;
                names.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append('"');
                marks.append(i == 0 ? "?" : ", ?");
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (fields.isEmpty()) {
            db.execSQL("insert into " + tableName(modelClass) + " default values");
        } else {
            db.execSQL("insert into " + tableName(modelClass) + " (" + names + ") values (" + marks + ")", args);
        }
        return true;
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = getTable(modelClass);
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = selection == null ? null : arguments(conditions);
        List<Field> fields = columns(modelClass);
        List<T> result = new ArrayList<T>();
        // Rows are sorted by id here, while LitePal's find adds no order unless one is given.
        Cursor cursor = db.query(tableName(modelClass), null, selection, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                result.add(model);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }

    private static String[] arguments(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /**
     * The persisted fields: non-static, non-transient fields of the class and its superclasses up
     * to LitePalSupport.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class) {
            return "integer";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "real";
        }
        return "text";
    }

    /**
     * The database, with modelClass's table created if it is not there yet.
     */
    private static SQLiteDatabase getTable(Class<?> modelClass) {
        if (database == null) {
            // The database name is fixed in this stub; LitePal takes it from litepal.xml.
            database = getContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        if (!createdTables.contains(modelClass)) {
            // This never adds columns for fields added to a model later, unlike LitePal, which
            // alters its tables when the version in litepal.xml goes up.
            StringBuilder sql = new StringBuilder("create table if not exists ")
                    .append(tableName(modelClass)).append(" (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
            }
            database.execSQL(sql.append(")").toString());
            createdTables.add(modelClass);
        }
        return database;
    }

    /**
     * LitePal takes the application from its own Application class or initialize(); the app calls
     * neither, so the running application is asked for.
     */
    private static Context getContext() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return application;
            }
        } catch (Exception e) {
            throw new IllegalStateException("LitePal needs a running application", e);
        }
        throw new IllegalStateException("LitePal needs a running application");
    }
}
