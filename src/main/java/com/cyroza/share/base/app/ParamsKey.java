/*
 * Gathers the string and int constants the app shares in one place; there are no methods and no
 * mutable state. The values fall into groups: cache file path parts, field keys for categories,
 * products and managers, upper-case result codes such as SUCCESS and SIGN_ERROR, and @-prefixed
 * placeholders with digit-string type and style codes for product sharing. The rest are
 * message-type strings for JS exchange, names of client check parameters, log file keys, and a
 * broadcast action with three distinct int type values, 0, 1 and 2. All members are static, so
 * they are reached through the class name, with no object to create and no call order to keep.
 */
package com.cyroza.share.base.app;

public class ParamsKey {
	
	/**
	 * 商品缓存文件的保存地址
	 */
	public static final String PRODUCT_SAVE_ADDRESS = "/cache/product";
	/**
	 * 商品缓存文件保存的名称
	 */
	public static final String PRODUCT_SAVE_NAME = "/product.txt";
	/**
	 * 商品索引key
	 */
	public static final String Product_Index = "product_index";
	/**
	 * 我的分类id
	 */
	public static final String CategoryId = "CategoryId";
	/**
	 * 我的分类排序
	 */
	public static final String Sort = "Sort";		
	/**
	 * 我的分类名称
	 */
	public static final String CategoryName = "CategoryName";
	
	/**
	 * Has no doc of its own; its value repeats the field name exactly, case included, and since
	 * String matching is case-sensitive, "comments" would count as a different key.
	 */
	public static final String Comments = "Comments";
	/**
	 * 管理员id
	 */
	public static final String ManagerId = "ManagerId";
	/**
	 * 我的商品id
	 */
	public static final String ProductId = "ProductId";
	/**
	 * 商品条目id
	 */
	public static final String ItemId = "ItemId";
	/**
	 * 我的商品图片URL
	 */
	public static final String ProductImgUrl = "ProductImgUrl";
	/**
	 * 我的商品标题
	 */
	public static final String ProductTitle = "ProductTitle";
	/**
	 *我的商品简介
	 */
	public static final String Description = "Description";
	
	/**
	 * Undocumented key placed after the product fields; its value equals its name, and nothing in
	 * this class links it to STORE_CONTAINSTOPIC, which is a separate result code.
	 */
	public static final String TopicId = "TopicId";
	
	/**
	 * Keeps the mixed-case form used by most keys; it is a different string from
	 * WEBVIEW_PRODUCTSKUID, whose value is "webview_productSkuId", so a lookup under one will not
	 * match an entry stored under the other.
	 */
	public static final String SkuId = "SkuId";
	
	/**
	 * Upper-case like the result codes further down, such as SUCCESS and LOGIN_ERROR, yet placed
	 * among the field keys; the class itself ties it to neither group, and its value simply equals
	 * its name.
	 */
	public static final String LOGIN_ISEXPIRED = "LOGIN_ISEXPIRED";
	/**
	 * 管理员昵称
	 */
	public static final String ManagerNickName = "ManagerNickName";
	/**
	 * 管理员性别
	 */
	public static final String ManagerSex = "ManagerSex";
	
	/**
	 * 成功
	 */
	public static final String SUCCESS = "SUCCESS";
	/**
	 * 存在敏感词
	 */
	public static final String STORE_CONTAINSTOPIC = "STORE_CONTAINSTOPIC";
	/**
	 * 店铺名称已存在
	 */
	public static final String STORE_NAMEEXISTS = "STORE_NAMEEXISTS";
	/**
	 * 管理员昵称已存在
	 */
	public static final String MANAGER_NICKNAMEEXISTS = "MANAGER_NICKNAMEEXISTS";
	/**
	 * 签名信息错误
	 */
	public static final String SIGN_ERROR = "SIGN_ERROR";
	/**
	 * 系统错误
	 */
	public static final String SYSTEM_ERROR = "SYSTEM_ERROR";
	/**
	 * 参数错误
	 */
	public static final String PARAMETER_ERROR = "PARAMETER_ERROR";

