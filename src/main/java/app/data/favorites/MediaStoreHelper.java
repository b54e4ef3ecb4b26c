package app.data.favorites;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;

import com.dalvolor.music.BHoodApp;

import app.core.media.data.source.query.MediaQuery;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Runs MediaQuery objects against the device's MediaStore through the application's
 * ContentResolver, turning each row into a model with the given mapper.
 */
public final class MediaStoreHelper {

    private MediaStoreHelper() {}

    /**
     * Emits every mapped row now, and again each time the queried collection changes, until
     * disposed.
     */
    public static <T> Observable<List<T>> query(Function<Cursor, T> mapper, MediaQuery query) {
        return Observable.create(emitter -> {
            ContentResolver resolver = BHoodApp.getInstance().getContentResolver();
            ContentObserver observer = new ContentObserver(null) {
                @Override
                public synchronized void onChange(boolean selfChange) {
                    try {
                        emitter.onNext(readAll(resolver, mapper, query));
                    } catch (Exception e) {
                        emitter.tryOnError(e);
                    }
                }
            };
            resolver.registerContentObserver(query.uri, true, observer);
            emitter.setCancellable(() -> resolver.unregisterContentObserver(observer));
            observer.onChange(false);
        });
    }

    /**
     * Emits the first mapped row, or fails with NoSuchElementException when none matches.
     */
    public static <T> Single<T> queryFirst(Function<Cursor, T> mapper, MediaQuery query) {
        return Single.fromCallable(() -> {
            List<T> rows = readAll(BHoodApp.getInstance().getContentResolver(), mapper, query);
            if (rows.isEmpty()) {
                throw new NoSuchElementException("No media matches " + query.uri);
            }
            return rows.get(0);
        });
    }

    static <T> List<T> readAll(ContentResolver resolver, Function<Cursor, T> mapper, MediaQuery query) throws Exception {
        List<T> rows = new ArrayList<>();
        Cursor cursor = resolver.query(query.uri, query.projection, query.selection, query.selectionArgs, query.sortOrder);
        // The resolver gives null when no provider answers for the uri.
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                rows.add(mapper.apply(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
