package app.dao;

import com.garrefen.library.model.LocationExtra;
import java.util.List;

/** Room DAO of the LocationExtra table; LocationExtraDaoImpl implements it. */
public interface LocationExtraDao {
    void clear();

    List<LocationExtra> getLast();
}
