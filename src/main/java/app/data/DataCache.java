/*
 * Persists values to AppPrefs as JSON under a key, with the value's timestamp stored under that
 * key plus "_ts". MovieRepository.getMovie reads both back, finding the timestamp through
 * timestampKey.
 */
package app.data;

import com.fennotra.framex.data.AppDataObject;

import json.JsonMapper;

public final class DataCache {
  public final AppPrefs prefs;
  public final String tag;

  public DataCache(AppPrefs sharedPrefCache) {
    this.tag = "DataCache";
    this.prefs = sharedPrefCache;
  }

  /**
   * When flags has the 4 bit set, no timestamp was given and the current time is used; the value
   * is always wrapped with source CACHE.
   */
  public static void put$default(DataCache dataCache, String str, Object obj, long timestamp, int flags) {
    if ((flags & 4) != 0) {
      timestamp = System.currentTimeMillis();
    }
    dataCache.store(str, new AppDataObject<>(obj, AppDataObject.DataSource.CACHE, timestamp));
  }

  /**
   * Example: "movie_info_42" gives "movie_info_42_ts".
   */
  public final String timestampKey(String str) {
    return str + "_ts";
  }

  public final <T> void store(String key, AppDataObject<T> data) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
    // Only the payload is serialized; the source and timestamp are not part of this JSON.
    String json = JsonMapper.getGson().toJson(data.getData());
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "getGson().toJson(data.data)");
    AppPrefs appPrefs = this.prefs;
    appPrefs.getClass();
    appPrefs.appData.putString(key, json);
    String timestampKey = timestampKey(key);
    long timestamp = data.getTimestamp();
    AppPrefs appPrefs2 = this.prefs;
    appPrefs2.getClass();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timestampKey, "key");
    appPrefs2.appData.putLong(timestampKey, timestamp);
  }
}
