/*
 * Stores and reads centre rows for Room. upsert writes a whole list inside one transaction through
 * an upsertion adapter, supprimer deletes by id in one statement, tous reads the table once, and
 * observerTous gives a flow that re-reads the table after each change. bindCentre feeds both the
 * INSERT and the UPDATE of the adapter with the same thirteen positions, and lireCentres turns
 * rows back into CentreEntity by column name, so the two must keep the column list in step.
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

/**
 * Room-backed access to the centres table. Writes run as suspend calls; observerTous returns a
 * flow that re-queries whenever the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CentreDao_Impl implements CentreDao {
  private final RoomDatabase __db;

  private final EntityUpsertionAdapter<CentreEntity> __upsertionAdapterOfCentreEntity;

  public CentreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT first; on a key conflict the UPDATE below runs for that entity instead.
    this.__upsertionAdapterOfCentreEntity = new EntityUpsertionAdapter<CentreEntity>(new EntityInsertionAdapter<CentreEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here is the order bindCentre uses; reordering either side alone would store
        // values in the wrong columns.
        return "INSERT INTO `centres` (`id`,`nom`,`cleNom`,`adresse`,`telephone`,`email`,`siteWeb`,`infos`,`horairesHorsVacances`,`horairesVacances`,`couleur`,`ordre`,`provisoire`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CentreEntity entity) {
        bindCentre(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<CentreEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id is both set and matched, so an update rewrites the key with the same value it was
        // found by.
        return "UPDATE `centres` SET `id` = ?,`nom` = ?,`cleNom` = ?,`adresse` = ?,`telephone` = ?,`email` = ?,`siteWeb` = ?,`infos` = ?,`horairesHorsVacances` = ?,`horairesVacances` = ?,`couleur` = ?,`ordre` = ?,`provisoire` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CentreEntity entity) {
        bindCentre(statement, entity);
        // The fourteenth parameter is the WHERE key.
        statement.bindString(14, entity.getId());
      }
    });
  }

  /** Binds the thirteen columns in table order; nullable columns are bound as SQL NULL. */
  private static void bindCentre(@NonNull final SupportSQLiteStatement statement,
      @NonNull final CentreEntity entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getNom());
    statement.bindString(3, entity.getCleNom());
    bindNullable(statement, 4, entity.getAdresse());
    bindNullable(statement, 5, entity.getTelephone());
    bindNullable(statement, 6, entity.getEmail());
    bindNullable(statement, 7, entity.getSiteWeb());
    bindNullable(statement, 8, entity.getInfos());
    bindNullable(statement, 9, entity.getHorairesHorsVacances());
    bindNullable(statement, 10, entity.getHorairesVacances());
    if (entity.getCouleur() == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.getCouleur());
    }
    // ordre is an int, widened to the long that bindLong takes.
    statement.bindLong(12, entity.getOrdre());
    // provisoire is stored as 1 or 0, and lireCentres reads any non-zero value back as true, so
    // true goes in as 1 and comes back as true.
    final int _tmp = entity.getProvisoire() ? 1 : 0;
    statement.bindLong(13, _tmp);
  }

  // Shared by the seven optional text columns, positions 4 to 10.
  private static void bindNullable(@NonNull final SupportSQLiteStatement statement,
      final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object upsert(final List<CentreEntity> centres, final Continuation<? super Unit> $completion) {
    // With true, Room runs the callable on its transaction dispatcher, so the write leaves the
    // caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction for the whole list: a failure on any entity rolls back every row.
          __upsertionAdapterOfCentreEntity.upsert(centres);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure alike, so the transaction is closed either way.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object tous(final Continuation<? super List<CentreEntity>> $completion) {
    // There is no ORDER BY, so the list order is not fixed by the query.
    final String _sql = "SELECT * FROM centres";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read: the statement is released in finally after its single run, and the
    // cancellation signal lets a cancelled coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CentreEntity>>() {
      @Override
      @NonNull
      public List<CentreEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // lireCentres is shared with observerTous, so both paths map rows the same way.
        try {
          return lireCentres(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CentreEntity>> observerTous() {
    // Same SQL as tous, but the statement stays acquired for the whole life of the flow.
    final String _sql = "SELECT * FROM centres";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-run each time "centres" is invalidated, so the statement is released only on finalize.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"centres"}, new Callable<List<CentreEntity>>() {
      @Override
      @NonNull
      public List<CentreEntity> call() throws Exception {
        // Each emission builds a fresh list from a new cursor, so collectors do not share one
        // mutable list across changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return lireCentres(_cursor);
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
  public Object supprimer(final Collection<String> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One placeholder per id; an empty collection gives "IN ()", which deletes nothing.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM centres WHERE id IN (");
        // Three ids give IN (?,?,?), bound at positions 1, 2 and 3 in the collection's iteration
        // order.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled inside the callable because the SQL text depends on the size of ids, so it
        // cannot be a shared prepared statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The transaction begins after binding, so only the DELETE itself runs inside it.
        __db.beginTransaction();
        try {
          // The number of deleted rows is returned here but discarded; ids with no row are simply
          // not matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /** Reads every row of a SELECT * on centres, columns found by name. */
  @NonNull
  private static List<CentreEntity> lireCentres(@NonNull final Cursor _cursor) {
    // Indexes are looked up once per cursor, before the loop; a missing column throws
    // IllegalArgumentException instead of reading the wrong position.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
    final int _cursorIndexOfCleNom = CursorUtil.getColumnIndexOrThrow(_cursor, "cleNom");
    final int _cursorIndexOfAdresse = CursorUtil.getColumnIndexOrThrow(_cursor, "adresse");
    final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
    final int _cursorIndexOfSiteWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "siteWeb");
    final int _cursorIndexOfInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "infos");
    final int _cursorIndexOfHorairesHorsVacances = CursorUtil.getColumnIndexOrThrow(_cursor, "horairesHorsVacances");
    final int _cursorIndexOfHorairesVacances = CursorUtil.getColumnIndexOrThrow(_cursor, "horairesVacances");
    final int _cursorIndexOfCouleur = CursorUtil.getColumnIndexOrThrow(_cursor, "couleur");
    final int _cursorIndexOfOrdre = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre");
    final int _cursorIndexOfProvisoire = CursorUtil.getColumnIndexOrThrow(_cursor, "provisoire");
    // Sized from getCount so the list does not regrow; an empty table gives an empty list, never
    // null.
    final List<CentreEntity> _result = new ArrayList<CentreEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // id, nom and cleNom are read without a null check, since bindCentre writes them with
      // bindString.
      final String _tmpId = _cursor.getString(_cursorIndexOfId);
      final String _tmpNom = _cursor.getString(_cursorIndexOfNom);
      final String _tmpCleNom = _cursor.getString(_cursorIndexOfCleNom);
      final String _tmpAdresse = lireTexte(_cursor, _cursorIndexOfAdresse);
      final String _tmpTelephone = lireTexte(_cursor, _cursorIndexOfTelephone);
      final String _tmpEmail = lireTexte(_cursor, _cursorIndexOfEmail);
      final String _tmpSiteWeb = lireTexte(_cursor, _cursorIndexOfSiteWeb);
      final String _tmpInfos = lireTexte(_cursor, _cursorIndexOfInfos);
      final String _tmpHorairesHorsVacances = lireTexte(_cursor, _cursorIndexOfHorairesHorsVacances);
      final String _tmpHorairesVacances = lireTexte(_cursor, _cursorIndexOfHorairesVacances);
      final Long _tmpCouleur;
      // getLong alone would turn a NULL cell into 0, losing the difference between an unset colour
      // and 0.
      if (_cursor.isNull(_cursorIndexOfCouleur)) {
        _tmpCouleur = null;
      } else {
        _tmpCouleur = _cursor.getLong(_cursorIndexOfCouleur);
      }
      // ordre is read as an int, matching the value bound at position 12.
      final int _tmpOrdre = _cursor.getInt(_cursorIndexOfOrdre);
      final boolean _tmpProvisoire = _cursor.getInt(_cursorIndexOfProvisoire) != 0;
      _result.add(new CentreEntity(_tmpId, _tmpNom, _tmpCleNom, _tmpAdresse, _tmpTelephone, _tmpEmail, _tmpSiteWeb, _tmpInfos, _tmpHorairesHorsVacances, _tmpHorairesVacances, _tmpCouleur, _tmpOrdre, _tmpProvisoire));
    }
    return _result;
  }

  // The same NULL-first check for text, so an absent value stays null in CentreEntity.
  private static String lireTexte(@NonNull final Cursor _cursor, final int index) {
    return _cursor.isNull(index) ? null : _cursor.getString(index);
  }

  // Every column maps to String, Long, int or boolean, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
