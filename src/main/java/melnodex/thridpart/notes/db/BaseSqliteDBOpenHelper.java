/*
 * Passes the database name, cursor factory and schema version straight to SQLiteOpenHelper;
 * subclasses must supply onCreate and onUpgrade.
 */
package melnodex.thridpart.notes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's database helpers.
 */
public abstract class BaseSqliteDBOpenHelper extends SQLiteOpenHelper {

    public BaseSqliteDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