	/**
	 * 登录失败
	 */
	public static final String LOGIN_ERROR = "LOGIN_ERROR";
	/**
	 * 动态验证码
	 */
	public static final String DYN_USER_CONFIRM = "DYN_USER_CONFIRM";
	/**
	 * 动态验证码 ID
	 */
	public static final String DYN_USER_ID = "DYN_USER_ID";
	/**
	 * 分享人管理员 Id
	 */
	public static final String SharedManagerId = "SharedManagerId";
	/**
	 * 分享目标客户端 Id
	 */
	public static final String SharedClientId = "SharedClientId";
	/**
	 * 平台 Id
	 */
	public static final String PlatFormId = "PlatFormId";
	
	/**
	 * One of the few keys whose value differs from its field name, so a search for the field name
	 * misses any place that writes the literal "anim" directly, and a search for "anim" misses
	 * uses through the constant.
	 */
	public static final String OPNE_ADDSHOWCASE = "anim";
	
	/**
	 * 分享类型
	 */
	public static final String SharedType = "SharedType";
	/**
	 * 地址中商品页面跳转使用
	 */
	public static final String WEBVIEW_PRODUCTID = "webview_productId";
	/**
	 * 商品货号
	 */
	public static final String WEBVIEW_PRODUCTSKUID = "webview_productSkuId";
	/**
	 * 商品详情页面是否刷新
	 */
	public static final String WEBVIEW_REFRESH = "webview_refresh";
	/**
	 * 标题
	 */
	public static final String WEBVIEW_TITLE_TEXT = "webview_title_text";
	/**
	 * 分享链接的Url
	 */
	public static final String SharedUrl = "SharedUrl";
	/**
	 * 好友管理员 Id
	 */
	public static final String K_FRIENDSMANAGERID = "FriendsManagerId";
	
	/**
	 * 搜索
	 */
	public static final String K_SEARCHVALUE = "SearchValue";
	
	/**
	 * logout
	 * */
	public static final String LogOut = "LogOut";
	
	/**
	 * 商品分享模块-商品分享策略中，该参数表示Android客户端平台
	 * 
	 */
	public static final String SHAREPORDUCT_SHARED_ANDROID_CLIENTID = "4";
	
	/**
	 * 商品分享模块--用于替换店铺管理员ID
	 */
	public static final String sharePorduct_StoreManagerId = "@StoreManagerId";
	/**
	 * 商品分享模块--用于替换StoreId
	 */
	public static final String SHAREPORDUCT_STOREID = "@StoreId";
	/**
	 * 商品分享模块--用于替换区域ID
	 */
	public static final String SHAREPORDUCT_DISTRICTCODE = "@districtCode";
	/**
	 * 商品分享模块---用于替换分享人ID
	 */
	public static final String SHAREPORDUCT_SHAREMANAGERID = "@ShareManagerId";
	/**
	 * 商品分享模块---用于替换平台ID
	 */
	public static final String SHAREPORDUCT_SHAREPLATFORMID = "@SharePlatformId";
	/**
	 * 商品分享模块 ---用于替换目标平台ID
	 */
	public static final String SHAREPORDUCT_SHAREDCLIENTID = "@SharedClientId";
	/**
	 * 商品分享模块--用于替换分类ID
	 */
	public static final String SHAREPORDUCT_CATIDS = "@catIds";
	/**
	 * 商品分享策略中 参数类型为商品
	 */
	public static final String SHAREPORDUCT_TYPE_PRODUCT = "1";
	/**
	 * 商品分享策略中 参数类型为店铺
	 */
	public static final String SHAREPORDUCT_TYPE_STORE = "3";
	/**
	 * 商品分享策略中，该参数表示样式-微信
	 */
	public static final String SHAREPORDUCT_STYLE_WECHAT = "7";
	
	/**
	 * 商品分享策略中，该参数表示样式-微博
	 */
	public static final String SHAREPORDUCT_STYLE_SINA = "9";
	
	/**
	 * 商品分享策略中，该参数表示样式-微信朋友圈
	 */
	public static final String SHAREPORDUCT_STYLE_WECHATMOMENT = "8";
	
	/*** JS 交互关键字***/
	
	/**
	 * 调用JS 使用
	 * 
	 */
	public static final String AvatarsUrl = "AvatarsUrl";
	/**
	 * 调用JS 使用
	 * 
	 */
	public static final String FaceImageUrl = "FaceImageUrl";
	/**
	 * 调用JS 使用
	 * 
	 */
	public static final String NickName = "NickName";
	/**
	 * 调用JS 使用
	 * 
	 */
	public static final String JSESSIONID = "JSESSIONID";
	/**
	 * 调用JS 使用
	 * 
	 */
	public static final String StoreId = "StoreId";
	/**
	 * 调用JS 使用
	 * 
	 */
	public static final String StoreName = "StoreName";
	/**
	 * 调用JS 使用
	 * 
	 */
	public static final String StatusCode = "StatusCode";
    
