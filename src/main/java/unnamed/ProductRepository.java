package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.tools.entry.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Static access to TB_PRODUCT, the prices the quote page keeps per product. Rows are scoped by the
 * same account and server key as the schemes; each method opens the shared database and closes it
 * again before returning.
 */
public final class ProductRepository {
    private static final String WHERE_USER_AND_IP = DbTableNames.PriceColumns.userAndIp + "=?";

    private static final String WHERE_ID_AND_USER = DbTableNames.PriceColumns.recordId + "=? AND "
        + DbTableNames.PriceColumns.userAndIp + "=?";

    private ProductRepository() {
    }

    /**
     * Account a on server s gives the key "a_s", as for schemes.
     */
    private static String currentUserKey() {
        return AppSharedPreferences.getString("userAccount") + "_" + AppSharedPreferences.getString("SERVERIP");
    }

    /**
     * The current key's products, in the order they were first saved.
     */
    public static List<Product> listProducts() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = db.query(DbTableNames.productTable, null, WHERE_USER_AND_IP, new String[]{currentUserKey()},
            null, null, null);
        List<Product> result = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setId(CursorUtil.getString(cursor, DbTableNames.PriceColumns.recordId, ""));
                product.setAuxiliaryType(CursorUtil.getInt(cursor, DbTableNames.PriceColumns.auxiliaryType, 0));
                String price = CursorUtil.getString(cursor, DbTableNames.PriceColumns.realPrice, "");
                product.setRealPrice(StringUtils.isBlank(price) ? null : new BigDecimal(price));
                result.add(product);
            }
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return result;
    }

    /**
     * Updates the current key's row for the product's id, or inserts one when there is none. A
     * product without an id is not saved. Returns whether a row was written.
     */
    public static boolean saveProduct(Product product) {
        if (product == null || StringUtils.isBlank(product.getId())) {
            return false;
        }
        String userKey = currentUserKey();
        ContentValues values = new ContentValues();
        values.put(DbTableNames.PriceColumns.recordId, product.getId());
        values.put(DbTableNames.PriceColumns.userAndIp, userKey);
        values.put(DbTableNames.PriceColumns.auxiliaryType, Integer.valueOf(product.getAuxiliaryType()));
        values.put(DbTableNames.PriceColumns.realPrice,
            product.getRealPrice() == null ? null : product.getRealPrice().toString());
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        long result = db.update(DbTableNames.productTable, values, WHERE_ID_AND_USER,
            new String[]{product.getId(), userKey});
        if (result < 1) {
            result = db.insert(DbTableNames.productTable, null, values);
        }
        DatabaseManager.getInstance().closeDatabase();
        return result >= 1;
    }
}
