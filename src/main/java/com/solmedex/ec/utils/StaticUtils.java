/*
 * Holds shared codes for an app's mall, order, payment, account, coupon and logistics features,
 * plus static helpers that turn those codes into Chinese display labels. Most constants are string
 * or int codes, and each getXxxString helper switches over one group of them, so a constant's
 * value and the helper case that reads it change together. The nested enums pair an int code with
 * a label and find a constant by scanning values(). The only state besides the constants is the
 * public ReasonTexts array, which getRefundReasonString indexes. On null or empty codes most
 * helpers return null, but getRelationSNString returns a generic label, and getCardStateString and
 * getPovertyOrderStateString return an empty string.
 */
package com.solmedex.ec.utils;

/**
 * Every member is static, so callers read codes as StaticUtils.NAME, and no instance holds any
 * state.
 */
public class StaticUtils {

    /**
     * String keys for a province, city, area and street pick; each level has a name key and an id
     * key, so a result can carry both the label and the id for that level.
     */
    public static final String KEY_VAULE_PROVINCE_NAME = "provincename";
    public static final String KEY_VAULE_PROVINCE_ID = "provinceid";

    public static final String KEY_VAULE_CITY_NAME = "cityname";
    public static final String KEY_VAULE_CITY_ID = "cityid";

    public static final String KEY_VAULE_AREA_NAME = "areaname";
    public static final String KEY_VAULE_AREA_ID = "areaid";

    public static final String KEY_VAULE_STREET_NAME = "streetname";
    public static final String KEY_VAULE_STREET_ID = "streetid";

    /**
     * Flag values that tell a screen whether it is creating or editing; the values are the Chinese
     * words themselves, so comparisons must use these constants as strings.
     */
    public static final String REQUEST_PARAM_FLAG_NEW_BUILD = "新建";
    public static final String REQUEST_PARAM_FLAG_EDIT = "编辑";

    /**
     * Keys for the conditional free-shipping flag, its threshold price and the pricing method,
     * also written as Chinese words.
     */
    public static final String REQUEST_PARAM_FLAG_TJP_FLAG = "条件包邮";
    public static final String REQUEST_PARAM_FLAG_TJP_PRICE = "条件包邮价格";
    public static final String REQUEST_PARAM_FLAG_VALUATE_WAY = "计价方式";

    public static final String NOT_PAY = "0";//未付款

    /**
     * Request codes for screens that return a result. Every value in this group differs from the
     * others, so a handler can switch on them without ambiguity; 277 is 0x115, which fills the gap
     * between 0x0114 and 0x0116.
     */
    public static final int SEL_CITY_REQUESTCODE = 256;//城市选择请求码
    public static final int SEL_OPENED_CITY_REQUESTCODE = 277;//已开通城市选择请求码
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 0x0101;//拍照返回码
    public static final int REQUEST_CODE_PICK_IMAGE = 0x0102;//选择图片返回码
    public static final int REQUEST_CODE_CROP_IMAGE = 0x0103;//裁剪图片返回码
    public static final int REQUEST_CODE_PROVINCE_CHOOSE = 0x0104;//省、市、地区选择返回码
    public static final int REQUEST_CODE_CTIY_CHOOSE = 0x0105;//城市选择返回码
    public static final int REQUEST_CODE_EARA_CHOOSE = 0x0106;//地区选择返回码
    public static final int REQUEST_CODE_FRIST_CLASS_CHOOSE = 0x0107; //一级分类返回码
    public static final int REQUEST_CODE_SECOND_CLASS_CHOOSE = 0x0108; //二级分类返回码
    public static final int REQUEST_CODE_LOGISTICS_CHOOSE = 0x0109; //运费模板返回码
    public static final int REQUEST_CODE_SCAN = 0x010A;//扫描二维码返回码
    public static final int REQUEST_CODE_SEL_ADDR = 0x010B;//公司地址选择返回码
    public static final int REQUEST_CODE_ADD_ADDR = 0x010C;//公司地址添加返回码
    public static final int REQUEST_CODE_SEL_BANK = 0x010D;//打开银行选择返回码
    public static final int REQUEST_CODE_SEL_COMPANY = 0x010E;//打开物流公司选择返回码
    public static final int REQUEST_CODE_PUBLISH = 0x010F; //发布动态跳转相机
    public static final int REQUEST_CODE_SEL_PIC = 0x0110;//打开图片库返回码
    public static final int REQUEST_CODE_SEL_BANKCARD = 0x0111;//打开选择银行卡进行充值提现的返回码
    public static final int REQUEST_CODE_SEL_PAST = 0x0112;//打开过去查询时间选择
    public static final int REQUEST_CODE_SEL_PHONE = 0x0113;//打开地址簿联系人拾取
    public static final int REQUEST_CODE_SEL_GIFT = 0x0114;//礼品券使用返回码
    public static final int REQUEST_CODE_SEL_OPTION = 0x0116;//单选列表返回码
    public static final int REQUEST_CODE_GOODS_DETAIL = 0x0117;//商品详情界面返回码
    public static final int REQUEST_CODE_ORDER_LIST = 0x0118;//订单列表页面返回码
    public static final int REQUEST_CODE_UNIT_CHOOSE = 0x104A;//单位选择返回码
    /**
     * 0x11F is 287 and 0x104A is 4170; both lie outside the 0x0101 to 0x0118 run, so a new code
     * added inside that run cannot clash with them.
     */
    public static final int REQUEST_CODE_STREET_CHOOSE = 0x11F;//街道选择返回码

