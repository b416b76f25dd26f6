/*
 * Writes User records into a 43-column table and empties that table. The constructor prepares two
 * things: an INSERT OR REPLACE adapter whose bind() maps each field to its placeholder, and a
 * shared DELETE statement. The adapter turns lists, maps, balances, wallet data, extras and
 * categories into text through Converters. clear() is the one DAO method in this class and runs
 * that delete in a transaction off the main thread.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.User;

import java.util.Collections;
import java.util.List;

import app.converter.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  // Database supplying the transactions and statement pool used by clear().
  private final RoomDatabase __db;

  // Binds every User field to the 43 placeholders of the INSERT OR REPLACE statement, replacing
  // any row that conflicts on a unique key.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Compiled DELETE statement shared across clear() calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Converts the list, map and object fields to text for storage.
  private final Converters __converters = new Converters();

  public UserDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are forty-three placeholders, one per column in the listed order. The index in
        // each bind call below is its column's position here, so adding or moving a column means
        // renumbering every later bind.
        return "INSERT OR REPLACE INTO `User` (`phone`,`accountStatus`,`name`,`currency`,`countryCode`,`referralCode`,`referralId`,`email`,`createTime`,`activateTime`,`rating`,`status`,`type`,`favoriteList`,`bannedList`,`facebookId`,`facebookPageId`,`googleId`,`mainAccount`,`bonusAccount`,`category`,`partner`,`childIds`,`parentId`,`cityIds`,`userVerified`,`verifyStatus`,`extra`,`walletInfo`,`cashWallet`,`userType`,`categories`,`language`,`points`,`maxCod`,`tags`,`noPromotion`,`score`,`enablePasscode`,`suspendedComment`,`suspendedUntil`,`postpaid`,`preferredServices`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final User entity) {
        // Each nullable string is bound as NULL when absent, because bindString rejects null.
        if (entity.getPhone() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPhone());
        }
        if (entity.getAccountStatus() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccountStatus());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCurrency());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryCode());
        }
        if (entity.getReferralCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getReferralCode());
        }
        if (entity.getReferralId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getReferralId());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEmail());
        }
        // createTime and activateTime may be null and are then stored as NULL; otherwise they go
        // in as doubles.
        if (entity.getCreateTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getCreateTime());
        }
        if (entity.getActivateTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getActivateTime());
        }
        // rating is always bound, as a double, with no null case.
        statement.bindDouble(11, entity.getRating());
        if (entity.getStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getType());
        }
        // favoriteList, bannedList, childIds, cityIds, tags and preferredServices all go through
        // stringListToJson and are each stored as one text value.
        final String _tmp = __converters.stringListToJson(entity.getFavoriteList());
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp);
        }
        final String _tmp_1 = __converters.stringListToJson(entity.getBannedList());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        if (entity.getFacebookId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getFacebookId());
        }
        if (entity.getFacebookPageId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getFacebookPageId());
        }
        if (entity.getGoogleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getGoogleId());
        }
        // mainAccount uses the map converter and bonusAccount the balance converter; each stores
        // one text value, or NULL when the converter returns null.
        final String _tmp_2 = __converters.doubleMapToJson(entity.getMainAccount());
        if (_tmp_2 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_2);
        }
        final String _tmp_3 = __converters.balanceToJson(entity.getBonusAccount());
        if (_tmp_3 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_3);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getCategory());
        }
        if (entity.getPartner() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPartner());
        }
        final String _tmp_4 = __converters.stringListToJson(entity.getChildIds());
        if (_tmp_4 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_4);
        }
        if (entity.getParentId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getParentId());
        }
        final String _tmp_5 = __converters.stringListToJson(entity.getCityIds());
        if (_tmp_5 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_5);
        }
        // A nullable Boolean keeps three states: true becomes 1, false becomes 0, and null stays
        // NULL instead of collapsing to 0; enablePasscode below works the same way.
        final Integer _tmp_6;
        if (entity.getUserVerified() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getUserVerified() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_6);
        }
        if (entity.getVerifyStatus() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getVerifyStatus());
        }
        // extra, walletInfo, cashWallet and, further on, categories each have their own converter
        // and are stored as text or NULL.
        final String _tmp_7 = __converters.userExtraToJson(entity.getExtra());
        if (_tmp_7 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_7);
        }
        final String _tmp_8 = __converters.walletInfoToJson(entity.getWalletInfo());
        if (_tmp_8 == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp_8);
        }
        final String _tmp_9 = __converters.cashWalletToJson(entity.getCashWallet());
        if (_tmp_9 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_9);
        }
        if (entity.getUserType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getUserType());
        }
        final String _tmp_10 = __converters.userCategoriesToJson(entity.getCategories());
        if (_tmp_10 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_10);
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getLanguage());
        }
        // points is bound as a string and maxCod as a double; both store NULL when absent.
        if (entity.getPoints() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getPoints());
        }
        if (entity.getMaxCod() == null) {
          statement.bindNull(35);
        } else {
          statement.bindDouble(35, entity.getMaxCod());
        }
        final String _tmp_11 = __converters.stringListToJson(entity.getTags());
        if (_tmp_11 == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp_11);
        }
        // Unlike userVerified and enablePasscode, noPromotion is always written as 1 or 0, never
        // NULL.
        final int _tmp_12 = entity.getNoPromotion() ? 1 : 0;
        statement.bindLong(37, _tmp_12);
        if (entity.getScore() == null) {
          statement.bindNull(38);
        } else {
          // Narrowed through intValue() before binding, so the column holds the int form of score;
          // postpaid below is handled the same way.
          statement.bindLong(38, entity.getScore().intValue());
        }
        final Integer _tmp_13;
        if (entity.getEnablePasscode() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = entity.getEnablePasscode() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, _tmp_13);
        }
        if (entity.getSuspendedComment() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getSuspendedComment());
        }
        if (entity.getSuspendedUntil() == null) {
          statement.bindNull(41);
        } else {
          // suspendedUntil is bound as a long when present and as NULL otherwise.
          statement.bindLong(41, entity.getSuspendedUntil());
        }
        if (entity.getPostpaid() == null) {
          statement.bindNull(42);
        } else {
          statement.bindLong(42, entity.getPostpaid().intValue());
        }
        final String _tmp_14 = __converters.stringListToJson(entity.getPreferredServices());
        if (_tmp_14 == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, _tmp_14);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The lowercase name user reaches the same User table, because SQLite table names ignore
        // case.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns no classes, so no converter instances are requested from the database; this class
    // creates its own Converters.
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    // Room rejects this call on the main thread unless the database was built to allow it.
    __db.assertNotMainThread();
    // The statement comes from the shared pool and must be released in finally so later clear()
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Commit happens only after the delete succeeds; otherwise endTransaction rolls it back,
      // leaving every row in place.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement returns to the pool whether or not the
      // delete succeeded.
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
