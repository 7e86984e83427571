package database;

import app.init.Initializer;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import events.AnalyticsEventBuilder;

/**
 * The app's Realtime Database: rootReference is the tree's root, under which quiz performance
 * ("perf") and user nodes live.
 */
public class AppDatabase extends Initializer {
    public DatabaseReference rootReference;

    public AppDatabase() {
        this.rootReference = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("db_init");
    }

    @Override
    public boolean doInit() {
        return rootReference != null;
    }
}