    /**
     * Default paging: page index 0 and 15 rows per request.
     */
    public static final int REQUEST_PARAM_PAGE = 0;
    public static final int REQUEST_PARAM_ROWS = 15;

    /**
     * Result flags, where -1 means success and 0 means failure.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_FAIL = 0;

    /**
     * Action string identifiers; ACTION_GOTO_CAST uses a different prefix from the other three, so
     * matching on the prefix would miss it.
     */
    public static final String ACTION_GOTO_MAIN = "com.solmedex.ec.gotomain";
    public static final String ACTION_GOTO_CART = "com.solmedex.ec.gotocart";
    public static final String ACTION_GOTO_CAST = "com.lixin.cast";
    public static final String ACTION_GOTO_GOOD = "com.solmedex.ec.gotogood";

    /**
     * Content media types sent as strings "1" to "3".
     */
    public static final String CMS_MEDIA_TYPE_IMAGE = "1";
    public static final String CMS_MEDIA_TYPE_TEXT = "2";
    public static final String CMS_MEDIA_TYPE_VIDEO = "3";

    /**
     * Order category ints 0 to 2.
     */
    public static final int IN_ORDER = 0;
    public static final int PREPAY_ORDER = 1;
    public static final int RECEIPT_ORDER = 2;

    //动态推送类型
    public static final String App_PushType_news = "0";   //微动态类型
    public static final String App_PushType_activity = "1"; //活动通知类型
    public static final String App_PushType_tixian = "2";  //提现通知类型
    public static final String App_PushType_zhifu = "3";  //支付通知类型
    public static final String App_PushType_dingdan = "4";  //订单信息推送类型
    public static final String App_PushType_tixing = "5";   //消费通知
    public static final String App_PushType_shdz = "6";   //收货地址类型
    public static final String App_PushType_xiaofeiyhj = "7";   //消费优惠券
    public static final String App_PushType_imtixing = "8";   //IM提醒（普通）
    public static final String App_PushType_addfriend = "9";   //商家会员添加好友请求

    //提现状态
    public static final String PAYING = "1"; //支付中
    public static final String PAY_SUCCESS = "2"; //支付成功
    public static final String PAY_FAIL = "3"; //支付失败

    //支付方式
    public static final String PAY_WAY_YiJiFu = "1";//易极付
    public static final String PAY_WAY_BALANCE = "2";//余额支付
    public static final String PAY_WAY_POVERTYFUND = "3";//余额-扶贫金账户
    public static final String PAY_WAY_FINANCEFUND = "4";//余额-理财金账户
    public static final String PAY_WAY_BANKCARD = "1";//银行卡支付
    public static final String PAY_WAY_AliPay = "5";//支付宝支付
    public static final String PAY_WAY_WECHAT = "6";//微信支付
    public static final String PAY_WAY_Allinpay = "7";//通联快捷支付

    //流水类型主业务编码
    public static final String BUSICODE_BuyGoods = "10";//购买商品
    /**
     * Together with BUSICODE_BuyGoods, the business codes run from 10 to 60 in steps of 10, and
     * getBusicodeString gives a label for each one.
     */
    public static final String BUSICODE_AddValue = "20";//充值
    public static final String BUSICODE_DrawCash = "30";//提现
    public static final String BUSICODE_PosConsume = "40";//POS消费
    public static final String BUSICODE_PosRepeal = "50";//POS撤销
    public static final String BUSICODE_Refund = "60";//退款

    /**
     * Serial-number kinds "1" to "3", read by getRelationSNString.
     */
    public static final String RELATIONSN_OrderSN = "1";//订单流水号
    public static final String RELATIONSN_DrawCashSN = "2";//提现流水号
    public static final String RELATIONSN_AddValueSN = "3";//充值流水号

