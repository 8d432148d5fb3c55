// Stand-in for LitePal's chained query: the where clause as given, its values bound as parameters.
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = DataSupport.getDatabase();
        String table = DataSupport.createTable(db, modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> models = new ArrayList<T>();
        // Only the where clause and its arguments reach the query here, whereas LitePal's chained
        // query also applies select, order, limit and offset.
        Cursor cursor = db.query(table, null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                models.add(DataSupport.read(cursor, modelClass));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build " + modelClass.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return models;
    }
}
