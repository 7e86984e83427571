/*
 * Loads the bundled people list from a raw JSON resource as its init step and indexes it by id in
 * a concurrent map. It declares no dependencies, so it initialises as soon as InitTask runs it.
 */
package app.people;

import android.content.Context;
import android.content.res.Resources;

import app.init.Initializer;
import app.typetoken.TypeToken;

import events.AnalyticsEventBuilder;

import com.fennotra.framex.R;

import json.JsonMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PeopleInitializer extends Initializer {

    public ConcurrentHashMap<String, Person> people;
    public Context context;

    public PeopleInitializer(Context context) {
        this.context = context;
    }

    @Override
    public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("people_content_init");
    }

    @Override
    public boolean doInit() {

        // A fresh map replaces the old one before parsing, so readers see an empty map until the
        // loop below fills it.
        people = new ConcurrentHashMap<>();
        Resources res = context.getResources();
        InputStream inTumbs = res.openRawResource(R.raw.people);
        // The anonymous subclass keeps the List<Person> element type available to the mapper.
        Type personListType = new TypeToken<List<Person>>() {}.type;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inTumbs));

        List<Person> people;
        try {
            // A parse error propagates out of doInit after the reader has been closed.
            people = (List<Person>) JsonMapper.shared().fromJson(reader, personListType);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        for (Person each : people) {
            // When entries share an id, the last one in file order is kept.
            this.people.put(each.getId(), each);
        }
        return true;
    }
}
