package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's message database (MessageDbConfig.DATABASE_NAME), with the tables its DAOs use: the
 * family messages and the copy kept for toasts, the message categories, the upgrade notices, the
 * installation schemes and the assistant's chat history. Numbers the DAOs compare or sort by
 * (message ids and times, states, counts, end times) are INTEGER columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    private static final String MESSAGE_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, familyId TEXT, "
        + "familyMsgId TEXT, msgId INTEGER, categoryName TEXT, categoryNameID TEXT, categoryType TEXT, "
        + "aysncFlag TEXT, msgSrcType TEXT, msgSrc TEXT, msgSrcName TEXT, msgTime INTEGER, msgEvent TEXT, "
        + "title TEXT, content TEXT, symbolicName TEXT, detailView TEXT, appName TEXT, params TEXT, "
        + "msgState INTEGER DEFAULT 0, sendState INTEGER DEFAULT 0, ontMac TEXT DEFAULT '')";

    public DatabaseHelper(Context context) {
        super(context, MessageDbConfig.DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_MESSAGE " + MESSAGE_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_MESSAGE_FOR_TOAST " + MESSAGE_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_MESSAGECATEGORY (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "account TEXT, familyId TEXT, categoryType TEXT, categoryNameID TEXT, categoryName TEXT, "
            + "action TEXT, sound TEXT, ontMac TEXT DEFAULT '', count INTEGER DEFAULT 0, "
            + "msgState INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_UPGRADE_MESSAGE (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "planId TEXT, endTime INTEGER, content TEXT, maxAndroidSdk INTEGER, minAndroidSdk INTEGER, "
            + "deleted TEXT, hasRead TEXT, receiveTime INTEGER, accountId TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_SCHEME (id TEXT PRIMARY KEY, userAndIp TEXT, type INTEGER, "
            + "title TEXT, totalArea INTEGER, totalStaNum INTEGER, discount REAL, rooms TEXT, products TEXT, "
            + "productTotalPrice TEXT, installPrice TEXT, auxiliaryPrice TEXT, otherPrice TEXT, "
            + "productTotalGuidePrice TEXT, productDiscountMoney TEXT, totalOtherPrice TEXT, "
            + "discountMoney TEXT, totalPrice TEXT, username TEXT, company TEXT, phone TEXT, updateTime TEXT, "
            + "disCountType TEXT, installmentNumber INTEGER, reducedType INTEGER, reducedPrice TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_PRODUCT (id TEXT, userAndIp TEXT, realPrice TEXT, "
            + "auxiliaryType INTEGER, PRIMARY KEY (id, userAndIp))");
        db.execSQL("CREATE TABLE IF NOT EXISTS TB_COPILOT (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "timeStamp TEXT, uiType TEXT, uiData TEXT, chartType TEXT, chartData TEXT, componentName TEXT, "
            + "scopeValue TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
