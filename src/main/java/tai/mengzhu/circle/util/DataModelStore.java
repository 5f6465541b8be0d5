package tai.mengzhu.circle.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.entity.DataModel;

public class DataModelStore {

    /**
     * Reads every row of datamodel into a new list; an empty table, or a database that can't be
     * opened, gives an empty list. The "describe" column is stored in des.
     */
    public static List<DataModel> loadDataModels() {
        DataModelStore db = new DataModelStore();
        android.database.sqlite.SQLiteDatabase database = db.openDatabase(App.getContext());
        if (database == null) {
            return new ArrayList<>();
        }
        Cursor cursor = database.rawQuery("select * from datamodel ", null);
        List<DataModel> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                dataModel.title = cursor.getString(cursor.getColumnIndex("title"));
                dataModel.img = cursor.getString(cursor.getColumnIndex("img"));
                dataModel.content = cursor.getString(cursor.getColumnIndex("content"));
                dataModel.des = cursor.getString(cursor.getColumnIndex("describe"));
                list.add(dataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return list;
    }

    // Copies the bundled database out of the assets on first use, then opens it.
    public android.database.sqlite.SQLiteDatabase openDatabase(Context context) {
        // The path is the app's own databases directory, and the file checked is data.db inside
        // it.
        String pathStr = context.getDatabasePath("data.db").getParent();
        File file = new File(pathStr + "/data.db");
        if (file.exists()) {
            Log.i("test", "存在数据库");
            android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
            return db;
        } else {
            File path = new File(pathStr);
            Log.i("test", "pathStr=" + path);
            // The mkdir result is only logged. It is false when the directory already exists, and
            // the copy goes ahead either way.
            boolean isCreateFile = path.mkdir();
            Log.i("test", isCreateFile ? "创建成功" : "创建失败");
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getAssets().open("data.db");
                Log.i("test", "" + is);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count;
                // Copies in 1024-byte chunks until read returns 0 or -1.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ignored) {
                }
                // A partial copy is deleted so that the next call copies again. Callers get null
                // when opening or copying the asset fails.
                file.delete();
                return null;
            }
        }
        // After a successful copy the file exists, so this call takes the open branch above.
        return openDatabase(context);
    }
}
