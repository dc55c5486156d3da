/*
 * Stand-in for com.orm.androrm.QuerySet (androrm), not the library itself.
 * The stored rows of one model class (Model.objects), read from its SQLite table into new
 * instances made by the class's no-argument constructor.
 */
package com.orm.androrm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class QuerySet<T extends Model> {

    private final Context context;
    private final Class<T> model;
    private String orderBy;

    QuerySet(Context context, Class<T> model) {
        this.context = context;
        this.model = model;
    }

    /** Orders by these columns, each ascending, or descending when it starts with "-". */
    public QuerySet<T> orderBy(String... columns) {
        StringBuilder order = new StringBuilder();
        for (String column : columns) {
            boolean descending = column.startsWith("-");
            order.append(order.length() > 0 ? ", `" : "`").append(descending ? column.substring(1) : column)
                    .append(descending ? "` DESC" : "` ASC");
        }
        orderBy = order.toString();
        return this;
    }

    public List<T> toList() {
        List<T> list = new ArrayList<>();
        SQLiteOpenHelper helper = DatabaseAdapter.open(context);
        try (Cursor rows = helper.getReadableDatabase().query(DatabaseAdapter.tableName(model), null, null, null,
                null, null, orderBy)) {
            Constructor<T> create = model.getDeclaredConstructor();
            create.setAccessible(true);
            List<Field> fields = DatabaseAdapter.columns(model);
            while (rows.moveToNext()) {
                T item = create.newInstance();
                item.mId = rows.getLong(rows.getColumnIndexOrThrow("mId"));
                for (Field field : fields) {
                    // The app's one model (LogQuickSearch) holds text and flags only
                    int column = rows.getColumnIndexOrThrow(field.getName());
                    if (field.getType() == boolean.class) {
                        field.set(item, rows.getLong(column) != 0);
                    } else if (!rows.isNull(column)) {
                        field.set(item, rows.getString(column));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            helper.close();
        }
        return list;
    }
}
