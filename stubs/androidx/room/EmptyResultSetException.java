package androidx.room;

/**
 * Stand-in for androidx.room:room-rxjava2's EmptyResultSetException, which no registry here
 * serves: a Single query that finds no row fails with it.
 */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