	/**
	 * 分享  JS 交互 关键字 加入购物车 给 js 
	 * 
	 */
	public static final String JS_MESSAGE_TYPE_ADDSHOPCASE = "message_type_addshopcase";
	
	/**
	 * 分享  JS 交互 关键字 去架上 给 js 
	 * 
	 */
	public static final String JS_MESSAGE_TYPE_SHELVECONFIRM = "message_type_shelveconfirm";
	
	/**
	 * 分享  JS 交互 关键字 标题 给 js 
	 * 
	 */
	public static final String JS_MESSAGE_TYPE_WEBTITLE = "message_type_webtitle";
	
	/**
	 * 分享  JS 交互 关键字 分享 js 
	 * 
	 */
	public static final String JS_MESSAGE_TYPE_SHARE = "message_type_share";
	/**
	 * web 页面地址 key
	 * 
	 */
	public static final String web_url = "web_url";
	/**
	 * 网页文件后缀
	 * 
	 */
	public static final String WEB_SUFFIX = ".html";

	/**
	 * 校验参数 clientUUID
	 * */
	public static final String Client_UUID = "clientUUID";
	
	/**
	 * 校验参数   platform
	 * */
	public static final String Client_platform = "platform";

	/**
	 * 校验参数   phoneMac
	 * */
	public static final String Client_phoneMac = "phoneMac";
	/**
	 * 校验参数   phoneNum
	 * */
	public static final String Client_phoneNum = "phoneNum";

	/**
	 * 校验参数   phoneImei
	 * */
	public static final String Client_phoneImei = "phoneImei";
	/**
	 * 校验参数   version
	 * */
	public static final String Client_verison = "version";
	/**
	 * 校验参数   bigVersion
	 * */
	public static final String Client_bigVersion = "bigVersion";
	/**
	 * 校验参数   chameLName
	 * */
	public static final String Client_chameLName = "chameLName";
	/**
	 * 校验参数   screenResolution
	 * */
	public static final String Client_screenResolution = "screenResolution";
	/**
	 * 校验参数   isUserCheck
	 * */
	public static final String Client_isUserCheck = "isUserCheck";
	/**
	 * 校验参数   token
	 * */
	public static final String Client_token = "token";
	
	/**
	 * 存入的日志文件的名称
	 * */
	public static final String LOGFILENAME = "LogKey";
	
	/**
	 * 存入日志文件内容的key
	 * */
	public static final String LOGFILECONTETN = "LogContent";
	
	/**
	 * 上传日志文件的客户端ID key
	 * */
	public static final String LOGFILECLIENTID = "ClientId";
	
	/**
	 * 日志文件扩展名
	 * */
	public static final String CRASH_REPORTER_EXTENSION = ".txt";
	
	/**
	 * 使用BroadCast跳转到美信的Action；
	 * */
	public static final String BROADCAST_TO_MEIXIN = "com.cyroza.android.intent.ACTION_IM_PROCESS";
	/**
	 * 用Key传入BroadCast对应Intent中的Type;
	 * */
	public static final String BROADCAST_TO_MEIXIN_TYPE = "BROADCAST_TO_MEIXIN_BYTE";
	/**
	 * BroadCast的Type为登录操作。
	 * */
	public static final int BROADCAST_TO_MEIXIN_TYPE_LOGIN = 0;
	/**
	 * BroadCast的Type为店铺创建操作。
	 * */
	public static final int BROADCAST_TO_MEIXIN_TYPE_CREATESTORE = 1;
	/**
	 * BroadCast的Type为店铺登出操作。
	 * */
	public static final int BROADCAST_TO_MEIXIN_TYPE_LOGINOUT = 2;	
	/**
	 * 分类中商品数量超出上限
	 * */
	public static final String CATEGORY_OVERRUN = "CATEGORY_OVERRUN";
	/**
	 * 批量管理分类中商品数量最低数量应该大于0；
	 * */
	public static final String CATEGORY_TOOFEW = "CATEGORY_TOOFEW";
}
