/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): one request.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the operations see it: its port, path, parameters (query, form or multipart) and files. */
public final class Call {
    /**
     * Splits one request into parameters and uploads while the constructor runs: the query string
     * is parsed first, then the body as multipart or URL-encoded form, chosen by the content
     * type's prefix; any other body is only kept as bytes. Every name/value pair is kept in
     * arrival order, so the lookups scan to the end and a repeated name yields its last value. A
     * multipart part with a filename goes into files under that name and into fileFields under its
     * field name; a part without one becomes a parameter.
     */
    public final String method;
    public final int port;
    public final String path;
    public final byte[] body;
    private final List<String[]> params = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, byte[]> fileFields = new LinkedHashMap<>();

    Call(String method, int port, String path, String query, String contentType, byte[] body) {
        this.method = method;
        this.port = port;
        this.path = path;
        this.body = body;
        parseForm(query);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body);
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /**
     * The value of a parameter; the exact name first, then the name in any case; null when absent. A name
     * sent more than once (the app reuses its parameter objects) gives its last value.
     */
    public String p(String name) {
        String v = exact(name);
        if (v != null) {
            return v;
        }
        for (String[] kv : params) {
            if (kv[0].equalsIgnoreCase(name)) {
                v = kv[1];
            }
        }
        return v;
    }

    /** The last value of a parameter of exactly this name, or null. */
    public String exact(String name) {
        String v = null;
        for (String[] kv : params) {
            if (kv[0].equals(name)) {
                v = kv[1];
            }
        }
        return v;
    }

    /** The value of a parameter, or "" when absent. */
    public String s(String name) {
        String v = p(name);
        return v == null ? "" : v;
    }

    /** Uploaded files by their file names. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** Uploaded files by the form field that carries them. */
    public Map<String, byte[]> fileFields() {
        return fileFields;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(new String[] {decode(k), decode(v)});
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] data) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int next = indexOf(data, delim, start);
            if (next < 0) {
                break;
            }
            part(data, start, next);
            pos = next;
        }
    }

    private void part(byte[] data, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headEnd = indexOf(data, sep, start);
        if (headEnd < 0 || headEnd > end) {
            return;
        }
        String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
        int from = headEnd + 4;
        int to = end;
        if (to - 2 >= from && data[to - 2] == '\r' && data[to - 1] == '\n') {
            to -= 2;
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(data, from, to - from);
        String name = attribute(head, "name");
        String fileName = attribute(head, "filename");
        if (fileName != null) {
            files.put(fileName, content.toByteArray());
            if (name != null) {
                fileFields.put(name, content.toByteArray());
            }
        } else if (name != null) {
            params.add(new String[] {name, new String(content.toByteArray(), StandardCharsets.UTF_8)});
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
