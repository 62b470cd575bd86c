/*
 * Holds endpoint URLs as string constants and has no behaviour of its own. Most constants join an
 * operation name onto SERVER5 or SERVER2, and because both parts are constants they are fixed at
 * compile time. A few are written out as complete literals instead. Editing a base constant
 * therefore moves only the endpoints that reference it, not the literals that repeat its text.
 */
package com.melvebex.cailifang.api;

import com.melvebex.cailifang.utils.HttpClientHelper;

public class ApiTwo {

	//有用的Api
	public static final String SERVER2 = "http://host-e.example:8088/CailifangAPI/ws/webapp-cxf/";
	//自己服务器数据
	public static final String SERVER3 = "http://10.20.24.243:8686/Service/CailifangDemo.svc/";
	//游标服务器数据
	public static final String SERVER4 = "http://10.20.24.230:8282/Service/CailifangDemo.svc/";
	//现网服务器
	public static final String SERVER5 = "http://host-a.example:8585/Service/CailifangDemo.svc/";
	/**
	 * SERVER6 holds only a scheme, host and port. GET_BANKLIST and GET_VERITY repeat that base
	 * inside their own literals rather than referencing SERVER6.
	 */
	public static final String SERVER6 = "http://host-b.example:8000";
	/**
	 * 无用的api
	 */
	public static final String SERVER = "http://10.20.24.243:8080/CailifangAPI/ws/webapp-cxf/";

	public final static String GET_BANKLIST = "http://host-b.example:8000/appwebnew/ws/webapp-cxf/getALLBankList";
	/**
	 * GET_CODE points to a different host and path from every other endpoint in this class.
	 */
	public final static String GET_CODE = "http://host-c.example:8000/data-platform/webservice/web/dctMessage2";
	public final static String GET_VERITY = "http://host-b.example:8000/appwebnew/ws/webapp-cxf/verifySendLog";
	/**
	 * GET_ADDCUSTOMER through GET_ORDERLIST spell out the same text as SERVER5 followed by an
	 * operation name. Because they are literals, they will not follow a change to SERVER5.
	 */
	public final static String GET_ADDCUSTOMER="http://host-a.example:8585/Service/CailifangDemo.svc/AddCustomerList";
	public final static String GET_CUSTOMER="http://host-a.example:8585/Service/CailifangDemo.svc/GetCustomerList";
	public final static String GET_ADDBANKCARD="http://host-a.example:8585/Service/CailifangDemo.svc/AddBankCard";
	// 报销
	public final static String GET_NEWADDRESS ="http://host-a.example:8585/Service/CailifangDemo.svc/GetNewAddress";
	public final static String GET_ADDRESS ="http://host-a.example:8585/Service/CailifangDemo.svc/GetAddress";
	public final static String GET_UPDATEADDRESS ="http://host-a.example:8585/Service/CailifangDemo.svc/UpdateAddress";
	public final static String GET_DEFAULT ="http://host-a.example:8585/Service/CailifangDemo.svc/DefaultAddress";
	public final static String GET_DELATE ="http://host-a.example:8585/Service/CailifangDemo.svc/DeleteAddress";
	public final static String GET_APPLYFORM ="http://host-a.example:8585/Service/CailifangDemo.svc/ApplyFrom";
	public final static String GET_APPLYFORMTWO ="http://host-a.example:8585/Service/CailifangDemo.svc/ApplyFromTwo";
	public final static String GET_ORDERLIST ="http://host-a.example:8585/Service/CailifangDemo.svc/GetOrderList";
	/**
	 * From here on, most endpoints are SERVER5 plus an operation name, concatenated at compile
	 * time.
	 */
	public static final String GET_MYCOMMISSION=SERVER5+"MyCommission";
	/**
	 * Both upload endpoints address JSP pages on a separate server instead of the service base
	 * used by the neighbouring constants.
	 */
	public static final String GET_UPLOADBD ="http://10.20.32.11:8090/CailifangAPI/uploadnew2.jsp";
	public static final String GET_UPLOADPNG="http://10.20.32.11:8090/CailifangAPI/uploadnew.jsp";
	/**
	 * GET_HEADBITMAP and GET_ADDHEADOHITO share the same trailing remark but call different
	 * operations, Certification and AddHeadPhoto.
	 */
	public static final String GET_HEADBITMAP=SERVER5+"Certification"; //个人头像修改
	
	public static final String GET_ADDHEADOHITO=SERVER5+"AddHeadPhoto"; //个人头像修改


