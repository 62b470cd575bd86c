/*
 * Defines the endpoint addresses the app calls, in two forms. The first is a fixed set of ApiType
 * instances built through the private constructor, each carrying a resolved url, so callers choose
 * from predeclared operations only. The second is the public String constants, which are plain
 * URLs or paths concatenated from SERVER or SERVER5. Everything is resolved during class
 * initialisation and never changes afterwards. Which base a constant uses decides which backend
 * receives its request.
 */
package com.melvebex.cailifang.api;

/**
 * The private constructor means no ApiType can exist beyond the constants declared here, so the
 * set of operations is closed.
 */
public class ApiType {

	/**
	 * Base for the path-style routes such as Auth/, Person/ and PayOrder/, a different URL layout
	 * from the service operations under SERVER5. GET_INDEX, GET_PERSON and GET_INVITATIONURL carry
	 * no base at all and are bare paths.
	 */
	public static final String SERVER = "http://host-d.example/";

	/**
	 * As a static final String initialised with a literal, SERVER5 is a compile-time constant, so
	 * the constructor sees its value even while static initialisation is still creating the
	 * instances.
	 */
	private static final String SERVER5 = "http://host-a.example:8585/";
	private static final String SERVER6 = "http://10.20.24.230:8282/";
	// BaseActivity.execApi 的接口: 每个常量带其地址 (相对 SERVER5 的 CailifangDemo.svc, 验证码走短信网关)
	public static final ApiType GET_BANNERS = new ApiType("GetBanners");
	public static final ApiType GET_PRODUCTLIST = new ApiType("GetProductList");
	public static final ApiType GET_SAVEORDERINFO = new ApiType("SaveOrderInfo");
	public static final ApiType GET_CUSTOMINFO = new ApiType("GetCustomInfo");
	public static final ApiType GET_ADDCUSTOMERTWO = new ApiType("AddCustomerTwo");
	public static final ApiType GET_EDITCUSTOMTWO = new ApiType("EditCustomTwo");
	public static final ApiType GET_ADDPAYMONEYTWO = new ApiType("AddPayMoneyTwo");
	public static final ApiType GET_EDITPAYMONEY = new ApiType("EditPayMoney");
	public static final ApiType GET_MONEY_RECORD = new ApiType("GetMoneyRecord");
	public static final ApiType GET_CHECK_APPOINTMENT = new ApiType("CheckAppointment");
	public static final ApiType GET_AGENTCOMMISSION = new ApiType("GetAgentCommission");
	public static final ApiType GET_ADDSM = new ApiType("AddSM");
	public static final ApiType UPDATE_USER_CASH = new ApiType("UpdateUserCash");
	/**
	 * This argument starts with "http", so the constructor keeps it unchanged as the url, and the
	 * request goes to a separate host rather than the SERVER5 service.
	 */
	public static final ApiType GET_CHECK_CODE = new ApiType("http://sms.service.example:8000/data-platform/webservice/web/dctMessage2");
	public static final ApiType GET_USERREGIST = new ApiType("UserRegist");
	public static final ApiType GET_SAVEUSERFILE = new ApiType("SaveUserFile");
	public static final ApiType GET_SAVEFILES = new ApiType("SaveFiles");
	/**
	 * Instances are created in declaration order during class initialisation. A new operation
	 * needs one more constant here, given either an operation name or a full URL.
	 */
	public static final ApiType GET_CAILIFANG_COUNT = new ApiType("GetCailifangCount");
	/**
	 * The only state of an instance. It is fixed in the constructor and public, so callers read
	 * the address directly.
	 */
	public final String url;

	private ApiType(String op) {
		url = op.startsWith("http") ? op : SERVER5 + "Service/CailifangDemo.svc/" + op;
	}

	// 产品- 净值吧
	public static final String GET_SIMU = SERVER5
			+ "Service/CailifangDemo.svc/GetFundprivateList";
	// 产品-阳光私募
	public static final String GET_CP_YANGGUANG = SERVER5
			+ "Service/CailifangDemo.svc/GetFundsunNewList";
	// 产品-私募学院
	public static final String GET_CP_SIMU = SERVER5
			+ "Service/CailifangDemo.svc/GetFundprivateList";

