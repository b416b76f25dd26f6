/*
 * Persists Announcement objects in the announcement table through a Room RoomDatabase. It maps
 * twenty columns to and from the model's getters and setters. Writes (insertAll, insert, clear,
 * delete) each run in their own beginTransaction/setTransactionSuccessful/endTransaction block, so
 * a write that throws is rolled back instead of half applied. Reads (search, getAll) bind a
 * RoomSQLiteQuery, turn each cursor row into a fresh Announcement, then close the cursor and
 * release the query in finally. The insertion adapter and the three shared delete statements are
 * built once in the constructor and reused on every call against the same database handle.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.Announcement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each data method starts with assertNotSuspendingTransaction, a Room check that runs before any
 * transaction is opened or cursor created, so a rejected call has no transaction or cursor to
 * clean up.
 */
public final class AnnouncementDaoImpl implements AnnouncementDao {
  /**
   * Database handle shared by the insertion adapter and all three shared statements; every
   * transaction and query below goes through it.
   */
  private final RoomDatabase __db;

  /**
   * Binds one Announcement at a time into the INSERT OR REPLACE statement; both insert and
   * insertAll go through it.
   */
  private final EntityInsertionAdapter<Announcement> __insertionAdapterOfAnnouncement;

  /**
   * Reusable compiled DELETE with no arguments; every acquire must be matched by a release so the
   * cached statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Trimming statement built once and kept with the others; its query is spelled out where it is
   * created.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOld;

  /**
   * Delete-by-id statement whose single placeholder is rebound on each call to delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AnnouncementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnnouncement = new EntityInsertionAdapter<Announcement>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite remove any existing row that clashes with the new one on
        // a unique or primary-key constraint and then insert, so saving a record again overwrites
        // it instead of failing. The twenty column names appear in the same order as bind indexes
        // 1 to 20 below; adding or moving a column means changing both.
        return "INSERT OR REPLACE INTO `Announcement` (`id`,`title`,`message`,`isFeatured`,`formattedMessage`,`description`,`startDate`,`endDate`,`url`,`time`,`imageUrl`,`isUnread`,`promoCode`,`storeId`,`parentId`,`campaignId`,`isRequireToken`,`category`,`deepLinkUrl`,`useDeviceBrowser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Announcement value) {
        // Each String field is bound as SQL NULL when its getter returns null and as text
        // otherwise, so a null on the model reads back as null in search and getAll.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        // Booleans are stored as integers, true as 1 and false as 0; the readers below turn any
        // non-zero value back into true.
        final int _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getFormattedMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFormattedMessage());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        // startDate, endDate and time come from primitive double getters, so they are always bound
        // as REAL values and never as NULL.
        stmt.bindDouble(7, value.getStartDate());
        stmt.bindDouble(8, value.getEndDate());
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        stmt.bindDouble(10, value.getTime());
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
        final int _tmp_1 = value.isUnread() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getPromoCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPromoCode());
        }
        if (value.getStoreId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStoreId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getParentId());
        }
        if (value.getCampaignId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCampaignId());
        }
        final int _tmp_2 = value.isRequireToken() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getCategory() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCategory());
        }
        if (value.getDeepLinkUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeepLinkUrl());
        }
        final int _tmp_3 = value.getUseDeviceBrowser() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
      }
    };
    // No WHERE clause: every row in announcement is removed.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM announcement";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only rows whose time is among the 500 largest time values and deletes the rest.
        // With 503 rows of distinct times, the three with the smallest time are removed. The
        // filter compares time values, not rows, so any row sharing a time with a kept row also
        // survives, and more than 500 rows can remain when times repeat.
        final String _query = "DELETE FROM announcement WHERE time NOT IN (SELECT time FROM announcement ORDER BY time DESC LIMIT 500 OFFSET 0)";
        return _query;
      }
    };
    // Compiled once and reused; delete rebinds its one argument on every call.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM announcement WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that this DAO needs no type converters; the returned list is empty and cannot be
   * modified.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Every element goes through the same INSERT OR REPLACE, so if two elements clash on a unique
   * key the later one in the list wins, and if any element fails the whole batch is rolled back.
   */
  @Override
  public void insertAll(final List<Announcement> list) {
    // The insert is inside try, so endTransaction() runs even when it throws. setTransactionSuccessful() is reached only when the
    // insert finished without an exception.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The whole list goes through a single beginTransaction()/endTransaction() pair, not one pair per element.
      this.__insertionAdapterOfAnnouncement.insert(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Saves one announcement in its own transaction; an existing row that clashes on a unique key is
   * replaced rather than kept.
   */
  @Override
  public void insert(final Announcement announcement) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfAnnouncement.insert(announcement);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns rows whose title and message both match the given LIKE patterns. The values are bound
   * as given, so the caller supplies any % or _ wildcards, and SQLite LIKE ignores ASCII case by
   * default. For example, title "%sale%" with message "%" returns every row whose title contains
   * "sale" and whose message is not NULL.
   */
  @Override
  public List<Announcement> search(final String title, final String str) {
    final String _sql = "SELECT * FROM announcement WHERE title LIKE ? AND message LIKE ?";
    // Takes a pooled query object sized for two arguments; it goes back to the pool through
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null pattern is bound as SQL NULL; `title LIKE NULL` is never true, so a null argument
    // makes the search return an empty list.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    this.__db.assertNotSuspendingTransaction();
    // Runs the query on the database; false asks for the live cursor rather than a copied one, and
    // null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a column missing from the
      // result throws instead of silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfFormattedMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedMessage");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
      final int _cursorIndexOfPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promoCode");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfIsRequireToken = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequireToken");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDeepLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkUrl");
      final int _cursorIndexOfUseDeviceBrowser = CursorUtil.getColumnIndexOrThrow(_cursor, "useDeviceBrowser");
      // Sized to the row count up front; no matching rows gives an empty list, never null.
      final List<Announcement> _result = new ArrayList<Announcement>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Announcement _item;
        _item = new Announcement();
        final String _tmpId;
        // A NULL column is turned into a null field explicitly; any other value is read as text.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        final boolean _tmpIsFeatured;
        final int _tmp;
        // Read back as an int, with any non-zero value counting as true, to match the 1/0 written
        // by the insertion adapter.
        _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
        _tmpIsFeatured = _tmp != 0;
        _item.setFeatured(_tmpIsFeatured);
        final String _tmpFormattedMessage;
        if (_cursor.isNull(_cursorIndexOfFormattedMessage)) {
          _tmpFormattedMessage = null;
        } else {
          _tmpFormattedMessage = _cursor.getString(_cursorIndexOfFormattedMessage);
        }
        _item.setFormattedMessage(_tmpFormattedMessage);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final double _tmpStartDate;
        // The double columns are read with no NULL check, unlike the String columns above.
        _tmpStartDate = _cursor.getDouble(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final double _tmpEndDate;
        _tmpEndDate = _cursor.getDouble(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final double _tmpTime;
        _tmpTime = _cursor.getDouble(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item.setImageUrl(_tmpImageUrl);
        final boolean _tmpIsUnread;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnread);
        _tmpIsUnread = _tmp_1 != 0;
        _item.setUnread(_tmpIsUnread);
        final String _tmpPromoCode;
        if (_cursor.isNull(_cursorIndexOfPromoCode)) {
          _tmpPromoCode = null;
        } else {
          _tmpPromoCode = _cursor.getString(_cursorIndexOfPromoCode);
        }
        _item.setPromoCode(_tmpPromoCode);
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        _item.setStoreId(_tmpStoreId);
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParentId(_tmpParentId);
        final String _tmpCampaignId;
        if (_cursor.isNull(_cursorIndexOfCampaignId)) {
          _tmpCampaignId = null;
        } else {
          _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
        }
        _item.setCampaignId(_tmpCampaignId);
        final boolean _tmpIsRequireToken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRequireToken);
        _tmpIsRequireToken = _tmp_2 != 0;
        _item.setRequireToken(_tmpIsRequireToken);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpDeepLinkUrl;
        if (_cursor.isNull(_cursorIndexOfDeepLinkUrl)) {
          _tmpDeepLinkUrl = null;
        } else {
          _tmpDeepLinkUrl = _cursor.getString(_cursorIndexOfDeepLinkUrl);
        }
        _item.setDeepLinkUrl(_tmpDeepLinkUrl);
        final boolean _tmpUseDeviceBrowser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseDeviceBrowser);
        _tmpUseDeviceBrowser = _tmp_3 != 0;
        _item.setUseDeviceBrowser(_tmpUseDeviceBrowser);
        _result.add(_item);
      }
      // Returning inside try still runs finally, so the cursor and query are freed whether the
      // loop completes or throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empties the table; the transaction is committed only if the delete completes.
   */
  @Override
  public void clear() {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is taken before the beginTransaction()/endTransaction() pair and handed back in finally after endTransaction(),
    // even if the delete throws.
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

  /**
   * Removes announcements whose id matches; the argument is bound before the transaction starts.
   */
  @Override
  public void delete(final String id) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
    // A null id binds SQL NULL, and since `id = NULL` is never true in SQL, no row is removed.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    this.__db.beginTransaction();
    try {
      // The count of removed rows returned here is discarded, so the caller cannot tell whether a
      // matching row existed.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Loads every announcement with no ORDER BY, so row order is whatever SQLite returns; each row
   * is mapped to a new Announcement exactly as in search.
   */
  @Override
  public List<Announcement> getAll() {
    final String _sql = "SELECT * FROM announcement";
    // Zero arguments, as the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfFormattedMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedMessage");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
      final int _cursorIndexOfPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promoCode");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfIsRequireToken = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequireToken");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDeepLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkUrl");
      final int _cursorIndexOfUseDeviceBrowser = CursorUtil.getColumnIndexOrThrow(_cursor, "useDeviceBrowser");
      // Presized to the row count; an empty table yields an empty list.
      final List<Announcement> _result = new ArrayList<Announcement>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Announcement _item;
        _item = new Announcement();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        final boolean _tmpIsFeatured;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
        _tmpIsFeatured = _tmp != 0;
        _item.setFeatured(_tmpIsFeatured);
        final String _tmpFormattedMessage;
        if (_cursor.isNull(_cursorIndexOfFormattedMessage)) {
          _tmpFormattedMessage = null;
        } else {
          _tmpFormattedMessage = _cursor.getString(_cursorIndexOfFormattedMessage);
        }
        _item.setFormattedMessage(_tmpFormattedMessage);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final double _tmpStartDate;
        _tmpStartDate = _cursor.getDouble(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final double _tmpEndDate;
        _tmpEndDate = _cursor.getDouble(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final double _tmpTime;
        _tmpTime = _cursor.getDouble(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item.setImageUrl(_tmpImageUrl);
        final boolean _tmpIsUnread;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnread);
        _tmpIsUnread = _tmp_1 != 0;
        _item.setUnread(_tmpIsUnread);
        final String _tmpPromoCode;
        if (_cursor.isNull(_cursorIndexOfPromoCode)) {
          _tmpPromoCode = null;
        } else {
          _tmpPromoCode = _cursor.getString(_cursorIndexOfPromoCode);
        }
        _item.setPromoCode(_tmpPromoCode);
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        _item.setStoreId(_tmpStoreId);
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParentId(_tmpParentId);
        final String _tmpCampaignId;
        if (_cursor.isNull(_cursorIndexOfCampaignId)) {
          _tmpCampaignId = null;
        } else {
          _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
        }
        _item.setCampaignId(_tmpCampaignId);
        final boolean _tmpIsRequireToken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRequireToken);
        _tmpIsRequireToken = _tmp_2 != 0;
        _item.setRequireToken(_tmpIsRequireToken);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpDeepLinkUrl;
        if (_cursor.isNull(_cursorIndexOfDeepLinkUrl)) {
          _tmpDeepLinkUrl = null;
        } else {
          _tmpDeepLinkUrl = _cursor.getString(_cursorIndexOfDeepLinkUrl);
        }
        _item.setDeepLinkUrl(_tmpDeepLinkUrl);
        final boolean _tmpUseDeviceBrowser;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseDeviceBrowser);
        _tmpUseDeviceBrowser = _tmp_3 != 0;
        _item.setUseDeviceBrowser(_tmpUseDeviceBrowser);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as search: close the cursor first, then return the query object to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
