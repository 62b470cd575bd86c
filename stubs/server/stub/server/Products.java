/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the product catalogue.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The catalogue of data/products.json: funds (阳光私募 and FOF), private equity and placement products,
 * fixed-income products, documents and the recommended portfolios. A fund's net values, yields, drawdown,
 * volatility and charts are worked out from its month-end net values (Nav); "similar" yields are the average
 * of the funds of the same type. Lists are filtered and sorted by the parameters the app sends. The desk's
 * private funds ("desk") are in no list; they are found by code as the other funds are, and count as funds.
 */
public final class Products implements StubServer.Module {
    private static JSONObject data;
    private static List<JSONObject> funds;
    private static List<JSONObject> desk;
    private static List<JSONObject> privates;
    private static List<JSONObject> gushou;

    @Override
    public void register() {
        StubServer.on("GetFundsunNewList", Products::fundList);
        StubServer.on("GetFundprivateList", c -> Json.array(filtered(privates, c)));
        StubServer.on("GetFundgushouList", c -> Json.array(filtered(gushou, c)));
        StubServer.on("GetFundBaseInforList", c -> baseInfo(fund(c.s("fundCode"))));
        StubServer.on("GetFundLightList", c -> fundRows(c, f -> Json.row("FundLight", f.get("Light"))));
        StubServer.on("GetFundCountInforList", c -> fundRows(c, f -> Json.row("Remit_name", f.get("Remit_name"),
                "Remit_bank", f.get("Remit_bank"), "Remit_account", f.get("Remit_account"))));
        StubServer.on("GetFundRaceInforList", Products::race);
        StubServer.on("GetFundGrowInforList", Products::grow);
        StubServer.on("NewFundInfomation", c -> fundRows(c, Products::information));
        StubServer.on("GetPaintDataList", Products::paint);
        StubServer.on("GetFundDXList", c -> one(privates, c.s("fundName")));
        StubServer.on("GetFundgushouSearchList", c -> one(gushou, c.s("ProductId")));
        StubServer.on("SearchProduct", Products::search);
        StubServer.on("GetFundProfileList", Products::documents);
        StubServer.on("NewFundRecommendInfo", Products::recommendations);
        StubServer.on("NewFundRecommendSingleInfo", Products::recommendedFunds);
        StubServer.on("NewFundRecommendGroupInfo", c -> {
            JSONObject r = recommendation(c);
            return r == null ? "[]" : Json.array(Json.row("Rec_annual_yield", r.get("Rec_annual_yield"),
                    "Rec_annualized_volatility", r.get("Rec_annualized_volatility"), "Rec_com_yield", r.get("Rec_com_yield"),
                    "Rec_maxRetrace", r.get("Rec_maxRetrace"), "Rec_sharp_index", r.get("Rec_sharp_index"),
                    "Rec_simaliar_yield", r.get("Rec_simaliar_yield")));
        });
        StubServer.on("NewFundPaintGroupInfo", Products::recommendationChart);
    }

    @Override
    public void reset() {
        data = Data.load("products.json");
        funds = Data.rows("products.json", "funds");
        privates = Data.rows("products.json", "privates");
        gushou = Data.rows("products.json", "gushou");
        desk = Data.rows("products.json", "desk");
        List<JSONObject> all = new ArrayList<>(funds);
        all.addAll(desk);
        for (JSONObject f : all) {
            measure(f);
        }
        String[] similar = {"Yield_of_this_year", "Yield_of_nearly_one_year", "Yield_of_nearly_six_months",
                "Yield_of_nearly_three_months"};
        for (JSONObject f : all) {
            for (String k : similar) {
                double sum = 0;
                int n = 0;
                for (JSONObject g : funds) {
                    if (g.getString("Type").equals(f.getString("Type")) && !g.getString(k).isEmpty()) {
                        sum += Double.parseDouble(g.getString(k));
                        n++;
                    }
                }
                f.put(k.replace("Yield_of_", "Yield_of_simaliar_").replace("nearly_", ""), n == 0 ? "" : fmt(sum / n));
            }
        }
    }

    // ---- the catalogue, for the other parts of the service ----

