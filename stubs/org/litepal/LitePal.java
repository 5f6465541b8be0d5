// Stand-in for LitePal, which no registry here serves: models kept as rows of the app's SQLite
// database, a table for each model class and a column for each of its fields.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    /**
     * Every saved row of the model's table, oldest first.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (SQLiteDatabase database = openDatabase();
             Cursor cursor = database.query(table(database, modelClass), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    // Only int and String fields are mapped here; LitePal also maps long, boolean,
                    // Date and more, which fail here.
                    if (field.getType() == int.class) {
                        field.setInt(model, cursor.getInt(column));
                    } else {
                        field.set(model, cursor.getString(column));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    public static SQLiteDatabase openDatabase() {
        // The file name is fixed here, while LitePal takes the database name from litepal.xml.
        return context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    /**
     * The model's own fields, the id among them.
     */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * The model's table name, creating the table when it is missing.
     */
    public static String table(SQLiteDatabase database, Class<?> modelClass) {
        // The table is made on first use here, while LitePal creates tables from litepal.xml.
        String name = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("create table if not exists ").append(name)
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            if (!field.getName().equals("id")) {
                sql.append(", \"").append(field.getName()).append('"');
            }
        }
        database.execSQL(sql.append(')').toString());
        return name;
    }
}
