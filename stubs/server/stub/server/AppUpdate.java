/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the app update servlet.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

/**
 * /javaDemo/AppUpdateServlet (port 8000): appVersion.version gives the newest version and its three notes,
 * appHostApk.version the address of its APK (a placeholder file in stubs/server/files, not a signed APK).
 * Both from data/appupdate.json.
 */
public final class AppUpdate implements StubServer.Module {
    private static JSONObject data;

    @Override
    public void register() {
        StubServer.on("appVersion.version", c -> Json.array(Json.row("appVersion", data.get("appVersion"),
                "First", data.get("First"), "Second", data.get("Second"), "Third", data.get("Third"))));
        StubServer.on("appHostApk.version", c -> new JSONObject(Json.row("appHostApk", data.get("appHostApk"))).toJSONString());
    }

    @Override
    public void reset() {
        data = Data.load("appupdate.json");
    }
}
