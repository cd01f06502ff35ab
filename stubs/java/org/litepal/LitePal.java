// Stand-in for LitePal (org.litepal), the ORM the app's tables extend: a small working replacement
// on Android's SQLite. The database and its tables come from assets/litepal.xml.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

public class LitePal {

    /** Keeps the context the database is opened with. */
    public static void initialize(Context context) {
        Connector.setContext(context);
    }

    /** Opens (and on first use creates) the database with the tables litepal.xml lists. */
    public static SQLiteDatabase getDatabase() {
        return Connector.getDatabase();
    }
}
