package app.dao;

import com.garrefen.library.model.supplier.OrderIdList;
import java.util.List;

/** Room DAO of the OrderIdList table; OrderIdListDaoImpl implements it. */
public interface OrderIdListDao {
    void insert(OrderIdList orderIdList);

    List<OrderIdList> findByIdLike(String id);
}
