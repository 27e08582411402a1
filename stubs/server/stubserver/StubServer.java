// Stands in for all of the shop's servers on one port, HTTP and HTTPS alike; entry point and shared helpers.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The public port reads the first byte of each connection: 0x16 (a TLS handshake) is piped to an
 * internal HttpsServer, anything else to an internal HttpServer, both on loopback. Files are read
 * from the folder named by the system property stubserver.dir (default stubs/server): seed.json and
 * stub.p12 (password KEYSTORE_PASSWORD). A client trusts the TLS side by using stub.p12 as its trust
 * store (javax.net.ssl.trustStore).
 */
public class StubServer {
    public static final String KEYSTORE_PASSWORD = "changeit";
    static final SecureRandom RANDOM = new SecureRandom();

    private final Path seed;
    volatile State state;
    private volatile ApiService api;
    private volatile LoginService login;
    private volatile Pages pages;
    private volatile ImRelay im;
    private volatile OtherService other;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket pub;

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    private StubServer(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path dir = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
        seed = dir.resolve("seed.json");
        reset();
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        http = HttpServer.create(loopback, 50);
        https = HttpsServer.create(loopback, 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir.resolve("stub.p12"))));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", this::dispatch);
            s.setExecutor(pool);
            s.start();
        }
        pub = new ServerSocket(port);
        pool.execute(this::acceptLoop);
    }

    /** Back to what the seed holds, for tests that start from it. */
    public void reset() {
        try {
            State s = State.load(seed);
            im = new ImRelay(s);
            api = new ApiService(s, im);
            login = new LoginService(s);
            pages = new Pages(s);
            other = new OtherService(s);
            state = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return pub.getLocalPort(); }

    public String baseUrl() { return "http://localhost:" + port(); }

    /** The server's state, for tests that look at what arrived (logs, SMS outbox, uploads). */
    public State state() { return state; }

    /** The other version's services, for tests that look at what they recorded. */
    public OtherService other() { return other; }

    /** The captcha text of a login session, as a tester reads it off the image. */
    public String captchaOf(String jsessionId) {
        synchronized (state) {
            State.Session s = state.sessions.get(jsessionId);
            return s == null ? null : s.captcha;
        }
    }

    public void stop() {
        try { pub.close(); } catch (IOException ignored) { }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void acceptLoop() {
        while (!pub.isClosed()) {
            try {
                Socket s = pub.accept();
                pool.execute(() -> pipe(s));
            } catch (IOException e) {
                if (!pub.isClosed()) e.printStackTrace();
            }
        }
    }

    private void pipe(Socket client) {
        try (client) {
            PushbackInputStream in = new PushbackInputStream(client.getInputStream(), 1);
            int first = in.read();
            if (first < 0) return;
            in.unread(first);
            HttpServer target = first == 0x16 ? https : http;
            try (Socket up = new Socket(InetAddress.getLoopbackAddress(), target.getAddress().getPort())) {
                pool.execute(() -> copy(in, up));
                copy(up.getInputStream(), client);
            }
        } catch (IOException ignored) {
            // the peer went away
        }
    }

    private static void copy(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other direction closes both sockets
        }
    }

    private void dispatch(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/Api/")) api.handle(ex);
            else if (path.startsWith("/mobile/")) login.handle(ex);
            else if (path.startsWith("/im/")) im.handle(ex);
            else if (path.startsWith("/mall/")) other.handle(ex);
            else pages.handle(ex);
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    // ---- helpers shared by the services ----

    /** Query and url-encoded form fields; names are matched case-insensitively. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> c = new HashMap<>();
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) c.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return c;
    }

    static void setCookie(HttpExchange ex, String name, String value) {
        ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/" + (value.isEmpty() ? "; Max-Age=0" : ""));
    }

    /**
     * The login session named by the request's JSESSIONID cookie, or else (a WebView's page, which
     * holds only the SCN cookie the app gives it) by its SCN cookie, or null. Caller holds the state lock.
     */
    static State.Session session(State state, HttpExchange ex) {
        String id = cookies(ex).get("JSESSIONID"), scn = cookies(ex).get("SCN");
        if (id == null && scn != null) for (State.Session s : state.sessions.values()) if (scn.equals(s.scn)) return s;
        return id == null ? null : state.sessions.get(id);
    }

    /** The request's session, or a new one with its JSESSIONID cookie set. Caller holds the state lock. */
    static State.Session ensure(State state, HttpExchange ex) {
        State.Session s = session(state, ex);
        if (s == null) {
            s = new State.Session();
            s.id = token();
            state.sessions.put(s.id, s);
            setCookie(ex, "JSESSIONID", s.id);
        }
        return s;
    }

    /** Where both session services serve a session's captcha picture, and the letters it is made of. */
    static final String CAPTCHA_PATH = "/profile/checkCodeImage.jsp";
    static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /** The request's session (made when it has none) with a new captcha. Caller holds the state lock. */
    static State.Session newCaptcha(State state, HttpExchange ex) {
        State.Session s = ensure(state, ex);
        s.captcha = random(CODE_CHARS, 4);
        return s;
    }

    /** A session's captcha picture, or 404 when it has none. */
    static void sendCaptcha(HttpExchange ex, String code) throws IOException {
        if (code == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "image/png", image(code, 100, 40, 26, "png"));
    }

    /** The session logs in as the account; its cookies go to the client. */
    static void logIn(HttpExchange ex, State.Session s, State.Account a) {
        s.profile = a.id;
        s.confirm = token();
        setCookie(ex, "JSESSIONID", s.id);
        setCookie(ex, "DYN_USER_CONFIRM", s.confirm);
        setCookie(ex, "DYN_USER_ID", String.valueOf(a.id));
    }

    /** Whether the request's login cookies still match its session's login (an auto login). */
    static boolean loggedIn(State.Session s, HttpExchange ex) {
        Map<String, String> c = cookies(ex);
        return s != null && s.profile != 0 && String.valueOf(s.profile).equals(c.get("DYN_USER_ID"))
                && s.confirm.equals(c.get("DYN_USER_CONFIRM"));
    }

    /** Ends the request's session and clears the given cookies. Caller holds the state lock. */
    static void logOut(State state, HttpExchange ex, String... cookies) {
        State.Session s = session(state, ex);
        if (s != null) state.sessions.remove(s.id);
        for (String name : cookies) setCookie(ex, name, "");
    }

    /** A session service's refusal. */
    static JSONObject fail(String code, String reason) {
        return obj("isSuccess", "N", "failCode", code, "failReason", reason, "isSessionExpired", "N", "isNeedCaptcha", "N");
    }

    /** The app's DesUtils.decrypt: Triple-DES/ECB/PKCS5Padding, key text repeated to 24 bytes, Base64. */
    static String des(String base64, String keyText) {
        if (base64 == null) return "";
        try {
            byte[] k = keyText.getBytes(StandardCharsets.UTF_8), key = new byte[24];
            for (int i = 0; i < 24; i++) key[i] = k[i % k.length];
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not " + keyText + " text: " + base64, e);
        }
    }

    /** The address the client used, for URLs handed back to it. */
    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "localhost" : host);
    }

    static String abs(String base, String url) { return url != null && url.startsWith("/") ? base + url : url; }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static void json(HttpExchange ex, int code, Object reply) throws IOException {
        send(ex, code, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) { return md5(text.getBytes(StandardCharsets.UTF_8)); }

    static String random(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** A picture of text with a few noise lines: captchas and the shop's product and face images. */
    static byte[] image(String text, int w, int h, int fontSize, String format) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((text.hashCode() & 0xff) / 255f, 0.2f, 0.95f)));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xffffff)));
            g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
        }
        g.setColor(new Color(30, 60, 140));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, fontSize));
        g.drawString(text, w / 10, h / 2 + fontSize / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    static String token() { return random("0123456789ABCDEF", 32); }
}
