package app.dao;

import com.garrefen.library.model.ServiceProvider;
import java.util.List;

/** Room DAO of the ServiceProvider table; ServiceProviderDaoImpl implements it. */
public interface ServiceProviderDao {
    void insertAll(List<ServiceProvider> items);

    void insert(ServiceProvider item);

    void clear();

    List<ServiceProvider> getAll();
}
