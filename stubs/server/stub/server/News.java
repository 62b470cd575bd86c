/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): news and articles.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news sections of data/news.json, newest first. The news lists take no parameters (the app sends one
 * with an empty name). GetHangyeSubjectList pages the industry news: the app sends the page number, 1 up,
 * as "type". NewnewsInfo gives the pushed messages. A product review names its product by FundCode and is
 * dated by Time; the service fills in that product's Id, commission rate (NoidId, in %), this year's yield
 * (Source) and minimum investment (AddDate, in 万), which the review page shows.
 */
public final class News implements StubServer.Module {
    private static final String FILES = "http://app.service.example:8585/files/";
    private static JSONObject data;

    @Override
    public void register() {
        StubServer.on("GetZixunSubjectList", c -> Json.array(section("zixun")));
        StubServer.on("GetSimuSubjectList", c -> Json.array(section("simu")));
        StubServer.on("GetProductSubjectList", c -> Json.array(section("product")));
        StubServer.on("GetGuandianSubjectList", c -> Json.array(section("guandian")));
        StubServer.on("GetSchoolSubjectList", c -> Json.array(Json.row("List1", section("school.List1"),
                "List2", section("school.List2"), "List3", section("school.List3"), "List4", section("school.List4"))));
        StubServer.on("GetHangyeSubjectList", News::industry);
        StubServer.on("NewnewsInfo", c -> {
            List<JSONObject> rows = Data.rows("news.json", "notices");
            for (JSONObject r : rows) {
                r.putIfAbsent("DetailURL", FILES + "notice.html");
            }
            return Json.array(rows);
        });
    }

    @Override
    public void reset() {
        data = Data.load("news.json");
    }

    /** A section's articles, newest first, with the product's figures, image, page and NoidId filled in where the file leaves them out. */
    private static List<JSONObject> section(String path) {
        String[] p = path.split("\\.");
        JSONObject from = p.length == 2 ? data.getJSONObject(p[0]) : data;
        List<JSONObject> rows = Data.list(from, p[p.length - 1]).toJavaList(JSONObject.class);
        for (JSONObject r : rows) {
            JSONObject product = r.containsKey("FundCode") ? Products.find(r.getString("FundCode")) : null;
            if (product != null) {
                r.putIfAbsent("Id", product.get("Id"));
                r.putIfAbsent("NoidId", product.get("CommissionRate"));
                r.putIfAbsent("Source", product.getOrDefault("Yield_of_this_year", ""));
                r.putIfAbsent("AddDate", product.get("MinInvest"));
            }
            r.putIfAbsent("Img", FILES + "news.png");
            r.putIfAbsent("Url", FILES + "article.html?id=" + r.getString("Id"));
            r.putIfAbsent("NoidId", r.getString("Id"));
        }
        String date = p[0].equals("product") ? "Time" : "AddDate";
        rows.sort((a, b) -> b.getString(date).compareTo(a.getString(date)));
        return rows;
    }

    /** GetHangyeSubjectList(type = page, from 1): one page of the industry news; [] past the last page. */
    private static String industry(Call c) {
        List<JSONObject> all = section("hangye");
        int size = data.getIntValue("hangyePageSize");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(c.s("type")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return Json.array(all.subList(from, Math.min(all.size(), from + size)));
    }
}
