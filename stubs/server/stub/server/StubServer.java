/*
 * The stand-in web service (stubs/server): the real service cannot be had, so this small server on
 * 127.0.0.1 answers the operations the app calls, on the ports the app names. The app's made-up host
 * names reach it through stubs/hosts (-Djdk.net.hosts.file). It keeps what the app writes in memory and
 * answers each read from that state; catalogue data and seed users come from the files in
 * stubs/server/data. Tests and the start command run it in-process.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** One operation: the reply body for a request. */
    public interface Op {
        String handle(Call call) throws Exception;
    }

    /** A part of the service: registers its operations and clears its state on reset. */
    public interface Module {
        void register();

        void reset();
    }

    static final int[] PORTS = {80, 8000, 8088, 8090, 8585};
    /** The https URLs (the older API); its self-signed key is stubs/tls/stub.p12, which the test JVM trusts. */
    static final int HTTPS_PORT = 443;

    /** Every part of the service; each keeps its own state. */
    private static final List<Module> MODULES = Arrays.asList(
            new Accounts(),
            new Products(),
            new Home(),
            new Profiles(),
            new Sms(),
            new Uploads(),
            new Customers(),
            new Addresses(),
            new BankCards(),
            new Coupons(),
            new Orders(),
            new Favourites(),
            new News(),
            new AppUpdate(),
            new Advisers(),
            new LegacyApi(),
            new CxfUser(),
            new Chat());

    private static final Map<String, Op> OPS = new ConcurrentHashMap<>();
    /** Files the app uploaded, by the path that serves them back. */
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    /** Registers an operation under the last segment of the paths that call it. */
    public static void on(String name, Op op) {
        OPS.put(name, op);
    }

    /** Keeps an uploaded file so that a GET of the path serves it back. */
    public static void keepUpload(String path, byte[] content) {
        UPLOADS.put(path, content);
    }

    public static byte[] upload(String path) {
        return UPLOADS.get(path);
    }

    /** Starts the service once per JVM and resets its state from the data files. */
    public static synchronized void start() throws IOException {
        if (!started) {
            for (Module m : MODULES) {
                m.register();
            }
            reset();
            for (int port : PORTS) {
                listen(HttpServer.create(address(port), 0));
            }
            HttpsServer https = HttpsServer.create(address(HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            listen(https);
            started = true;
            return;
        }
        reset();
    }

    private static InetSocketAddress address(int port) throws IOException {
        return new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
    }

    private static void listen(HttpServer server) {
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The TLS context of the https port, from stubs/tls/stub.p12. */
    private static SSLContext tls() throws IOException {
        try (FileInputStream in = new FileInputStream(new File(Data.dir().getParentFile().getParentFile(), "tls/stub.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Forgets everything written and reads the data files again. */
    public static synchronized void reset() {
        UPLOADS.clear();
        for (Module m : MODULES) {
            m.reset();
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = ex.getRequestURI().getPath();
            Call call = new Call(ex.getRequestMethod(), ex.getLocalAddress().getPort(), path,
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            byte[] file = UPLOADS.get(path);
            if (file == null) {
                file = staticFile(path);
            }
            if (file != null) {
                send(ex, 200, fileType(opName(path)), file);
                return;
            }
            Op op = OPS.get(opName(path));
            if (op == null) {
                send(ex, 404, "text/plain", ("no such operation: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String reply = op.handle(call);
            String type = reply.startsWith("<html") ? "text/html; charset=utf-8"
                    : reply.startsWith("<") ? "text/xml; charset=utf-8" : "application/json; charset=utf-8";
            send(ex, 200, type, reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The last non-empty segment of the path ("//Op" and "/Op/" name the same operation). */
    static String opName(String path) {
        String[] parts = path.split("/");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (!parts[i].isEmpty()) {
                return parts[i];
            }
        }
        return "";
    }

    /** Images and pages under stubs/server/files, served by their file name from any path. */
    private static byte[] staticFile(String path) throws IOException {
        String name = opName(path);
        if (!name.contains(".")) {
            return null;
        }
        File f = new File(Data.dir().getParentFile(), "files/" + name);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** The type a file's name gives (pages, images, documents, the app's package), else plain bytes. */
    static String fileType(String name) {
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type.equals("text/html") ? type + "; charset=utf-8" : type;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The start command's service, outside the tests: runs until the JVM ends. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in service on 127.0.0.1 ports " + Arrays.toString(PORTS) + ", https " + HTTPS_PORT
                + ", chat " + Chat.PORT);
        Thread.currentThread().join();
    }
}
