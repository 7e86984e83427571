// Stands in for SchemaManager (com.google.android.datatransport:transport-runtime), which the registry does not serve.
// Opens the event store and runs the schema migrations in order.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SchemaManager extends SQLiteOpenHelper {

    /** Migration i takes the schema from version i to i + 1. */
    public static final List<Migration> INCREMENTAL_MIGRATIONS = new ArrayList<>();

    public SchemaManager(Context context, String dbName, int schemaVersion) {
        super(context, dbName, null, schemaVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, INCREMENTAL_MIGRATIONS.size());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int version = oldVersion; version < newVersion && version < INCREMENTAL_MIGRATIONS.size(); version++) {
            INCREMENTAL_MIGRATIONS.get(version).upgrade(db);
        }
    }

    public interface Migration {
        void upgrade(SQLiteDatabase db);
    }
}