	/**
	 * The partner check, email lookup and partner application share SERVER5 and differ only in the
	 * operation name.
	 */
	public static final String GET_ISPARTNER=SERVER5+"GetPartnerInforList"; //是否是合伙人
	public static final String GET_PERSONAL=SERVER5+"GetLookemailInforList"; //查看邮箱
	public static final String GET_PARTNER_APPLY=SERVER5+"GetUserInfoUpdate"; //申请合伙人


	/**
	 * These constants put a slash before the operation name, while the constants above append the
	 * name directly after SERVER5.
	 */
	public static final String SET_SEARCHCOLLECTLIST = SERVER5+"/SetSearchcollectList";
	public static final String GET_SEARCHCOLLECTLIST = SERVER5+"/GetSearchcollectList";
	public static final String SET_DELETECOLLECTLIST = SERVER5+"/SetDeletecollectList";
	public static final String GET_SEARCHJUDGELIST = SERVER5+"/GetSearchjudgeList";
	public static final String GET_NEWNEWSINFO = SERVER5+"/NewnewsInfo";


	// 查看页--基本信息
	public static final String GET_PERSONINFOLIST = SERVER5+"/GetpersonInfoList";
	/**
	 * Reading and changing the basic person information use two separate operations on the same
	 * base.
	 */
	public static final String GET_CHANGEPERSONALINFO = SERVER5+"/ChangepersonInfoList";

	// invitation
	public static final String GET_INVITATIONLIST = SERVER5+"/GetInvitationList";

	//获取历史查询和我的关注数据
	public static final String GET_SEARCHPRODUCT = SERVER5+"SearchProduct";
	/**
	 * The product, manager and order searches each map to their own operation name after SERVER5.
	 */
	public static final String GET_SEARCHMANAGER = SERVER5+"SearchManager";
	public static final String GET_SEARCHINDENT =  SERVER5+"SearchIndent";
	// 付款日历
	public final static String SET_PAYCALENDER = SERVER5+"/MakeCalendar";

	//基金估算获取页面的数据-净值和净值增长率数据
	public static final String SET_GETFUNDDXLIST  = SERVER5+"/GetFundDXList";
	//基金估算获取折线图数据-净值增长率走势
	public static final String GET_GSLCLIST = SERVER5+"/GetFundgushouSearchList";
	//风格透视--走势判断数据
    public static final String GET_ZIXUNLOOKLIST = SERVER5+"/GetZixunLookList";
    //风格透视--风格数据
    public static final String GET_PAINTDATALIST = SERVER5+"/GetPaintDataList";
    //在线申购
    public static final String GET_ORDERPRODUCT = SERVER5+"OrderProduct";


	//我的优惠劵
	public static final String 	GET_CHANGEYOUHUILIST=SERVER5+"/GetChangeYouhuiList";
	public static final String 	GET_COUPONLIST=SERVER5+"/GetcouponList";

	//上传银行卡照片
	public static final String 	GET_ADDCERTIFICATION=SERVER5+"AddCertification";
	//客户协议书
	public static final String 	GET_CLIENTPACT=SERVER5+"ClientPact";

	//修改手机号成功获取返回的手机号码
	public static final String 	GET_MOBILEUPDATE=SERVER5+"GetMobileUpdate";

	//设置修改邮箱成功
	public static final String 	GET_UPLOADEMAIL=SERVER5+"GetEmailUpdate";

	//设置修改用户信息成功
	public static final String 	GET_UPLOADNAME=SERVER2+"uploadname";
	/**
	 * The name, sex and password updates are built on SERVER2, so they reach a different service
	 * from the surrounding SERVER5 endpoints.
	 */
	public static final String 	GET_UPLOADSEX=SERVER2+"uploadesex";
	public static final String 	GET_UPLOADPASS=SERVER2+"uploadpass";

	//新的基金在售信息
	public static final String GETFUNDINFOMATION  = SERVER5+"/NewFundInfomation";

	//客户转佣列表
	public static final String 	GET_APPLYCOMMISION=SERVER5+"GetChangeCommissionList";

	//申请修改下交易金额
	public static final String 	GET_APPLYCOMMISION2=SERVER5+"ApplyCommission";


	//验证用户是否注册和修改用户密码
	public static final String 	GET_ISREGISTER=SERVER5+"GetIsRegister";
	/**
	 * The registration check, login, password recovery and registration all use the SERVER5 base.
	 */
	public static final String 	GET_LOGIN2=SERVER5+"GetUserLogin";
	public static final String 	GET_FORGETPASS=SERVER5+"GetPassWord";
	public static final String 	GET_ADDLEAD=SERVER5+"GetUserRegist";

	public static final String  GET_API=SERVER5+"Api";
	
	/**
	 * helper is an instance field, so it is created only when an ApiType object is constructed.
	 * The static URL constants can be used without one.
	 */
	HttpClientHelper helper = new HttpClientHelper();

}
