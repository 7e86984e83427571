/*
 * Loads every trivia entry from a raw JSON resource at init and indexes the entries by entity id.
 * doInit parses the whole list with the shared JsonMapper and groups the items per entity id in a
 * fresh map. Only then does it swap that map into triviaByEntity.
 */
package app.trivia;

import android.content.Context;

import com.fennotra.framex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import events.AnalyticsEventBuilder;

import app.init.Initializer;

import app.typetoken.TypeToken;

import logging.Logger2;

import json.JsonMapper;

public class TriviaLoader extends Initializer {

	public Context context;

	public ConcurrentHashMap<String, List<TriviaItem>> triviaByEntity;

	public TriviaLoader(final Context context) {
		this.context = context;
	}

	@Override
	public AnalyticsEventBuilder getInitEvent() {
		return new AnalyticsEventBuilder("trivia_content_init");
	}

	@Override
	public boolean doInit() {
		// An empty map is set first, so if parsing throws, getTrivia returns null instead of
		// failing.
		triviaByEntity = new ConcurrentHashMap<>();
		InputStream inputStream = context.getResources().openRawResource(R.raw.trivia);
		Type listType = new TypeToken<List<TriviaItem>>() {
		}.type;
		BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));
		List<TriviaItem> triviaItems;
		try {
			triviaItems = (List<TriviaItem>) JsonMapper.getInstance().fromJson(streamReader, listType);
		} finally {
			// The reader is closed even when parsing throws; a failure to close is only printed.
			try {
				streamReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ConcurrentHashMap<String, List<TriviaItem>> newTriviaByEntity = new ConcurrentHashMap<>();
		for (TriviaItem item : triviaItems) {
			// A failing item is logged and skipped so the remaining items still load.
			try {
				List<TriviaItem> items = newTriviaByEntity.get(item.getEntityID());
				if (items == null) {
					items = new ArrayList<>();
					newTriviaByEntity.put(item.getEntityID(), items);
				}
				items.add(item);
			} catch (Exception e) {
				e.printStackTrace();
				Logger2.log("Exception in trivia : " + item.toString());
			}
		}
		triviaByEntity = newTriviaByEntity;

		return true;
	}

	/**
	 * Returns null for an id with no trivia.
	 */
	public List<TriviaItem> getTrivia(String entityID) {
		return triviaByEntity.get(entityID);
	}
}
