// Stand-in for androidx.room:room-rxjava2's RxRoom (not served here) under the name its callers
// use; it hands on to the androidx.room.RxRoom stand-in.
package d.w;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public class l_2 {
    public static <T> Flowable<T> a(RoomDatabase database, boolean inTransaction, String[] tableNames, Callable<T> callable) {
        return RxRoom.createFlowable(database, inTransaction, tableNames, callable);
    }
}
