// Stand-in for LitePal's query chain: where(condition, args...) and order(...) then find(class) reads the matching rows.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    String selection;
    String[] selectionArgs;
    String orderBy;

    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> cls) {
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePal.db(cls).query(LitePal.table(cls), null, selection, selectionArgs, null, null, orderBy)) {
            while (c.moveToNext()) {
                list.add(LitePal.fromCursor(cls, c));
            }
        }
        return list;
    }
}
