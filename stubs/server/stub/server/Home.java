/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the home page data.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Banners and the home page's catalogue, from data/home.json. */
public final class Home implements StubServer.Module {
    private static JSONObject data;

    @Override
    public void register() {
        StubServer.on("GetClfBanner", Home::banners);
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
}
