/*
 * Stores and reads authentication tokens in the auth_tokens table through Room. One insertion
 * adapter writes the token and its expiry inside a write transaction, with the expiry turned into
 * text by the shared date converter. The three readers run the same query, which keeps only the
 * row whose stored expiresIn text sorts highest, and rebuild a CoreAuthTokenModel from it. They
 * differ only in how they deliver the result: observable LiveData, a blocking call, or a coroutine
 * suspend call, and each yields null for an empty table.
 */
package com.braririo.core.modules.auth.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braririo.core.app.data.db.converters.dates.CoreLocalDateTimeConverter;
import com.braririo.core.modules.location_activity.data.models.CoreAuthTokenModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import org.joda.time.LocalDateTime;

public final class AuthTokenDao_Impl implements AuthTokenDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CoreAuthTokenModel> __insertionAdapterOfCoreAuthTokenModel;
    /**
     * One converter instance serves both directions, so every reader parses expiry values with the
     * same code that insertToken used to write them.
     */
    private final CoreLocalDateTimeConverter __coreLocalDateTimeConverter = new CoreLocalDateTimeConverter();

    public AuthTokenDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCoreAuthTokenModel = new EntityInsertionAdapter<CoreAuthTokenModel>(database) {
            @Override
            public String createQuery() {
                // A row that clashes with a unique or primary key constraint is replaced instead
                // of the insert failing.
                return "INSERT OR REPLACE INTO `auth_tokens` (`token`,`expiresIn`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CoreAuthTokenModel value) {
                // Placeholders are 1-based and follow the column list, so 1 is token and 2 is
                // expiresIn. Nulls are bound explicitly because bindString does not accept null.
                if (value.getToken() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getToken());
                }
                // The expiry is stored as text, so the converter's output format decides how ORDER
                // BY expiresIn ranks rows in the readers.
                String _tmp = AuthTokenDao_Impl.this.__coreLocalDateTimeConverter.toDateString(value.getExpiresIn());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
    }

    @Override
    public void insertToken(CoreAuthTokenModel token) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCoreAuthTokenModel.insert(token);
            // Without this mark, endTransaction rolls the insert back. If insert throws, this line
            // is skipped and the finally block discards the partial write.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<CoreAuthTokenModel> getAuthToken() {
        // Acquired once and kept for the whole life of the LiveData, because the callable below
        // runs again after every change. It is freed in finalize, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT auth_tokens.* FROM auth_tokens ORDER BY expiresIn DESC LIMIT 1", 0);
        // Because the LiveData observes auth_tokens, any write to that table, such as insertToken,
        // makes Room re-run the callable and post the new result to active observers.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"auth_tokens"}, false, new Callable<CoreAuthTokenModel>() {
            @Override
            public CoreAuthTokenModel call() throws Exception {
                Cursor _cursor = DBUtil.query(AuthTokenDao_Impl.this.__db, _statement, false, (CancellationSignal) null);
                try {
                    int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
                    CoreAuthTokenModel _result = null;
                    // An empty table leaves the cursor with no first row, so observers receive
                    // null.
                    if (_cursor.moveToFirst()) {
                        String _tmpToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
                        String _tmp = _cursor.isNull(_cursorIndexOfExpiresIn) ? null : _cursor.getString(_cursorIndexOfExpiresIn);
                        // A null stored expiry reaches the converter as null, and whatever it
                        // returns becomes the model's expiry.
                        LocalDateTime _tmpExpiresIn = AuthTokenDao_Impl.this.__coreLocalDateTimeConverter.toLocalDateTime(_tmp);
                        _result = new CoreAuthTokenModel(_tmpToken, _tmpExpiresIn);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query object goes back to the pool only once the garbage collector
                // reclaims this callable, after the LiveData is no longer referenced.
                _statement.release();
            }
        });
    }

    @Override
    public CoreAuthTokenModel getAuthTokenBackground() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT auth_tokens.* FROM auth_tokens ORDER BY expiresIn DESC LIMIT 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal) null);
        try {
            int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
            CoreAuthTokenModel _result = null;
            if (_cursor.moveToFirst()) {
                String _tmpToken = null;
                if (!_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                String _tmp = _cursor.isNull(_cursorIndexOfExpiresIn) ? null : _cursor.getString(_cursorIndexOfExpiresIn);
                LocalDateTime _tmpExpiresIn = this.__coreLocalDateTimeConverter.toLocalDateTime(_tmp);
                _result = new CoreAuthTokenModel(_tmpToken, _tmpExpiresIn);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after the single run, unlike in the LiveData variant, which returns
            // the query object to Room's shared pool at once.
            _statement.release();
        }
    }

    @Override
    public Object getAuthTokenSuspend(Continuation<? super CoreAuthTokenModel> $completion) {
        // Kept until the callable's finally block, which may run on another thread after this
        // method has already returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT auth_tokens.* FROM auth_tokens ORDER BY expiresIn DESC LIMIT 1", 0);
        // The query runs off the caller's thread, and cancelling the coroutine fires the
        // cancellation signal, which cancels the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Returns either the token model directly or Kotlin's suspension marker. With the marker,
        // the result arrives later through $completion.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<CoreAuthTokenModel>() {
            @Override
            public CoreAuthTokenModel call() throws Exception {
                Cursor _cursor = DBUtil.query(AuthTokenDao_Impl.this.__db, _statement, false, _cancellationSignal);
                try {
                    int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
                    CoreAuthTokenModel _result = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
                        String _tmp = _cursor.isNull(_cursorIndexOfExpiresIn) ? null : _cursor.getString(_cursorIndexOfExpiresIn);
                        LocalDateTime _tmpExpiresIn = AuthTokenDao_Impl.this.__coreLocalDateTimeConverter.toLocalDateTime(_tmp);
                        _result = new CoreAuthTokenModel(_tmpToken, _tmpExpiresIn);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Empty because the date converter is built directly as a field rather than supplied from
     * outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
