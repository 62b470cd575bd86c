/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the advisers' chat.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * The chat server at ws://chat.example:7272 (JSON text frames), a relay between the app's users and the
 * operators' desk. Each side first sends {"type":"login","client_name":...,"user_id":...} and is answered
 * {"type":"login",...}; an operator logs in with client_name "admin". What a user says
 * ({"type":"say","content":...}) goes to every operator online as {"type":"say","from_user_id",
 * "from_client_name","content","time"} and the user is answered {"type":"say"} (sent); with no operator
 * online the user is answered {"type":"offline"} and the message is kept until an operator logs in. An
 * operator answers a user with {"type":"say","to_user_id":...,"content":...}, which reaches that user as
 * {"type":"adminToUser","from_client_name","content","time"}.
 */
public final class Chat implements StubServer.Module {
    public static final int PORT = 7272;
    static final String OPERATOR = "admin";

    /** Open connections and the login each sent. */
    private static final Map<WebSocket, JSONObject> LOGINS = new ConcurrentHashMap<>();
    /** Messages said while no operator was online. */
    private static final List<JSONObject> LEFT = new ArrayList<>();

    @Override
    public void register() {
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", PORT)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                LOGINS.remove(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                handle(conn, JSON.parseObject(message));
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onStart() {
            }
        };
        Thread t = new Thread(server, "stub-chat");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void reset() {
        synchronized (LEFT) {
            LEFT.clear();
        }
    }

    private static synchronized void handle(WebSocket conn, JSONObject m) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if ("login".equals(m.getString("type"))) {
            LOGINS.put(conn, m);
            conn.send(frame("login", "client_name", m.getString("client_name"), "time", time));
            if (isOperator(m)) {
                synchronized (LEFT) {
                    for (JSONObject said : LEFT) {
                        conn.send(said.toJSONString());
                    }
                    LEFT.clear();
                }
            }
            return;
        }
        JSONObject from = LOGINS.get(conn);
        if (from == null || !"say".equals(m.getString("type"))) {
            return;
        }
        String content = m.getString("content");
        if (isOperator(from)) {
            String to = m.getString("to_user_id");
            for (Map.Entry<WebSocket, JSONObject> e : LOGINS.entrySet()) {
                if (!isOperator(e.getValue()) && String.valueOf(e.getValue().getString("user_id")).equals(to)) {
                    e.getKey().send(frame("adminToUser", "from_client_name", from.getString("client_name"),
                            "content", content, "time", time));
                }
            }
            conn.send(frame("say", "content", content, "time", time));
            return;
        }
        String said = frame("say", "from_user_id", from.getString("user_id"), "from_client_name",
                from.getString("client_name"), "content", content, "time", time);
        boolean heard = false;
        for (Map.Entry<WebSocket, JSONObject> e : LOGINS.entrySet()) {
            if (isOperator(e.getValue())) {
                e.getKey().send(said);
                heard = true;
            }
        }
        if (!heard) {
            synchronized (LEFT) {
                LEFT.add(JSON.parseObject(said));
            }
        }
        conn.send(frame(heard ? "say" : "offline", "content", content, "time", time));
    }

    private static boolean isOperator(JSONObject login) {
        return OPERATOR.equals(login.getString("client_name"));
    }

    private static String frame(String type, String... keysAndValues) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return o.toJSONString();
    }
}
