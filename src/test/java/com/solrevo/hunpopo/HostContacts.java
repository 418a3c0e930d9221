/*
 * Serves a fixed list of seven contact names and phone numbers as a read-only content provider
 * under the contacts authority, so app code that queries phone numbers under Robolectric gets rows
 * back. register must run before the app queries. query builds a new cursor from CONTACTS on each
 * call and ignores the uri, selection and sort order. Each write method throws.
 */
package com.solrevo.hunpopo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The host's part under Robolectric: the phone's contacts, a small provider for the contacts
 * authority answering the phone-number query with the names and numbers below.
 */
public class HostContacts extends ContentProvider {

    /**
     * Each entry is {display name, number}, and query reads index 0 for the name column and index
     * 1 for the number. Rows come out in this order, unsorted, with number formats kept exactly as
     * written.
     */
    static final String[][] CONTACTS = {
            {"赵六", "13600006666"},
            {"张三", "13800001111"},
            {"李四", "+8613900002222"},
            {"座机", "010-12345678"},
            {"8号店", "13700005555"},
            {"Alice", "18600004444"},
            {"王五", "15000003333"},
    };

    public static void register() {
        // Binds the provider class to ContactsContract.AUTHORITY in Robolectric's resolver; before
        // this call, contacts queries from the app find no provider.
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection falls back to name then number. Any other requested column gets null
        // in every row, so projection {NUMBER, "_id"} yields rows of {number, null}.
        String[] columns = projection != null ? projection : new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] contact : CONTACTS) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = Phone.DISPLAY_NAME.equals(columns[i]) ? contact[0] : Phone.NUMBER.equals(columns[i]) ? contact[1] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
