package app.dao;

import com.garrefen.library.model.Announcement;
import java.util.List;

/** Room DAO of the Announcement table; AnnouncementDaoImpl implements it. */
public interface AnnouncementDao {
    void insertAll(List<Announcement> list);

    void insert(Announcement announcement);

    List<Announcement> search(String title, String str);

    void clear();

    void delete(String id);

    List<Announcement> getAll();
}