    /**
     * Money direction codes, read by getAcctInOutString.
     */
    public static final String CURRENTACCTINOUT_IN = "1";
    public static final String CURRENTACCTINOUT_OUT = "2";

    //资金账户类型
    public static final String ACCT_GeneralUseFund = "1";//消费账号可用金额
    public static final String ACCT_GeneralUseNotFund = "2";//消费账号未到账金额
    public static final String ACCT_GeneralUseFreezeFund = "3";//消费账号冻结金额
    public static final String ACCT_FinanceUseFund = "4";//理财账号可用金额
    public static final String ACCT_FinanceUseNotFund = "5";//理财账号未到账金额
    public static final String ACCT_FinanceUseFreezeFund = "6";//理财账号冻结金额
    public static final String ACCT_PovertyFund = "7";//扶贫账号可用金额
    public static final String ACCT_PovertyFreezeFund = "8";//扶贫账号冻结金额
    public static final String ACCT_GuaranteeFund = "9";//保证金账号可用金额

    //消费账号原金额状态
    public static final int ORDER_FUND_USE_GENERAL = 1;
    /**
     * Together with ORDER_FUND_USE_GENERAL, the fund-use states are ints 1 to 3.
     */
    public static final int ORDER_FUND_USE_PREPAY = 2;
    public static final int ORDER_FUND_USE_REMAIN = 3;

    /**
     * Goods type as a code, where "1" is futures and "0" is spot per the comments;
     * GOODS_TYPE_NORMAL and GOODS_TYPE_PREPAY below hold the matching display words, so the code
     * and the word are stored separately.
     */
    public static final String GOODS_TYPE_ONE = "1";//期货代码
    public static final String GOODS_TYPE_ZERO = "0";//现货代码

    public static final String GOODS_TYPE_NORMAL = "现货";
    public static final String GOODS_TYPE_PREPAY = "期货";

    public static final String GOODS_PURCHASE_STATE_ONE = "1";
    public static final String GOODS_PURCHASE_STATE_TWO = "2";

    //商城开通城市标识
    public static final String MALL_CHANGE_CITY_MARK_YES = "1";

    /**
     * The city mark uses "1" for yes and "0" for no.
     */
    public static final String MALL_CHANGE_CITY_MARK_NO = "0";
    /**
     * Cart change as a string: "1" decreases and "0" increases, the same 0-add and 1-subtract
     * scheme as the int SHOPCART_NUM_ADD and SHOPCART_NUM_SUBTRACT.
     */
    public static final String ORDER_CART_STATE_LESS = "1";

    public static final String ORDER_CART_STATE_PLUS = "0";
    //快递方式
    public static final String LOGISTICS_TEMP_TYPE_ONE = "1";
    /**
     * Together with LOGISTICS_TEMP_TYPE_ONE, the template type codes run from "1" to "4".
     */
    public static final String LOGISTICS_TEMP_TYPE_TWO = "2";

    public static final String LOGISTICS_TEMP_TYPE_THREE = "3";
    public static final String LOGISTICS_TEMP_TYPE_FOUR = "4";

    //快递方式文字
    public static final String LOGISTICS_TEMP_TYPE_ZERO = "0";
    /**
     * Display words for charging by piece, by area and by weight, a negotiated price and free
     * shipping; LOGISTICS_TEMP_TYPE_ZERO above is the code "0", not a word.
     */
    public static final String LOGISTICS_TEMP_TYPE_PIECE = "按件收费";
    public static final String LOGISTICS_TEMP_TYPE_AREA = "按地区收费";
    public static final String LOGISTICS_TEMP_TYPE_WEIGHT = "按重量收费";

    public static final String LOGISTICS_TEMP_TYPE_FACE_PRICE = "面议单价";

    public static final String LOGISTICS_TEMP_TYPE_MAIL = "包邮";
    //包邮状态
    public static final String LOGISTICS_TEMP_STATE_NO = "1";
    /**
     * The free-shipping state is inverted: "1" means not free and "0" means free, so test against
     * these names instead of reading "1" as true.
     */
    public static final String LOGISTICS_TEMP_STATE_YES = "0";
    //包邮条件
    public static final int LOGISTICS_CONDITION_MAIL_ONE = 1;
    /**
     * Condition ints, where 1 means free shipping above an amount and 0 means no condition; the
     * titles just below hold the display text for each.
     */
    public static final int LOGISTICS_CONDITION_MAIL_ZERO = 0;

    public static final String LOGISTICS_CONDITION_MAIL_ONE_TITLE = "满额条件包邮";
    public static final String LOGISTICS_CONDITION_MAIL_ZERO_TITLE = "无";

