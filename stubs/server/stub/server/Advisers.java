/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the advisers' desk
 * (the BaseActivity screens' execApi operations, ApiType's typed constants), their product catalogue and
 * the SOAP upload service.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Per service code (业务员编码) it keeps the adviser's customers, payment records, bookings, uploaded
 * documents and balance; commissions are worked out from the payment records. Products and banners come
 * from data/advisers.json (a private fund's procode, type 3, is its code among the "desk" funds of
 * data/products.json, whose detail Products answers); products that advisers add join the list of type 5.
 * Replies carry the keys the screens read: {"Code":"0000"} for the writes that answer so,
 * [{"ReturnResult":"0"}] for the others.
 */
public final class Advisers implements StubServer.Module {
    /** What one adviser has. */
    public static final class Desk {
        public final List<Map<String, Object>> customers = new ArrayList<>();
        public final List<Map<String, Object>> payments = new ArrayList<>();
        public final List<Map<String, Object>> bookings = new ArrayList<>();
        public final List<Map<String, Object>> documents = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        public String balance = "0";
    }

    private static final Map<String, Desk> DESKS = new ConcurrentHashMap<>();
    /** Files sent to the SOAP service (UpdateFile / UpdateFiles), by the name it gave them. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Business cards saved for a user name (SaveUserFile). */
    private static final Map<String, String> CARDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger();
    private static final AtomicInteger SHOP_COUNT = new AtomicInteger();
    private static JSONArray products;
    private static JSONArray banners;

    @Override
    public void register() {
        StubServer.on("GetCustomInfo", c -> Json.array(desk(c.s("agentScode")).customers));
        StubServer.on("AddCustomerTwo", Advisers::addCustomer);
        StubServer.on("EditCustomTwo", Advisers::editCustomer);
        StubServer.on("AddPayMoneyTwo", Advisers::addPayment);
        StubServer.on("EditPayMoney", Advisers::editPayment);
        StubServer.on("GetMoneyRecord", c -> Json.array(desk(c.s("agentScode")).payments));
        StubServer.on("SaveOrderInfo", Advisers::book);
        StubServer.on("CheckAppointment", c -> Json.array(desk(c.s("agentScode")).bookings));
        StubServer.on("GetAgentCommission", Advisers::commissions);
        StubServer.on("UpdateUserCash", Advisers::withdraw);
        StubServer.on("GetProductList", Advisers::productList);
        StubServer.on("AddSM", Advisers::addProduct);
        StubServer.on("GetBanners", c -> Json.array(ofType(banners, c.p("type"))));
        StubServer.on("GetCailifangCount", c -> Json.result("0", "Count", SHOP_COUNT.incrementAndGet()));
        StubServer.on("UserRegist", Advisers::register);
        StubServer.on("SaveUserFile", Advisers::saveCard);
        StubServer.on("SaveFiles", Advisers::saveDocument);
        StubServer.on("webservice.asmx", Advisers::soap);
    }

    @Override
    public void reset() {
        DESKS.clear();
        FILES.clear();
        CARDS.clear();
        SHOP_COUNT.set(0);
        JSONObject data = Data.load("advisers.json");
        products = Data.list(data, "products");
        banners = Data.list(data, "banners");
    }

    /** The adviser's desk, made on first use. */
    public static Desk desk(String serviceCode) {
        return DESKS.computeIfAbsent(serviceCode.trim(), k -> new Desk());
    }

    /** The business card saved for the user name, or null. */
    public static String card(String userName) {
        return CARDS.get(userName);
    }

