package app.dao;

import com.garrefen.library.model.supplier.QRCodeConfig;
import java.util.List;

/** Room DAO of the QRCodeConfig table; QrCodeConfigDaoImpl implements it. */
public interface QrCodeConfigDao {
    void insert(QRCodeConfig config);

    void insertAll(List<QRCodeConfig> config);

    List<QRCodeConfig> getConfig();
}
