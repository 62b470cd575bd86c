/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): red packets and
 * interest coupons.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Each user's coupons, seeded from data/coupons.json. Status "0" usable, "1" used (GetChangeYouhuiList),
 * "2" expired: an unused coupon whose Validity1 date has passed.
 */
public final class Coupons implements StubServer.Module {
    private static final List<JSONObject> ROWS = new ArrayList<>();

    @Override
    public void register() {
        StubServer.on("GetcouponList", Coupons::list);
        StubServer.on("GetChangeYouhuiList", Coupons::use);
    }

    @Override
    public void reset() {
        synchronized (Coupons.class) {
            ROWS.clear();
            ROWS.addAll(Data.rows("coupons.json", "coupons"));
        }
    }

    private static String status(JSONObject r) {
        if ("0".equals(r.getString("Status")) && LocalDate.parse(r.getString("Validity1")).isBefore(LocalDate.now())) {
            return "2";
        }
        return r.getString("Status");
    }

    /** GetcouponList(uid): [{ID, Style1 (红包 / 加息券), Prices1, Title1, Info, Validity1, Status}]. */
    private static synchronized String list(Call c) {
        List<Object> out = new ArrayList<>();
        for (JSONObject r : ROWS) {
            if (r.getString("UserID").equals(c.s("uid"))) {
                JSONObject row = (JSONObject) r.clone();
                row.put("Status", status(r));
                out.add(row);
            }
        }
        return Json.array(out);
    }

    /** GetChangeYouhuiList(id): Result "0" the coupon is now used, "1" no usable coupon of that id. */
    private static synchronized String use(Call c) {
        for (JSONObject r : ROWS) {
            if (r.getString("ID").equals(c.s("id")) && status(r).equals("0")) {
                r.put("Status", "1");
                return Json.array(Json.row("Result", "0"));
            }
        }
        return Json.array(Json.row("Result", "1"));
    }

    /** The number of the user's usable coupons. */
    static synchronized int usable(String userId) {
        int n = 0;
        for (JSONObject r : ROWS) {
            if (r.getString("UserID").equals(userId) && status(r).equals("0")) {
                n++;
            }
        }
        return n;
    }
}
