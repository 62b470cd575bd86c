/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): a partner's customers.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Each user's customers (name and mobile), seeded from data/customers.json. */
public final class Customers implements StubServer.Module {
    private static final List<JSONObject> ROWS = new ArrayList<>();

    @Override
    public void register() {
        StubServer.on("GetCustomerList", Customers::list);
        StubServer.on("AddCustomerList", Customers::add);
        StubServer.on("DeleteCustomer", Customers::delete);
    }

    @Override
    public void reset() {
        synchronized (Customers.class) {
            ROWS.clear();
            ROWS.addAll(Data.rows("customers.json", "customers"));
        }
    }

    /** GetCustomerList: the user's customers, [{UserID, Title (name), Mobile, AddDate, AddFrom}]. */
    private static String list(Call c) {
        String user = c.s("UserId");
        List<Object> out = new ArrayList<>();
        synchronized (Customers.class) {
            for (JSONObject r : ROWS) {
                if (r.getString("UserID").equals(user)) {
                    out.add(r);
                }
            }
        }
        return Json.array(out);
    }

    /** AddCustomerList: "0" added, "3" the user already has a customer with that mobile, "1" no such user. */
    private static synchronized String add(Call c) {
        String user = c.s("UserId");
        String mobile = c.s("mobile").trim();
        if (Accounts.byId(user) == null) {
            return Json.result("1", "ResultString", "用户不存在");
        }
        if (find(user, mobile) != null) {
            return Json.result("3", "ResultString", "客户已存在");
        }
        ROWS.add(new JSONObject(Json.row("UserID", user, "Title", c.s("name").trim(), "Mobile", mobile,
                "AddDate", Orders.now(), "AddFrom", c.s("AddFrom"))));
        return Json.result("0", "ResultString", "添加成功");
    }

    /** DeleteCustomer: "1" removed, "0" no such customer. */
    private static synchronized String delete(Call c) {
        JSONObject r = find(c.s("Uid"), c.s("mobile").trim());
        if (r == null) {
            return Json.result("0", "ResultString", "客户不存在");
        }
        ROWS.remove(r);
        return Json.result("1", "ResultString", "删除成功");
    }

    private static JSONObject find(String user, String mobile) {
        for (JSONObject r : ROWS) {
            if (r.getString("UserID").equals(user) && r.getString("Mobile").equals(mobile)) {
                return r;
            }
        }
        return null;
    }
}
