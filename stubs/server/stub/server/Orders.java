/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): reservations, contracts,
 * order reports and commissions.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each user's orders, seeded from data/orders.json. An order moves as the app writes it:
 * OrderProduct (Status 已预约, ApplyContractStatus 未申请合同, OrderStatus 未报单) -> ClientPact
 * (ApplyContractStatus 申请合同成功) -> ApplyFrom (PayAmount, PayDate) -> ApplyFromTwo (Status 已报单,
 * OrderStatus 审核中) -> [operator: OrderStatus 审核通过 or 审核未通过] ->
 * GetChangeCommissionList (the commission with coupons) and ApplyCommission (Status 待结佣) ->
 * [operator: Status 已结佣, PayCommissionDate]. The status texts come from the app's own parameters.
 * ApplyFrom and ApplyFromTwo take an order's Id, or a product code (a new declaration from 我的报单): that
 * declares the user's latest reservation of the product still awaiting its declaration (未报单).
 * The operator sets the results in the data file for the seed orders, or on any order while the service
 * runs with ReviewOrder (made up, the back office's call; no screen sends it).
 */
public final class Orders implements StubServer.Module {
    private static final List<JSONObject> ROWS = new ArrayList<>();
    private static int nextId;

    @Override
    public void register() {
        StubServer.on("OrderProduct", Orders::reserve);
        StubServer.on("GetOrderList", c -> list(Accounts.byUserName(c.s("UserName")), null));
        StubServer.on("SearchIndent", c -> list(Accounts.byId(c.s("userId")), c.exact("Name")));
        StubServer.on("ClientPact", Orders::contract);
        StubServer.on("ApplyFrom", Orders::report);
        StubServer.on("ApplyFromTwo", Orders::reportDocuments);
        StubServer.on("ReviewOrder", Orders::review);
        StubServer.on("GetChangeCommissionList", Orders::settleAmount);
        StubServer.on("ApplyCommission", Orders::applyCommission);
        StubServer.on("MyCommission", Orders::commissions);
        StubServer.on("MakeCalendar", Orders::calendar);
    }

    @Override
    public void reset() {
        synchronized (Orders.class) {
            ROWS.clear();
            ROWS.addAll(Data.rows("orders.json", "orders"));
            nextId = 7001;
            for (JSONObject r : ROWS) {
                nextId = Math.max(nextId, r.getIntValue("Id") + 1);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user's orders, newest first; with a text, only those whose product or customer name contains it. */
    private static synchronized String list(Accounts.User u, String text) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : ROWS) {
            if (u != null && r.getString("UserID").equals(u.id) && (text == null
                    || r.getString("Title").contains(text.trim()) || r.getString("ClientName").contains(text.trim()))) {
                out.add(r);
            }
        }
        out.sort((a, b) -> b.getString("ApplyDate").compareTo(a.getString("ApplyDate")));
        return Json.array(out);
    }

    private static JSONObject order(Call c, String userParam) {
        for (JSONObject r : ROWS) {
            if (r.getString("Id").equals(c.s("ID")) && r.getString("UserID").equals(c.s(userParam))) {
                return r;
            }
        }
        return null;
    }

    /** The order ApplyFrom / ApplyFromTwo declare: by its Id, else the user's latest reservation of the product code. */
    private static JSONObject declared(Call c) {
        JSONObject o = order(c, "userId");
        if (o != null) {
            return o;
        }
        for (JSONObject r : ROWS) {
            if (r.getString("UserID").equals(c.s("userId")) && r.getString("ProductId").equals(c.s("ID"))
                    && "未报单".equals(r.getString("OrderStatus"))
                    && (o == null || r.getString("ApplyDate").compareTo(o.getString("ApplyDate")) >= 0)) {
                o = r;
            }
        }
        return o;
    }

    private static String or(Call c, String name, String otherwise) {
        String v = c.p(name);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    /** OrderProduct: "0" reserved (IdString = the new order's Id), "1" no such user, "2" no amount. */
    private static synchronized String reserve(Call c) {
        Accounts.User u = Accounts.byId(c.exact("id"));
        if (u == null) {
            return Json.result("1", "IdString", "");
        }
        if (!c.s("orderMoney").matches("\\d+(\\.\\d+)?")) {
            return Json.result("2", "IdString", "");
        }
        String id = String.valueOf(nextId++);
        ROWS.add(new JSONObject(Json.row("Id", id, "UserID", u.id, "UserName", u.userName,
                "Title", c.s("productName"), "ProductId", c.s("productId"),
                "ClientName", c.s("manageName"), "ClientMobile", c.s("manageId"), "ApplyAmount", c.s("orderMoney"),
                "CommissionRate", c.s("commissionBl"), "Commission", or(c, "commission", "0"),
                "ApplyDate", or(c, "addDate", now().substring(0, 10)), "EstimatedPayDate", c.s("payDate"),
                "PayAmount", "", "PayDate", "", "Status", or(c, "productStatus", "已预约"),
                "ApplyContractStatus", or(c, "sqStatus", "未申请合同"), "OrderStatus", or(c, "bdStatus", "未报单"),
                "CommissionStatus", or(c, "jsStatus", "未结佣"), "Address", "", "ApplyNote", c.s("ApplyNote"),
                "ReportOrderTime", "", "ReportOrderNote", "", "PayCommissionDate", "", "OrderSource", c.s("orderSource"))));
        return Json.result("0", "IdString", id);
    }

    /** ClientPact: the contract request with the mailing address; "0" done, "1" no such order of the user. */
    private static synchronized String contract(Call c) {
        JSONObject o = order(c, "userId");
        if (o == null) {
            return Json.result("1");
        }
        o.put("ApplyContractStatus", or(c, "applyContractStatus", "申请合同成功"));
        o.put("Address", c.s("address"));
        return Json.result("0");
    }

    /** ApplyFrom: report step 1, the payment; "0" done, "1" no such order, "2" no contract yet, "3" no amount. */
    private static synchronized String report(Call c) {
        JSONObject o = declared(c);
        if (o == null) {
            return Json.result("1");
        }
        if (!"申请合同成功".equals(o.getString("ApplyContractStatus"))) {
            return Json.result("2");
        }
        if (!c.s("PayAmount").matches("\\d+(\\.\\d+)?")) {
            return Json.result("3");
        }
        o.put("PayAmount", c.s("PayAmount"));
        o.put("PayDate", c.s("PayDate"));
        return Json.result("0");
    }

    /** ApplyFromTwo: report step 2, after the documents were uploaded; the order goes to review. */
    private static synchronized String reportDocuments(Call c) {
        JSONObject o = declared(c);
        if (o == null) {
            return Json.result("1", "ResultString", "订单不存在");
        }
        if (o.getString("PayAmount").isEmpty()) {
            return Json.result("2", "ResultString", "请先填写打款信息");
        }
        o.put("Status", or(c, "Status", "已报单"));
        o.put("OrderStatus", or(c, "OrderStatus", "审核中"));
        o.put("ReportOrderTime", c.s("ReportOrderTime"));
        o.put("ReportOrderNote", c.s("ReportOrderNote"));
        return Json.result("0", "ResultString", "报单成功");
    }

    /**
     * ReviewOrder(ID, and any of OrderStatus, Status, PayCommissionDate): the back office sets the review
     * result or the settlement on the order; "0" set, "1" no such order.
     */
    private static synchronized String review(Call c) {
        for (JSONObject r : ROWS) {
            if (r.getString("Id").equals(c.s("ID"))) {
                for (String k : new String[] {"OrderStatus", "Status", "PayCommissionDate"}) {
                    r.put(k, or(c, k, r.getString(k)));
                }
                return Json.result("0");
            }
        }
        return Json.result("1");
    }

    private static boolean settleable(JSONObject o) {
        return "审核通过".equals(o.getString("OrderStatus")) && "已报单".equals(o.getString("Status"));
    }

    /**
     * GetChangeCommissionList(id, uid, money): the commission to settle, red packet and interest coupon
     * included, becomes the order's Commission (whole yuan). Result "0" done, "1" the order is not approved
     * and awaiting settlement, "2" no such order.
     */
    private static synchronized String settleAmount(Call c) {
        JSONObject o = null;
        for (JSONObject r : ROWS) {
            if (r.getString("Id").equals(c.exact("id")) && r.getString("UserID").equals(c.s("uid"))) {
                o = r;
            }
        }
        if (o == null) {
            return Json.array(Json.row("Result", "2"));
        }
        if (!settleable(o)) {
            return Json.array(Json.row("Result", "1"));
        }
        try {
            o.put("Commission", String.valueOf(Math.round(Double.parseDouble(c.s("money")))));
        } catch (NumberFormatException e) {
            return Json.array(Json.row("Result", "2"));
        }
        return Json.array(Json.row("Result", "0"));
    }

    /**
     * ApplyCommission(userId, ID): "0" the order awaits its commission (待结佣), "1" not approved or already
     * applied, "2" no such order.
     */
    private static synchronized String applyCommission(Call c) {
        JSONObject o = order(c, "userId");
        if (o == null) {
            return Json.result("2");
        }
        if (!settleable(o)) {
            return Json.result("1");
        }
        o.put("Status", "待结佣");
        return Json.result("0");
    }

    /** MyCommission(userId): [{List1: the settled orders (已结佣), List2: those awaiting settlement (待结佣)}]. */
    private static synchronized String commissions(Call c) {
        List<Object> settled = new ArrayList<>();
        List<Object> waiting = new ArrayList<>();
        for (JSONObject r : ROWS) {
            if (r.getString("UserID").equals(c.s("userId"))) {
                if ("已结佣".equals(r.getString("Status"))) {
                    settled.add(r);
                } else if ("待结佣".equals(r.getString("Status"))) {
                    waiting.add(r);
                }
            }
        }
        return Json.array(Json.row("List1", settled, "List2", waiting));
    }

    /**
     * MakeCalendar(userId, date = yyyy-MM, optional): the user's payment calendar from the orders,
     * [{Date, Type (预计打款 / 客户打款 / 佣金到账), Title, ClientName, Amount, Id}] by date; Amount is 万 for
     * payments and yuan for commissions.
     */
    private static synchronized String calendar(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : ROWS) {
            if (!r.getString("UserID").equals(c.s("userId"))) {
                continue;
            }
            if (r.getString("PayDate").isEmpty()) {
                day(out, r, r.getString("EstimatedPayDate"), "预计打款", r.getString("ApplyAmount"));
            } else {
                day(out, r, r.getString("PayDate"), "客户打款", r.getString("PayAmount"));
            }
            day(out, r, r.getString("PayCommissionDate"), "佣金到账", r.getString("Commission"));
        }
        out.removeIf(e -> !e.getString("Date").startsWith(c.s("date")));
        out.sort((a, b) -> a.getString("Date").compareTo(b.getString("Date")));
        return Json.array(out);
    }

    private static void day(List<JSONObject> out, JSONObject o, String date, String type, String amount) {
        if (!date.isEmpty()) {
            out.add(new JSONObject(Json.row("Date", date, "Type", type, "Title", o.get("Title"),
                    "ClientName", o.get("ClientName"), "Amount", amount, "Id", o.get("Id"))));
        }
    }

    /** The user's settled commission in yuan. */
    static synchronized long settledCommission(String userId) {
        long sum = 0;
        for (JSONObject r : ROWS) {
            if (r.getString("UserID").equals(userId) && "已结佣".equals(r.getString("Status"))) {
                sum += Math.round(Double.parseDouble(r.getString("Commission")));
            }
        }
        return sum;
    }

    /** The product of the user's first order, or null. */
    static synchronized String firstOrderTitle(String userId) {
        JSONObject first = null;
        for (JSONObject r : ROWS) {
            if (r.getString("UserID").equals(userId)
                    && (first == null || r.getString("ApplyDate").compareTo(first.getString("ApplyDate")) < 0)) {
                first = r;
            }
        }
        return first == null ? null : first.getString("Title");
    }
}
