/*
 * Stores schemes in the TB_SCHEME SQLite table, scoped to the current account and server pair.
 * saveScheme turns a Scheme into ContentValues. It then either inserts the row under a fresh id,
 * first evicting the oldest row at the 100-row limit, or updates the row that has the existing id.
 * getScheme and listSchemes read rows back through fromCursor. Rooms and products are kept as JSON
 * text, money as decimal strings, and username and phone in encoded form. Every public method
 * takes the database from DatabaseManager and calls closeDatabase before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.tools.entry.ProductRecord;
import com.huawei.netopen.module.tools.entry.Room;
import com.huawei.netopen.module.tools.entry.Scheme;
import com.huawei.netopen.module.tools.entry.SchemeType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SchemeDao {
    /**
     * Rows belong to the key built by currentUserKey, so listing and the row limit apply per
     * account and server.
     */
    private static final String WHERE_USER_AND_IP = "userAndIp=?";
    private static final String WHERE_ID = "id=?";
    private static final String ORDER_BY_UPDATE_TIME = "updateTime desc";
    private static final int MAX_SCHEME_COUNT = 100;

    private SchemeDao() {
    }

    public static int deleteScheme(String schemeId) {
        // Returns the number of rows deleted, which is 0 when no row has that id. The match is by
        // id alone, not limited to the current user.
        int result = DatabaseManager.getInstance().getDatabase().delete("TB_SCHEME", WHERE_ID, new String[]{schemeId});
        DatabaseManager.getInstance().closeDatabase();
        return result;
    }

    /**
     * Called only from saveScheme on its open handle, so it must not close the database. Ids come
     * newest first, so moveToLast lands on the oldest row. At most one row is removed per call:
     * 100 stored rows become 99, and the following insert brings the count back to 100.
     */
    private static void trimOldSchemes(SQLiteDatabase db) {
        Cursor cursor = db.query("TB_SCHEME", new String[]{"id"}, WHERE_USER_AND_IP, new String[]{currentUserKey()}, null, null, ORDER_BY_UPDATE_TIME);
        if (cursor == null) {
            return;
        }
        // Drop the oldest scheme once the per-user limit is reached
        if (cursor.getCount() >= MAX_SCHEME_COUNT && cursor.moveToLast()) {
            db.delete("TB_SCHEME", WHERE_ID, new String[]{CursorUtil.getString(cursor, "id", "")});
        }
        cursor.close();
    }

    /**
     * Blank strings and null decimals are left out rather than written. On update those columns
     * keep their old values; on insert they stay unset. Type, discount and the int fields are
     * written unconditionally, so getType and getDiscount must be non-null.
     */
    private static ContentValues toContentValues(Scheme scheme) {
        ContentValues values = new ContentValues();
        putNonBlank(values, "id", scheme.getId());
        putNonBlank(values, "userAndIp", currentUserKey());
        values.put("type", Integer.valueOf(scheme.getType().getValue()));
        putNonBlank(values, "title", scheme.getTitle());
        values.put("totalArea", Integer.valueOf(scheme.getTotalArea()));
        values.put("totalStaNum", Integer.valueOf(scheme.getTotalStaNum()));
        values.put("discount", scheme.getDiscount().toString());
        putNonBlank(values, "rooms", com.alibaba.fastjson2.JSON.toJSONString(scheme.getRooms()));
        putNonBlank(values, "products", com.alibaba.fastjson2.JSON.toJSONString(scheme.getProducts()));

        putDecimal(values, "productTotalPrice", scheme.getProductTotalPrice());
        putDecimal(values, "installPrice", scheme.getInstallPrice());
        putDecimal(values, "auxiliaryPrice", scheme.getAuxiliaryPrice());
        putDecimal(values, "otherPrice", scheme.getOtherPrice());
        putDecimal(values, "productTotalGuidePrice", scheme.getProductTotalGuidePrice());
        putDecimal(values, "productDiscountMoney", scheme.getProductDiscountMoney());
        putDecimal(values, "totalOtherPrice", scheme.getTotalOtherPrice());
        putDecimal(values, "discountMoney", scheme.getDiscountMoney());
        putDecimal(values, "totalPrice", scheme.getTotalPrice());

        // The username is Base64-encoded before encryption. fromCursor undoes this in reverse
        // order: CodecUtil.decode on the stored text, then Base64 decoding.
        putNonBlank(values, "username", AesStrings.encryptString(Base64Utils.encode(scheme.getUsername())));
        putNonBlank(values, "company", scheme.getCompany());
        putNonBlank(values, "phone", AesStrings.encryptString(scheme.getPhone()));
        putNonBlank(values, "updateTime", scheme.getUpdateTime());
        putNonBlank(values, "disCountType", String.valueOf(scheme.getDisCountType()));
        values.put("installmentNumber", Integer.valueOf(scheme.getInstallmentNumber()));
        values.put("reducedType", Integer.valueOf(scheme.getReducedType()));
        putDecimal(values, "reducedPrice", scheme.getReducedPrice());
        return values;
    }

    /**
     * A blank value reads as zero. Non-numeric text makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private static BigDecimal getBigDecimal(Cursor cursor, String column) {
        String value = CursorUtil.getString(cursor, column, "");
        return StringUtils.isBlank(value) ? new BigDecimal("0") : new BigDecimal(value);
    }

    /**
     * The stored type value is used as an index into SchemeType.values(), so it must fall within
     * that array. listSchemes passes cursors holding only five columns, so the other fields get
     * whatever CursorUtil yields for those columns.
     */
    private static Scheme fromCursor(Cursor cursor) {
        Scheme scheme = new Scheme();
        scheme.setId(CursorUtil.getString(cursor, "id", ""));
        scheme.setType(SchemeType.values()[CursorUtil.getInt(cursor, "type", 0)]);
        scheme.setTitle(CursorUtil.getString(cursor, "title", ""));
        scheme.setTotalArea(CursorUtil.getInt(cursor, "totalArea", 0));
        scheme.setTotalStaNum(CursorUtil.getInt(cursor, "totalStaNum", 0));
        scheme.setDiscount(getBigDecimal(cursor, "discount"));

        String rooms = CursorUtil.getString(cursor, "rooms", "");
        Class<Room> roomClass = Room.class;
        scheme.setRooms(com.alibaba.fastjson2.JSON.parseArray(rooms, roomClass));

        String products = CursorUtil.getString(cursor, "products", "");
        Class<ProductRecord> productRecordClass = ProductRecord.class;
        scheme.setProducts(com.alibaba.fastjson2.JSON.parseArray(products, productRecordClass));

        scheme.setProductTotalPrice(getBigDecimal(cursor, "productTotalPrice"));
        scheme.setInstallPrice(getBigDecimal(cursor, "installPrice"));
        scheme.setAuxiliaryPrice(getBigDecimal(cursor, "auxiliaryPrice"));
        scheme.setOtherPrice(getBigDecimal(cursor, "otherPrice"));
        scheme.setProductTotalGuidePrice(getBigDecimal(cursor, "productTotalGuidePrice"));
        scheme.setProductDiscountMoney(getBigDecimal(cursor, "productDiscountMoney"));
        scheme.setTotalOtherPrice(getBigDecimal(cursor, "totalOtherPrice"));
        scheme.setDiscountMoney(getBigDecimal(cursor, "discountMoney"));
        scheme.setTotalPrice(getBigDecimal(cursor, "totalPrice"));

        scheme.setUsername(Base64Utils.decodeToString(CodecUtil.decode(CursorUtil.getString(cursor, "username", ""))));
        scheme.setCompany(CursorUtil.getString(cursor, "company", ""));
        scheme.setPhone(CodecUtil.decode(CursorUtil.getString(cursor, "phone", "")));
        scheme.setUpdateTime(CursorUtil.getString(cursor, "updateTime", ""));

        // disCountType is stored as text and parsed back, with 0 passed as the fallback.
        scheme.setDisCountType(StringUtils.stringToInt(CursorUtil.getString(cursor, "disCountType", ""), 0));
        scheme.setInstallmentNumber(CursorUtil.getInt(cursor, "installmentNumber", 0));
        scheme.setReducedType(CursorUtil.getInt(cursor, "reducedType", 0));
        scheme.setReducedPrice(getBigDecimal(cursor, "reducedPrice"));
        return scheme;
    }

    /**
     * Saved account and server value joined by an underscore. The key scopes both listing and
     * trimming.
     */
    private static String currentUserKey() {
        return AppSharedPreferences.getString("userAccount") + "_" + AppSharedPreferences.getString("SERVERIP");
    }

    private static String newSchemeId() {
        // A random UUID with dashes removed, which gives 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A blank id means a new scheme. The generated id is written into the passed object, so the
     * caller learns it. Insert returns the new row id or -1, and update returns the row count, so
     * result >= 1 means success in both branches. An update for an id with no row returns false.
     */
    public static boolean saveScheme(Scheme scheme) {
        ContentValues values = toContentValues(scheme);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        long result;
        if (StringUtils.isBlank(scheme.getId())) {
            trimOldSchemes(db);
            String schemeId = newSchemeId();
            scheme.setId(schemeId);
            putNonBlank(values, "id", schemeId);
            result = db.insert("TB_SCHEME", null, values);
        } else {
            result = db.update("TB_SCHEME", values, WHERE_ID, new String[]{scheme.getId()});
        }
        DatabaseManager.getInstance().closeDatabase();
        return result >= 1;
    }

    public static Scheme getScheme(String schemeId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = db.query("TB_SCHEME", null, WHERE_ID, new String[]{schemeId}, null, null, null, "1");
        // Starts from an empty Scheme, so a missing id or a null cursor yields an empty object
        // rather than null.
        Scheme scheme = new Scheme();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                scheme = fromCursor(cursor);
            }
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return scheme;
    }

    public static List<Scheme> listSchemes() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Only summary columns are fetched; getScheme loads a full record.
        String[] columns = new String[]{"id", "type", "title", "totalPrice", "updateTime"};
        Cursor cursor = db.query("TB_SCHEME", columns, WHERE_USER_AND_IP, new String[]{currentUserKey()}, null, null, ORDER_BY_UPDATE_TIME);
        List<Scheme> result = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return result;
    }

    /**
     * Null is skipped. Values are stored via toString, so getBigDecimal parses back the same
     * precision and scale.
     */
    private static void putDecimal(ContentValues values, String column, BigDecimal value) {
        if (value != null) {
            values.put(column, value.toString());
        }
    }

    private static void putNonBlank(ContentValues values, String column, String value) {
        if (!StringUtils.isBlank(value)) {
            values.put(column, value);
        }
    }
}
