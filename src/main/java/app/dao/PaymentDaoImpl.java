/*
 * Stores payment methods in the SQLite table `Payment` through Room and reads them back. insertAll
 * writes a list of Payment objects in one transaction. Each object's nested PaymentExtraData is
 * flattened into the last thirteen columns, and its disableForService list becomes JSON text
 * through Converters. getAll reverses that mapping row by row, and clear deletes every row. The
 * insertion adapter and the delete statement are built once in the constructor and reused on the
 * shared RoomDatabase. The column list in the insert query, the indices in bind and the column
 * lookups in getAll must therefore stay in step.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.Converters;

import com.garrefen.library.model.payment.Payment;
import com.garrefen.library.model.payment.PaymentExtraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each DAO method first calls assertNotSuspendingTransaction, so callers must not invoke them from
 * inside a Room coroutine transaction. Each method opens and closes its own transaction, or its
 * own pooled query and cursor, before returning.
 */
public final class PaymentDaoImpl implements PaymentDao {
  /**
   * Database passed in by the caller. Both statement holders below compile against it, and every
   * transaction in this class is opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds one compiled INSERT OR REPLACE statement that is reused for every payment inserted. bind
   * refills all 38 placeholders for each object.
   */
  private final EntityInsertionAdapter<Payment> __insertionAdapterOfPayment;

  /**
   * Converts disableForService between List<String> and JSON text, for writing in bind and reading
   * in getAll. One instance serves the whole DAO.
   */
  private final Converters __converters = new Converters();