    /** The product with this code (a fund's FundCode, FundCode1 or Id; another product's ProductId, Id or title), or null. */
    static JSONObject find(String code) {
        for (List<JSONObject> list : List.of(funds, desk, privates, gushou)) {
            for (JSONObject p : list) {
                for (String k : new String[] {"FundCode", "FundCode1", "ProductId", "Id", "Title"}) {
                    if (code != null && !code.isEmpty() && code.equals(p.getString(k))) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    /** The product's main code: a fund's FundCode, another product's ProductId. */
    static String code(JSONObject p) {
        return p.containsKey("FundCode") ? p.getString("FundCode") : p.getString("ProductId");
    }

    /** The favourites group of a product: "1" funds, "2" private equity and placements, "3" fixed income. */
    static String group(JSONObject p) {
        return funds.contains(p) || desk.contains(p) ? "1" : privates.contains(p) ? "2" : "3";
    }

    /** The products of one list ("funds", "privates", "gushou") of a type, or of any type when type is null. */
    static List<JSONObject> list(String name, String type, boolean recommendedOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : name.equals("funds") ? funds : name.equals("privates") ? privates : gushou) {
            if ((type == null || type.equals(p.getString("Type"))) && (!recommendedOnly || "1".equals(p.getString("IsRecommend")))) {
                out.add(card(p));
            }
        }
        return out;
    }

    /** A product as the lists send it: every value but the net-value history. */
    static JSONObject card(JSONObject p) {
        JSONObject c = (JSONObject) p.clone();
        c.remove("Nav");
        c.remove("NavStart");
        return c;
    }

    // ---- fund measures ----

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.4f", v);
    }

    private static String pct(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The month-end dates of the fund's net values, oldest first. */
    private static List<String> dates(JSONObject f) {
        List<String> d = new ArrayList<>();
        YearMonth m = YearMonth.parse(f.getString("NavStart"));
        for (int i = 0; i < f.getJSONArray("Nav").size(); i++) {
            d.add(m.plusMonths(i).atEndOfMonth().toString());
        }
        return d;
    }

    private static double[] navs(JSONObject f) {
        JSONArray a = f.getJSONArray("Nav");
        double[] v = new double[a.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = Double.parseDouble(a.getString(i));
        }
        return v;
    }

    /** Works out the fund's values from its net values: fractions for yields, percents for the risk figures. */
    private static void measure(JSONObject f) {
        double[] v = navs(f);
        List<String> d = dates(f);
        int last = v.length - 1;
        double latest = v[last];
        f.put("Unit_value", String.format(Locale.ROOT, "%.4f", latest));
        f.put("Modified_date", d.get(last));
        f.put("Yield_of_since_establish_date", fmt(latest / v[0] - 1));
        String year = d.get(last).substring(0, 4);
        double base = v[0];
        for (int i = 0; i < last; i++) {
            if (d.get(i).compareTo(year) < 0) {
                base = v[i];
            }
        }
        f.put("Yield_of_this_year", fmt(latest / base - 1));
        f.put("Yield_of_nearly_one_year", last >= 12 ? fmt(latest / v[last - 12] - 1) : "");
        f.put("Yield_of_nearly_six_months", last >= 6 ? fmt(latest / v[last - 6] - 1) : "");
        f.put("Yield_of_nearly_three_months", last >= 3 ? fmt(latest / v[last - 3] - 1) : "");
        double peak = v[0];
        double drawdown = 0;
        double mean = 0;
        for (int i = 1; i <= last; i++) {
            peak = Math.max(peak, v[i]);
            drawdown = Math.max(drawdown, (peak - v[i]) / peak);
            mean += (v[i] / v[i - 1] - 1) / last;
        }
        double var = 0;
        for (int i = 1; i <= last; i++) {
            var += Math.pow(v[i] / v[i - 1] - 1 - mean, 2) / Math.max(1, last - 1);
        }
        double annual = Math.pow(latest / v[0], 12.0 / last) - 1;
        double volatility = Math.sqrt(var * 12);
        f.put("MaxRetrace_of_since_establish_date", pct(drawdown * 100));
        f.put("Annual_yield_of_since_establish_date", pct(annual * 100));
        f.put("Annualized_volatility_of_since_establish_date", pct(volatility * 100));
        f.put("Sharp_index_of_since_establish_date", volatility == 0 ? "" : pct((annual - 0.03) / volatility));
        f.put("Valuation_ratio", fmt(annual));
        f.put("FundManagerImg", "http://app.service.example:8585/files/manager.png");
        f.put("BuyStart", f.getString("MinInvest") + "万");
    }

    // ---- lists ----

    /** The field a sort name ("name" parameter) orders by, and whether it is numeric. */
    private static String sortField(String name) {
        switch (name) {
            case "commissionRate":
                return "CommissionRate";
            case "TotalRedound":
                return "Yield_of_since_establish_date";
            case "EstablishDate":
                return "SetDate";
            case "StartRaiseDate":
                return "StartRaiseDate";
            default:
                return "Sort";
        }
    }

    private static boolean any(String filter) {
        return filter == null || filter.isEmpty() || filter.equals("全部");
    }

    /**
     * A range filter in the grid's words: "100万" (exactly), "100-300万" (both ends included), "300万以上"
     * (more than), "1-3年", "5年以上".
     */
    private static boolean inRange(String filter, String value) {
        if (any(filter)) {
            return true;
        }
        double x = Double.parseDouble(value);
        String f = filter.replaceAll("[万年]", "");
        if (f.endsWith("以上")) {
            return x > Double.parseDouble(f.substring(0, f.length() - 2));
        }
        String[] ends = f.split("-");
        return x >= Double.parseDouble(ends[0]) && x <= Double.parseDouble(ends[ends.length - 1]);
    }

    /** Numbers compare as numbers, anything else as text; a missing value first. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NullPointerException | NumberFormatException e) {
            return String.valueOf(a == null ? "" : a).compareTo(b == null ? "" : b);
        }
    }

    /** Sorted by the "name" parameter's field, ascending, or descending when des is "1". */
    private static List<JSONObject> sorted(List<JSONObject> rows, Call c) {
        String field = sortField(c.s("name"));
        Comparator<JSONObject> by = (a, b) -> compare(a.getString(field), b.getString(field));
        rows.sort("1".equals(c.s("des")) ? by.reversed() : by);
        return rows;
    }

    /** GetFundprivateList / GetFundgushouList: type, order0 (status), order1 (term), order2 (minimum), name and des (sort). */
    private static List<JSONObject> filtered(List<JSONObject> all, Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : all) {
            if ((c.p("type") == null || c.s("type").equals(p.getString("Type")))
                    && (any(c.p("order0")) || c.s("order0").equals(p.getString("RaiseStatus")))
                    && inRange(c.p("order1"), p.getString("InvestmentLife")) && inRange(c.p("order2"), p.getString("MinInvest"))) {
                out.add(card(p));
            }
        }
        return sorted(out, c);
    }

    private static final List<String> CLOSE_DATES = List.of("无封闭期", "一个月", "三个月", "一年", "一年以上");

    /**
     * GetFundsunNewList: with fundCode, that fund's base information (the GetFundBaseInforList shape, whose
     * List1 row also carries the list keys); else [{List1: the funds}] of the type (0 阳光私募, 1 FOF), [] for none,
     * filtered by FundManager, FundCompanyShort, strategyType, CloseDateScope, minInvestScope, sorted by name and des.
     */
    private static String fundList(Call c) {
        if (c.p("fundCode") != null) {
            return baseInfo(fund(c.s("fundCode")));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : funds) {
            String close = c.s("CloseDateScope");
            if ((c.p("type") == null || c.s("type").equals(f.getString("Type")))
                    && (any(c.p("FundManager")) || c.s("FundManager").equals(f.getString("FundManager")))
                    && (any(c.p("FundCompanyShort")) || c.s("FundCompanyShort").equals(f.getString("FundCompanyShort")))
                    && (any(c.p("strategyType")) || c.s("strategyType").equals(f.getString("StrategyType")))
                    && (any(close) || close.equals(f.getString("CloseDate"))
                            || close.equals("其他") && !CLOSE_DATES.contains(f.getString("CloseDate")))
                    && inRange(c.p("minInvestScope"), f.getString("MinInvest"))) {
                out.add(card(f));
            }
        }
        return out.isEmpty() ? Json.array() : Json.array(Json.row("List1", sorted(out, c)));
    }

    private static JSONObject fund(String code) {
        JSONObject p = find(code);
        return p != null && "1".equals(group(p)) ? p : null;
    }

    private interface RowOf {
        Object row(JSONObject fund);
    }

    /** [one row of the fund given as fundCode], or [] for an unknown fund. */
    private static String fundRows(Call c, RowOf of) {
        JSONObject f = fund(c.s("fundCode"));
        return f == null ? "[]" : Json.array(of.row(f));
    }

    /** [{List1: base information, List2: the manager, List3: the company, List4: the team, List5: the method}]. */
    private static String baseInfo(JSONObject f) {
        if (f == null) {
            return "[]";
        }
        JSONObject m = data.getJSONObject("managers").getJSONObject(f.getString("FundManager"));
        JSONObject co = data.getJSONObject("companies").getJSONObject(f.getString("FundCompanyShort"));
        JSONObject base = card(f);
        base.putAll(Json.row("FundSupervise", co.get("Org_name"), "FundCollocation", f.get("Custodian")));
        return Json.array(Json.row("List1", List.of(base),
                "List2", List.of(Json.row("FundManager", f.get("FundManager"), "Education", m.get("Education"),
                        "School", m.get("School"), "Experience", m.get("Experience"))),
                "List3", List.of(Json.row("CompanyInfor", co.get("CompanyInfor"))),
                "List4", List.of(Json.row("GroupTeam", co.get("GroupTeam"))),
                "List5", List.of(Json.row("Methord", f.get("Method")))));
    }

    /** The fund's net values, newest first: [{date key, Unit_value}]. */
    private static List<Object> history(JSONObject f, String dateKey) {
        List<Object> out = new ArrayList<>();
        List<String> d = dates(f);
        JSONArray v = f.getJSONArray("Nav");
        for (int i = d.size() - 1; i >= 0; i--) {
            out.add(Json.row(dateKey, d.get(i), "Unit_value", v.getString(i)));
        }
        return out;
    }

    private static String race(Call c) {
        JSONObject f = fund(c.s("fundCode"));
        if (f == null) {
            return "[]";
        }
        return Json.array(Json.row("List1", List.of(Json.row("Unit_value", f.get("Unit_value"), "StartDate", f.get("SetDate"),
                "Valuation_ratio", f.get("Valuation_ratio"), "Yield_of_this_year", f.get("Yield_of_this_year"),
                "Yield_of_since_establish_date", f.get("Yield_of_since_establish_date"),
                "MaxRetrace_of_since_establish_date", f.getString("MaxRetrace_of_since_establish_date") + "%",
                "Modified_date", f.get("Modified_date"))), "List2", history(f, "Modified_date")));
    }

    /** GetFundGrowInforList: [{Date, Value, Rate}] newest first; Rate is the change from the month before, in %. */
    private static String grow(Call c) {
        JSONObject f = fund(c.s("fundCode"));
        if (f == null) {
            return "[]";
        }
        double[] v = navs(f);
        List<String> d = dates(f);
        List<Object> out = new ArrayList<>();
        for (int i = v.length - 1; i >= 0; i--) {
            out.add(Json.row("Date", d.get(i), "Value", f.getJSONArray("Nav").getString(i),
                    "Rate", i == 0 ? "0.00" : pct((v[i] / v[i - 1] - 1) * 100)));
        }
        return Json.array(out);
    }

    private static String paint(Call c) {
        JSONObject f = fund(c.s("fundCode"));
        return f == null ? "[]" : Json.array(history(f, "End_date"));
    }

    /** NewFundInfomation: the fund's rating page. */
    private static Object information(JSONObject f) {
        JSONObject m = data.getJSONObject("managers").getJSONObject(f.getString("FundManager"));
        JSONObject co = data.getJSONObject("companies").getJSONObject(f.getString("FundCompanyShort"));
        JSONObject r = new JSONObject(Json.row("Point", f.get("Point"), "Product_label_one", f.get("Tag1"),
                "Product_label_two", f.get("Tag2"), "Product_label_three", f.get("Tag3"),
                "Product_total_score", f.get("Score"), "Short_name", f.get("Title"), "Strategy", f.get("StrategyType"),
                "Org_name", co.get("Org_name"), "Name", f.get("FundManager"), "Open_date", f.get("OpenDate"),
                "Close_term_date", f.get("CloseDate"), "Shengou", f.get("BuyRate"), "Guanli", f.get("ManageRate"),
                "Shuhui", f.get("BackRate"), "Qita", f.get("Other"), "Yeji", f.get("ExcessReturn"),
                "Org_resume", co.get("CompanyInfor"), "Resume", m.get("Resume")));
        for (String k : f.keySet()) {
            if (k.startsWith("Yield_of_") || k.endsWith("_of_since_establish_date")) {
                r.put(k, f.get(k));
            }
        }
        return r;
    }

    /** GetFundDXList / GetFundgushouSearchList: [the product], [] when unknown. */
    private static String one(List<JSONObject> list, String code) {
        JSONObject p = find(code);
        return p != null && list.contains(p) ? Json.array(card(p)) : "[]";
    }

    /** SearchProduct(Name): [{List1: [{Fundcode, Title, CommissionRate, ProductType, Id}]}] of the products whose title contains Name. */
    private static String search(Call c) {
        List<Object> out = new ArrayList<>();
        for (List<JSONObject> list : List.of(funds, privates, gushou)) {
            for (JSONObject p : list) {
                if (p.getString("Title").contains(c.s("Name").trim())) {
                    out.add(Json.row("Fundcode", code(p), "Title", p.get("Title"), "CommissionRate", p.get("CommissionRate"),
                            "ProductType", p.get("ProductType"), "Id", p.get("Id")));
                }
            }
        }
        return Json.array(Json.row("List1", out));
    }

    /**
     * GetFundProfileList(fundCode = any product code): the product's documents, [{Id, Title, Url, AddDate}];
     * every product has the kinds listed in the data file; the Url serves a PDF. [] for an unknown product.
     */
    private static String documents(Call c) {
        JSONObject p = find(c.s("fundCode"));
        List<Object> out = new ArrayList<>();
        JSONArray kinds = data.getJSONArray("documents");
        for (int i = 0; p != null && i < kinds.size(); i++) {
            out.add(Json.row("Id", code(p) + "-" + (i + 1), "Title", p.getString("Title") + kinds.getString(i),
                    "Url", "http://app.service.example:8585/files/product_doc.pdf",
                    "AddDate", p.containsKey("SetDate") ? p.get("SetDate") : p.get("StartRaiseDate")));
        }
        return Json.array(out);
    }

    private static JSONObject recommendation(Call c) {
        for (Object o : data.getJSONArray("recommendations")) {
            if (((JSONObject) o).getString("Com_periods").equals(c.s("Com_periods"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * NewFundRecommendInfo: the recommended portfolios, [{Com_periods, Short_name, Reason, Rec_com_yield, Img}],
     * oldest first (the data file lists the newest first): the recommendation page keeps its latest year's
     * heading shown only when that year's rows come last.
     */
    private static String recommendations(Call c) {
        List<Object> out = new ArrayList<>();
        JSONArray all = data.getJSONArray("recommendations");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            out.add(Json.row("Com_periods", r.get("Com_periods"), "Short_name", r.get("Com_periods") + "精选组合",
                    "Reason", r.get("Reason"), "Rec_com_yield", r.get("Rec_com_yield"), "Img", r.get("Img")));
        }
        return Json.array(out);
    }

    /** NewFundRecommendSingleInfo(Com_periods): the portfolio's funds with their weights. */
    private static String recommendedFunds(Call c) {
        JSONObject r = recommendation(c);
        List<Object> out = new ArrayList<>();
        for (Object o : r == null ? new JSONArray() : r.getJSONArray("Funds")) {
            JSONObject w = (JSONObject) o;
            JSONObject f = fund(w.getString("FundCode"));
            out.add(Json.row("Fund_code", f.get("FundCode1"), "FundCode", f.get("FundCode"), "Short_name", f.get("Title"),
                    "Com_weights", w.get("Weight"), "Com_unit_value", f.get("Unit_value"),
                    "Com_growty_rate", f.get("Yield_of_this_year"), "Reason", w.get("Reason"),
                    "Rec_com_yield", r.get("Rec_com_yield"), "Zanwu", f.get("Yield_of_since_establish_date")));
        }
        return Json.array(out);
    }

    /** NewFundPaintGroupInfo(Com_periods): [{Fund (the period), Time, Value (the portfolio), Hushen (沪深300)}], newest first. */
    private static String recommendationChart(Call c) {
        JSONObject r = recommendation(c);
        List<Object> out = new ArrayList<>();
        JSONArray points = r == null ? new JSONArray() : r.getJSONArray("Paint");
        for (int i = points.size() - 1; i >= 0; i--) {
            JSONArray p = points.getJSONArray(i);
            out.add(Json.row("Fund", r.get("Com_periods"), "Time", p.get(0), "Value", p.get(1), "Hushen", p.get(2)));
        }
        return Json.array(out);
    }
}
