package app.data;

import com.fennotra.framex.data.AppDataObject;

import json.JsonMapper;
import util.Strings;

public final class DataCache {
  public final AppPrefs prefs;
  public final String tag;

  public DataCache(AppPrefs sharedPrefCache) {
    this.tag = "DataCache";
    this.prefs = sharedPrefCache;
  }

  /**
   * When bit 4 of flags is set, the passed timestamp is replaced by the current time; other bits
   * are ignored.
   */
  public static void put$default(DataCache dataCache, String str, Object obj, long timestamp, int flags) {
    if ((flags & 4) != 0) {
      timestamp = System.currentTimeMillis();
    }
    dataCache.store(str, new AppDataObject<>(obj, AppDataObject.DataSource.CACHE, timestamp, false, 8));
  }

  /**
   * Companion key for the stored time, e.g. "movie_info_7" gives "movie_info_7_ts".
   */
  public final String timestampKey(String str) {
    return Strings.concat(str, "_ts");
  }

  public final <T> void store(String key, AppDataObject<T> data) {
    yb.b_2.i(key, "key");
    yb.b_2.i(data, "data");
    String json = JsonMapper.getGson().toJson(data.getData());
    yb.b_2.h(json, "getGson().toJson(data.data)");
    AppPrefs appPrefs = this.prefs;
    appPrefs.getClass();
    appPrefs.appData.putString(key, json);
    // Only the payload is stored as JSON, so its timestamp is kept under the "_ts" key for readers
    // to rebuild the object.
    String timestampKey = timestampKey(key);
    long timestamp = data.getTimestamp();
    AppPrefs appPrefs2 = this.prefs;
    appPrefs2.getClass();
    yb.b_2.i(timestampKey, "key");
    appPrefs2.appData.putLong(timestampKey, timestamp);
  }
}
