/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): mailing addresses.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each user's mailing addresses (keyed by UserName), seeded from data/addresses.json. A user with addresses
 * has exactly one default: the first one added, the one chosen by DefaultAddress, or after deleting the
 * default the first one left. IsChecked is "Ture" for the default (the spelling the readers test), "False" for
 * the rest.
 */
public final class Addresses implements StubServer.Module {
    private static final List<JSONObject> ROWS = new ArrayList<>();
    private static int nextId;

    @Override
    public void register() {
        StubServer.on("GetAddress", Addresses::list);
        StubServer.on("DefaultAddress", Addresses::makeDefault);
        StubServer.on("DeleteAddress", Addresses::delete);
        StubServer.on("GetNewAddress", Addresses::add);
        StubServer.on("UpdateAddress", Addresses::update);
    }

    @Override
    public void reset() {
        synchronized (Addresses.class) {
            ROWS.clear();
            ROWS.addAll(Data.rows("addresses.json", "addresses"));
            nextId = 1;
            for (JSONObject r : ROWS) {
                nextId = Math.max(nextId, Integer.parseInt(r.getString("Id")) + 1);
            }
        }
    }

    /** GetAddress(UserName): [{Id, Name, Mobile, Province, Address, IsChecked}]. */
    private static synchronized String list(Call c) {
        List<Object> out = new ArrayList<>();
        for (JSONObject r : ROWS) {
            if (r.getString("UserName").equals(c.s("UserName"))) {
                out.add(Json.row("Id", r.get("Id"), "Name", r.get("Name"), "Mobile", r.get("Mobile"),
                        "Province", r.get("Province"), "Address", r.get("Address"),
                        "IsChecked", "1".equals(r.getString("Default")) ? "Ture" : "False"));
            }
        }
        return Json.array(out);
    }

    /** DefaultAddress(UserName, id): "0" done, "1" no such address. */
    private static synchronized String makeDefault(Call c) {
        JSONObject a = find(c);
        if (a == null) {
            return Json.result("1");
        }
        for (JSONObject r : ROWS) {
            if (r.getString("UserName").equals(a.getString("UserName"))) {
                r.put("Default", r == a ? "1" : "0");
            }
        }
        return Json.result("0");
    }

    /** DeleteAddress(UserName, id): "0" done, "1" no such address. */
    private static synchronized String delete(Call c) {
        JSONObject a = find(c);
        if (a == null) {
            return Json.result("1");
        }
        ROWS.remove(a);
        if ("1".equals(a.getString("Default"))) {
            for (JSONObject r : ROWS) {
                if (r.getString("UserName").equals(a.getString("UserName"))) {
                    r.put("Default", "1");
                    break;
                }
            }
        }
        return Json.result("0");
    }

    /**
     * GetNewAddress(UserName, Name, Mobile, Province, Address): "0" added (IdString = the new id), "1" no such
     * user, "2" a field is empty. The name may also come as Title.
     */
    private static synchronized String add(Call c) {
        String user = c.s("UserName");
        if (Accounts.byUserName(user) == null) {
            return Json.result("1", "IdString", "");
        }
        JSONObject a = new JSONObject(Json.row("UserName", user, "Id", nextId, "Default", "1"));
        if (!fill(a, c)) {
            return Json.result("2", "IdString", "");
        }
        for (JSONObject r : ROWS) {
            if (r.getString("UserName").equals(user)) {
                a.put("Default", "0");
            }
        }
        nextId++;
        ROWS.add(a);
        return Json.result("0", "IdString", a.getString("Id"));
    }

    /** UpdateAddress(UserName, id, Name, Mobile, Province, Address): "0" changed, "1" no such address, "2" a field is empty. */
    private static synchronized String update(Call c) {
        JSONObject a = find(c);
        if (a == null) {
            return Json.result("1");
        }
        JSONObject changed = (JSONObject) a.clone();
        if (!fill(changed, c)) {
            return Json.result("2");
        }
        a.putAll(changed);
        return Json.result("0");
    }

    private static boolean fill(JSONObject a, Call c) {
        String name = c.p("Name") != null ? c.s("Name") : c.s("Title");
        a.putAll(Json.row("Name", name.trim(), "Mobile", c.s("Mobile").trim(), "Province", c.s("Province").trim(),
                "Address", c.s("Address").trim()));
        for (String k : new String[] {"Name", "Mobile", "Province", "Address"}) {
            if (a.getString(k).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject find(Call c) {
        for (JSONObject r : ROWS) {
            if (r.getString("UserName").equals(c.s("UserName")) && r.getString("Id").equals(c.s("id"))) {
                return r;
            }
        }
        return null;
    }
}