  /**
   * Holder for the DELETE statement used by clear. Each acquire must be matched by a release so
   * the compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only builds the two statement holders; no SQL is run until insertAll, clear or getAll is
   * called.
   */
  public PaymentDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPayment = new EntityInsertionAdapter<Payment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a unique key overwrite it
        // instead of failing. The placeholder order is the index order used in bind: 1 is nameVi,
        // 25 is isBankAccount, and 26 to 38 are the extra-data columns ending with _id. `index` is
        // quoted because INDEX is an SQL keyword.
        return "INSERT OR REPLACE INTO `Payment` (`nameVi`,`nameEn`,`code`,`descriptionVi`,`descriptionEn`,`promoDescriptionVi`,`promoDescriptionEn`,`iconUrl`,`isDefault`,`instructionUrl`,`index`,`defaultIcon`,`enable`,`disableForService`,`shortNameVi`,`shortNameEn`,`isCorporateMethod`,`deeplink`,`groupType`,`methodType`,`isSupportTokenize`,`methodId`,`errMsgVi`,`errMsgEn`,`isBankAccount`,`isLinked`,`cardType`,`cardNumber`,`payToken`,`refId`,`accountName`,`accountNumber`,`accountType`,`bankCode`,`bankNameEnUs`,`bankNameViVn`,`bankId`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Payment value) {
        if (value.getNameVi() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNameVi());
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameEn());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getDescriptionVi() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescriptionVi());
        }
        if (value.getDescriptionEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescriptionEn());
        }
        if (value.getPromoDescriptionVi() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPromoDescriptionVi());
        }
        if (value.getPromoDescriptionEn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPromoDescriptionEn());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconUrl());
        }
        // A nullable Boolean keeps three states in an integer column: true binds 1, false binds 0,
        // and null binds SQL NULL. getAll maps these back the same way.
        final Integer _tmp;
        if (value.isDefault() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDefault() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getInstructionUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInstructionUrl());
        }
        // The nullable Integer index is widened to a long for binding; null becomes NULL instead
        // of 0.
        if (value.getIndex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getIndex());
        }
        // defaultIcon and enable are read from primitive getters with no null case, so they are
        // bound directly. enable false is stored as 0.
        stmt.bindLong(12, value.getDefaultIcon());
        final int _tmp_1;
        _tmp_1 = value.getEnable() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // The list is stored as one JSON text column. If the converter returns null, the column is
        // set to NULL.
        final String _tmp_2 = __converters.stringListToJson(value.getDisableForService());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (value.getShortNameVi() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShortNameVi());
        }
        if (value.getShortNameEn() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShortNameEn());
        }
        final Integer _tmp_3;
        // Same three-state mapping as isDefault: true binds 1, false binds 0, null binds NULL.
        if (value.isCorporateMethod() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isCorporateMethod() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        if (value.getDeeplink() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeeplink());
        }
        if (value.getGroupType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGroupType());
        }
        if (value.getMethodType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMethodType());
        }
        final Integer _tmp_4;
        // Same three-state mapping as isDefault, bound to column 21.
        if (value.isSupportTokenize() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isSupportTokenize() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_4);
        }
        if (value.getMethodId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMethodId());
        }
        if (value.getErrMsgVi() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getErrMsgVi());
        }
        if (value.getErrMsgEn() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getErrMsgEn());
        }
        final Integer _tmp_5;
        // Same three-state mapping as isDefault, bound to column 25, the last column that belongs
        // to Payment itself.
        if (value.isBankAccount() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isBankAccount() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_5);
        }
        // The embedded extra data fills columns 26 to 38. The getter is read once so every bind
        // below works on the same object.
        final PaymentExtraData _tmpExtraData = value.getExtraData();
        if (_tmpExtraData != null) {
          final Integer _tmp_6;
          // isLinked uses the same three-state integer mapping as the Payment booleans.
          if (_tmpExtraData.isLinked() == null) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _tmpExtraData.isLinked() ? 1 : 0;
          }
          if (_tmp_6 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_6);
          }
          if (_tmpExtraData.getCardType() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpExtraData.getCardType());
          }
          if (_tmpExtraData.getCardNumber() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpExtraData.getCardNumber());
          }
          if (_tmpExtraData.getPayToken() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpExtraData.getPayToken());
          }
          if (_tmpExtraData.getRefId() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpExtraData.getRefId());
          }
          if (_tmpExtraData.getAccountName() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpExtraData.getAccountName());
          }
          if (_tmpExtraData.getAccountNumber() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpExtraData.getAccountNumber());
          }
          if (_tmpExtraData.getAccountType() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpExtraData.getAccountType());
          }
          if (_tmpExtraData.getBankCode() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpExtraData.getBankCode());
          }
          if (_tmpExtraData.getBankNameEnUs() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpExtraData.getBankNameEnUs());
          }
          if (_tmpExtraData.getBankNameViVn() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpExtraData.getBankNameViVn());
          }
          if (_tmpExtraData.getBankId() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpExtraData.getBankId());
          }
          // _id belongs to the extra data, not to Payment, and is the last placeholder.
          if (_tmpExtraData.get_id() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpExtraData.get_id());
          }
        } else {
          // With no extra data, all 13 of its columns are bound NULL explicitly. insertAll reuses
          // one statement for the whole list, and SQLite keeps earlier bindings between
          // executions. Without these binds, a payment with no extra data would inherit the card
          // and bank values of the previous payment in the same batch.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
        }
      }
    };
    // Delete statement shared by every clear call; it is compiled when first acquired.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row. SQLite table names are case-insensitive, so payment matches the
        // `Payment` table that the insert writes.
        final String _query = "DELETE FROM payment";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Payment> payments) {
    // Throws when the thread is running in a context inherited from a suspending Room transaction,
    // which this blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each payment in list order with the one shared statement.
      __insertionAdapterOfPayment.insert(payments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after endTransaction, so the
    // shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE; the affected row count it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Payment> getAll() {
    final String _sql = "SELECT * FROM payment";
    // Takes a pooled query object with zero bind arguments; the finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The cursor must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException here instead of silently reading the wrong data.
      final int _cursorIndexOfNameVi = CursorUtil.getColumnIndexOrThrow(_cursor, "nameVi");
      final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescriptionVi = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionVi");
      final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionEn");
      final int _cursorIndexOfPromoDescriptionVi = CursorUtil.getColumnIndexOrThrow(_cursor, "promoDescriptionVi");
      final int _cursorIndexOfPromoDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "promoDescriptionEn");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfInstructionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instructionUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfDefaultIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultIcon");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfDisableForService = CursorUtil.getColumnIndexOrThrow(_cursor, "disableForService");
      final int _cursorIndexOfShortNameVi = CursorUtil.getColumnIndexOrThrow(_cursor, "shortNameVi");
      final int _cursorIndexOfShortNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "shortNameEn");
      final int _cursorIndexOfIsCorporateMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorporateMethod");
      final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
      final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
      final int _cursorIndexOfIsSupportTokenize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupportTokenize");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "methodId");
      final int _cursorIndexOfErrMsgVi = CursorUtil.getColumnIndexOrThrow(_cursor, "errMsgVi");
      final int _cursorIndexOfErrMsgEn = CursorUtil.getColumnIndexOrThrow(_cursor, "errMsgEn");
      final int _cursorIndexOfIsBankAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isBankAccount");
      final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
      final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPayToken = CursorUtil.getColumnIndexOrThrow(_cursor, "payToken");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
      final int _cursorIndexOfBankCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bankCode");
      final int _cursorIndexOfBankNameEnUs = CursorUtil.getColumnIndexOrThrow(_cursor, "bankNameEnUs");
      final int _cursorIndexOfBankNameViVn = CursorUtil.getColumnIndexOrThrow(_cursor, "bankNameViVn");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankId");
      final int _cursorIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // getCount only sizes the list; rows are appended as the cursor moves forward.
      final List<Payment> _result = new ArrayList<Payment>(_cursor.getCount());
      // Every column value is read into a local first, because Payment is built through its
      // constructor only after the whole row has been read.
      while (_cursor.moveToNext()) {
        final String _tmpNameVi;
        if (_cursor.isNull(_cursorIndexOfNameVi)) {
          _tmpNameVi = null;
        } else {
          _tmpNameVi = _cursor.getString(_cursorIndexOfNameVi);
        }
        final String _tmpNameEn;
        if (_cursor.isNull(_cursorIndexOfNameEn)) {
          _tmpNameEn = null;
        } else {
          _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpDescriptionVi;
        if (_cursor.isNull(_cursorIndexOfDescriptionVi)) {
          _tmpDescriptionVi = null;
        } else {
          _tmpDescriptionVi = _cursor.getString(_cursorIndexOfDescriptionVi);
        }
        final String _tmpDescriptionEn;
        if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
          _tmpDescriptionEn = null;
        } else {
          _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
        }
        final String _tmpPromoDescriptionVi;
        if (_cursor.isNull(_cursorIndexOfPromoDescriptionVi)) {
          _tmpPromoDescriptionVi = null;
        } else {
          _tmpPromoDescriptionVi = _cursor.getString(_cursorIndexOfPromoDescriptionVi);
        }
        final String _tmpPromoDescriptionEn;
        if (_cursor.isNull(_cursorIndexOfPromoDescriptionEn)) {
          _tmpPromoDescriptionEn = null;
        } else {
          _tmpPromoDescriptionEn = _cursor.getString(_cursorIndexOfPromoDescriptionEn);
        }
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final Boolean _tmpIsDefault;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        // NULL stays null, and any nonzero integer reads as true. A stored 1 gives true, 0 gives
        // false, and 2 would also give true.
        _tmpIsDefault = _tmp == null ? null : _tmp != 0;
        final String _tmpInstructionUrl;
        if (_cursor.isNull(_cursorIndexOfInstructionUrl)) {
          _tmpInstructionUrl = null;
        } else {
          _tmpInstructionUrl = _cursor.getString(_cursorIndexOfInstructionUrl);
        }
        // The index column is nullable here, so NULL becomes a null Integer rather than 0.
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final int _tmpDefaultIcon;
        // defaultIcon and enable are read without a null check, matching the primitive binds in
        // the insert.
        _tmpDefaultIcon = _cursor.getInt(_cursorIndexOfDefaultIcon);
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        // enable is true for any nonzero stored value, for example 1, and false only for 0.
        _tmpEnable = _tmp_1 != 0;
        final List<String> _tmpDisableForService;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDisableForService)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDisableForService);
        }
        // The raw JSON text, or null for a NULL column, is handed straight to the converter, which
        // builds the list.
        _tmpDisableForService = __converters.stringListFromJson(_tmp_2);
        final String _tmpShortNameVi;
        if (_cursor.isNull(_cursorIndexOfShortNameVi)) {
          _tmpShortNameVi = null;
        } else {
          _tmpShortNameVi = _cursor.getString(_cursorIndexOfShortNameVi);
        }
        final String _tmpShortNameEn;
        if (_cursor.isNull(_cursorIndexOfShortNameEn)) {
          _tmpShortNameEn = null;
        } else {
          _tmpShortNameEn = _cursor.getString(_cursorIndexOfShortNameEn);
        }
        final Boolean _tmpIsCorporateMethod;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCorporateMethod)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCorporateMethod);
        }
        // Same three-state read as isDefault.
        _tmpIsCorporateMethod = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpDeeplink;
        if (_cursor.isNull(_cursorIndexOfDeeplink)) {
          _tmpDeeplink = null;
        } else {
          _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
        }
        final String _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
        }
        final String _tmpMethodType;
        if (_cursor.isNull(_cursorIndexOfMethodType)) {
          _tmpMethodType = null;
        } else {
          _tmpMethodType = _cursor.getString(_cursorIndexOfMethodType);
        }
        final Boolean _tmpIsSupportTokenize;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsSupportTokenize)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsSupportTokenize);
        }
        // Same three-state read as isDefault.
        _tmpIsSupportTokenize = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpMethodId;
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _tmpMethodId = null;
        } else {
          _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        final String _tmpErrMsgVi;
        if (_cursor.isNull(_cursorIndexOfErrMsgVi)) {
          _tmpErrMsgVi = null;
        } else {
          _tmpErrMsgVi = _cursor.getString(_cursorIndexOfErrMsgVi);
        }
        final String _tmpErrMsgEn;
        if (_cursor.isNull(_cursorIndexOfErrMsgEn)) {
          _tmpErrMsgEn = null;
        } else {
          _tmpErrMsgEn = _cursor.getString(_cursorIndexOfErrMsgEn);
        }
        final Boolean _tmpIsBankAccount;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsBankAccount)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsBankAccount);
        }
        // Same three-state read as isDefault; this is the last column that belongs to Payment
        // itself.
        _tmpIsBankAccount = _tmp_5 == null ? null : _tmp_5 != 0;
        final PaymentExtraData _tmpExtraData;
        // Extra data is rebuilt only when at least one of its 13 columns is non-NULL. A payment
        // saved with an extra-data object whose fields were all null therefore reads back with
        // extraData null, not with an empty object. A row with only cardType set yields an object
        // whose other twelve fields are null.
        if (_cursor.isNull(_cursorIndexOfIsLinked) && _cursor.isNull(_cursorIndexOfCardType) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfPayToken) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfAccountName) && _cursor.isNull(_cursorIndexOfAccountNumber) && _cursor.isNull(_cursorIndexOfAccountType) && _cursor.isNull(_cursorIndexOfBankCode) && _cursor.isNull(_cursorIndexOfBankNameEnUs) && _cursor.isNull(_cursorIndexOfBankNameViVn) && _cursor.isNull(_cursorIndexOfBankId) && _cursor.isNull(_cursorIndex_id)) {
          _tmpExtraData = null;
        } else {
          final Boolean _tmpIsLinked;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfIsLinked)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsLinked);
          }
          // isLinked keeps the three-state mapping: NULL gives null, 0 gives false, and anything
          // else gives true.
          _tmpIsLinked = _tmp_6 == null ? null : _tmp_6 != 0;
          final String _tmpCardType;
          if (_cursor.isNull(_cursorIndexOfCardType)) {
            _tmpCardType = null;
          } else {
            _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
          }
          final String _tmpCardNumber;
          if (_cursor.isNull(_cursorIndexOfCardNumber)) {
            _tmpCardNumber = null;
          } else {
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
          }
          final String _tmpPayToken;
          if (_cursor.isNull(_cursorIndexOfPayToken)) {
            _tmpPayToken = null;
          } else {
            _tmpPayToken = _cursor.getString(_cursorIndexOfPayToken);
          }
          final String _tmpRefId;
          if (_cursor.isNull(_cursorIndexOfRefId)) {
            _tmpRefId = null;
          } else {
            _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
          }
          final String _tmpAccountName;
          if (_cursor.isNull(_cursorIndexOfAccountName)) {
            _tmpAccountName = null;
          } else {
            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
          }
          final String _tmpAccountNumber;
          if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
            _tmpAccountNumber = null;
          } else {
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
          }
          final String _tmpAccountType;
          if (_cursor.isNull(_cursorIndexOfAccountType)) {
            _tmpAccountType = null;
          } else {
            _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
          }
          final String _tmpBankCode;
          if (_cursor.isNull(_cursorIndexOfBankCode)) {
            _tmpBankCode = null;
          } else {
            _tmpBankCode = _cursor.getString(_cursorIndexOfBankCode);
          }
          final String _tmpBankNameEnUs;
          if (_cursor.isNull(_cursorIndexOfBankNameEnUs)) {
            _tmpBankNameEnUs = null;
          } else {
            _tmpBankNameEnUs = _cursor.getString(_cursorIndexOfBankNameEnUs);
          }
          final String _tmpBankNameViVn;
          if (_cursor.isNull(_cursorIndexOfBankNameViVn)) {
            _tmpBankNameViVn = null;
          } else {
            _tmpBankNameViVn = _cursor.getString(_cursorIndexOfBankNameViVn);
          }
          final String _tmpBankId;
          if (_cursor.isNull(_cursorIndexOfBankId)) {
            _tmpBankId = null;
          } else {
            _tmpBankId = _cursor.getString(_cursorIndexOfBankId);
          }
          final String _tmp_id;
          if (_cursor.isNull(_cursorIndex_id)) {
            _tmp_id = null;
          } else {
            _tmp_id = _cursor.getString(_cursorIndex_id);
          }
          // Arguments follow the PaymentExtraData constructor order, which matches columns 26 to
          // 38 as bound in the insert.
          _tmpExtraData = new PaymentExtraData(_tmpIsLinked,_tmpCardType,_tmpCardNumber,_tmpPayToken,_tmpRefId,_tmpAccountName,_tmpAccountNumber,_tmpAccountType,_tmpBankCode,_tmpBankNameEnUs,_tmpBankNameViVn,_tmpBankId,_tmp_id);
        }
        // The Payment constructor takes extraData between methodId and errMsgVi, which is not the
        // column order. Keep this argument order in step with the constructor when adding fields.
        _result.add(new Payment(_tmpNameVi,_tmpNameEn,_tmpCode,_tmpDescriptionVi,_tmpDescriptionEn,_tmpPromoDescriptionVi,_tmpPromoDescriptionEn,_tmpIconUrl,_tmpIsDefault,_tmpInstructionUrl,_tmpIndex,_tmpDefaultIcon,_tmpEnable,_tmpDisableForService,_tmpShortNameVi,_tmpShortNameEn,_tmpIsCorporateMethod,_tmpDeeplink,_tmpGroupType,_tmpMethodType,_tmpIsSupportTokenize,_tmpMethodId,_tmpExtraData,_tmpErrMsgVi,_tmpErrMsgEn,_tmpIsBankAccount));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup or a converter
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns the shared immutable empty list, so no converter classes are reported through this
    // method.
    return Collections.emptyList();
  }
}
