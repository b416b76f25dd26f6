package app.dao;

import com.garrefen.library.model.Profile;

/** Room DAO of the Profile table; ProfileDaoImpl implements it. */
public interface ProfileDao {
    void insert(Profile profile);

    void clear();

    Profile getProfile();
}
