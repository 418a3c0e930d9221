/*
 * Hands out read-only SQLite databases copied from bundled assets, one open handle per asset name.
 * The handles live behind a process-wide instance that initManager must create before getManager
 * returns anything but null. getDatabase reuses an open cached handle; otherwise it copies the
 * asset to the database path when no file is there yet and then opens the file. closeAllDatabase
 * closes and forgets every handle, so later calls reopen.
 */
package com.solrevo.hunpopo.widget.kalendar.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens SQLite databases shipped in the app's assets: each is copied once to the app's database
 * folder and opened read-only; closeAllDatabase closes them (the next getDatabase opens again).
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager sManager;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private AssetsDatabaseManager(Context context) {
        // The application context is kept so the long-lived instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized void initManager(Context context) {
        if (sManager == null) {
            sManager = new AssetsDatabaseManager(context);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return sManager;
    }

    public synchronized SQLiteDatabase getDatabase(String assetFile) {
        SQLiteDatabase db = databases.get(assetFile);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = context.getDatabasePath(assetFile);
        // An existing file is never copied again, so a changed asset does not replace a copy
        // already made.
        if (!file.exists()) {
            copy(assetFile, file);
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        databases.put(assetFile, db);
        return db;
    }

    public synchronized boolean closeAllDatabase() {
        for (SQLiteDatabase db : databases.values()) {
            db.close();
        }
        databases.clear();
        return true;
    }

    private void copy(String assetFile, File file) {
        file.getParentFile().mkdirs();
        // Copying into a .tmp file and renaming it means a copy cut short never leaves a partial
        // file under the real name, which getDatabase would then open as if it were complete.
        File tmp = new File(file.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(assetFile); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy the asset " + assetFile, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("cannot move " + tmp + " to " + file);
        }
    }
}
