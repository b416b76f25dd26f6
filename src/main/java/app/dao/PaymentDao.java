package app.dao;

import com.garrefen.library.model.payment.Payment;
import java.util.List;

/** Room DAO of the Payment table; PaymentDaoImpl implements it. */
public interface PaymentDao {
    void insertAll(List<Payment> payments);

    void clear();

    List<Payment> getAll();
}
