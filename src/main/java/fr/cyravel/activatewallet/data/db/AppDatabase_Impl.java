/*
 * Backs the AppDatabase declaration with a concrete SQLite schema of four tables (centres,
 * formules, tickets and codes_connus) and with the DAO objects that query it. createOpenHelper
 * gives the SQLite helper a RoomOpenHelper whose delegate creates the tables on a fresh file. On
 * every open, the delegate checks that the tables on disk still match the expected columns, keys
 * and indices, and it turns on foreign key enforcement. Each DAO accessor builds its
 * implementation once, passing this database, and then keeps returning that instance.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package fr.cyravel.activatewallet.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile, so a thread that sees a non-null value in its accessor's unlocked
  // check also sees a fully constructed object. The field stays null until that accessor is first
  // called.
  private volatile CentreDao _centreDao;

  private volatile FormuleDao _formuleDao;

  private volatile TicketDao _ticketDao;

  private volatile CodeConnuDao _codeConnuDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate is given schema version 1. RoomOpenHelper compares the trailing hash strings
    // with the identity hash stored in room_master_table, so the value that createAllTables
    // inserts must equal the first of them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a new database and after dropAllTables. Tables are created parent first, because
        // formules refers to centres and tickets refers to formules.
        db.execSQL("CREATE TABLE IF NOT EXISTS `centres` (`id` TEXT NOT NULL, `nom` TEXT NOT NULL, `cleNom` TEXT NOT NULL, `adresse` TEXT, `telephone` TEXT, `email` TEXT, `siteWeb` TEXT, `infos` TEXT, `horairesHorsVacances` TEXT, `horairesVacances` TEXT, `couleur` INTEGER, `ordre` INTEGER NOT NULL, `provisoire` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_centres_cleNom` ON `centres` (`cleNom`)");
        // ON DELETE RESTRICT blocks deleting a centre while any formule still points to it. ON
        // UPDATE CASCADE rewrites formules.centreId when a centre's id changes. Both rules apply
        // only while foreign_keys is on, which onOpen sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `formules` (`id` TEXT NOT NULL, `centreId` TEXT NOT NULL, `nom` TEXT NOT NULL, `dureeMinutes` INTEGER NOT NULL, `motifCategorie` TEXT, `explication` TEXT, `ordre` INTEGER NOT NULL, `provisoire` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`centreId`) REFERENCES `centres`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_formules_centreId` ON `formules` (`centreId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`id` TEXT NOT NULL, `formuleId` TEXT NOT NULL, `codeBon` TEXT NOT NULL, `numeroBillet` TEXT, `qrContenu` TEXT NOT NULL, `titulaire` TEXT, `valeurCentimes` INTEGER, `devise` TEXT, `prixPayeCentimes` INTEGER, `libellePrix` TEXT, `categorieBrute` TEXT, `dateExpiration` INTEGER NOT NULL, `statut` TEXT NOT NULL, `dateImport` INTEGER NOT NULL, `dateUtilisation` INTEGER, `datePurge` INTEGER, `note` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`formuleId`) REFERENCES `formules`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
        // Unique index: inserting a second ticket with the same codeBon fails with a constraint
        // error instead of adding a duplicate row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tickets_codeBon` ON `tickets` (`codeBon`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tickets_formuleId` ON `tickets` (`formuleId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tickets_statut` ON `tickets` (`statut`)");
        // codes_connus declares no foreign key to tickets, so its rows do not depend on ticket
        // rows. codeBon is its primary key, so each code appears at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `codes_connus` (`codeBon` TEXT NOT NULL, `dateAjout` INTEGER NOT NULL, PRIMARY KEY(`codeBon`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row in room_master_table and overwrites
        // any hash written earlier.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b2db413ecfb83f8a5284024d0b7e8cd')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops all four tables so createAllTables can rebuild them. Every registered callback is
        // then told through onDestructiveMigration that the existing data is gone.
        db.execSQL("DROP TABLE IF EXISTS `centres`");
        db.execSQL("DROP TABLE IF EXISTS `formules`");
        db.execSQL("DROP TABLE IF EXISTS `tickets`");
        db.execSQL("DROP TABLE IF EXISTS `codes_connus`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Lets registered callbacks act on the new database once its tables exist.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so that the invalidation tracker and the callbacks below work
        // against the database just opened.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text search sync triggers before a migration runs. This schema declares no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file, stopping at the first table that differs. In each Column, the boolean means
        // NOT NULL and the following number is the column's position in the primary key, where 0
        // means it is not part of the key (id is 1, nom is 0). The map is sized for the 13
        // columns.
        final HashMap<String, TableInfo.Column> _columnsCentres = new HashMap<String, TableInfo.Column>(13);
        _columnsCentres.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("nom", new TableInfo.Column("nom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("cleNom", new TableInfo.Column("cleNom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("adresse", new TableInfo.Column("adresse", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("siteWeb", new TableInfo.Column("siteWeb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("infos", new TableInfo.Column("infos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("horairesHorsVacances", new TableInfo.Column("horairesHorsVacances", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("horairesVacances", new TableInfo.Column("horairesVacances", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("couleur", new TableInfo.Column("couleur", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("ordre", new TableInfo.Column("ordre", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentres.put("provisoire", new TableInfo.Column("provisoire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCentres = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCentres = new HashSet<TableInfo.Index>(1);
        _indicesCentres.add(new TableInfo.Index("index_centres_cleNom", false, Arrays.asList("cleNom"), Arrays.asList("ASC")));
        final TableInfo _infoCentres = new TableInfo("centres", _columnsCentres, _foreignKeysCentres, _indicesCentres);
        // If the table is missing or any column, key or index differs, the result is false and its
        // message shows both shapes. RoomOpenHelper then refuses the open instead of using a
        // mismatched file.
        final TableInfo _existingCentres = TableInfo.read(db, "centres");
        if (!_infoCentres.equals(_existingCentres)) {
          return new RoomOpenHelper.ValidationResult(false, "centres(fr.cyravel.activatewallet.data.db.CentreEntity).\n"
                  + " Expected:\n" + _infoCentres + "\n"
                  + " Found:\n" + _existingCentres);
        }
        final HashMap<String, TableInfo.Column> _columnsFormules = new HashMap<String, TableInfo.Column>(8);
        _columnsFormules.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormules.put("centreId", new TableInfo.Column("centreId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormules.put("nom", new TableInfo.Column("nom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormules.put("dureeMinutes", new TableInfo.Column("dureeMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormules.put("motifCategorie", new TableInfo.Column("motifCategorie", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormules.put("explication", new TableInfo.Column("explication", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormules.put("ordre", new TableInfo.Column("ordre", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormules.put("provisoire", new TableInfo.Column("provisoire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormules = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, then
        // the local and referenced columns. This mirrors ON DELETE RESTRICT ON UPDATE CASCADE in
        // createAllTables, and changing one without the other makes validation fail.
        _foreignKeysFormules.add(new TableInfo.ForeignKey("centres", "RESTRICT", "CASCADE", Arrays.asList("centreId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFormules = new HashSet<TableInfo.Index>(1);
        _indicesFormules.add(new TableInfo.Index("index_formules_centreId", false, Arrays.asList("centreId"), Arrays.asList("ASC")));
        final TableInfo _infoFormules = new TableInfo("formules", _columnsFormules, _foreignKeysFormules, _indicesFormules);
        final TableInfo _existingFormules = TableInfo.read(db, "formules");
        if (!_infoFormules.equals(_existingFormules)) {
          return new RoomOpenHelper.ValidationResult(false, "formules(fr.cyravel.activatewallet.data.db.FormuleEntity).\n"
                  + " Expected:\n" + _infoFormules + "\n"
                  + " Found:\n" + _existingFormules);
        }
        // Sized for the 17 ticket columns. The NOT NULL flags must agree with the CREATE TABLE
        // text, for example true for dateExpiration and false for dateUtilisation.
        final HashMap<String, TableInfo.Column> _columnsTickets = new HashMap<String, TableInfo.Column>(17);
        _columnsTickets.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("formuleId", new TableInfo.Column("formuleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("codeBon", new TableInfo.Column("codeBon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("numeroBillet", new TableInfo.Column("numeroBillet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("qrContenu", new TableInfo.Column("qrContenu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("titulaire", new TableInfo.Column("titulaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("valeurCentimes", new TableInfo.Column("valeurCentimes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("devise", new TableInfo.Column("devise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("prixPayeCentimes", new TableInfo.Column("prixPayeCentimes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("libellePrix", new TableInfo.Column("libellePrix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("categorieBrute", new TableInfo.Column("categorieBrute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("dateExpiration", new TableInfo.Column("dateExpiration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("statut", new TableInfo.Column("statut", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("dateImport", new TableInfo.Column("dateImport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("dateUtilisation", new TableInfo.Column("dateUtilisation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("datePurge", new TableInfo.Column("datePurge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTickets = new HashSet<TableInfo.ForeignKey>(1);
        // Same argument order as the formules key: tickets.formuleId refers to formules.id, with
        // deletes restricted and updates cascaded.
        _foreignKeysTickets.add(new TableInfo.ForeignKey("formules", "RESTRICT", "CASCADE", Arrays.asList("formuleId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTickets = new HashSet<TableInfo.Index>(3);
        // true marks this index unique, matching CREATE UNIQUE INDEX on codeBon. The formuleId and
        // statut indices are plain.
        _indicesTickets.add(new TableInfo.Index("index_tickets_codeBon", true, Arrays.asList("codeBon"), Arrays.asList("ASC")));
        _indicesTickets.add(new TableInfo.Index("index_tickets_formuleId", false, Arrays.asList("formuleId"), Arrays.asList("ASC")));
        _indicesTickets.add(new TableInfo.Index("index_tickets_statut", false, Arrays.asList("statut"), Arrays.asList("ASC")));
        final TableInfo _infoTickets = new TableInfo("tickets", _columnsTickets, _foreignKeysTickets, _indicesTickets);
        final TableInfo _existingTickets = TableInfo.read(db, "tickets");
        if (!_infoTickets.equals(_existingTickets)) {
          return new RoomOpenHelper.ValidationResult(false, "tickets(fr.cyravel.activatewallet.data.db.TicketEntity).\n"
                  + " Expected:\n" + _infoTickets + "\n"
                  + " Found:\n" + _existingTickets);
        }
        final HashMap<String, TableInfo.Column> _columnsCodesConnus = new HashMap<String, TableInfo.Column>(2);
        _columnsCodesConnus.put("codeBon", new TableInfo.Column("codeBon", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodesConnus.put("dateAjout", new TableInfo.Column("dateAjout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCodesConnus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCodesConnus = new HashSet<TableInfo.Index>(0);
        // codes_connus is expected to have two NOT NULL columns with codeBon as the only primary
        // key column, and no foreign keys or indices.
        final TableInfo _infoCodesConnus = new TableInfo("codes_connus", _columnsCodesConnus, _foreignKeysCodesConnus, _indicesCodesConnus);
        final TableInfo _existingCodesConnus = TableInfo.read(db, "codes_connus");
        if (!_infoCodesConnus.equals(_existingCodesConnus)) {
          return new RoomOpenHelper.ValidationResult(false, "codes_connus(fr.cyravel.activatewallet.data.db.CodeConnuEntity).\n"
                  + " Expected:\n" + _infoCodesConnus + "\n"
                  + " Found:\n" + _existingCodesConnus);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b2db413ecfb83f8a5284024d0b7e8cd", "3a1f0bf84349b7349d063f33dca9bf2e");
    // The file name comes from config, and _openCallback receives the create, open and migrate
    // events. The factory held by config decides which SQLite helper implementation opens the
    // file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the four named tables are watched. A write to
    // any of them notifies observers of that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "centres","formules","tickets","codes_connus");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row and the VACUUM below can be slow, so this call refuses to run on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Inside the transaction, defer_foreign_keys postpones the RESTRICT checks until commit, so
      // no single delete can fail midway. Deleting children before parents (tickets, then
      // formules, then centres) also leaves no dangling reference at commit.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `tickets`");
      _db.execSQL("DELETE FROM `formules`");
      _db.execSQL("DELETE FROM `centres`");
      _db.execSQL("DELETE FROM `codes_connus`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a delete throws. If setTransactionSuccessful was never
      // reached, every delete is rolled back.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves the deletions into the main file, and VACUUM then shrinks the
      // file. SQLite rejects VACUUM inside a transaction, so it is skipped when this method was
      // called within an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so the base class
    // can check that those converters were supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CentreDao.class, CentreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormuleDao.class, FormuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketDao.class, TicketDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CodeConnuDao.class, CodeConnuDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list because this schema defines no automatic migrations between versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking. The unlocked read serves every call after the first. The second null
  // test inside synchronized(this) stops two threads that both saw null from building two
  // CentreDao_Impl objects: if A and B both miss, A builds one, and B then finds the field set and
  // returns A's instance.
  @Override
  public CentreDao centreDao() {
    if (_centreDao != null) {
      return _centreDao;
    } else {
      synchronized(this) {
        if(_centreDao == null) {
          _centreDao = new CentreDao_Impl(this);
        }
        return _centreDao;
      }
    }
  }

  // Same once-only creation as centreDao, using the same lock, so building one DAO briefly blocks
  // the first call to another.
  @Override
  public FormuleDao formuleDao() {
    if (_formuleDao != null) {
      return _formuleDao;
    } else {
      synchronized(this) {
        if(_formuleDao == null) {
          _formuleDao = new FormuleDao_Impl(this);
        }
        return _formuleDao;
      }
    }
  }

  // Same once-only creation as centreDao. Every caller shares one TicketDao_Impl bound to this
  // database.
  @Override
  public TicketDao ticketDao() {
    if (_ticketDao != null) {
      return _ticketDao;
    } else {
      synchronized(this) {
        if(_ticketDao == null) {
          _ticketDao = new TicketDao_Impl(this);
        }
        return _ticketDao;
      }
    }
  }

  // Same once-only creation as centreDao. The CodeConnuDao_Impl is built on the first call and
  // reused afterwards.
  @Override
  public CodeConnuDao codeConnuDao() {
    if (_codeConnuDao != null) {
      return _codeConnuDao;
    } else {
      synchronized(this) {
        if(_codeConnuDao == null) {
          _codeConnuDao = new CodeConnuDao_Impl(this);
        }
        return _codeConnuDao;
      }
    }
  }
}
