/*
 * Holds the app's endpoint addresses. For each server role there is a production and a debug base
 * constant, a non-final field holding the chosen base, and further constants that are either bare
 * paths or full addresses built from a chosen base. During class initialization, field
 * initializers run first, in text order. The static block then picks each base through ISDEBUG,
 * lets one server named by a system property replace all five bases, and only then assigns the
 * blank final URLs, so those URLs reflect the override. Because the built finals are fixed at
 * initialization, assigning a public base field later changes only that field, not the addresses
 * already built from it.
 */
package com.cyroza.share.base.app;

public class AppURI {

    /**
     * Each base role comes as a pair of constants, one for production and one for debug, and the
     * static block copies one member of each pair into the matching non-final field.
     */
    private static final String BASE_URL_PRODUCT = "https://api.shop.example";
    private static final String BASE_URL_DEBUG = "http://10.144.41.58:18888";

    /**
     * Empty only until the static block assigns it, which happens before class initialization
     * completes.
     */
    public static String BASE_URL = "";

    /**
     * Used for BASE_WEBVIEW_GOODS_URL whenever ISDEBUG is false and the server property is absent.
     */
    public static final String WEBVIEW_GOODS_PRODUCT_URL = "****************************";
    public static final String WEBVIEW_GOODS_DEBUG_URL = "http://10.126.53.37";

    public static String BASE_WEBVIEW_GOODS_URL = "";

    public static final String SERVER_LOGIN_URL_PRODUCT = "https://mobile.shop.example/mobile";
    public static final String SERVER_LOGIN_URL_DDEBUG = "http://10.126.45.39:7028/mobile";
    public static String BASE_LOGIN_URL = "";

    public static final String SERVER_UPLOAD_IMAGE_URL_PRODUCT = "https://upload.shop.example/Upload/Image";
    public static final String SERVER_UPLOAD_IMAGE_URL_DEBUG = "http://10.144.41.58:19999/Upload/Image";
    public static String SERVER_UPLOAD_IMAGE_URL = "";


    public static final String URL_PRODUCT_PRODUCT_PREFIX = "http://m.shop.example";
    public static final String URL_PRODUCT_UAT_PREFIX = "http://10.126.53.39";
    public static String URL_PRODUCT_PREFIX = "";

    /**
     * Built from the product prefix constant rather than URL_PRODUCT_PREFIX, so neither ISDEBUG
     * nor the server property changes it. As a compile-time constant, its value is copied into the
     * classes that use it.
     */
    public static final String URL_PRODUCT_SELECT = URL_PRODUCT_PRODUCT_PREFIX + "/share_box-231900089.html";

    /**
     * Blank final: the static block must assign it exactly once, and compilation fails if it is
     * left unassigned.
     */
    public static final String WEBVIEW_FIND_PASSWORD;

    // Values built from BASE_URL / BASE_LOGIN_URL are assigned in the static block below
    public static final String SERVER_H5_SHELVE_TOPIC;

    public static final String URL_MESSAGE_LIST;

    //获取检查更新请求地址
    public static final String URL_CHECK_VERSION = "/Api/AndroidPhoneInfo";

    //V账户注册获取登录密码
    public static final String URL_VACCOUNT_GET_LOGIN_PASSWORD;

    //V账户注册
    public static final String URL_VACCOUNT_FAST_REGISTER;

    public static final String WEBVIEW_AGENT = "ShopApp_Android/1.0.0";

    public static final String WEBVIEW_COMMISON;
    public static final String WEBVIEW_GOODS_URL = "/goods_class.html";

    /**
     * Like the other literal paths here, it holds only a path and no host, and it is unaffected by
     * ISDEBUG and the server property.
     */
    public static final String URL_STOREURL = "/App/MeShopIndex/";

    public static final String URL_SUBMIT_LOGFILE = "/Api/AndroidPhoneLog";

    //提交验证码地址
    public static final String URL_PROFILE_CHECKCODE;

    public static final String URL_PROFILE_USER_LOGIN;

