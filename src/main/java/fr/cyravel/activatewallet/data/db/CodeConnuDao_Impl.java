/*
 * Keeps the set of known bon codes in codes_connus for Room. inserer stores a batch in one
 * transaction and silently skips codes already present. parmi filters a given collection down to
 * the stored codes, and tous lists them all; both reads go through lireCodes, which runs one query
 * and then releases its statement. dateAjout is turned into a Long by Convertisseurs.versMillis
 * when it is written.
 */
package fr.cyravel.activatewallet.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed access to the codes_connus table, the record of codes already seen.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CodeConnuDao_Impl implements CodeConnuDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CodeConnuEntity> __insertionAdapterOfCodeConnuEntity;

  // One converter instance per DAO, used here only when writing; the reads return bare codes, so
  // no date is converted back.
  private final Convertisseurs __convertisseurs = new Convertisseurs();

  public CodeConnuDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE: a codeBon already present keeps its row, and so its first dateAjout.
    this.__insertionAdapterOfCodeConnuEntity = new EntityInsertionAdapter<CodeConnuEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `codes_connus` (`codeBon`,`dateAjout`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CodeConnuEntity entity) {
        statement.bindString(1, entity.getCodeBon());
        // A null result writes SQL NULL for dateAjout instead of failing in bindLong.
        final Long _tmp = __convertisseurs.versMillis(entity.getDateAjout());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
      }
    };
  }

  @Override
  public Object inserer(final List<CodeConnuEntity> codes, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Under OR IGNORE, a code repeated later in the same list is skipped too, because it is
          // already present by then.
          __insertionAdapterOfCodeConnuEntity.insert(codes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object parmi(final Collection<String> codes,
      final Continuation<? super List<String>> $completion) {
    // One placeholder per code; an empty collection gives "IN ()", which matches nothing.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT codeBon FROM codes_connus WHERE codeBon IN (");
    // Binding happens here on the caller's thread, and only the query runs in the callable. For
    // example, parmi([A, B, C]) with only B stored builds IN (?,?,?) and returns [B].
    final int _inputSize = codes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // 0 + size: no fixed parameters come before the list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : codes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return lireCodes(_statement, $completion);
  }

  @Override
  public Object tous(final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT codeBon FROM codes_connus";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return lireCodes(_statement, $completion);
  }

  /** Runs a one-column SELECT of codes once, then releases the statement. */
  private Object lireCodes(@NonNull final RoomSQLiteQuery _statement,
      final Continuation<? super List<String>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        // Column 0 is the only column either caller selects.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each stored match appears once per row, even when a code repeats in the input, because
          // IN tests membership and does not join.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, so each caller must acquire its own RoomSQLiteQuery, as
          // parmi and tous do.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
