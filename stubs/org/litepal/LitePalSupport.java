// Stand-in for LitePal's LitePalSupport: base of the record beans; save() inserts or updates this row, delete() removes it.
package org.litepal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

public class LitePalSupport implements Serializable {
    long id;

    public synchronized boolean save() {
        SQLiteDatabase db = LitePal.db(getClass());
        ContentValues values = LitePal.toValues(this);
        String table = LitePal.table(getClass());
        if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        long row = db.insert(table, null, values);
        if (row == -1) return false;
        id = row;
        return true;
    }

    public synchronized int delete() {
        if (id <= 0) return 0;
        int n = LitePal.db(getClass()).delete(LitePal.table(getClass()), "id = ?", new String[]{String.valueOf(id)});
        id = 0;
        return n;
    }
}
