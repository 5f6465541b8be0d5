// Stand-in for LitePal, which no registry here serves: see org.litepal.LitePal.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.litepal.LitePal;

public class LitePalSupport {
    /**
     * Stores the model's fields as a new row of its table and gives the model the row's id.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        Field idField = null;
        try (SQLiteDatabase database = LitePal.openDatabase()) {
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                if (field.getName().equals("id")) {
                    idField = field;
                } else {
                    values.put('"' + field.getName() + '"', value == null ? null : value.toString());
                }
            }
            // This stub always inserts a new row, unlike LitePal, whose save() updates the row of
            // a model already saved.
            long id = database.insert(LitePal.table(database, getClass()), null, values);
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                idField.setInt(this, (int) id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
