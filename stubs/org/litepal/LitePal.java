// Stand-in for LitePal's static API (order, where, deleteAll) over the platform's SQLite:
// one table per bean class, columns from its int/long/String/boolean/double/float fields, plus an id.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static SQLiteDatabase database;
    private static Context openedFor;
    private static final Set<Class<?>> created = new HashSet<>();

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int deleteAll(Class<?> cls, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return db(cls).delete(table(cls), where, args);
    }

    static String table(Class<?> cls) {
        return cls.getSimpleName();
    }

    static synchronized SQLiteDatabase db(Class<?> cls) {
        // One database per application instance, opened on first use.
        if (openedFor != LitePalApplication.getContext()) {
            openedFor = LitePalApplication.getContext();
            // The database name is fixed here. The library reads it from its litepal.xml
            // configuration.
            database = openedFor.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            created.clear();
        }
        if (created.add(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(cls) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(cls)) {
                Class<?> t = f.getType();
                sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT" : t == double.class || t == float.class ? " REAL" : " INTEGER");
            }
            // Each table is created on the first use of its class and is never altered, so a field
            // added later gets no column. The library creates and upgrades tables from the mapping
            // and version in litepal.xml.
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                int m = f.getModifiers();
                // Only these six field types are stored here. The library also maps types such as
                // Date, byte[] and the boxed numbers.
                boolean stored = t == int.class || t == long.class || t == String.class || t == boolean.class || t == double.class || t == float.class;
                if (stored && !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    static ContentValues toValues(Object bean) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                Object o = f.get(bean);
                String k = f.getName();
                if (o == null) v.putNull(k);
                else if (o instanceof Boolean) v.put(k, (Boolean) o ? 1 : 0);
                else if (o instanceof Double || o instanceof Float) v.put(k, ((Number) o).doubleValue());
                else if (o instanceof Number) v.put(k, ((Number) o).longValue());
                else v.put(k, (String) o);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    static <T> T fromCursor(Class<T> cls, Cursor c) {
        try {
            T bean = cls.newInstance();
            ((LitePalSupport) bean).id = c.getLong(c.getColumnIndexOrThrow("id"));
            for (Field f : fields(cls)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class) f.setInt(bean, c.getInt(i));
                else if (t == long.class) f.setLong(bean, c.getLong(i));
                else if (t == boolean.class) f.setBoolean(bean, c.getInt(i) != 0);
                else if (t == double.class) f.setDouble(bean, c.getDouble(i));
                else if (t == float.class) f.setFloat(bean, c.getFloat(i));
                else f.set(bean, c.getString(i));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
