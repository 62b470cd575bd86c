/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the older REST API.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The older API, /Controller/action on port 80 (and https on 443): replies {"code":"10000","data":...}. All
 * but the catalogue (Product/getProduct, Bread/getProductNameWithId) and the gold-shop page need the Id and
 * Token of a user in data/legacy.json, the pair a signed-in older user keeps in Settings (id, token). Per
 * user it keeps customers and orders: reservations (status "") and declarations with their six document
 * photos; a declaration's status is set by the back office in the data file (0 contract review, -1
 * rejected, 1 approved, 2 proof review, -2 proof rejected, 3 done). A customer's purchases (getBuyList)
 * and holdings (getOrders) are the done declarations, valued at the product's latest net value. Codes:
 * 10000 done; 10050 a required field is missing, or no such user or record; 10052 a value is not in the
 * right form; 10054 a customer with that mobile is already listed; 10022 nothing to update; 10023 a file
 * is missing.
 */
public final class LegacyApi implements StubServer.Module {
    /** The six document photos of a declaration, by the form fields that carry them. */
    static final String[] DOCUMENTS = {"IdCardTop", "IdCardBack", "BankCardTop", "ContractCover", "ContractSign",
            "ContractCustomerInfo"};
    private static final String[] DOCUMENT_KEYS = {"id_card_top", "id_card_back", "bank_card_top", "contract_cover",
            "contract_sign", "contract_customer_info"};
    /** Where the files this service keeps are served. */
    static final String FILE_HOST = "http://api.example";

    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();
    private static final List<JSONObject> PRODUCTS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> CUSTOMERS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> ORDERS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    interface UserOp {
        String handle(JSONObject user, Call c) throws Exception;
    }

    @Override
    public void register() {
        StubServer.on("getCustomer", signedIn(LegacyApi::customer));
        StubServer.on("getOrders", signedIn((u, c) -> holdings(u, c, false)));
        StubServer.on("getBuyList", signedIn((u, c) -> holdings(u, c, true)));
        StubServer.on("postAlterCustomer", signedIn(LegacyApi::alterCustomer));
        StubServer.on("postAddCustomer", signedIn(LegacyApi::addCustomer));
        StubServer.on("postAddReserveOrder", signedIn(LegacyApi::reserve));
        StubServer.on("postAddOrder", signedIn((u, c) -> declare(u, c, null)));
        StubServer.on("postReserveToOrder", signedIn((u, c) -> declare(u, c, "")));
        StubServer.on("postEditOrder", signedIn((u, c) -> declare(u, c, "-")));
        StubServer.on("getOrder", signedIn(LegacyApi::order));
        StubServer.on("postUploadHead", signedIn((u, c) -> keep(u, c, "Head", "/legacy/head/")));
        StubServer.on("postUploadBusinessCard", signedIn((u, c) -> keep(u, c, "NameCard", "/legacy/namecard/")));
        StubServer.on("getUserHead", signedIn((u, c) -> ok(u.getString("Head").isEmpty() ? "" : FILE_HOST + u.getString("Head"))));
        StubServer.on("getProduct", LegacyApi::product);
        StubServer.on("getProductNameWithId", c -> {
            List<Object> rows = new ArrayList<>();
            for (JSONObject p : PRODUCTS) {
                rows.add(Json.row("procode", p.getString("procode"), "proname", p.getString("proname")));
            }
            return ok(rows);
        });
        StubServer.on("Gold", LegacyApi::goldShop);
    }

