/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): favourite products.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each user's favourite products, seeded from data/favourites.json and shown from the catalogue. A product
 * may be named by any of its codes; Group is "1" for funds, "2" for private equity and placements, "3" for
 * fixed income. Results: "1" done / collected, "0" not.
 */
public final class Favourites implements StubServer.Module {
    private static final List<String[]> ROWS = new ArrayList<>();

    @Override
    public void register() {
        StubServer.on("GetSearchcollectList", Favourites::list);
        StubServer.on("SetSearchcollectList", Favourites::add);
        StubServer.on("SetDeletecollectList", Favourites::delete);
        StubServer.on("GetSearchjudgeList", c -> Json.result(index(c) >= 0 ? "1" : "0"));
    }

    @Override
    public void reset() {
        synchronized (Favourites.class) {
            ROWS.clear();
            for (JSONObject r : Data.rows("favourites.json", "favourites")) {
                ROWS.add(new String[] {r.getString("UserID"), Products.code(Products.find(r.getString("FundCode")))});
            }
        }
    }

    /** The user (Uid or uid) and product (FundCode) of the call: its place in the favourites, or -1. */
    private static synchronized int index(Call c) {
        JSONObject p = Products.find(c.s("FundCode"));
        for (int i = 0; p != null && i < ROWS.size(); i++) {
            if (ROWS.get(i)[0].equals(c.s("Uid")) && ROWS.get(i)[1].equals(Products.code(p))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * GetSearchcollectList(uid): newest first, [{Group, Id, FundCode, FundCode1, Title, ProductType, Tag1..Tag4,
     * CommissionRate, Unit_value, Yield_of_since_establish_date, MinInvest, InvestmentLife, Annualized,
     * AmountRaised, TotalAmount}]. For a fund FundCode and FundCode1 are its two codes the other way round from
     * the fund list, as CollectActivity reads them; else both are the ProductId. A placement is sent as 私募股权.
     */
    private static synchronized String list(Call c) {
        List<Object> out = new ArrayList<>();
        for (int i = ROWS.size() - 1; i >= 0; i--) {
            if (ROWS.get(i)[0].equals(c.s("uid"))) {
                JSONObject p = Products.find(ROWS.get(i)[1]);
                JSONObject row = new JSONObject(Json.row("Unit_value", "", "Yield_of_since_establish_date", "",
                        "MinInvest", "", "InvestmentLife", "", "Annualized", "", "AmountRaised", "0", "TotalAmount", "0",
                        "Tag1", "", "Tag2", "", "Tag3", "", "Tag4", ""));
                row.putAll(Products.card(p));
                row.put("Group", Products.group(p));
                row.put("FundCode", p.containsKey("FundCode1") ? p.get("FundCode1") : Products.code(p));
                row.put("FundCode1", Products.code(p));
                row.put("ProductType", "定向增发".equals(p.getString("ProductType")) ? "私募股权" : p.get("ProductType"));
                out.add(row);
            }
        }
        return Json.array(out);
    }

    /** SetSearchcollectList(Uid, FundCode, Group1): "1" collected (also when it already was), "0" no such user or product. */
    private static synchronized String add(Call c) {
        JSONObject p = Products.find(c.s("FundCode"));
        if (p == null || Accounts.byId(c.s("Uid")) == null) {
            return Json.result("0");
        }
        if (index(c) < 0) {
            ROWS.add(new String[] {c.s("Uid"), Products.code(p)});
        }
        return Json.result("1");
    }

    /** SetDeletecollectList(FundCode, Uid, Group1): "1" removed, "0" it was not a favourite. */
    private static synchronized String delete(Call c) {
        int i = index(c);
        if (i < 0) {
            return Json.result("0");
        }
        ROWS.remove(i);
        return Json.result("1");
    }
}