    public static final String URL_PROFILE_AUTO_LOGIN;

    public static final String URL_ABOUT;

    public static final String URL_CASHOUTSTEP;

    public static final String URL_MESHOPINDEX;

    public static final String CHECK_VERSION = "/Api/AndroidPhoneVersionsInfo";


    public static final String URL_LOGINOUT;

    // 添加好友
    public static final String URL_ADDFRIENDS = "/Api/AddFriends";

    // 删除好友
    public static final String URL_DELETEFRIENDS = "/Api/DeleteFriends";

    // 同意邀请
    public static final String URL_PASSFRIENDSREQUESTS = "/Api/PassFriendsRequests";

    // 经理人列表
    public static final String URL_SELECTFRIENDSLIST = "/Api/SelectFriendsList";

    // 群组列表
    public static final String URL_SELECTGROUPLIST = "/Api/SelectGroupList";

    // 注册环信
    public static final String URL_EASEMOBREGISTER = "/Api/EasemobRegister";

    // 获取全省地区码
    public static final String URL_SELECTALLDISTRICTCOLLECTION = "/Api/SelectAllDistrictCollection";

    // 修改经理人备注和类型
    public static final String URL_UPDATEFRIENDSMANAGERNOTEANDLEVEL = "/Api/UpdateFriendsManagerNoteAndLevel";

    // 获取邀请经理人分页
    public static final String URL_SELECTMANAGER = "/Api/SelectManager";

    // 获取搜索经理人分页
    public static final String URL_SEARCHMANAGERLIST = "/Api/SearchManagerList";

    // 获取经理人分页
    public static final String URL_SELECTMANAGERINFO = "/Api/SelectManagerInfo";

    // 美店搜索
    public static final String URL_MeShopSearch = "/Api/SelectStoreContainsTopicWithProduct";

    // 获取美店及其商品
    public static final String URL_SELECTSTORECONTAINSTOPIC = "/Api/SelectStoreContainsTopic";

    public static final String URL_SELECT_PRODUCT_LIST = "/Api/SelectFeaturedTopicPagingByDistrictCode";

    // 分享成功通知服务端
    public static final String URL_SHARE_SUCCESS_TELLSERVER = "/Api/AddSharedInfo";

    /**
     * 美店相关接口
     */
    // 一键创建美店 （给用户一个默认店铺）
    public static final String URL_MESHOP_CREATE_STORE = "/Api/CreateStore";
    // 获取自己是否有美店，没有则自动为其创建美店
    public static final String URL_MESHOP_SELECTSTORE = "/Api/SelectStore";
    // 获取美店及其商品
    public static final String URL_MESHOP_SELECTSTORE_CONTAINSTOPIC = "/Api/SelectStoreContainsTopic";
    // 更改店铺名（名字，签名）
    public static final String URL_MESHOP_UPDATE_STORE_NAME = "/Api/UpdateStoreName";
    // 删除美店商品
    public static final String URL_MESHOP_DELETE_STORE_TOPIC = "/Api/DeleteStoreTopic";
    // 更改美店资料
    public static final String URL_MESHOP_UPDATE_STORE_INFO = "/Api/UpdateStoreInfo";
    // 新建美店带新建用户(经理人)信息
    public static final String URL_MESHOP_CREATE_STORE_WITH_USER_INFO = "/Api/CreateStoreWithUserInfo";
    // 分享商品由服务端代发送
    public static final String URL_MESHOP_ADD_TOPIC_BY_PRODUCT = "/Api/AddTopicByProduct";
    // 上架商品
    public static final String URL_MESHOP_ADD_TOPIC = "/Api/AddTopic";

    public static final String URL_SELECT_ALL_CATEGORY_LIST = "/Api/SelectAllCategoryList";//获取美店分类

    public static final String URL_CREATE_CATEGORY= "/Api/CreateCategory";//新建分类

    public static final String URL_DELECT_CATEGORY= "/Api/DeleteCategory";//删除分类

