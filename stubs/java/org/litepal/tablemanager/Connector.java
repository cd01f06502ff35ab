// Stand-in for LitePal (org.litepal): opens the SQLite database named in assets/litepal.xml
// (<litepal><dbname/><version/><list><mapping class/></list></litepal>), creates the tables of the
// mapped classes and adds the columns a class has gained; a class not listed gets its table on first use.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Connector {
    private static volatile Context sContext;
    private static Context sOpenedWith;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, Table> sTables = new HashMap<>();

    /**
     * Not synchronized: a thread in getDatabase holds the lock while it asks for the current
     * application, which waits while a new application is being created and calls this.
     */
    public static void setContext(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * The application is looked up before taking the lock: the lookup waits for Robolectric while
     * it creates the application, whose onCreate may be waiting for this lock (LitePal.initialize).
     */
    public static SQLiteDatabase getDatabase() {
        Context app = currentApplication();
        synchronized (Connector.class) {
            return open(app);
        }
    }

    private static SQLiteDatabase open(Context app) {
        if (app != null) sContext = app;
        if (sContext == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (sHelper == null || sOpenedWith != sContext) {
            // a new application (a new process, or a new test) opens its own database
            sTables.clear();
            sOpenedWith = sContext;
            String dbName = "litepal";
            int version = 1;
            final List<String> mappings = new ArrayList<>();
            try (InputStream in = sContext.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    switch (parser.getName()) {
                        case "dbname": dbName = value; break;
                        case "version": version = Integer.parseInt(value); break;
                        case "mapping": mappings.add(parser.getAttributeValue(null, "class")); break;
                    }
                }
            } catch (java.io.FileNotFoundException e) {
                // no litepal.xml: tables are made on first use
            } catch (Exception e) {
                throw new IllegalStateException("litepal.xml cannot be read", e);
            }
            if (!dbName.endsWith(".db")) dbName += ".db";
            sHelper = new SQLiteOpenHelper(sContext, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    for (String name : mappings) {
                        try {
                            table(db, Class.forName(name));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException("litepal.xml maps a missing class " + name, e);
                        }
                    }
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** The table of a model class, created or brought up to its fields the first time it is asked for. */
    public static Table table(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        synchronized (Connector.class) {
            return table(db, modelClass);
        }
    }

    private static synchronized Table table(SQLiteDatabase db, Class<?> modelClass) {
        Table t = sTables.get(modelClass);
        if (t == null) {
            t = new Table(modelClass);
            t.create(db);
            sTables.put(modelClass, t);
        }
        return t;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
