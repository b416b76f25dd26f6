package dao;

import com.garrefen.library.model.GeoAddress;
import java.util.List;

/** Room DAO of the GeoAddress table; app.dao.GeoAddressDao_Impl implements it. */
public interface GeoAddressDao extends FavoriteDao {
    GeoAddress findByFormattedAddress(String formattedAddress);

    List<GeoAddress> getAll();

    List<GeoAddress> getRecent();

    void insert(GeoAddress geoAddress);
}
