package app.dao;

import com.garrefen.library.model.RecipientInfo;

/** Room DAO of the RecipientInfo table; RecipientDaoImpl implements it. */
public interface RecipientDao {
    void insert(RecipientInfo recipient);

    void clear();
}
