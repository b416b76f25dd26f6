package app.dao;

import com.garrefen.library.model.ListOfString;

/** Room DAO of the ListOfString table; ListOfStringDaoImpl implements it. */
public interface ListOfStringDao {
    void insert(ListOfString orderIdList);

    ListOfString findById(String id);
}
