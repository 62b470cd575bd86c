/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the home page data.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Banners and the home page's catalogue, from data/home.json. */
public final class Home implements StubServer.Module {
    private static JSONObject data;

    @Override
    public void register() {
        StubServer.on("GetClfBanner", Home::banners);
        StubServer.on("GetImageURLList", c -> Json.array(Data.list(data, "images")));
        StubServer.on("GetHandpickList", Home::handpicked);
    }

    @Override
    public void reset() {
        data = Data.load("home.json");
    }

    /** GetClfBanner: the banners of one type (1 home carousel, 4 splash). */
    private static String banners(Call c) {
        List<Object> rows = new ArrayList<>();
        JSONArray all = Data.list(data, "banners");
        for (Object o : all) {
            if (c.s("type").equals(((JSONObject) o).getString("Type"))) {
                rows.add(o);
            }
        }
        return Json.array(rows);
    }

    /**
     * GetHandpickList: the home page's picks from the catalogue (data/products.json), as real arrays:
     * List1 recommended 阳光私募 funds, List2 recommended private equity and placements, List3 the FOF funds,
     * List4 recommended fixed-income products.
     */
    private static String handpicked(Call c) {
        List<JSONObject> fof = Products.list("funds", "1", false);
        for (JSONObject f : fof) {
            // the home page shows List3's yield as sent, so it comes as a percent (List1's it turns into one)
            f.put("Yield_of_since_establish_date", String.format(Locale.ROOT, "%.2f",
                    Double.parseDouble(f.getString("Yield_of_since_establish_date")) * 100));
        }
        return Json.array(Json.row("List1", Products.list("funds", "0", true), "List2", Products.list("privates", null, true),
                "List3", fof, "List4", Products.list("gushou", null, true)));
    }
}
