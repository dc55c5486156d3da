/*
 * Stand-in for com.orm.androrm.DatabaseAdapter (androrm), not the library itself.
 * Works on android.database.sqlite: setModels creates (if missing) one table per model class,
 * named after the class, with an autoincrement id and a column per declared instance field
 * (String as TEXT; boolean, int, long as INTEGER; float, double as REAL). Model.save and
 * Model.objects read and write those tables.
 */
package com.orm.androrm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DatabaseAdapter {

    private static final int DATABASE_VERSION = 1;
    private static String databaseName = "my_database";

    private final Context context;

    public DatabaseAdapter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDatabaseName(String name) {
        databaseName = name;
    }

    /** A helper on the database named by setDatabaseName; the caller closes it. */
    static SQLiteOpenHelper open(Context context) {
        return new SQLiteOpenHelper(context, databaseName, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void setModels(List<Class<? extends Model>> models) {
        SQLiteOpenHelper helper = open(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            try {
                for (Class<? extends Model> model : models) {
                    db.execSQL(createTableSql(model));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            helper.close();
        }
    }

    static String tableName(Class<? extends Model> model) {
        return model.getName().replace('.', '_').replace('$', '_').toLowerCase();
    }

    /** The instance fields stored as columns, the model's own and its superclasses' up to Model. */
    static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = model; c != null && c != Model.class; c = c.getSuperclass()) {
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

    private static String createTableSql(Class<? extends Model> model) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `")
                .append(tableName(model))
                .append("` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(model)) {
            sql.append(", `").append(field.getName()).append("` ").append(columnType(model, field));
        }
        return sql.append(")").toString();
    }

    private static String columnType(Class<?> model, Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return "TEXT";
        }
        if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        throw new IllegalArgumentException("Field " + model.getName() + "." + field.getName()
                + " has a type this stand-in does not store: " + type.getName());
    }
}
