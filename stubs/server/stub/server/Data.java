/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): its data files.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The plain data files in stubs/server/data that a tester can edit (catalogue, seed users and so on). They
 * are read again on every reset, so an edit shows after the next start or reset.
 */
public final class Data {
    private Data() {
    }

    public static File dir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    public static JSONObject load(String name) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(new File(dir(), name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file missing: " + name, e);
        }
    }

    /** The array under the key, as a fresh copy that the caller may change. */
    public static JSONArray list(JSONObject file, String key) {
        JSONArray a = file.getJSONArray(key);
        return a == null ? new JSONArray() : JSON.parseArray(a.toJSONString());
    }

    /** The objects under the key in the data file, as fresh copies that the caller may change. */
    public static List<JSONObject> rows(String file, String key) {
        return list(load(file), key).toJavaList(JSONObject.class);
    }
}
