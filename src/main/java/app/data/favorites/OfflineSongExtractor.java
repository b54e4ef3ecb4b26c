/*
 * RxJava Function that maps an OfflineCache to its song field. It holds no state, so the one
 * shared INSTANCE serves every caller.
 */
package app.data.favorites;

import com.dalvolor.music.data.model.OfflineCache;

import io.reactivex.functions.Function;

public final class OfflineSongExtractor implements Function {

   public static final OfflineSongExtractor INSTANCE = new OfflineSongExtractor();

   @Override
   public final Object apply(Object obj) {
      return ((OfflineCache) obj).song;
   }

   private OfflineSongExtractor() {}
}
