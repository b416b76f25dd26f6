/*
 * Maps Order objects to table rows by reflection rather than by fixed column code. columns() reads
 * the live table layout once, and insertionAdapter() builds an INSERT OR REPLACE over every column
 * it finds. bindColumn and readColumn move each value, using target and field to resolve a column
 * name to an object and one of its fields. Queries go through readOrders, which fills a fresh
 * Order per row from whatever columns the cursor returns. Inserts and the delete each run inside a
 * transaction begun and ended on the RoomDatabase.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrefen.library.model.Order;
import com.garrefen.library.model.OrderPaymentDetails;
import com.garrefen.library.model.ServiceProvider;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the Order table. Each column holds the Order field of the same name; the
 * provider_ columns hold the embedded ServiceProvider (ServiceProvider_id is its id), and iconUrl,
 * methodTitle, methodId and methodType the embedded OrderPaymentDetails. Text columns of fields
 * that are not strings hold their JSON, as the type converters store them.
 */
public final class NotificationDaoImpl implements NotificationDao {
  /**
   * Columns of the embedded ServiceProvider carry this prefix, and target strips it to get the
   * field name, so a column provider_x looks up ServiceProvider field x.
   */
  private static final String PROVIDER_PREFIX = "provider_";

  private final RoomDatabase __db;

  private final Gson gson = new Gson();

  /**
   * Compiled once per DAO and reused; clear acquires it and hands it back on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Null until columns() first runs; after that the cached names are never reread, so a later
   * change to the table is not seen by this object.
   */
  private List<String> columns;

