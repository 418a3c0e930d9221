/*
 * Opens a read-only SQLite database of city names kept in the app's database directory. On the
 * first call, when that file does not exist yet, it copies it from the bundled cities.db asset and
 * then calls itself, which takes the branch that opens the file. A failed copy returns null.
 */
package com.solrevo.hunpopo.registration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SQLdm {
    SQLiteDatabase database;

    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        File jhPath = context.getDatabasePath ("china_city_name.db");
        System.out.println ("filePath:" + jhPath);
        // 数据库文件不存在时从assets复制
        if (!jhPath.exists ()) {
            // 先创建文件夹
            File path = jhPath.getParentFile ();
            // mkdirs also returns false when the directory already exists, so the failure message
            // does not stop the copy.
            if (path.mkdirs ()) {
                System.out.println ("创建成功");
            } else {
                System.out.println ("创建失败");
            }
            try {
                InputStream is = context.getAssets ().open ("cities.db");
                FileOutputStream fos = new FileOutputStream (jhPath);
                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // bytes is written with its real length.
                while ((count = is.read (buffer)) > 0) {
                    fos.write (buffer, 0, count);
                }
                fos.flush ();
                fos.close ();

                is.close ();
            } catch (IOException e) {
                e.printStackTrace ();
                return database;
            }
            database = SQLdm.openDatabase (context);
        } else {
            database = SQLiteDatabase.openDatabase (jhPath.getPath (), null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }

}
