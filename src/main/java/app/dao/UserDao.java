package app.dao;

/** Room DAO of the User table; UserDaoImpl implements it. */
public interface UserDao {
    void clear();
}
