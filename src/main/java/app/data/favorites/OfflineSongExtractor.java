package app.data.favorites;

import com.dalvolor.music.data.model.OfflineCache;

import g.c.g0.h_2;

/**
 * Stateless mapping from an OfflineCache to its song field, shared through one instance.
 */
public final class OfflineSongExtractor implements h_2 {

   public static final OfflineSongExtractor INSTANCE = new OfflineSongExtractor();

   @Override
   public final Object a(Object obj) {
      // A value of any other type throws ClassCastException, and null throws NullPointerException.
      return ((OfflineCache) obj).song;
   }

   private OfflineSongExtractor() {}
}