  /**
   * Built lazily by insertionAdapter, because its SQL depends on the column list read from the
   * open database.
   */
  private EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  public NotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Order`";
      }
    };
  }

  /** The table's columns in their declared order, read once from the open database. */
  private List<String> columns() {
    if (columns == null) {
      final List<String> names = new ArrayList<String>();
      final Cursor cursor = __db.getOpenHelper().getWritableDatabase().query("PRAGMA table_info(`Order`)");
      try {
        final int nameIndex = cursor.getColumnIndexOrThrow("name");
        while (cursor.moveToNext()) {
          names.add(cursor.getString(nameIndex));
        }
      } finally {
        cursor.close();
      }
      // Assigned only after the loop finishes, so a failed read leaves columns null and the next
      // call tries again.
      columns = names;
    }
    return columns;
  }

  private EntityInsertionAdapter<Order> insertionAdapter() {
    if (__insertionAdapterOfOrder == null) {
      final List<String> names = columns();
      // For example, columns id and status give INSERT OR REPLACE INTO `Order` (`id`,`status`)
      // VALUES (?,?), and a row that clashes on a key is replaced.
      final StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO `Order` (");
      final StringBuilder values = new StringBuilder();
      for (int i = 0; i < names.size(); i++) {
        sql.append(i == 0 ? "`" : ",`").append(names.get(i)).append('`');
        values.append(i == 0 ? "?" : ",?");
      }
      final String query = sql.append(") VALUES (").append(values).append(')').toString();
      __insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
        @Override
        public String createQuery() {
          return query;
        }

        @Override
        public void bind(final SupportSQLiteStatement stmt, final Order value) {
          // SQLite parameters count from 1, so column i binds parameter i + 1, in the same order
          // the names were written into the SQL.
          for (int i = 0; i < names.size(); i++) {
            bindColumn(stmt, i + 1, names.get(i), value);
          }
        }
      };
    }
    return __insertionAdapterOfOrder;
  }

  /** The object and field behind a column, or null when the embedded object is absent. */
  private static Object[] target(final String column, final Order order, final boolean create) throws Exception {
    // ServiceProvider_id has no prefix but still belongs to the provider; it is matched whole and
    // mapped to the provider's id field.
    if (column.startsWith(PROVIDER_PREFIX) || column.equals("ServiceProvider_id")) {
      ServiceProvider provider = order.getProvider();
      // Reads pass create as true, so a missing provider is built and attached before its field is
      // set. Binds pass false, so they get null and bind NULL.
      if (provider == null) {
        if (!create) return null;
        provider = new ServiceProvider();
        order.setProvider(provider);
      }
      final String name = column.startsWith(PROVIDER_PREFIX) ? column.substring(PROVIDER_PREFIX.length()) : column;
      return new Object[] {provider, field(ServiceProvider.class, name.equals("ServiceProvider_id") ? "id" : name)};
    }
    // Any column that is not a provider column is first looked up on Order itself. Only when Order
    // has no matching field is the column taken as an OrderPaymentDetails field.
    final Field own = field(Order.class, column);
    if (own != null) return new Object[] {order, own};
    OrderPaymentDetails details = order.getOrderPaymentDetails();
    if (details == null) {
      if (!create) return null;
      details = new OrderPaymentDetails();
      order.setOrderPaymentDetails(details);
    }
    // The field here may still be null when no name matches; bind then writes NULL and read skips
    // the value, but on a read the details object has already been attached.
    return new Object[] {details, field(OrderPaymentDetails.class, column)};
  }

  /**
   * The field of a column: the same name, else for an mName column the field name or isName (the
   * schema keeps the older m-prefixed names), else for a snake_case column its camelCase name.
   */
  private static Field field(Class<?> type, final String column) {
    Field found = declaredField(type, column);
    // For example, mName tries name and then isName. A one-letter column, or one whose second
    // letter is lowercase, skips this step.
    if (found == null && column.length() > 1 && column.charAt(0) == 'm' && Character.isUpperCase(column.charAt(1))) {
      found = declaredField(type, Character.toLowerCase(column.charAt(1)) + column.substring(2));
      if (found == null) found = declaredField(type, "is" + column.substring(1));
    }
    // Only names with an underscore after the first character are converted. Underscores are
    // dropped and the next letter is upper-cased, so created_time becomes createdTime and a_b_c
    // becomes aBC.
    if (found == null && column.indexOf('_') > 0) {
      final StringBuilder camel = new StringBuilder();
      boolean upper = false;
      for (char ch : column.toCharArray()) {
        if (ch == '_') {
          upper = true;
        } else {
          camel.append(upper ? Character.toUpperCase(ch) : ch);
          upper = false;
        }
      }
      found = declaredField(type, camel.toString());
    }
    return found;
  }

  private static Field declaredField(Class<?> type, final String name) {
    // Walks from the class up through its superclasses, stopping before Object, so inherited
    // fields are found and the nearest declaration wins.
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      try {
        final Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    return null;
  }

  private void bindColumn(final SupportSQLiteStatement stmt, final int index, final String column, final Order order) {
    try {
      // create is false, so binding never adds provider or payment objects to the order being
      // saved.
      final Object[] target = target(column, order, false);
      final Object value = target == null || target[1] == null ? null : ((Field) target[1]).get(target[0]);
      // Strings bind as text, booleans as 1 or 0, Double and Float as real, other Numbers as
      // integers. Anything else binds as Gson JSON of the field's declared generic type, so list
      // fields keep their element type.
      if (value == null) {
        stmt.bindNull(index);
      } else if (value instanceof String) {
        stmt.bindString(index, (String) value);
      } else if (value instanceof Boolean) {
        stmt.bindLong(index, ((Boolean) value) ? 1 : 0);
      } else if (value instanceof Double || value instanceof Float) {
        stmt.bindDouble(index, ((Number) value).doubleValue());
      } else if (value instanceof Number) {
        stmt.bindLong(index, ((Number) value).longValue());
      } else {
        stmt.bindString(index, gson.toJson(value, ((Field) target[1]).getGenericType()));
      }
    } catch (Exception e) {
      // Any reflection or Gson failure aborts the insert with the column name attached.
      // insertAll's transaction is then never marked successful, so it rolls back.
      throw new IllegalStateException("Cannot bind column " + column, e);
    }
  }

  private void readColumn(final Cursor cursor, final int index, final String column, final Order order) {
    try {
      // A NULL cell leaves the field at its default and, because it returns before target, creates
      // no embedded object.
      if (cursor.isNull(index)) return;
      final Object[] target = target(column, order, true);
      final Field f = (Field) target[1];
      if (f == null) return;
      final Class<?> type = f.getType();
      final Object value;
      if (type == String.class) {
        value = cursor.getString(index);
      } else if (type == boolean.class || type == Boolean.class) {
        // Any nonzero integer reads as true, matching the 1 or 0 that bindColumn writes.
        value = cursor.getLong(index) != 0;
      } else if (type == double.class || type == Double.class) {
        value = cursor.getDouble(index);
      } else if (type == float.class || type == Float.class) {
        value = cursor.getFloat(index);
      } else if (type == int.class || type == Integer.class) {
        value = cursor.getInt(index);
      } else if (type == long.class || type == Long.class) {
        value = cursor.getLong(index);
      } else {
        // Every other type is parsed from JSON text with the field's generic type, the reverse of
        // the last branch of bindColumn.
        final Type generic = f.getGenericType();
        value = gson.fromJson(cursor.getString(index), generic);
      }
      f.set(target[0], value);
    } catch (Exception e) {
      throw new IllegalStateException("Cannot read column " + column, e);
    }
  }

  private List<Order> readOrders(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Names come from the cursor, not from columns(), so each result is read by its own column
      // positions.
      final String[] names = _cursor.getColumnNames();
      final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Order _item = new Order();
        for (int i = 0; i < names.length; i++) {
          readColumn(_cursor, i, names[i], _item);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when a column read throws.
      _cursor.close();
      _statement.release();
    }
  }

  /** Newest orders first, a page of limit rows after offset. */
  @Override
  public List<Order> getOrders(final int limit, final int offset) {
    // For example, limit 20 and offset 40 return rows 41 to 60, the third page of 20, newest
    // createTime first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM `Order` ORDER BY createTime DESC LIMIT ? OFFSET ?", 2);
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return readOrders(_statement);
  }

  @Override
  public List<Order> getByStatus(final String status, final int limit, final int offset) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM `Order` WHERE status = ? ORDER BY createTime DESC LIMIT ? OFFSET ?", 3);
    // In SQL, status = NULL is never true, so a null status returns an empty list.
    if (status == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, status);
    }
    _statement.bindLong(2, limit);
    _statement.bindLong(3, offset);
    return readOrders(_statement);
  }

  @Override
  public void insertAll(final List<Order> orders) {
    __db.assertNotSuspendingTransaction();
    final EntityInsertionAdapter<Order> adapter = insertionAdapter();
    __db.beginTransaction();
    try {
      // All orders go in under one transaction: a single failure rolls back the whole list, and an
      // empty list writes nothing.
      adapter.insert(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Order order) {
    insertAll(Collections.singletonList(order));
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is handed back only after the transaction ends, whether or not the
      // delete succeeded.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // This DAO declares no Room type converters; fields that are not simple types go through Gson
    // in bindColumn and readColumn.
    return Collections.emptyList();
  }
}
