package app.dao;

import com.garrefen.library.model.ListOfServiceProvider;

/** Room DAO of the ListOfServiceProvider table; ListOfServiceProviderDaoImpl implements it. */
public interface ListOfServiceProviderDao {
    void clear();

    ListOfServiceProvider getLast();
}