    /**
     * Actor roles: "0" is buyer, "1" is seller and "2" is system; getRoleString gives their
     * labels.
     */
    public static final String ORDER_ROLE_BUYER = "0";
    public static final String ORDER_ROLE_SALER = "1";
    public static final String ORDER_ROLE_SYS = "2";

    /**
     * Refund states "0" to "5", read by getOrderStateString.
     */
    public static final String ORDER_NOT_REFUND = "0";
    public static final String ORDER_REFUND_APPLY = "1";
    public static final String ORDER_REFUND_CANCEL = "2";
    public static final String ORDER_REFUND_AGREE = "3";
    public static final String ORDER_REFUND_REFUSE = "4";
    public static final String ORDER_REFUNDED = "5";

    /**
     * Rights states "0" to "5", numbered in the same way as the refund states and read by
     * getRightStateString.
     */
    public static final String ORDER_NOT_RIGHTS = "0";
    public static final String ORDER_RIGHTS_APPLY = "1";
    public static final String ORDER_RIGHTS_CANCEL = "2";
    public static final String ORDER_RIGHTS_AGREE = "3";
    public static final String ORDER_RIGHTS_REFUSE = "4";
    public static final String ORDER_RIGHTSED = "5";

    /**
     * Handling state of a refund record.
     */
    public static final String ORDER_REFUND_STATE_NOHANDLE = "0";//未申请
    public static final String ORDER_REFUND_STATE_CANCEL = "1";//已取消
    public static final String ORDER_REFUND_STATE_HANDLED = "2";//已处理

    //商城领券状态
    public static final int COUPON_STATE_PENDING_V2 = 0;//待领取
    /**
     * The V2 claim states are ints counting from 0, while the string codes below count from "1"; a
     * pending coupon is 0 in one scheme and "1" in the other, so the two must not be mixed.
     */
    public static final int COUPON_STATE_PUBLIC_V2 = 1;//可领取
    public static final int COUPON_STATE_OLD_V2 = 2;//已领取


    public static final String COUPON_STATE_PENDING = "1";//待领取
    public static final String COUPON_STATE_PUBLIC = "2";//可领取

    //商城使用优惠券搜索状态
    public static final String Mall_Coupon_Search_Unused = "1";//未使用
    /**
     * With Mall_Coupon_Search_Unused, the search states are "1", "3" and "4"; "2" is not used in
     * this group.
     */
    public static final String Mall_Coupon_Search_Used = "3";//已使用
    public static final String Mall_Coupon_Search_Of_Date = "4";//已过期

    /**
     * Read flags: "1" means read and "0" means unread.
     */
    public static final String Msg_Is_Read_Yes = "1";
    public static final String Msg_Is_Read_No = "0";
    /**
     * Friend-request replies; the values are the same as ADD_FRIEND_STATE_Agree and
     * ADD_FRIEND_STATE_Refuse.
     */
    public static final String Msg_Add_Friend_Agree_Yes = "3";//添加好友同意
    public static final String Msg_Add_Friend_Agree_No = "2";//添加好友拒绝

    //添加好友状态
    public static final String ADD_FRIEND_STATE_Agree = "3";
    /**
     * The add-friend states are "3" agree, "2" refuse, "0" for ADD_FRIEND_STATE_Already and "-1"
     * for ADD_FRIEND_STATE_No.
     */
    public static final String ADD_FRIEND_STATE_Refuse = "2";
    public static final String ADD_FRIEND_STATE_Already = "0";
    public static final String ADD_FRIEND_STATE_No = "-1";

    //POS查询时间类型
    public static final String POS_Inquire_Type_No_Select = "5";//未选择
    /**
     * In the POS inquiry types, "5" marks that nothing was chosen and "4" asks for all types, so a
     * blank choice stays separate from a request for everything.
     */
    public static final String POS_Inquire_Type_Consumption = "0";//消费
    public static final String POS_Inquire_Type_Revocation = "1";//撤销
    public static final String POS_Inquire_Type_Cash = "2";//提现
    public static final String POS_Inquire_Type_Reversal = "3";//冲正
    public static final String POS_Inquire_Type_All = "4";//全部
    //网点状态
    public static final String BRANCH_STATE_NOT = "0";
    /**
     * Branch states "0" to "3", where "3" means no branch is needed.
     */
    public static final String BRANCH_STATE_SUCCESS = "1";
    public static final String BRANCH_STATE_FAIL = "2";
    public static final String BRANCH_STATE_NOT_NEED = "3";//不需要

