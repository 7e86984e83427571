package app.transport.migration;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class AddPayloadEncodingMigration implements u_2.a_2 {
    public static final AddPayloadEncodingMigration INSTANCE = new AddPayloadEncodingMigration();

    @Override
    public final void a(SQLiteDatabase database) {
        List<u_2.a_2> migrations = u_2.c;
        // Existing rows get NULL encoding. A second run fails on the duplicate column.
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
