package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uses insertion order, so the oldest put is evicted, not the least recently read.
 */
public final class LruMap extends LinkedHashMap {

   // Keeps at most 64 entries, dropping the eldest one.
   @Override
   public final boolean removeEldestEntry(Map.Entry eldest) {
      return this.size() > 64;
   }

   public LruMap(int initialCapacity) {
      super(initialCapacity);
   }
}
