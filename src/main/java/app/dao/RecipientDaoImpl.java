/*
 * Stores RecipientInfo records in the recipientinfo table through Room. insert writes one record
 * with INSERT OR REPLACE and clear deletes every row, each in its own transaction that commits
 * only if the statement completes. A third statement, built in the constructor next to the others,
 * removes sender rows whose address matches a LIKE pattern. All statements share the database
 * handle passed to the constructor.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.RecipientInfo;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecipientDaoImpl implements RecipientDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecipientInfo> __insertionAdapterOfRecipientInfo;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSender;

  public RecipientDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecipientInfo = new EntityInsertionAdapter<RecipientInfo>(__db) {
      @Override
      public String createQuery() {
        // Five columns bound by position 1 to 5; a record that clashes with an existing row on a
        // unique or primary-key constraint replaces that row.
        return "INSERT OR REPLACE INTO `RecipientInfo` (`mobile`,`name`,`address`,`note`,`isSender`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RecipientInfo value) {
        if (value.getMobile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMobile());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getNote() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNote());
        }
        // isSender is stored as 1 for true and 0 for false, which is what the isSender=1 test in
        // the sender delete relies on.
        final int _tmp = value.isSender() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recipientinfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSender = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // address is matched with LIKE, so the bound value may carry % or _ wildcards; only rows
        // flagged as senders are removed, while non-sender rows with the same address stay.
        final String _query = "DELETE FROM recipientinfo WHERE address LIKE ? AND isSender=1";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes one recipient inside a transaction; the transaction ends in finally even if the insert
   * throws.
   */
  @Override
  public void insert(final RecipientInfo recipient) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfRecipientInfo.insert(recipient);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void clear() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is released in finally after endTransaction(), even if the delete throws. Sender and
    // non-sender rows are both removed.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfClear.release(_stmt);
    }
  }
}
