/*
 * Stores, updates and reads ticket rows for Room. Writes go through CoroutinesRoom.execute with
 * the transaction flag, each in its own explicit transaction; the four shared UPDATEs reuse
 * prepared SharedSQLiteStatements through executer, which gives them back to Room. Reads come as
 * one-shot lists (tous, codesParmi) or as flows (observer, observerActifs, observerTous) that
 * re-run on any change to tickets, and all row mapping goes through lireTickets. Purging does not
 * delete rows: supprimerPurgeables stamps datePurge, and the two listing flows leave stamped rows
 * out.
 */
package fr.cyravel.activatewallet.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.cyravel.activatewallet.domain.model.StatutTicket;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed access to the tickets table. Instants go through [Convertisseurs] as epoch millis,
 * the status is stored by enum name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketDao_Impl implements TicketDao {
  private final RoomDatabase __db;

  // Built once; insert binds and runs the INSERT for each entity of the list in turn.
  private final EntityInsertionAdapter<TicketEntity> __insertionAdapterOfTicketEntity;

  private final Convertisseurs __convertisseurs = new Convertisseurs();

  // Each shared statement is compiled once and handed out by acquire; every acquire must be
  // followed by a release, which executer does in its outer finally.
  private final SharedSQLiteStatement __preparedStmtOfMarquerUtilise;

  private final SharedSQLiteStatement __preparedStmtOfReactiver;

  private final SharedSQLiteStatement __preparedStmtOfDefinirNote;

  private final SharedSQLiteStatement __preparedStmtOfDeplacer;

  public TicketDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT: a codeBon already stored breaks the unique index and the insert throws.
    this.__insertionAdapterOfTicketEntity = new EntityInsertionAdapter<TicketEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `tickets` (`id`,`formuleId`,`codeBon`,`numeroBillet`,`qrContenu`,`titulaire`,`valeurCentimes`,`devise`,`prixPayeCentimes`,`libellePrix`,`categorieBrute`,`dateExpiration`,`statut`,`dateImport`,`dateUtilisation`,`datePurge`,`note`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TicketEntity entity) {
        // Positions 1 to 17 follow the INSERT column list; id, formuleId, codeBon, qrContenu and
        // statut use bindString directly, so a null there fails the bind.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getFormuleId());
        statement.bindString(3, entity.getCodeBon());
        bindTexte(statement, 4, entity.getNumeroBillet());
        statement.bindString(5, entity.getQrContenu());
        bindTexte(statement, 6, entity.getTitulaire());
        bindEntier(statement, 7, entity.getValeurCentimes());
        bindTexte(statement, 8, entity.getDevise());
        bindEntier(statement, 9, entity.getPrixPayeCentimes());
        bindTexte(statement, 10, entity.getLibellePrix());
        bindTexte(statement, 11, entity.getCategorieBrute());
        // Each Instant is first converted to a Long or null and then bound by bindEntier, so a
        // null date writes SQL NULL.
        bindEntier(statement, 12, __convertisseurs.versMillis(entity.getDateExpiration()));
        // The status is written by name, just as the UPDATE statements below write literal names.
        statement.bindString(13, __StatutTicket_enumToString(entity.getStatut()));
        bindEntier(statement, 14, __convertisseurs.versMillis(entity.getDateImport()));
        bindEntier(statement, 15, __convertisseurs.versMillis(entity.getDateUtilisation()));
        bindEntier(statement, 16, __convertisseurs.versMillis(entity.getDatePurge()));
        bindTexte(statement, 17, entity.getNote());
      }
    };
    // The shared statements compile their SQL lazily and reuse it across calls; their texts hold
    // literal status names in the same form __StatutTicket_enumToString writes.
    this.__preparedStmtOfMarquerUtilise = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets both fields in one statement, so the status and the date change together.
        return "UPDATE tickets SET statut = 'UTILISE', dateUtilisation = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfReactiver = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The reverse of the statement above: dateUtilisation goes back to NULL along with the
        // ACTIF status.
        return "UPDATE tickets SET statut = 'ACTIF', dateUtilisation = NULL WHERE id = ?";
      }
    };
    this.__preparedStmtOfDefinirNote = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE tickets SET note = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeplacer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on formuleId, not id, so every ticket of the source formule is moved at once.
        return "UPDATE tickets SET formuleId = ? WHERE formuleId = ?";
      }
    };
  }

  // Text or SQL NULL; used for the nullable text columns and for definirNote.
  private static void bindTexte(@NonNull final SupportSQLiteStatement statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Long or SQL NULL; carries the amounts in centimes and all four converted dates.
  private static void bindEntier(@NonNull final SupportSQLiteStatement statement, final int index,
      final Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  @Override
  public Object inserer(final List<TicketEntity> tickets, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction: a duplicate code anywhere in the list leaves none of it stored.
          __insertionAdapterOfTicketEntity.insert(tickets);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object codesParmi(final Collection<String> codes,
      final Continuation<? super List<String>> $completion) {
    // For codes [X, Y] the SQL ends IN (?,?), with X bound at 1 and Y at 2; the result holds those
    // codes already in tickets, one entry per stored row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT codeBon FROM tickets WHERE codeBon IN (");
    final int _inputSize = codes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : codes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The cancellation signal lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, so each call acquires its own statement.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<TicketEntity> observer(final String id) {
    // The id is bound once when the flow is built, and every re-run reuses that binding.
    final String _sql = "SELECT * FROM tickets WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Invalidation is per table, so any write to tickets re-runs this query, even a write to
    // another row.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tickets"}, new Callable<TicketEntity>() {
      @Override
      public TicketEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No row with this id emits null.
          final List<TicketEntity> _liste = lireTickets(_cursor);
          // Only the first row is kept, and it is mapped by lireTickets so it matches the list
          // queries.
          return _liste.isEmpty() ? null : _liste.get(0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, since the flow may run it again after any
        // later change.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TicketEntity>> observerActifs() {
    // Purged rows keep their data but drop out here because datePurge is set; the soonest expiry
    // comes first.
    final String _sql = "SELECT * FROM tickets WHERE datePurge IS NULL AND statut IN ('ACTIF', 'EXPIRE') ORDER BY dateExpiration ASC";
    return observerListe(_sql);
  }

  @Override
  public Flow<List<TicketEntity>> observerTous() {
    // Example: an ACTIF ticket that expires late still comes before a UTILISE one that expires
    // early, since the CASE rank is compared before dateExpiration; any other status ranks 3 and
    // goes last.
    final String _sql = "SELECT * FROM tickets WHERE datePurge IS NULL ORDER BY CASE statut WHEN 'ACTIF' THEN 0 WHEN 'EXPIRE' THEN 1 WHEN 'UTILISE' THEN 2 ELSE 3 END, dateExpiration ASC";
    return observerListe(_sql);
  }

  /** Flow of a parameterless SELECT * on tickets, re-run whenever the table changes. */
  private Flow<List<TicketEntity>> observerListe(@NonNull final String _sql) {
    // Both listing flows share this body and differ only in their SQL; the query takes no
    // parameters, so it is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tickets"}, new Callable<List<TicketEntity>>() {
      @Override
      @NonNull
      public List<TicketEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return lireTickets(_cursor);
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
  public Object tous(final Continuation<? super List<TicketEntity>> $completion) {
    // A plain read with no purge filter and no ordering, unlike the two flows, so purged rows are
    // included.
    final String _sql = "SELECT * FROM tickets";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TicketEntity>>() {
      @Override
      @NonNull
      public List<TicketEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return lireTickets(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object marquerUtilise(final String id, final long quand,
      final Continuation<? super Integer> $completion) {
    // Returns the number of rows changed: 0 when no ticket has this id, so the caller can tell
    // that the ticket is missing.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarquerUtilise.acquire();
        // Bind order follows the SQL text: quand, then the WHERE id.
        _stmt.bindLong(1, quand);
        _stmt.bindString(2, id);
        return executer(__preparedStmtOfMarquerUtilise, _stmt);
      }
    }, $completion);
  }

  @Override
  public Object reactiver(final String id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Also returns the rows changed, 0 for an unknown id; a ticket that is already ACTIF is
        // still rewritten and counted.
        final SupportSQLiteStatement _stmt = __preparedStmtOfReactiver.acquire();
        _stmt.bindString(1, id);
        return executer(__preparedStmtOfReactiver, _stmt);
      }
    }, $completion);
  }

  @Override
  public Object definirNote(final String id, final String note,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // note is bound before id to follow the SQL text, where SET note = ? comes before WHERE id
        // = ?.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDefinirNote.acquire();
        // A null note clears the column.
        bindTexte(_stmt, 1, note);
        _stmt.bindString(2, id);
        // The row count is dropped; an unknown id leaves the table unchanged and raises no error.
        executer(__preparedStmtOfDefinirNote, _stmt);
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  public Object deplacer(final String source, final String cible,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeplacer.acquire();
        // cible fills the SET, source the WHERE.
        _stmt.bindString(1, cible);
        _stmt.bindString(2, source);
        // Moving onto the same formule rewrites rows with their own value; moving from a formule
        // that has no tickets changes nothing.
        executer(__preparedStmtOfDeplacer, _stmt);
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  public Object supprimerPurgeables(final Collection<String> ids, final long maintenant,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Compiled per call because the number of placeholders depends on ids.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE tickets SET datePurge = ? WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // maintenant takes the first placeholder, the ids follow from the second.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, maintenant);
        // Example: ids [t1, t2] give SET datePurge = ? WHERE id IN (?,?), with maintenant at 1, t1
        // at 2 and t2 at 3.
        _argIndex = 2;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // As in executer, the update runs inside an explicit transaction that endTransaction
        // commits only after setTransactionSuccessful.
        __db.beginTransaction();
        try {
          // Count of tickets stamped; ids with no row are not counted, and an empty ids matches
          // nothing and returns 0.
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /** Runs a shared UPDATE in a transaction and returns the number of rows changed. */
  private int executer(@NonNull final SharedSQLiteStatement _partage,
      @NonNull final SupportSQLiteStatement _stmt) {
    // The outer try gives the statement back even when beginTransaction or the update throws;
    // without it the shared statement would stay marked in use, and later acquire calls would
    // compile new ones.
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      _partage.release(_stmt);
    }
  }

  /** Reads every row of a SELECT * on tickets, columns found by name. */
  @NonNull
  private List<TicketEntity> lireTickets(@NonNull final Cursor _cursor) {
    // Indexes are found by name once per cursor; a missing column throws IllegalArgumentException
    // before any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfFormuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "formuleId");
    final int _cursorIndexOfCodeBon = CursorUtil.getColumnIndexOrThrow(_cursor, "codeBon");
    final int _cursorIndexOfNumeroBillet = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroBillet");
    final int _cursorIndexOfQrContenu = CursorUtil.getColumnIndexOrThrow(_cursor, "qrContenu");
    final int _cursorIndexOfTitulaire = CursorUtil.getColumnIndexOrThrow(_cursor, "titulaire");
    final int _cursorIndexOfValeurCentimes = CursorUtil.getColumnIndexOrThrow(_cursor, "valeurCentimes");
    final int _cursorIndexOfDevise = CursorUtil.getColumnIndexOrThrow(_cursor, "devise");
    final int _cursorIndexOfPrixPayeCentimes = CursorUtil.getColumnIndexOrThrow(_cursor, "prixPayeCentimes");
    final int _cursorIndexOfLibellePrix = CursorUtil.getColumnIndexOrThrow(_cursor, "libellePrix");
    final int _cursorIndexOfCategorieBrute = CursorUtil.getColumnIndexOrThrow(_cursor, "categorieBrute");
    final int _cursorIndexOfDateExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "dateExpiration");
    final int _cursorIndexOfStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "statut");
    final int _cursorIndexOfDateImport = CursorUtil.getColumnIndexOrThrow(_cursor, "dateImport");
    final int _cursorIndexOfDateUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateUtilisation");
    final int _cursorIndexOfDatePurge = CursorUtil.getColumnIndexOrThrow(_cursor, "datePurge");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
    final List<TicketEntity> _result = new ArrayList<TicketEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpId = _cursor.getString(_cursorIndexOfId);
      final String _tmpFormuleId = _cursor.getString(_cursorIndexOfFormuleId);
      final String _tmpCodeBon = _cursor.getString(_cursorIndexOfCodeBon);
      final String _tmpNumeroBillet = lireTexte(_cursor, _cursorIndexOfNumeroBillet);
      // qrContenu, like id, formuleId and codeBon, is read without a null check, matching the
      // non-null binds in the INSERT.
      final String _tmpQrContenu = _cursor.getString(_cursorIndexOfQrContenu);
      final String _tmpTitulaire = lireTexte(_cursor, _cursorIndexOfTitulaire);
      // Amounts in centimes stay Long or null, so a missing amount is not confused with 0.
      final Long _tmpValeurCentimes = lireEntier(_cursor, _cursorIndexOfValeurCentimes);
      final String _tmpDevise = lireTexte(_cursor, _cursorIndexOfDevise);
      final Long _tmpPrixPayeCentimes = lireEntier(_cursor, _cursorIndexOfPrixPayeCentimes);
      final String _tmpLibellePrix = lireTexte(_cursor, _cursorIndexOfLibellePrix);
      final String _tmpCategorieBrute = lireTexte(_cursor, _cursorIndexOfCategorieBrute);
      // dateExpiration and dateImport are required: if the conversion gives null, nonNul throws
      // IllegalStateException instead of building a TicketEntity without the date.
      final Instant _tmpDateExpiration = nonNul(__convertisseurs.depuisMillis(lireEntier(_cursor, _cursorIndexOfDateExpiration)));
      final StatutTicket _tmpStatut = __StatutTicket_stringToEnum(_cursor.getString(_cursorIndexOfStatut));
      final Instant _tmpDateImport = nonNul(__convertisseurs.depuisMillis(lireEntier(_cursor, _cursorIndexOfDateImport)));
      // dateUtilisation and datePurge are optional and are passed on just as the converter returns
      // them.
      final Instant _tmpDateUtilisation = __convertisseurs.depuisMillis(lireEntier(_cursor, _cursorIndexOfDateUtilisation));
      final Instant _tmpDatePurge = __convertisseurs.depuisMillis(lireEntier(_cursor, _cursorIndexOfDatePurge));
      final String _tmpNote = lireTexte(_cursor, _cursorIndexOfNote);
      // Constructor arguments follow the INSERT column order, so both must change together when a
      // column is added.
      _result.add(new TicketEntity(_tmpId, _tmpFormuleId, _tmpCodeBon, _tmpNumeroBillet, _tmpQrContenu, _tmpTitulaire, _tmpValeurCentimes, _tmpDevise, _tmpPrixPayeCentimes, _tmpLibellePrix, _tmpCategorieBrute, _tmpDateExpiration, _tmpStatut, _tmpDateImport, _tmpDateUtilisation, _tmpDatePurge, _tmpNote));
    }
    return _result;
  }

  private static String lireTexte(@NonNull final Cursor _cursor, final int index) {
    return _cursor.isNull(index) ? null : _cursor.getString(index);
  }

  // NULL-first reads: Cursor.getLong on a NULL cell gives 0, so checking isNull keeps absent
  // values null.
  private static Long lireEntier(@NonNull final Cursor _cursor, final int index) {
    return _cursor.isNull(index) ? null : _cursor.getLong(index);
  }

  @NonNull
  private static Instant nonNul(final Instant _value) {
    if (_value == null) {
      throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
    }
    return _value;
  }

  // Writes the constant's name; only ACTIF, UTILISE and PURGE are handled, and any other constant
  // throws IllegalArgumentException.
  @NonNull
  private String __StatutTicket_enumToString(@NonNull final StatutTicket _value) {
    switch (_value) {
      case ACTIF: return "ACTIF";
      case UTILISE: return "UTILISE";
      case PURGE: return "PURGE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The inverse of the switch above, matching exact, case-sensitive names; any other text, such as
  // lower-case actif, throws IllegalArgumentException and so fails the whole read.
  @NonNull
  private StatutTicket __StatutTicket_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "ACTIF": return StatutTicket.ACTIF;
      case "UTILISE": return StatutTicket.UTILISE;
      case "PURGE": return StatutTicket.PURGE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Convertisseurs is a plain class with a no-arg constructor, built here; nothing is provided.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
