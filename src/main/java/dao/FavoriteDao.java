package dao;

/** The favourite-address DAO that CacheManager hands out; GeoAddressDao is its Room form. */
public interface FavoriteDao {
    void clear();
}
