package dao;

import com.garrefen.library.model.Order;
import java.util.List;

/** Room DAO of the Order table (cached orders); NotificationDaoImpl implements it. */
public interface NotificationDao {
    List<Order> getOrders(int limit, int offset);

    List<Order> getByStatus(String status, int limit, int offset);

    void insertAll(List<Order> orders);

    void insert(Order order);

    void clear();
}