    // 绑卡状态
    public static final String BankcardState_Not = "0";
    /**
     * Bank card binding states "0" to "5", read by getCardStateString.
     */
    public static final String BankcardState_Ing = "1";//绑定中
    public static final String BankcardState_Success = "2";
    public static final String BankcardState_Fail = "3";
    public static final String BankcardState_UN_Ing = "4";//解绑中
    public static final String BankcardState_UN_Success = "5";//已解绑
    /**
     * Gift coupon search filters, where 0 means all.
     */
    public static final int Gift_Coupon_Search_All = 0;//全部
    public static final int Gift_Coupon_Search_Use = 1;//已使用
    public static final int Gift_Coupon_Search_No_Use = 2;//未使用
    public static final int Gift_Coupon_Search_Expired = 3;//已过期

    /**
     * Company kinds: "1" for a bank and "2" for a logistics company.
     */
    public static final String ComType_Bank = "1";
    public static final String ComType_Logistics = "2";

    /**
     * Business capability keys for card binding, cash withdrawal and top-up.
     */
    public static final String BIZCODE_BINDCARD = "issupportbindcard";
    public static final String BIZCODE_CASH = "issupportcash";
    public static final String BIZCODE_ADDVAL = "issupportaddval";
    /**
     * The poverty order filters are ints, with -1 for all; the matching states below are strings
     * "0" to "3", and "3" (pay failed) has no filter.
     */
    public static final int POVERTY_ORDER_PARAM_ALL = -1;
    public static final int POVERTY_ORDER_PARAM_NOTPAY = 0;
    public static final int POVERTY_ORDER_PARAM_PAYING = 1;
    public static final int POVERTY_ORDER_PARAM_PAYED = 2;
    public static final String POVERTY_ORDER_STATE_NOTPAY = "0";
    public static final String POVERTY_ORDER_STATE_PAYING = "1";
    public static final String POVERTY_ORDER_STATE_PAYED = "2";
    public static final String POVERTY_ORDER_STATE_PAYFAIL = "3";
    /**
     * Operation codes 0 to 8 for refund and rights steps; getOperateString gives a label for each.
     */
    public static final int ORDER_APPLY_REFUND = 0;
    public static final int ORDER_CANCEL_REFUND = 1;
    public static final int ORDER_REMARK_REFUND = 2;
    public static final int ORDER_AGREE_REFUND = 3;
    public static final int ORDER_REFUSE_REFUND = 4;
    public static final int ORDER_APPLY_RIGHTS = 5;
    public static final int ORDER_CANCEL_RIGHTS = 6;
    public static final int ORDER_AGREE_RIGHTS = 7;
    public static final int ORDER_FAIL_RIGHTS = 8;

    /**
     * Offer duration words for one month, three months, six months and one week.
     */
    public static final String OFFER_DURATION_ONE_MONTH = "一个月";
    public static final String OFFER_DURATION_THREE_MONTH = "三个月";
    public static final String OFFER_DURATION_SIX_MONTH = "六个月";
    public static final String OFFER_DURATION_WEEKS = "一周";
    /**
     * Duration value codes "1" to "4".
     */
    public static final String OFFER_DURATION_VALUE_ONE = "1";
    public static final String OFFER_DURATION_VALUE_TWO = "2";
    public static final String OFFER_DURATION_VALUE_THREE = "3";
    public static final String OFFER_DURATION_VALUE_FOUR = "4";

    public static final int SHOPCART_NUM_ADD = 0;//购物车加
    public static final int SHOPCART_NUM_SUBTRACT = 1;//购物车减


    /**
     * WeChat login result codes as strings: "100" means not registered and "119" means registered
     * but not bound.
     */
    public static final String REQUEST_CODE_WX_NO_REGISTER = "100";//微信未注册返回码
    public static final String REQUEST_CODE_WX_NO_BIND = "119";//微信注册未绑定返回码



    /**
     * Coupon usability: code 0 is usable, 1 is used and 2 is expired. The constructor takes the
     * code first, while the fields list the label first; both are set only in the constructor.
     */
    public enum CouponEnableState {

        NORMAL(0, "可用"),
        USED(1, "已使用"),
        OUT_OF_DATE(2, "已失效");

        private String type;
        private int code;

        CouponEnableState(int code, String type) {
            this.type = type;
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument; an unknown code such as 3 returns null, so check the result before calling
         * getType on it.
         */
        public static CouponEnableState getCouponEnableStateByCode(int code) {
            for (CouponEnableState couponEnableState : CouponEnableState.values()) {
                if (couponEnableState.getCode() == code) {
                    return couponEnableState;
                }
            }
            return null;
        }
    }

    /**
     * Three send types with codes 0, 1 and 2, each paired with a Chinese label.
     */
    public enum LogisticsSendType {

        HUOYUN(0, "货运"),
        KUAIDI(1, "快递"),
        ZITI(2, "自提");

