package app.data.favorites;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * An insertion adapter whose binding is public, so that the same DAO's update adapter, whose SET
 * list has the insert's column order, binds its first columns through it.
 */
abstract class BindingInsertionAdapter extends EntityInsertionAdapter {

    BindingInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public abstract void bind(SupportSQLiteStatement statement, Object entity);
}
