/*
 * Holds request parameter names as string constants, so each form key is spelled in one place;
 * RequestBGenerator pairs them with values when building request lists.
 */
package com.util.z;

public class RequestBDParameter {

	public static final String APP = "app";
	public static final String APPID = "appid";

	public static final String SDK = "sdk";

	/** 用户登陆,判断注册 */
	public static final String VERIFY = "verify";
	/**
	 * Filled by addPhoneInfo from CommonBParameter.PHONEINFO.access.
	 */
	public static final String ACCESS = "access";
	/**
	 * Filled by addPhoneInfo from AppActivity.order, while CUSMASTER takes AppActivity.orderzhu.
	 */
	public static final String CUSTOMER = "customer";
	/** 父渠道名*/
	public static final String CUSMASTER = "cusmaster";
	/** 游戏客户端提交到服务器的玩家游戏数据*/
	public static final String DATA = "datainfo";
	/** 游戏计费点sdk*/
	public static final String POINTSDK = "pointsdk";
	/** 当前游戏计费点*/
	public static final String POINTID = "pointid";
	/**计费状态  0 0计费通道关闭 1计费通道可用//如果开启，获取当前游戏可用计费点，封装成json字符串，随数据一起提交*/
	public static final String POINTSTATE = "pointState";
	/**
	 * 父渠道ID
	 */
	public static final String SCADRESS = "sc";
	/**
	 * IMEI and IMSI are filled by addPhoneInfo from CommonBParameter.PHONEINFO.
	 */
	public static final String IMEI = "imei";
	public static final String IMSI = "imsi";
	public static final String PUSHID = "push_id";
	public static final String CONTENT = "content";
	public static final String USER_EMAIL = "email";
	public static final String CATE_ID = "sort_id";
	public static final String KEYWORDS = "keyword";
	public static final String ORDER = "order";
	public static final String OFFSET = "offset";

	public static final String FAVORITE_ID = "fav_id";
	public static final String PHONE_MODEL = "phone";
	public static final String USER_NAME = "username";
	public static final String USER_PWD = "psw";
	public static final String PASSWORD = "password";
	/**
	 * Filled by addPhoneInfo with System.currentTimeMillis() as a decimal string.
	 */
	public static final String PHONETIME="phonetime";
	/**
	 * Key for the action name; both getgamedata overloads send "gamedata" under it.
	 */
	public static final String OPERATE_TYPE="action";

	/**
	 * The key sent is "id", not "apk_id".
	 */
	public static final String APK_ID = "id";
	/**
	 * 应用市场或第三方包名
	 */
	public static final String PACKAGENAME="packageName";

	public static final String PLATFORM = "platform";
	public static final String RESOLUTION = "resolution";
	public static final String RELEASE ="release";
	public static final String VERSION ="version";
	/**
	 * BRAND and MODEL are filled by addPhoneInfo from android.os.Build.
	 */
	public static final String BRAND="brand";
	public static final String MODEL="model"; 
	
	/** 消息类型，0网呈利润或者广告，1应用市场或者第三方厂商push或者广告*/
	public static final String PUSH_TYPE = "type";
	public static final String START = "start";
	
}