        private String type;
        private int code;

        LogisticsSendType(int code, String type) {
            this.type = type;
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        /**
         * Uses the same linear lookup as CouponEnableState: code 1 returns KUAIDI and -1 returns
         * null.
         */
        public static LogisticsSendType getLogisticsSendTypeByCode(int code) {
            for (LogisticsSendType zhuangTaiType : LogisticsSendType.values()) {
                if (zhuangTaiType.getCode() == code) {
                    return zhuangTaiType;
                }
            }
            return null;
        }
    }

    /**
     * Account kind with codes 0 and 1.
     */
    public enum EmployeeType {

        NORMAL(0, "普通用户"),
        STAFF(1, "员工用户");

        private String type;
        private int code;

        EmployeeType(int code, String type) {
            this.type = type;
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear lookup; any code other than 0 or 1 returns null.
         */
        public static EmployeeType getEmployeeTypeByCode(int code) {
            for (EmployeeType employeeType : EmployeeType.values()) {
                if (employeeType.getCode() == code) {
                    return employeeType;
                }
            }
            return null;
        }
    }

    /**
     * Unlike EmployeeType, the codes here start at 1, so getUserLevelByCode(0) returns null.
     */
    public enum UserLevel {

        NORMAL(1, "普通用户"),
        VIP(2, "微商用户");

        private String type;
        private int code;

        UserLevel(int code, String type) {
            this.type = type;
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns the matching level, or null when no constant has that code.
         */
        public static UserLevel getUserLevelByCode(int code) {
            for (UserLevel userLevel : UserLevel.values()) {
                if (userLevel.getCode() == code) {
                    return userLevel;
                }
            }
            return null;
        }
    }

    /**
     * String user levels: "1" and "2" match the UserLevel codes, but "3" (staff) has no UserLevel
     * constant, so getUserLevelByCode(3) returns null.
     */
    public static final String USER_LEVEL_NORMAL = "1";
    public static final String USER_LEVEL_VIP = "2";
    public static final String USER_LEVEL_STAFF = "3";

    //虚拟视图条目类型
    public static final int ITEM_TYPE_CAMERA = 0x123;//拍照
    public static final int ITEM_TYPE_NORMAL = 0x124;//普通图片

    //本地临时图片
    public static final String LOCAL_TEMP_IMG_DIR = "NSB/pic";
    public static final String LOCAL_TEMP_IMG_FILE_NAME = "temp.jpg";

    //扫码信息
    public static final int QRCODE_VALID = 0;
    public static final int QRCODE_UNVALID = 1;//无效


    /**
     * Order record states: 0 normal, 1 cancelled and 2 deleted.
     */
    public static final int NORMAL_ORDER = 0;
    public static final int CANCEL_ORDER = 1;
    public static final int DELETE_ORDER = 2;
    /**
     * Order process stages 0 to 5. The ORDER_PARAM filters below are shifted by one because 0
     * there means all: not paid is stage 0 but filter 1.
     */
    public static final int ORDER_PROCESS_NOPAY = 0;    /* 未付款 */
    public static final int ORDER_PROCESS_NOSEND = 1;   /* 待发货 */
    public static final int ORDER_PROCESS_NOACCEPT = 2; /* 待收货 */
    public static final int ORDER_PROCESS_NOEVALUATE = 3;   /* 未评价 */
    public static final int ORDER_PROCESS_CLOSED = 4;       /* 已关闭 */
    public static final int ORDER_PROCESS_COMPLETE = 5;     /* 已完成 */

    public static final int ORDER_PARAM_ALL = 0;
    public static final int ORDER_PARAM_NOTPAY = 1;
    public static final int ORDER_PARAM_NOTSEND = 2;
    public static final int ORDER_PARAM_NOTACCEPT = 3;
    public static final int ORDER_PARAM_NOTEVALUATE = 4;

    //pos 订单类型
    public static final int ORDER_POS_TYPE_CONSUME = 0;                /*POS消费*/
    public static final int ORDER_POS_TYPE_REVOCATION = 1;             /*POS撤销*/
    public static final int ORDER_POS_TYPE_REVERSE_CONSUME = 2;        /*POS消费冲正*/
    public static final int ORDER_POS_TYPE_REVERSE_REVOCATION = 3;     /*POS撤销冲正*/

    //不同推送信息处理
    public final static int NOT_ACCESS = 0;//动态对于用户为未被访问状态，微动态为未发送状态
    public final static int ACCESSED = 1;//动态对于用户为已经被访问状态 ,微动态为已经发送状态
    public final static int NOT_SEND = 0;//已经创建
    public final static int SENDED = 1;//已经发送