	// 首页—轮播图
	public static final String GET_LUNBO = SERVER5
			+ "Service/CailifangDemo.svc/GetClfBanner";
	/**
	 * JINGXUAN_CHAPIN and GET_jingxuanchanpin resolve to the same URL, as do GET_SIMU and
	 * GET_CP_SIMU, so either name of a pair reaches the same operation.
	 */
	public static final String JINGXUAN_CHAPIN = SERVER5
			+ "Service/CailifangDemo.svc/GetHandpickList";
	// 产品里—精选产品
	public static final String GET_jingxuanchanpin = SERVER5
			+ "Service/CailifangDemo.svc/GetHandpickList";

	// 产品里 — 产品亮点
	public static final String CHANPIN_LIANGDIAN = SERVER5
			+ "Service/CailifangDemo.svc/GetFundLightList";

	// 产品里面— 基本信息
	public static final String GET_JIBENXINXI = SERVER5
			+ "Service/CailifangDemo.svc/GetFundBaseInforList";

	// 产品里面— 业绩回报
	public static final String GET_YEJIHUIBAO = SERVER5
			+ "Service/CailifangDemo.svc/GetFundRaceInforList";

	// 产品里面— 账户信息
	public static final String GET_ZHANGHAO = SERVER5
			+ "Service/CailifangDemo.svc/GetFundCountInforList";

	// 产品里面— 专题
	public static final String GET_ZHUANTI = SERVER5
			+ "Service/CailifangDemo.svc/GetSpecialSubjectList";

	// 产品里面— 咨询
	public static final String GET_ZIXUN = SERVER5
			+ "Service/CailifangDemo.svc/GetZixunSubjectList";

	// 产品里面— 增长率
	public static final String GET_ZZL = SERVER5
			+ "Service/CailifangDemo.svc/GetFundGrowInforList";

	// 产品里面— PDF文档
	public static final String GET_PDF = SERVER5
			+ "Service/CailifangDemo.svc/GetFundProfileList";

	// 私募学院— ListView
	public static final String GET_SIMU_NEWS = SERVER5
			+ "Service/CailifangDemo.svc/GetSimuSubjectList";

	// 首页-专题
	public static final String GET_CPDP_NEWS = SERVER5
			+ "Service/CailifangDemo.svc/GetProductSubjectList";
	// 首页-专题--行业
	public static final String GET_HANGYE = SERVER5
			+ "Service/CailifangDemo.svc/GetHangyeSubjectList";

	// 首页-资讯--私募学院
	public static final String GET_SMXY_NEWS = SERVER5
			+ "Service/CailifangDemo.svc/GetSchoolSubjectList";

	// 首页-资讯--每日观点
	public static final String GET_DAKA_NEWS = SERVER5
			+ "Service/CailifangDemo.svc/GetGuandianSubjectList";

	// 首页-公告（4条）
	public static final String GET_GGTWO = SERVER + "Bread/getNotice/id/97";
	// 首页-公告（1条）
	public static final String GET_GGONE = SERVER + "Bread/getNotice/id/98";
	// 首页-金a套m
	public static final String GOLD = SERVER + "Gold";
	// 首页-PARTNER
	public static final String PARTNER = SERVER + "Home/partner/index";
	// 首页-首次轮播
	public static final String GET_FIRST_IMG = SERVER5
			+ "Service/CailifangDemo.svc/GetImageURLList";
	// 首页-新闻
	public static final String NEWS_INDEX = SERVER + "home/news/index";
	// 首页-公告
	public static final String NEWS_NOTICE = SERVER + "home/news/notice";

	// 产品-热销
	public static final String GET_PRODUCT = SERVER + "Product/getIndex";
	// 产品-产品详情
	public static final String GET_PRODUCTDETAIL = SERVER + "Product/getProduct";
	// 产品-文档获取
	public static final String GET_INDEX = "Index/getIndex";
	// 个人信息
	public static final String GET_PERSON = "Person/getPerson";