    @Override
    public void reset() {
        JSONObject data = Data.load("legacy.json");
        USERS.clear();
        for (Object o : Data.list(data, "users")) {
            JSONObject u = (JSONObject) o;
            USERS.put(u.getString("Id"), u);
        }
        PRODUCTS.clear();
        PRODUCTS.addAll(Data.list(data, "products").toJavaList(JSONObject.class));
        CUSTOMERS.clear();
        CUSTOMERS.addAll(Data.list(data, "customers").toJavaList(JSONObject.class));
        ORDERS.clear();
        int last = 0;
        for (JSONObject o : Data.list(data, "orders").toJavaList(JSONObject.class)) {
            JSONObject customer = customerByMobile(o.getString("UserId"), o.getString("customer_mobile"));
            o.put("CustomerId", customer == null ? "" : customer.getString("Id"));
            ORDERS.add(o);
            last = Math.max(last, Integer.parseInt(o.getString("Id")));
        }
        for (JSONObject c : CUSTOMERS) {
            last = Math.max(last, Integer.parseInt(c.getString("Id")));
        }
        NEXT_ID.set(last);
    }

    /** The reservations and declarations kept, oldest first, as the back office sees them. */
    public static List<JSONObject> orders() {
        return ORDERS;
    }

    /** The operation, for the user whose Id and Token the request carries; 10050 without one. */
    private static StubServer.Op signedIn(UserOp op) {
        return c -> {
            JSONObject u = USERS.get(c.s("Id"));
            if (u == null || !u.getString("Token").equals(c.exact("Token"))) {
                return code("10050");
            }
            return op.handle(u, c);
        };
    }

    private static String code(String code) {
        return "{\"code\":\"" + code + "\"}";
    }

