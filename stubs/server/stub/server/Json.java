/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): reply helpers.
 */
package stub.server;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The reply shapes the app parses: JSON arrays of objects whose values are strings. */
public final class Json {
    private Json() {
    }

    /** An object of the given keys and values; values are written as strings, null as "". */
    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            row.put(String.valueOf(keysAndValues[i]), v == null ? "" : v instanceof Collection ? v : String.valueOf(v));
        }
        return row;
    }

    /** A JSON array of the given objects. */
    public static String array(Collection<?> rows) {
        return JSON.toJSONString(rows);
    }

    public static String array(Object... rows) {
        List<Object> list = new ArrayList<>();
        for (Object r : rows) {
            list.add(r);
        }
        return JSON.toJSONString(list);
    }

    /** [{"ReturnResult": code}] and further keys and values. */
    public static String result(String code, Object... more) {
        Map<String, Object> row = row(more);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ReturnResult", code);
        out.putAll(row);
        return array(out);
    }

    /** A SOAP-like reply whose return element holds the given text, as the SMS and CXF services answer. */
    public static String xmlReturn(String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><ns2:response xmlns:ns2=\"http://ws/\"><return>" + escaped
                + "</return></ns2:response></soap:Body></soap:Envelope>";
    }
}
