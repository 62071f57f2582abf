/*
 * Stores and reads FormuleEntity rows in the Room table formules, converting each row field by
 * field between SQLite columns and entity getters or constructor arguments. Writes (moving a
 * formule to another centre, upserting a list, deleting by ids) suspend through
 * CoroutinesRoom.execute and each runs its statement inside an explicit transaction. Reads either
 * run once (toutes) or return a Flow that re-runs its query whenever the formules table is written
 * through this database. Every method shares the RoomDatabase in __db, while the reusable centre
 * UPDATE and the upsert adapter are built once in the constructor and reused across calls.
 */
package fr.cyravel.activatewallet.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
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

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FormuleDao_Impl implements FormuleDao {
  // Single database handle used by every method for queries, compiled statements and transactions.
  private final RoomDatabase __db;

  // Pairs the INSERT adapter with the UPDATE adapter built below: Room's upsertion adapter
  // attempts the insert and, when the row's key already exists, runs the update instead.
  private final EntityUpsertionAdapter<FormuleEntity> __upsertionAdapterOfFormuleEntity;

  // One compiled statement shared across calls; callers must acquire it and release it afterwards
  // so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfChangerCentre;

  public FormuleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfChangerCentre = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder order is fixed here: the new centreId comes first and the formule id second,
        // which changerCentre must follow when binding.
        final String _query = "UPDATE formules SET centreId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfFormuleEntity = new EntityUpsertionAdapter<FormuleEntity>(new EntityInsertionAdapter<FormuleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the bind indexes used in bind below: id=1, centreId=2, nom=3,
        // dureeMinutes=4, motifCategorie=5, explication=6, ordre=7, provisoire=8.
        return "INSERT INTO `formules` (`id`,`centreId`,`nom`,`dureeMinutes`,`motifCategorie`,`explication`,`ordre`,`provisoire`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FormuleEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getCentreId());
        statement.bindString(3, entity.getNom());
        statement.bindLong(4, entity.getDureeMinutes());
        // Only motifCategorie and explication get a null check, so these two are the fields that
        // can be stored as SQL NULL; the other text fields are bound directly.
        if (entity.getMotifCategorie() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMotifCategorie());
        }
        if (entity.getExplication() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExplication());
        }
        statement.bindLong(7, entity.getOrdre());
        // The boolean is stored as an integer, true as 1 and false as 0; the read paths turn any
        // non-zero value back into true.
        final int _tmp = entity.getProvisoire() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    }, new EntityDeletionOrUpdateAdapter<FormuleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is rewritten, and the row is located by the ninth placeholder
        // in the WHERE clause.
        return "UPDATE `formules` SET `id` = ?,`centreId` = ?,`nom` = ?,`dureeMinutes` = ?,`motifCategorie` = ?,`explication` = ?,`ordre` = ?,`provisoire` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FormuleEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getCentreId());
        statement.bindString(3, entity.getNom());
        statement.bindLong(4, entity.getDureeMinutes());
        if (entity.getMotifCategorie() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMotifCategorie());
        }
        if (entity.getExplication() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExplication());
        }
        statement.bindLong(7, entity.getOrdre());
        final int _tmp = entity.getProvisoire() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // Binding the same id into the WHERE placeholder means the row is matched by its current
        // key and keeps it.
        statement.bindString(9, entity.getId());
      }
    });
  }

  @Override
  public Object changerCentre(final String formuleId, final String centreId,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write for Room; the Callable then opens its own transaction
    // around the statement.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The outer finally releases the shared statement even if the update or the transaction
        // throws, so it is never left acquired.
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangerCentre.acquire();
        int _argIndex = 1;
        // centreId goes to index 1 because the SET placeholder precedes the WHERE one; swapping
        // them would write the formule id into centreId.
        _stmt.bindString(_argIndex, centreId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, formuleId);
        try {
          __db.beginTransaction();
          try {
            // An id with no matching row changes nothing and raises no error; the affected-row
            // count is discarded.
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction commits; if executeUpdateDelete throws, this
            // line is skipped and endTransaction rolls the change back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfChangerCentre.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final List<FormuleEntity> formules, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction, so a failure on any element rolls back
          // the earlier ones; an empty list commits nothing.
          __upsertionAdapterOfFormuleEntity.upsert(formules);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<FormuleEntity>> observerToutes() {
    // Sorted by ordre, with dureeMinutes breaking ties: two formules with ordre 1 and durations 60
    // and 30 come out as 30 then 60.
    final String _sql = "SELECT * FROM formules ORDER BY ordre, dureeMinutes";
    // This query object is held for the Flow's whole life and reused on each re-run, so it is
    // released in finalize rather than after a query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing formules makes Room re-run call and emit a fresh list after each change to that
    // table; false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"formules"}, new Callable<List<FormuleEntity>>() {
      @Override
      @NonNull
      public List<FormuleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCentreId = CursorUtil.getColumnIndexOrThrow(_cursor, "centreId");
          final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
          final int _cursorIndexOfDureeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "dureeMinutes");
          final int _cursorIndexOfMotifCategorie = CursorUtil.getColumnIndexOrThrow(_cursor, "motifCategorie");
          final int _cursorIndexOfExplication = CursorUtil.getColumnIndexOrThrow(_cursor, "explication");
          final int _cursorIndexOfOrdre = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre");
          final int _cursorIndexOfProvisoire = CursorUtil.getColumnIndexOrThrow(_cursor, "provisoire");
          // The list is presized to the row count, so an empty table yields an empty list rather
          // than null.
          final List<FormuleEntity> _result = new ArrayList<FormuleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _item_1;
            _item_1 = _cursor.getString(_cursorIndexOfCentreId);
            final String _item_2;
            _item_2 = _cursor.getString(_cursorIndexOfNom);
            final int _item_3;
            _item_3 = _cursor.getInt(_cursorIndexOfDureeMinutes);
            final String _item_4;
            // SQL NULL in the optional columns becomes a Java null instead of the cursor's string
            // value for a null column.
            if (_cursor.isNull(_cursorIndexOfMotifCategorie)) {
              _item_4 = null;
            } else {
              _item_4 = _cursor.getString(_cursorIndexOfMotifCategorie);
            }
            final String _item_5;
            if (_cursor.isNull(_cursorIndexOfExplication)) {
              _item_5 = null;
            } else {
              _item_5 = _cursor.getString(_cursorIndexOfExplication);
            }
            final int _item_6;
            _item_6 = _cursor.getInt(_cursorIndexOfOrdre);
            final boolean _item_7;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfProvisoire);
            _item_7 = _tmp != 0;
            final FormuleEntity _item = new FormuleEntity(_tmpId, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _item_7);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays open because the next emission
          // reuses it.
          _cursor.close();
        }
      }

      // The query object is freed when this Callable is garbage-collected, which happens once the
      // Flow is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<FormuleEntity>> observerParCentre(final String centreId) {
    final String _sql = "SELECT * FROM formules WHERE centreId = ? ORDER BY ordre, dureeMinutes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // centreId is bound once when the Flow is created, so every later emission stays filtered to
    // that same centre.
    _statement.bindString(_argIndex, centreId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"formules"}, new Callable<List<FormuleEntity>>() {
      @Override
      @NonNull
      public List<FormuleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCentreId = CursorUtil.getColumnIndexOrThrow(_cursor, "centreId");
          final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
          final int _cursorIndexOfDureeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "dureeMinutes");
          final int _cursorIndexOfMotifCategorie = CursorUtil.getColumnIndexOrThrow(_cursor, "motifCategorie");
          final int _cursorIndexOfExplication = CursorUtil.getColumnIndexOrThrow(_cursor, "explication");
          final int _cursorIndexOfOrdre = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre");
          final int _cursorIndexOfProvisoire = CursorUtil.getColumnIndexOrThrow(_cursor, "provisoire");
          final List<FormuleEntity> _result = new ArrayList<FormuleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _item_1;
            _item_1 = _cursor.getString(_cursorIndexOfCentreId);
            final String _item_2;
            _item_2 = _cursor.getString(_cursorIndexOfNom);
            final int _item_3;
            _item_3 = _cursor.getInt(_cursorIndexOfDureeMinutes);
            final String _item_4;
            if (_cursor.isNull(_cursorIndexOfMotifCategorie)) {
              _item_4 = null;
            } else {
              _item_4 = _cursor.getString(_cursorIndexOfMotifCategorie);
            }
            final String _item_5;
            if (_cursor.isNull(_cursorIndexOfExplication)) {
              _item_5 = null;
            } else {
              _item_5 = _cursor.getString(_cursorIndexOfExplication);
            }
            final int _item_6;
            _item_6 = _cursor.getInt(_cursorIndexOfOrdre);
            final boolean _item_7;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfProvisoire);
            _item_7 = _tmp != 0;
            final FormuleEntity _item = new FormuleEntity(_tmpId, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _item_7);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object toutes(final Continuation<? super List<FormuleEntity>> $completion) {
    // Without ORDER BY the row order is whatever SQLite returns, unlike the two observer queries.
    final String _sql = "SELECT * FROM formules";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine uses this signal to abort the query while it is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FormuleEntity>>() {
      @Override
      @NonNull
      public List<FormuleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCentreId = CursorUtil.getColumnIndexOrThrow(_cursor, "centreId");
          final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
          final int _cursorIndexOfDureeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "dureeMinutes");
          final int _cursorIndexOfMotifCategorie = CursorUtil.getColumnIndexOrThrow(_cursor, "motifCategorie");
          final int _cursorIndexOfExplication = CursorUtil.getColumnIndexOrThrow(_cursor, "explication");
          final int _cursorIndexOfOrdre = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre");
          final int _cursorIndexOfProvisoire = CursorUtil.getColumnIndexOrThrow(_cursor, "provisoire");
          final List<FormuleEntity> _result = new ArrayList<FormuleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _item_1;
            _item_1 = _cursor.getString(_cursorIndexOfCentreId);
            final String _item_2;
            _item_2 = _cursor.getString(_cursorIndexOfNom);
            final int _item_3;
            _item_3 = _cursor.getInt(_cursorIndexOfDureeMinutes);
            final String _item_4;
            if (_cursor.isNull(_cursorIndexOfMotifCategorie)) {
              _item_4 = null;
            } else {
              _item_4 = _cursor.getString(_cursorIndexOfMotifCategorie);
            }
            final String _item_5;
            if (_cursor.isNull(_cursorIndexOfExplication)) {
              _item_5 = null;
            } else {
              _item_5 = _cursor.getString(_cursorIndexOfExplication);
            }
            final int _item_6;
            _item_6 = _cursor.getInt(_cursorIndexOfOrdre);
            final boolean _item_7;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfProvisoire);
            _item_7 = _tmp != 0;
            final FormuleEntity _item = new FormuleEntity(_tmpId, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _item_7);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // As a one-shot read, the query object is released right after its single use, inside
          // the same finally that closes the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object supprimer(final Collection<String> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is rebuilt on each call because the IN list needs one placeholder per id; three
        // ids give DELETE FROM formules WHERE id IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM formules WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A fresh statement is compiled for each call, since its text depends on the number of ids
        // and cannot be shared like the centre update.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in the collection's iteration order starting at index 1, matching the
        // placeholders appended above; duplicate ids just repeat a value in the IN list.
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // Rows whose id is absent from the table are simply not deleted; the deleted-row count
          // is not returned.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // No type converters are needed because every column maps directly to a String, an int or a
  // boolean stored as an integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