    private static String ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "10000");
        reply.put("data", data);
        return JSON.toJSONString(reply);
    }

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private static boolean isAmount(String s) {
        return s.matches("\\d+(\\.\\d+)?") && new BigDecimal(s).signum() > 0;
    }

    private static JSONObject customerById(JSONObject u, String id) {
        for (JSONObject c : CUSTOMERS) {
            if (c.getString("UserId").equals(u.getString("Id")) && c.getString("Id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject customerByMobile(String userId, String mobile) {
        for (JSONObject c : CUSTOMERS) {
            if (c.getString("UserId").equals(userId) && c.getString("mobile").equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject productByName(String name) {
        for (JSONObject p : PRODUCTS) {
            if (p.getString("proname").equals(name)) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject orderById(JSONObject u, String id) {
        for (JSONObject o : ORDERS) {
            if (o.getString("UserId").equals(u.getString("Id")) && o.getString("Id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Customer/getCustomer: the customer's details. */
    private static String customer(JSONObject u, Call c) {
        JSONObject k = customerById(u, c.s("CustomerId"));
        if (k == null) {
            return code("10050");
        }
        return ok(Json.row("username", k.getString("username"), "sex", k.getString("sex"), "id_card", k.getString("id_card"),
                "mobile", k.getString("mobile"), "bank_cardno", k.getString("bank_cardno")));
    }

    /**
     * Customer/getBuyList (each done declaration of the fund type) and Customer/getOrders (the shares held per
     * fund, valued at its latest net value).
     */
    private static String holdings(JSONObject u, Call c, boolean purchases) {
        JSONObject k = customerById(u, c.s("CustomerId"));
        if (k == null) {
            return code("10050");
        }
        List<Object> buys = new ArrayList<>();
        Map<String, BigDecimal> shares = new LinkedHashMap<>();
        for (JSONObject o : ORDERS) {
            JSONObject p = productByName(o.getString("fund_name"));
            if (!o.getString("CustomerId").equals(k.getString("Id")) || !"3".equals(o.getString("status")) || p == null
                    || !p.getString("fund_type").equals(c.s("FundType"))) {
                continue;
            }
            BigDecimal share = new BigDecimal(o.getString("rmb")).divide(new BigDecimal(p.getString("dbunitprice")), 2, RoundingMode.HALF_UP);
            buys.add(Json.row("pay_order", o.getString("pay_order"), "fund_name", o.getString("fund_name"),
                    "buy_type", o.getString("buy_type"), "hold_share", share, "rmb", o.getString("rmb")));
            shares.merge(o.getString("fund_name"), share, BigDecimal::add);
        }
        if (purchases) {
            return ok(buys);
        }
        List<Object> held = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : shares.entrySet()) {
            JSONObject p = productByName(e.getKey());
            BigDecimal price = new BigDecimal(p.getString("dbunitprice"));
            held.add(Json.row("fund_name", e.getKey(), "hold_share", e.getValue(), "dbunitprice", price,
                    "pricedate", p.getString("pricedate"), "latest_val", e.getValue().multiply(price).setScale(2, RoundingMode.HALF_UP)));
        }
        return ok(held);
    }

    /** Customer/postAlterCustomer: a new mobile and bank card number. */
    private static String alterCustomer(JSONObject u, Call c) {
        JSONObject k = customerById(u, c.s("CustomerId"));
        String mobile = c.s("Mobile").trim();
        String card = c.s("BankCardCode").trim();
        if (k == null) {
            return code("10022");
        }
        if (!isMobile(mobile) || !card.matches("\\d{12,19}")) {
            return code("10052");
        }
        JSONObject other = customerByMobile(u.getString("Id"), mobile);
        if (other != null && other != k) {
            return code("10022");
        }
        k.put("mobile", mobile);
        k.put("bank_cardno", card);
        return code("10000");
    }

    /** Customer/postAddCustomer: a new customer of this user, by name and mobile. */
    private static String addCustomer(JSONObject u, Call c) {
        String name = c.s("Name").trim();
        String mobile = c.s("Mobile").trim();
        if (name.isEmpty() || !isMobile(mobile)) {
            return code("10052");
        }
        if (customerByMobile(u.getString("Id"), mobile) != null) {
            return code("10054");
        }
        JSONObject k = new JSONObject(true);
        k.put("Id", String.valueOf(NEXT_ID.incrementAndGet()));
        k.put("UserId", u.getString("Id"));
        k.put("username", name);
        k.put("sex", "");
        k.put("id_card", "");
        k.put("mobile", mobile);
        k.put("bank_cardno", "");
        CUSTOMERS.add(k);
        return code("10000");
    }

    /** The order fields that a reservation and a declaration share; false when one is missing or malformed. */
    private static boolean fill(JSONObject o, String product, String customer, String mobile, String rmb, String payOrder) {
        if (product.isEmpty() || customer.isEmpty() || !isMobile(mobile) || !isAmount(rmb)
                || !payOrder.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return false;
        }
        o.put("fund_name", product);
        o.put("customer_name", customer);
        o.put("customer_mobile", mobile);
        o.put("rmb", rmb);
        o.put("pay_order", payOrder);
        return true;
    }

    private static JSONObject newOrder(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("Id", String.valueOf(NEXT_ID.incrementAndGet()));
        o.put("UserId", u.getString("Id"));
        o.put("advisor_name", "");
        o.put("remark", "");
        o.put("buy_type", "认购");
        return o;
    }

    private static void link(JSONObject u, JSONObject o) {
        JSONObject k = customerByMobile(u.getString("Id"), o.getString("customer_mobile"));
        o.put("CustomerId", k == null ? "" : k.getString("Id"));
    }

    /** ResOrder/postAddReserveOrder: a reservation (status ""). */
    private static String reserve(JSONObject u, Call c) {
        JSONObject o = newOrder(u);
        if (!fill(o, c.s("ProdName").trim(), c.s("Customer").trim(), c.s("CustomerMobile").trim(), c.s("Rmb").trim(),
                c.s("PayOrder").trim())) {
            return code("10052");
        }
        o.put("status", "");
        link(u, o);
        ORDERS.add(o);
        return code("10000");
    }

    /**
     * A declaration with its document photos: new (PayOrder/postAddOrder, from == null), made from a
     * reservation (ResOrder/postReserveToOrder, from == "") or sent again after the back office rejected it
     * (PayOrder/postEditOrder, from == "-": only the photos sent are replaced). It goes to contract review.
     */
    private static String declare(JSONObject u, Call c, String from) {
        JSONObject o;
        if (from == null) {
            o = newOrder(u);
        } else {
            o = orderById(u, c.s("OrderId"));
            if (o == null || (from.isEmpty() ? !o.getString("status").isEmpty() : !o.getString("status").startsWith("-"))) {
                return code("10022");
            }
        }
        JSONObject next = new JSONObject(true);
        next.putAll(o);
        if (!fill(next, c.s("ProductName").trim(), c.s("CustomerName").trim(), c.s("CustomerMobile").trim(),
                c.s("Rmb").trim(), c.s("PayOrder").trim())) {
            return code("10052");
        }
        for (String field : DOCUMENTS) {
            byte[] photo = c.fileFields().get(field);
            if (photo != null && photo.length > 0) {
                String path = "/legacy/order/" + o.getString("Id") + "/" + field + ".jpg";
                StubServer.keepUpload(path, photo);
                next.put(field, path);
            } else if (next.getString(field) == null || next.getString(field).isEmpty()) {
                return code("10023");
            }
        }
        next.put("advisor_name", c.s("AdvisorName").trim());
        next.put("status", "0");
        next.put("remark", "");
        next.putIfAbsent("PayImg", "");
        link(u, next);
        o.putAll(next);
        if (from == null) {
            ORDERS.add(o);
        }
        return code("10000");
    }

    private static String url(String path) {
        return path == null || path.isEmpty() ? "" : FILE_HOST + path;
    }

    /** PayOrder/getOrder: a reservation or a declaration, with its photos' addresses. */
    private static String order(JSONObject u, Call c) {
        JSONObject o = orderById(u, c.s("OrderId"));
        if (o == null) {
            return code("10050");
        }
        JSONObject p = productByName(o.getString("fund_name"));
        Map<String, Object> data = Json.row("fund_name", o.get("fund_name"), "advisor_name", o.get("advisor_name"),
                "customer_name", o.get("customer_name"), "customer_mobile", o.get("customer_mobile"), "rmb", o.get("rmb"),
                "pay_order", o.get("pay_order"), "descommissio", p == null ? "" : p.getString("descommissio"),
                "status", o.get("status"), "remark", o.get("remark"));
        for (int i = 0; i < DOCUMENTS.length; i++) {
            data.put(DOCUMENT_KEYS[i], url(o.getString(DOCUMENTS[i])));
        }
        data.put("pay_img", url(o.getString("PayImg")));
        return ok(data);
    }

    /** Person/postUploadHead and postUploadBusinessCard: the photo is kept and served back. */
    private static String keep(JSONObject u, Call c, String field, String dir) {
        byte[] photo = c.fileFields().get(field);
        if (photo == null || photo.length == 0) {
            return code("10023");
        }
        String path = dir + u.getString("Id") + ".jpg";
        StubServer.keepUpload(path, photo);
        u.put(field, path);
        return code("10000");
    }

    /** Product/getProduct: a product's basic facts, advantage and the account to pay into. */
    private static String product(Call c) {
        for (JSONObject p : PRODUCTS) {
            if (p.getString("procode").equals(c.s("id"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("basic", p.getJSONObject("basic"));
                data.put("advantage", p.getString("advantage"));
                data.put("account", p.getJSONObject("account"));
                return ok(data);
            }
        }
        return code("10050");
    }

    /** The gold-coin shop page of a user (Gold?id=). */
    private static String goldShop(Call c) {
        JSONObject u = USERS.get(c.s("id"));
        String body = u == null ? "<p>请先登录</p>" : "<p>您的金币: " + u.getString("Gold") + "</p>";
        return "<html><head><meta charset=\"utf-8\"><title>金币商城</title></head><body><h1>金币商城</h1>" + body + "</body></html>";
    }
}
