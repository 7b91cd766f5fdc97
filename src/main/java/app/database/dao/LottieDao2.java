/*
 * Maps lottie rows to LottieEntity through Room, with the date stored as the string produced by
 * one shared InstantConverter2. The constructor builds the insert, delete and update adapters plus
 * one reusable statement that deletes rows older than a bound date. insertAll and upsertAll write
 * an array inside their own transaction; they use the ignore or the replace adapter respectively.
 * Both insert adapters wrap the id in nullif, so an entity whose id is 0 reaches SQLite as a NULL
 * id.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.LottieEntity;

import java.util.Collections;
import java.util.List;

import app.converters.InstantConverter2;

public final class LottieDao2 implements LottieDao {
    private final RoomDatabase database;

    /**
     * One converter instance is shared by every adapter; each bind passes the entity date through
     * it, and a null result is stored as NULL.
     */
    private final InstantConverter2 dateConverter = new InstantConverter2();

    private final EntityInsertionAdapter<LottieEntity> insertOrReplaceAdapter;

    private final EntityInsertionAdapter<LottieEntity> insertOrIgnoreAdapter;

    private final EntityDeletionOrUpdateAdapter<LottieEntity> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<LottieEntity> updateAdapter;

    /**
     * Deletes all rows whose stored date compares below the single bound value.
     */
    private final SharedSQLiteStatement deleteOldQuery;

    public LottieDao2(final RoomDatabase database) {
        this.database = database;
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<LottieEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL in place of an id of 0, so a new entity with id 0 never
                // collides with a stored row on 0. A REPLACE with id 0 therefore never overwrites
                // an existing row.
                return "INSERT OR REPLACE INTO `lottie` (`id`,`name`,`date`,`json_lottie`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LottieEntity entity) {
                // Positions follow the column list: 1 id, 2 name, 3 date, 4 json_lottie.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                final String _tmp;
                // The date is converted on every bind; if the converter returns null for the
                // entity's date, position 3 gets bindNull.
                _tmp = dateConverter.toJson(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                // The JSON payload is bound as plain text; a null payload is stored as NULL.
                if (entity.getJsonLottie() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJsonLottie());
                }
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<LottieEntity>(database) {
            @Override
            public String createQuery() {
                // Same nullif handling as the replace adapter: with id 0 the insert gets a NULL
                // id, while a nonzero id that already exists is skipped.
                return "INSERT OR IGNORE INTO `lottie` (`id`,`name`,`date`,`json_lottie`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LottieEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                final String _tmp;
                _tmp = dateConverter.toJson(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                if (entity.getJsonLottie() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJsonLottie());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LottieEntity>(database) {
            @Override
            public String createQuery() {
                // Matches on the raw id, with no nullif, so an entity with id 0 deletes only a
                // stored row whose id is 0.
                return "DELETE FROM `lottie` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LottieEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LottieEntity>(database) {
            @Override
            public String createQuery() {
                // The update SQL has no nullif, so id 0 here means a literal 0 in both the SET and
                // the WHERE clause.
                return "UPDATE OR ABORT `lottie` SET `id` = ?,`name` = ?,`date` = ?,`json_lottie` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LottieEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                final String _tmp;
                _tmp = dateConverter.toJson(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                if (entity.getJsonLottie() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJsonLottie());
                }
                // The fifth placeholder repeats the id as the WHERE key, so the row keeps its id.
                statement.bindLong(5, entity.getId());
            }
        };
        this.deleteOldQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows with a NULL date are never removed, because a NULL compared with < is not
                // true. For dates stored as strings, the comparison follows SQLite's rules for the
                // type of the bound value.
                final String _query = "DELETE FROM lottie WHERE date < ?";
                return _query;
            }
        };
    }

    /**
     * The date converter is created directly as a field rather than supplied by the database, so
     * no converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

  @Override
  public Object insertAll(final LottieEntity[] items, final Continuation<? super List<Long>> $completion) {
    // Runs in Room's transaction context and opens an explicit transaction, so the array is
    // inserted all together or not at all.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          // An existing nonzero id is ignored and its stored row stays; with id 0, nullif lets the
          // row be inserted instead of conflicting.
          final List<Long> _result = insertOrIgnoreAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes the array with the replace adapter in one transaction; a matching nonzero id replaces
   * the stored row with the incoming values.
   */
  @Override
  public Object upsertAll(final LottieEntity[] items, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          final List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(items);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Without the success mark, for example after a failed bind, endTransaction rolls back
          // every row written earlier in the array.
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