	//代表推荐
	public static final String GET_INVITATIONURL = "TBread/getInvitationUrl";
	// 注册
	public static final String POST_REGISTER = SERVER + "Auth/postRegister";
	// 短信验证码
	public static final String POST_SMSCODE = SERVER + "Bread/postSendSmsCode";
	// 登录
	public static final String POST_LOGIN = SERVER + "Auth/postLogin";
	// 修改密码
	public static final String POST_FORGETPASS = SERVER
			+ "Auth/postResetPassWord";
	// 营销-浏览量
	public static final String GET_CUSTOMER = SERVER
			+ "Customer/getCustomer";
	// 获营销用户 单人
	public static final String GET_CUSTOMERS = SERVER
			+ "Customer/getCustomers";
	// 获营销人 单人 购买列表
	public static final String GET_CUSTOMORDERS = SERVER
			+ "Customer/getOrders";
	// 获取订单
	public static final String GET_ORDER = SERVER + "PayOrder/getOrder";
	// 获取订单列表
	public static final String GET_FORMS = SERVER + "PayOrder/getOrders";
	// 获取产品支付列表
	public static final String GET_ORDERS = SERVER + "ResOrder/getReserveOrders";
	// 营销-add user(用于保存客户其他信息)
	public static final String POST_ADDCUSTOMER = SERVER
			+ "Customer/postAddCustomer";
	// 修改营销用户
	public static final String POST_ALTERCUSTOMER = SERVER
			+ "Customer/postAlterCustomer";

	// 基金净值比率
	public static final String GET_WQTJ_one = SERVER5
			+ "Service/CailifangDemo.svc/NewFundRecommendSingleInfo";
	/**
	 * GET_WQTJ and its three neighbours share the SERVER5 service prefix and differ only in the
	 * operation name. GET_FUNDGS, further down, writes the same base out as a literal and so will
	 * not follow a change to SERVER5.
	 */
	public static final String GET_WQTJ = SERVER5 + "Service/CailifangDemo.svc/NewFundRecommendInfo";
	/**
	 * Concatenated at compile time like the others, so the value is a single fixed string with no
	 * runtime parameters.
	 */
	public static final String GET_WQTJ_SHT = SERVER5
			+ "Service/CailifangDemo.svc/NewFundPaintGroupInfo";
	public static final String GET_WQTJ_ZH_FXPG = SERVER5
			+ "Service/CailifangDemo.svc/NewFundRecommendGroupInfo";
	// 购买
	public static final String GET_BUYLIST = SERVER
			+ "Customer/getBuyList";
	// 基金股收
	public static final String GET_FUNDGS = "http://host-a.example:8585/Service/CailifangDemo.svc/GetFundgushouList";

	// 银行卡
	public static final String GET_BANK = SERVER + "Bank/getCards";
	// 支行 名称
	public static final String GET_BANKNAME = SERVER
			+ "Bread/getBankNames";
	// 根据ID获取产品
	public static final String GET_NAMEWITHID = SERVER
			+ "Bread/getProductNameWithId";

	//修改姓名
	public static final String POST_ALTERNAME = SERVER + "Person/postAlterUserName";
	//userhead
	public static final String GET_USERHEAD = SERVER + "TBread/getUserHead";

	// 上传用户头像
	public static final String POST_UPLOADHEAD = SERVER + "Person/postUploadHead";


	//名片
	public static final String POST_BUSSCARD = SERVER + "Person/postUploadBusinessCard";
	//修改性别
	public static final String POST_ALTERSEX = SERVER + "Person/postAlterUserSex";
	//修改密码
	public static final String POST_ALTERPASS = SERVER + "Person/postAlterUserPassWord";
	// 添加订单
	public static final String POST_ADDFORM = SERVER + "PayOrder/postAddOrder";
	// 添加预约订单
	public static final String POST_ADDORDER = SERVER + "ResOrder/postAddReserveOrder";
	// 添加产品支付列表
	public static final String POST_TOORDER = SERVER + "ResOrder/postReserveToOrder";
	// 修改订单
	public static final String POST_EDITORDER = SERVER
			+ "PayOrder/postEditOrder";
	// 上传支付凭证
	public static final String POST_ADDPAYPROOF = SERVER
			+ "PayOrder/postAddPayProof";
	// 添加银行卡
	public static final String POST_ADDCARD = SERVER + "Bank/postAddCard";
	// 获取邀请码，查看身份
	public static final String GET_USERDETAIL = SERVER
			+ "Person/getUserDetail";
	// 获取获取交易列表
	public static final String GET_PAYEDORDERS = SERVER
			+ "Pocket/getPayedOrders";
	// 获取未完成支付列表
	public static final String GET_UNPAYEDORDERS =SERVER
			+ "Pocket/getUnPayedOrders";

}
