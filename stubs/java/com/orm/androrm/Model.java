/*
 * Stand-in for com.orm.androrm.Model (androrm), not the library itself.
 * Base of the app's model classes. DatabaseAdapter.setModels makes a table for each subclass, with
 * an id column and one column per instance field declared in the subclass; save writes a model
 * into it and objects reads models back.
 */
package com.orm.androrm;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

public abstract class Model {

    /** The row id, 0 until the model is saved; the "mId" column. */
    long mId;

    protected Model() {
    }

    /** Inserts the model as a new row, or updates its row once it has one; true when written. */
    public boolean save(Context context) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : DatabaseAdapter.columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = DatabaseAdapter.tableName(getClass());
        SQLiteOpenHelper helper = DatabaseAdapter.open(context);
        try {
            if (mId == 0) {
                mId = helper.getWritableDatabase().insert(table, null, values);
                return mId != -1;
            }
            return helper.getWritableDatabase().update(table, values, "mId = ?", new String[]{String.valueOf(mId)}) == 1;
        } finally {
            helper.close();
        }
    }

    /** All stored models of this class, to order and read as a list. */
    protected static <T extends Model> QuerySet<T> objects(Context context, Class<T> model) {
        return new QuerySet<>(context, model);
    }
}
