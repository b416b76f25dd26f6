package app.dao;

import com.garrefen.library.model.Area;
import java.util.List;

/** Room DAO of the Area table (administrative areas); AreaDaoImpl implements it. */
public interface AreaDao {
    int count();

    void insertAll(List<Area> areas);

    List<Area> search(String query);

    List<Area> getAll();
}
