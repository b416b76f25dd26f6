package dao;

import com.garrefen.library.model.IncentiveAreas;

/** Room DAO of the IncentiveAreas table; app.dao.IncentiveAreasDao_Impl implements it. */
public interface IncentiveAreasDao {
    void clear();

    IncentiveAreas getFirst();

    void insert(IncentiveAreas incentiveAreas);
}