    /**
     * Coupon display modes 16 to 20.
     */
    public static final int COUPON_SHOW_TO_GET = 16;
    public static final int COUPON_SHOW_EDIT = 17;
    public static final int COUPON_SHOW_TO_USE = 18;
    public static final int COUPON_SHOW_TO_OLD = 19;
    public static final int COUPON_SHOW_TO_SEE = 20;

    /**
     * The default address flag is inverted: 0 means it is the default and 1 means it is not.
     */
    public static final int ORDER_ADDR_ISDEF_YES = 0;
    public static final int ORDER_ADDR_ISDEF_NO = 1;

    /**
     * Result code for repeated city ids in a logistics template.
     */
    public static final String RESULT_CODE_LOGISTICS_CITYIDS_REPEAT = "566";

    //开通平台账号
    public static final String Open_Platform_Type_QQ = "1";
    public static final String Open_Platform_Type_WX = "2";
    public static final String Open_Platform_Type_WB = "3";


    /**
     * Tag string holding this class's name.
     */
    public final static String TAG = "StaticUtils";

    /**
     * The guard returns null before the switch because a Java switch on a null String throws
     * NullPointerException. The case labels compile because each constant is a compile-time
     * constant, and an unknown code such as "70" also returns null.
     */
    public static String getBusicodeString(String busiCode) {
        if (busiCode == null || busiCode.isEmpty()) {
            return null;
        }
        switch (busiCode) {
            case StaticUtils.BUSICODE_BuyGoods:
                return "购买";
            case StaticUtils.BUSICODE_AddValue:
                return "充值";
            case StaticUtils.BUSICODE_DrawCash:
                return "提现";
            case StaticUtils.BUSICODE_PosConsume:
                return "POS消费";
            case StaticUtils.BUSICODE_PosRepeal:
                return "POS撤销";
            case StaticUtils.BUSICODE_Refund:
                return "退款";
            default:
                return null;
        }
    }

    /**
     * Compares with equals against CURRENTACCTINOUT_IN and CURRENTACCTINOUT_OUT; any other value,
     * such as "0" or " 1", returns null.
     */
    public static String getAcctInOutString(String accInOut) {
        if (accInOut == null || accInOut.isEmpty()) {
            return null;
        }
        if (accInOut.equals(CURRENTACCTINOUT_IN)) {
            return "收入";
        } else if (accInOut.equals(CURRENTACCTINOUT_OUT)) {
            return "支出";
        }
        return null;
    }

    /**
     * Labels one of the nine fund types: "9" gives the guarantee label, and anything outside "1"
     * to "9" returns null.
     */
    public static String getAcctFundTypeString(String acctType) {
        if (acctType == null || acctType.isEmpty()) {
            return null;
        }

        switch (acctType) {
            case ACCT_GeneralUseFund:
                return "消费账号可用金额";
            case ACCT_GeneralUseNotFund:
                return "消费账号未到账金额";
            case ACCT_GeneralUseFreezeFund:
                return "消费账号冻结金额";
            case ACCT_FinanceUseFund:
                return "理财账号可用金额";
            case ACCT_FinanceUseNotFund:
                return "理财账号未到账金额";
            case ACCT_FinanceUseFreezeFund:
                return "理财账号冻结金额";
            case ACCT_PovertyFund:
                return "扶贫账号可用金额";
            case ACCT_PovertyFreezeFund:
                return "扶贫账号冻结金额 ";
            case ACCT_GuaranteeFund:
                return "保证金账号可用金额";
            default:
                return null;
        }
    }

    /**
     * Never returns null: null, empty and unknown types all get the generic serial-number label,
     * so the result can be shown directly.
     */
    public static String getRelationSNString(final String relationType) {
        if (relationType == null || relationType.isEmpty()) {
            return "流水号";
        }
        switch (relationType) {
            case RELATIONSN_OrderSN:
                return "订单流水号";
            case RELATIONSN_DrawCashSN:
                return "提现流水号";
            case RELATIONSN_AddValueSN:
                return "充值流水号";
            default:
                return "流水号";
        }
    }

    /**
     * Null or empty input returns null, but any other unmatched value falls to the default, which
     * returns the same label as ORDER_NOT_RIGHTS.
     */
    public static String getRightStateString(final String type) {
        if (type == null || type.isEmpty()) {
            return null;
        }
        switch (type) {
            case ORDER_NOT_RIGHTS:
                return "退款拒绝";
            case ORDER_RIGHTS_APPLY:
                return "申请维权";
            case ORDER_RIGHTS_CANCEL:
                return "维权取消";
            case ORDER_RIGHTS_AGREE:
                return "维权退款";
            case ORDER_RIGHTS_REFUSE:
                return "维权失败";
            case ORDER_RIGHTSED:
                return "维权退款完成";
            default:
                return "退款拒绝";
        }
    }