    private static String code(String code) {
        return "{\"Code\":\"" + code + "\"}";
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> r : rows) {
            if (String.valueOf(r.get(key)).equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** AddCustomerTwo: a new customer; an ID number the adviser already has is refused (500). */
    private static String addCustomer(Call c) {
        Desk d = desk(c.s("agentCode"));
        if (c.s("sname").isEmpty() || find(d.customers, "Sdzjnumber", c.s("sdzjnumber")) != null) {
            return code("500");
        }
        d.customers.add(Json.row("Id", "C" + NEXT.incrementAndGet(), "Name", c.s("sname"), "Sdzjnumber", c.s("sdzjnumber")));
        return code("0000");
    }

    /** EditCustomTwo: the customer of that name gets the new ID number. */
    private static String editCustomer(Call c) {
        Map<String, Object> r = find(desk(c.s("agentCode")).customers, "Name", c.s("sname"));
        if (r == null) {
            return code("500");
        }
        r.put("Sdzjnumber", c.s("sdzjnumber"));
        return code("0000");
    }

    /** AddPayMoneyTwo: a payment of one of the adviser's customers, newest first, waiting to be confirmed. */
    private static String addPayment(Call c) {
        Desk d = desk(c.s("agentCode"));
        Map<String, Object> customer = find(d.customers, "Name", c.s("name"));
        if (customer == null) {
            return code("500");
        }
        d.payments.add(0, Json.row("custID", customer.get("Id"), "UserName", c.s("name"), "ProName", c.s("productname"),
                "PayMoneyDate", c.s("dtransaction"), "PayMoneyAmount", c.s("fnetmoney"), "Status", "待确认",
                "Expressnum", "", "Sendaddress", c.s("sendaddress"), "Bsend", "0", "Snote", c.s("snote")));
        return code("0000");
    }

    /** EditPayMoney: changes the customer's latest payment record. */
    private static String editPayment(Call c) {
        Map<String, Object> r = find(desk(c.s("agentCode")).payments, "UserName", c.s("name"));
        if (r == null) {
            return code("500");
        }
        r.put("ProName", c.s("productname"));
        r.put("PayMoneyAmount", c.s("fnetmoney"));
        r.put("PayMoneyDate", c.s("dtransaction"));
        r.put("Sendaddress", c.s("sendaddress"));
        r.put("Status", c.s("status"));
        r.put("Snote", c.s("snote"));
        return code("0000");
    }

    /** SaveOrderInfo: books a product for one of the adviser's customers, to be reviewed. */
    private static String book(Call c) {
        Desk d = desk(c.s("agentCode"));
        Map<String, Object> customer = find(d.customers, "Id", c.s("idaccount"));
        JSONObject product = product("Id", c.s("idproduct"));
        if (customer == null || product == null) {
            return code("500");
        }
        d.bookings.add(0, Json.row("Name", customer.get("Name"), "ProName", product.getString("name"),
                "Amount", c.s("amount"), "PayDate", c.s("sdpaydate"), "Snote", c.s("snote"), "Status", "未审核"));
        return code("0000");
    }

    /** GetAgentCommission: for each payment record, the product's commission rate times the amount. */
    private static String commissions(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : desk(c.s("agentScode")).payments) {
            JSONObject product = product("name", String.valueOf(p.get("ProName")));
            String rate = product == null ? "0%" : product.getString("commission");
            double fee = Double.parseDouble(String.valueOf(p.get("PayMoneyAmount")))
                    * Double.parseDouble(rate.replace("%", "").replace("％", "")) / 100;
            rows.add(Json.row("UserName", p.get("UserName"), "Agentfee", String.format("%.2f", fee),
                    "Commission", rate, "PayMoneyAmount", p.get("PayMoneyAmount"), "PayMoneyDate", p.get("PayMoneyDate"),
                    "OverDate", "", "Status", "待结佣"));
        }
        return Json.array(rows);
    }

    /** UpdateUserCash: records a withdrawal; the balance becomes what the app says is left. */
    private static String withdraw(Call c) {
        Desk d = desk(c.s("ServiceCode"));
        if (!c.s("Cash").matches("\\d+(\\.\\d+)?") || Double.parseDouble(c.s("Cash")) <= 0) {
            return Json.result("1");
        }
        d.withdrawals.add(Json.row("Cash", c.s("Cash"), "WayType", c.s("WayType"), "WayID", c.s("WayID")));
        d.balance = c.s("UserCount");
        return Json.result("0");
    }

    private static JSONObject product(String key, String value) {
        for (Object o : products) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<Object> ofType(JSONArray rows, String type) {
        List<Object> out = new ArrayList<>();
        for (Object o : rows) {
            if (type == null || type.equals(((JSONObject) o).getString("Type"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** GetProductList: the products of one type (all without a type). */
    private static String productList(Call c) {
        return Json.array(ofType(products, c.p("type")));
    }

    /** AddSM: an adviser's own product joins type 5 with the commission share given (e.g. "1%"). */
    private static String addProduct(Call c) throws Exception {
        String name = c.s("ProName").trim();
        if (name.isEmpty()) {
            return Json.result("1");
        }
        JSONObject p = new JSONObject(new LinkedHashMap<>(Json.row("Type", "5", "Id", "S" + NEXT.incrementAndGet(),
                "procode", "", "name", name, "smodel", "", "term", "", "sdlowlimit", "", "dbunitprice", "0",
                "commission", URLDecoder.decode(c.s("Commission"), "UTF-8"), "descommissio", "", "investtarget", "",
                "ServiceCode", c.s("ServiceCode"))));
        products.add(p);
        return Json.result("0");
    }

    /** UserRegist: a new user "Q" + mobile; 6 when the mobile is already registered. */
    private static String register(Call c) {
        if (Accounts.byMobile(c.s("Mobile")) != null) {
            return Json.result("6");
        }
        Accounts.add(c.s("UserName"), c.s("Mobile"), c.s("PassWord"));
        return Json.result("0");
    }

    /** SaveUserFile: keeps an uploaded business card as the user's; 500 for a file never uploaded. */
    private static String saveCard(Call c) {
        if (!FILES.containsKey(c.s("imageId"))) {
            return code("500");
        }
        CARDS.put(c.s("username"), c.s("imageId"));
        return code("0000");
    }

    /** SaveFiles: records an uploaded document (type uploadid 01..07) of a customer; 1 for a file never uploaded. */
    private static String saveDocument(Call c) {
        if (!FILES.containsKey(c.s("photoname"))) {
            return Json.result("1");
        }
        desk(c.s("servicecode")).documents.add(Json.row("custid", c.s("custid"), "uploadid", c.s("uploadid"),
                "photoname", c.s("photoname"), "photosource", c.s("photosource"), "proname", c.s("proname")));
        return Json.result("0");
    }

    /**
     * The SOAP 1.2 upload service (webservice.asmx): UpdateFile (a user's business card) and UpdateFiles (a
     * customer's document) take Base64 content and answer with the name the file is kept under, "500" when
     * the content is not Base64. Documents are served back under
     * /SiteFiles/AdviserFiles/servicecode/custid/name, cards under /SiteFiles/UserFiles/name.
     */
    private static String soap(Call c) {
        String body = c.bodyText();
        boolean many = body.contains("<UpdateFiles ");
        String op = many ? "UpdateFiles" : "UpdateFile";
        String name;
        try {
            byte[] content = Base64.getDecoder().decode(tag(body, "Content"));
            name = (many ? tag(body, "custid") + "_" + tag(body, "uploadid") : tag(body, "username")) + "_"
                    + NEXT.incrementAndGet() + "." + tag(body, "suffix");
            FILES.put(name, content);
            StubServer.keepUpload(many ? "/SiteFiles/AdviserFiles/" + tag(body, "servicecode") + "/" + tag(body, "custid") + "/" + name
                    : "/SiteFiles/UserFiles/" + name, content);
        } catch (IllegalArgumentException e) {
            name = "500";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap12:Body><" + op + "Response xmlns=\"http://upload.example:8585/webservice/\"><" + op + "Result>" + name
                + "</" + op + "Result></" + op + "Response></soap12:Body></soap12:Envelope>";
    }

    /** The unescaped text of the first element of that name. */
    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        if (!m.find()) {
            throw new IllegalArgumentException("no " + name);
        }
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}