    public static final String URL_UPDATE_CATEGORY_NAME= "/Api/UpdateCategoryName";//修改分组名称

    public static final String URL_UPDATE_CATEGORY_NAME_AND_SORT= "/Api/UpdateCategoryNameAndSort";//修改分组名称,排序

    /**
     * Always returns false, so each ternary in the static block picks the production member of its
     * pair.
     */
    public static boolean ISDEBUG() {
        return false;
    }

    static {
        // These five selections must run before the override, which may replace them, and before
        // the derived finals below, which read them.
        BASE_URL = ISDEBUG() ? BASE_URL_DEBUG : BASE_URL_PRODUCT;
        BASE_LOGIN_URL = ISDEBUG() ? SERVER_LOGIN_URL_DDEBUG : SERVER_LOGIN_URL_PRODUCT;
        BASE_WEBVIEW_GOODS_URL = ISDEBUG() ? WEBVIEW_GOODS_DEBUG_URL : WEBVIEW_GOODS_PRODUCT_URL;
        SERVER_UPLOAD_IMAGE_URL = ISDEBUG() ? SERVER_UPLOAD_IMAGE_URL_DEBUG : SERVER_UPLOAD_IMAGE_URL_PRODUCT;
        URL_PRODUCT_PREFIX = ISDEBUG() ? URL_PRODUCT_UAT_PREFIX : URL_PRODUCT_PRODUCT_PREFIX;
        // -Dgomi.server=http://host:port points every service at one server, e.g. the stand-in.
        String server = System.getProperty("gomi.server");
        // Only an absent property leaves the ISDEBUG choices in place; any value that is present
        // replaces all five bases.
        if (server != null) {
            // The chained assignment gives three bases the same value, while the login and upload
            // bases get fixed suffixes. For example, a property value S yields BASE_LOGIN_URL = S
            // + "/mobile" and, below, URL_PROFILE_USER_LOGIN = S +
            // "/mobile/profile/userLogin.jsp".
            BASE_URL = BASE_WEBVIEW_GOODS_URL = URL_PRODUCT_PREFIX = server;
            BASE_LOGIN_URL = server + "/mobile";
            SERVER_UPLOAD_IMAGE_URL = server + "/Upload/Image";
        }
        // Each derived URL is a chosen base plus a fixed path. With the production choice and no
        // property, URL_ABOUT becomes BASE_URL_PRODUCT followed by "/html/about.html".
        WEBVIEW_FIND_PASSWORD = URL_PRODUCT_PREFIX + "/find_password.html";
        SERVER_H5_SHELVE_TOPIC = BASE_URL + "/App/ShelveTopicAndroid/";
        URL_MESSAGE_LIST = BASE_URL + "/xxx/xxx.jsp";
        URL_PROFILE_USER_LOGIN = BASE_LOGIN_URL + "/profile/userLogin.jsp";
        URL_VACCOUNT_GET_LOGIN_PASSWORD = BASE_LOGIN_URL + "/profile/fastregister/mobileFastRegisterGetPwd.jsp";
        URL_VACCOUNT_FAST_REGISTER = BASE_LOGIN_URL + "/profile/fastregister/mobileFastRegister.jsp";
        WEBVIEW_COMMISON = BASE_URL + "/APP/CommissionAndroid";
        URL_PROFILE_CHECKCODE = BASE_LOGIN_URL + "/profile/pictureCheckCode.jsp";
        URL_ABOUT = BASE_URL + "/html/about.html";
        URL_CASHOUTSTEP = BASE_URL + "/APP/CashOutStep";
        URL_MESHOPINDEX = BASE_URL + "/App/MeShopIndex";
        // The profile pages, including logout and auto login, hang off BASE_LOGIN_URL rather than
        // BASE_URL, so under the override they carry the extra "/mobile" segment.
        URL_LOGINOUT = BASE_LOGIN_URL + "/profile/userLogout.jsp";
        URL_PROFILE_AUTO_LOGIN = BASE_LOGIN_URL + "/profile/userAutoLogin.jsp";
    }
}
