/*
 * Names of the local database tables and their columns, kept as string constants so that SQL and
 * cursor code use one spelling. The top-level constants are table names. Each nested class lists
 * the column names for one kind of record: components, quotes, prices, logins, messages and toast
 * counters. Several column sets share the same strings, such as "id", "title" and "familyId", so a
 * name can appear in more than one table.
 */
package unnamed;

/**
 * Holds only constants; the private constructor keeps it from being instantiated.
 */
public final class DbTableNames {

    private DbTableNames() {
    }

    /**
     * Table name for message categories; the category columns in MessageColumns and ToastColumns
     * share their names.
     */
    public static final String messageCategoryTable = "TB_MESSAGECATEGORY";

    /**
     * 消息表
     */
    public static final String messageTable = "TB_MESSAGE";

    /**
     * Table for toast notices, whose columns are listed in ToastColumns.
     */
    public static final String toastMessageTable = "TB_MESSAGE_FOR_TOAST";

    public static final String productTable = "TB_PRODUCT"; // 产品表
    public static final String schemeTable = "TB_SCHEME"; // 方案表
    public static final String copilotTable = "TB_COPILOT"; // 组件表


    // 组件表
    public static final class ComponentColumns {
        /**
         * Primary key column; other column classes here also map their key to the same "id"
         * string.
         */
        public static final String recordId = "id";
        public static final String timeStamp = "timeStamp";
        /**
         * uiType and uiData hold the type and content of a UI element, as chartType and chartData
         * do for a chart.
         */
        public static final String uiType = "uiType";
        public static final String uiData = "uiData";
        public static final String chartType = "chartType";
        public static final String chartData = "chartData";
        public static final String componentName = "componentName";
        /**
         * Column named scopeValue; nothing here limits what it holds.
         */
        public static final String scopeValue = "scopeValue";
    }

    /**
     * Columns of a price quote: contact details, area and room data, product lists, and the price,
     * discount and reduction amounts.
     */
    public static final class QuoteColumns {
        /**
         * Column named userAndIp, the same name that PriceColumns uses.
         */
        public static final String userAndIp = "userAndIp";
        // 标题
        public static final String title = "title";
        public static final String recordId = "id";
        /**
         * recordKey and recordId both name the "id" column, so either constant reaches the same
         * column.
         */
        public static final String recordKey = "id";
        public static final String type = "type";
        // 总面积
        public static final String totalArea = "totalArea";
        /**
         * Column named totalStaNum.
         */
        public static final String totalStaNum = "totalStaNum";
        // 折扣率
        public static final String discount = "discount";
        // 房间信息
        public static final String rooms = "rooms";
        /**
         * Column named products, alongside rooms.
         */
        public static final String products = "products";
        // 产品总价
        public static final String productTotalPrice = "productTotalPrice";
        // 产品安装费
        public static final String installPrice = "installPrice";
        public static final String auxiliaryPrice = "auxiliaryPrice";
        public static final String otherPrice = "otherPrice";
        /**
         * Guide-price total, kept separate from productTotalPrice.
         */
        public static final String productTotalGuidePrice = "productTotalGuidePrice";
        /**
         * productDiscountMoney and discountMoney are two separate columns.
         */
        public static final String productDiscountMoney = "productDiscountMoney";
        public static final String totalOtherPrice = "totalOtherPrice";
        public static final String discountMoney = "discountMoney";
        // 总价
        public static final String totalPrice = "totalPrice";
        public static final String username = "username";
        public static final String company = "company";
        public static final String phone = "phone";
        /**
         * The field name ends in Column, but the stored column name is "reducedPrice".
         */
        public static final String reducedPriceColumn = "reducedPrice";
        // 更新时间
        public static final String updateTime = "updateTime";
        /**
         * disCountType and reducedType are type columns that sit next to the discount and
         * reduction amounts.
         */
        public static final String disCountType = "disCountType";
        public static final String installmentNumber = "installmentNumber";
        public static final String reducedType = "reducedType";
    }


    /**
     * Columns for price records; recordId and recordKey both map to "id", as in QuoteColumns.
     */
    public static final class PriceColumns {
        public static final String userAndIp = "userAndIp";
        public static final String recordId = "id";
        public static final String recordKey = "id";
        public static final String realPrice = "realPrice";
        /**
         * Column named auxiliaryType, beside realPrice.
         */
        public static final String auxiliaryType = "auxiliaryType";
    }

    /**
     * Columns for login records: the account and the time it logged in.
     */
    public static final class LoginColumns {
        public static final String account = "account";
        public static final String loginTime = "loginTime";
    }

    /**
     * Columns of TB_MESSAGE; the category fields match those in ToastColumns.
     */
    public static final class MessageColumns {
        public static final String familyId = "familyId";
        /**
         * familyMsgId is a separate column from msgId.
         */
        public static final String familyMsgId = "familyMsgId";

        // 消息ID
        public static final String msgId = "msgId";
        public static final String categoryType = "categoryType";
        public static final String categoryNameID = "categoryNameID";
        public static final String categoryName = "categoryName";
        /**
         * The column string is spelled "aysncFlag"; queries use this string, not the field name.
         */
        public static final String asyncFlag = "aysncFlag";
        public static final String msgSrcType = "msgSrcType";
        /**
         * msgSrcType and msgSrc are stored beside msgSrcName.
         */
        public static final String msgSrc = "msgSrc";
        // 消息发送方名字
        public static final String msgSrcName = "msgSrcName";
        // 消息产生时间
        public static final String msgTime = "msgTime";
        public static final String msgEvent = "msgEvent";
        // 标题
        public static final String title = "title";
        // 内容
        public static final String content = "content";
        public static final String symbolicName = "symbolicName";
        /**
         * symbolicName and detailView are stored with each message beside appName and params.
         */
        public static final String detailView = "detailView";
        // 对应App名字
        public static final String appName = "appName";
        // 对应App参数
        public static final String params = "params";
        /**
         * msgState is a column separate from sendState.
         */
        public static final String msgState = "msgState";
        // 发送状态
        public static final String sendState = "sendState";
        // ont mac地址
        public static final String ontMac = "ontMac";
    }

    /**
     * Columns of TB_MESSAGE_FOR_TOAST, keyed by family, ONT MAC, account and action, with a count
     * and a sound setting.
     */
    public static final class ToastColumns {
        public static final String familyId = "familyId";
        // ont mac地址
        public static final String ontMac = "ontMac";
        /**
         * account column, the same string LoginColumns uses.
         */
        public static final String account = "account";
        // 对应消息的action
        public static final String action = "action";
        /**
         * The three category columns use the same names as in MessageColumns.
         */
        public static final String categoryType = "categoryType";
        public static final String categoryNameID = "categoryNameID";
        public static final String categoryName = "categoryName";
        // 次数
        public static final String count = "count";
        // 是否提示音
        public static final String sound = "sound";
    }
}
