/*
 * Upgrades the events table by adding a nullable payload_encoding TEXT column; rows already stored
 * get NULL in that column.
 */
package app.transport.migration;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

import java.util.List;

public final class AddPayloadEncodingMigration implements SchemaManager.Migration {
    /**
     * Shared instance; the class keeps no per-object state, so this one object can serve every
     * upgrade call.
     */
    public static final AddPayloadEncodingMigration INSTANCE = new AddPayloadEncodingMigration();

    @Override
    public final void upgrade(SQLiteDatabase database) {
        List<SchemaManager.Migration> migrations = SchemaManager.INCREMENTAL_MIGRATIONS;
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