    /**
     * Only isrefund chooses the branch, and righttype is read only when isrefund is
     * ORDER_REFUND_REFUSE. For example, ("4", "3") passes "3" to getRightStateString and returns
     * its ORDER_RIGHTS_AGREE label, while ("0", anything) returns null because there is no refund.
     */
    public static String getOrderStateString(final String isrefund, final String righttype) {
        if (isrefund == null || isrefund.isEmpty()) {
            return null;
        }
        switch (isrefund) {
            case ORDER_NOT_REFUND:
                return null;
            case ORDER_REFUND_APPLY:
                return "等待商家退款";
            case ORDER_REFUND_CANCEL:
                return "取消退款";
            case ORDER_REFUND_AGREE:
                return "退款审核通过";
            case ORDER_REFUND_REFUSE:
                return getRightStateString(righttype);
            case ORDER_REFUNDED:
                return "退款成功";
            default:
                return null;
        }
    }

    /**
     * The index of each text is its numeric reason code, so reordering or inserting entries
     * changes what every stored code means. The array is public and not final, so a write to it
     * anywhere changes what getRefundReasonString returns.
     */
    public static String ReasonTexts[] = {"买错了", "不想买了", "商家长时间未发货", "商品数量选择错误", "无现货", "其他"};

    /**
     * Labels "0", "1" and "2" as buyer, seller and system; other values return null.
     */
    public static String getRoleString(final String role) {
        if (role == null || role.isEmpty()) {
            return null;
        }
        switch (role) {
            case ORDER_ROLE_BUYER:
                return "买家";
            case ORDER_ROLE_SALER:
                return "卖家";
            case ORDER_ROLE_SYS:
                return "系统";
            default:
                return null;
        }
    }

    /**
     * Takes an int, so no null check is needed; a value outside 0 to 8 returns null.
     */
    public static String getOperateString(int type) {
        switch (type) {
            case ORDER_APPLY_REFUND:
                return "申请退款";
            case ORDER_CANCEL_REFUND:
                return "取消退款";
            case ORDER_REMARK_REFUND:
                return "举证留言";
            case ORDER_AGREE_REFUND:
                return "同意退款";
            case ORDER_REFUSE_REFUND:
                return "拒绝退款";
            case ORDER_APPLY_RIGHTS:
                return "申请维权";
            case ORDER_CANCEL_RIGHTS:
                return "取消维权";
            case ORDER_AGREE_RIGHTS:
                return "同意维权";
            case ORDER_FAIL_RIGHTS:
                return "维权失败";
            default:
                return null;
        }

    }

    /**
     * Parses code as an int and uses it as an index into ReasonTexts, so "2" returns the third
     * entry. Non-numeric text throws NumberFormatException, and values below 0 or above 5 throw
     * ArrayIndexOutOfBoundsException; the catch turns both into null.
     */
    public static String getRefundReasonString(final String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        try {
            final int reasion = Integer.valueOf(code);
            return ReasonTexts[reasion];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts from an empty string and overwrites it only on a match, so null, empty and unknown
     * states such as "6" all return "" instead of null.
     */
    public static String getCardStateString(String state) {
        String cardState = "";
        if (state != null && !state.isEmpty()) {
            switch (state) {
                case BankcardState_Not:
                    cardState = "未绑定";
                    break;
                case BankcardState_Ing:
                    cardState = "绑定中";
                    break;
                case BankcardState_Success:
                    cardState = "已绑定";
                    break;
                case BankcardState_Fail:
                    cardState = "绑定失败";
                    break;
                case BankcardState_UN_Ing:
                    cardState = "解绑中";
                    break;
                case BankcardState_UN_Success:
                    cardState = "已解绑";
                    break;
            }
        }
        return cardState;
    }

    /**
     * Follows the same pattern as getCardStateString for settlement states "0" to "3"; unmatched
     * or null input returns "".
     */
    public static String getPovertyOrderStateString(String state) {
        String orderState = "";
        if (state != null && !state.isEmpty()) {
            switch (state) {
                case POVERTY_ORDER_STATE_NOTPAY:
                    orderState = "未结算";
                    break;
                case POVERTY_ORDER_STATE_PAYING:
                    orderState = "结算中";
                    break;
                case POVERTY_ORDER_STATE_PAYED:
                    orderState = "已结算";
                    break;
                case POVERTY_ORDER_STATE_PAYFAIL:
                    orderState = "结算失败";
                    break;
            }
        }
        return orderState;
    }
}
