/*
 * Upgrades the transport database schema. It adds a nullable extras BLOB column to
 * transport_contexts and replaces the unique index on backend name and priority with one that also
 * covers extras.
 */
package app.transport.migration;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

import java.util.List;

public final class AddExtrasColumnMigration implements SchemaManager.Migration {
    public static final AddExtrasColumnMigration INSTANCE = new AddExtrasColumnMigration();

    @Override
    public final void upgrade(SQLiteDatabase database) {
        List<SchemaManager.Migration> migrations = SchemaManager.INCREMENTAL_MIGRATIONS;
        database.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // The wider index is built before the old one is dropped, so the table is never left
        // without a unique index.
        database.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        database.execSQL("DROP INDEX contexts_backend_priority");
    }
}
