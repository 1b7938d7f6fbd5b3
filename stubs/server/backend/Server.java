/*
 * Stand-in for the app's own backend (not in the first commit, served by no registry): a small
 * HTTP server on the JDK's com.sun.net.httpserver and a message-centre WebSocket on
 * Java-WebSocket, with its records in memory (Store). It answers only the endpoints that the
 * app's request APIs call; each domain registers its own in its own file (Accounts, Companies, Chat,
 * Contacts, Market, Attendance, Cards, Boards). Started on its own by
 * `mvn -B -q test-compile exec:java -Dexec.mainClass=backend.Server -Dexec.classpathScope=test`.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Server {

    /** A request handler: returns the envelope's data (or a Reply, or byte[] for a raw body). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer with something besides data: the envelope's message and attach. */
    public static final class Reply {
        final int status;
        final String message;
        final Object data;
        final Object attach;

        public Reply(int status, String message, Object data, Object attach) {
            this.status = status;
            this.message = message;
            this.data = data;
            this.attach = attach;
        }
    }

    /** A refusal that the app's code checks: the envelope's status and message. */
    public static final class Refusal extends RuntimeException {
        final int status;
        final Object attach;

        public Refusal(int status, String message) {
            this(status, message, null);
        }

        public Refusal(int status, String message, Object attach) {
            super(message);
            this.status = status;
            this.attach = attach;
        }
    }

    /** Who a token names. */
    public static final class Session {
        public final String userId;
        public volatile String identityId;

        Session(String userId, String identityId) {
            this.userId = userId;
            this.identityId = identityId;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store db = new Store();
    private final String host;
    private final int port;
    private final int socketPort;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> sockets = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private WebSocketServer messageCentre;

    public Server(String host, int port, int socketPort) {
        this.host = host;
        this.port = port;
        this.socketPort = socketPort;
        db.seed(java.nio.file.Paths.get("stubs/server/seed"));
        Storage.register(this);
        Accounts.register(this);
        Companies.register(this);
        Chat.register(this);
        Contacts.register(this);
        Market.register(this);
        Attendance.register(this);
        Cards.register(this);
        Boards.register(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server("127.0.0.1", 8080, 8081);
        server.start();
        System.out.println("backend stand-in on " + server.url() + ", message centre on " + server.socketUrl());
    }

    // ---- addresses it hands out: all point back at itself ----

    public String url() {
        return "http://" + host + ":" + port;
    }

    public String socketUrl() {
        return "ws://" + host + ":" + socketPort;
    }

    // ---- routes ----

    /**
     * Registers a handler for a method ("GET", "POST", "DELETE", "PUT" or "*") and a path. A
     * request whose path extends a registered one by "/..." reaches it too, with those segments
     * as its path parameters (Call.path(i)); the longest registered path wins.
     */
    public void route(String method, String path, Handler handler) {
        if (routes.putIfAbsent(method + " " + path, handler) != null) {
            throw new IllegalStateException("registered twice: " + method + " " + path);
        }
    }

    private Handler find(String method, String path, List<String> rest) {
        String p = path.replaceAll("/{2,}", "/");
        while (true) {
            Handler h = routes.get(method + " " + p);
            if (h == null) {
                h = routes.get("* " + p);
            }
            if (h != null) {
                return h;
            }
            int cut = p.lastIndexOf('/');
            if (cut <= 0) {
                return null;
            }
            rest.add(0, decode(p.substring(cut + 1)));
            p = p.substring(0, cut);
        }
    }

    // ---- tokens ----

    /** Issues a token (header.payload.signature, valid for 30 days) naming the user and identity. */
    public String issueToken(String userId, String identityId) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long exp = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
        String payload = "{\"sub\":\"" + userId + "\",\"jti\":\"" + random.nextLong() + "\",\"exp\":" + exp + "}";
        // The header names HS256, but the third part is only a random long in hex,
        // base64url-encoded, not an HMAC-SHA256 over header and payload as an HS256-signed JWT
        // carries. A client that checks the signature would reject this token. Here it is honoured
        // only through its entry in sessions.
        String token = b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(Long.toHexString(random.nextLong()).getBytes(StandardCharsets.UTF_8));
        sessions.put(token, new Session(userId, identityId));
        return token;
    }

    public Session session(String token) {
        // Lookup is by the whole token string alone. The exp claim written into the payload is
        // never read, so a token stays valid until revoke, revokeUser or a restart empties
        // sessions. A JWT consumer would refuse it once exp has passed.
        return token == null ? null : sessions.get(token);
    }

    public void revoke(String token) {
        sessions.remove(token);
    }

    /** Ends every session of a user (log out everywhere, account deleted). */
    public void revokeUser(String userId) {
        sessions.values().removeIf(s -> s.userId.equals(userId));
    }

    // ---- SMS codes: kept and logged (the SMS gateway itself is outside) ----

    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        log("SMS to " + mobile + ": " + code);
        return code;
    }

    /** The last code sent to a mobile, as the SMS would show it. */
    public String codeSentTo(String mobile) {
        return codes.get(mobile);
    }

    /** True when the code is the one last sent to the mobile; a code is used once. */
    public boolean useCode(String mobile, String code) {
        return code != null && codes.remove(mobile, code);
    }

    public boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    // ---- stored files ----

    public String storeFile(String name, byte[] bytes) {
        JsonObject file = new JsonObject();
        file.addProperty("fileName", name);
        file.addProperty("fileSize", bytes.length);
        String id = db.table("files").insert(file).get("id").getAsString();
        file.addProperty("fileId", id);
        file.addProperty("gatewayUrl", url());
        files.put(id, bytes);
        return id;
    }

    public byte[] fileBytes(String id) {
        return files.get(id);
    }

    // ---- message centre ----

    /** Pushes a message-centre frame (commandType/messageType 1000) to each socket of the user. */
    public void push(String userId, Object content) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("commandType", "1000");
        frame.put("messageType", "1000");
        frame.put("content", content instanceof String ? content : GSON.toJson(content));
        String text = GSON.toJson(frame);
        sockets.forEach((socket, user) -> {
            if (user.equals(userId) && socket.isOpen()) {
                socket.send(text);
            }
        });
    }

    /** The users whose message-centre socket is logged in now. */
    public List<String> online() {
        return new ArrayList<>(sockets.values());
    }

    // ---- start and stop ----

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        messageCentre = new WebSocketServer(new InetSocketAddress(host, socketPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.send("{\"commandType\":\"0000\",\"messageType\":\"0001\",\"content\":\"\"}");
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                JsonObject frame = GSON.fromJson(message, JsonObject.class);
                String type = frame.has("messageType") ? frame.get("messageType").getAsString() : "";
                if ("0001".equals(type)) {
                    JsonObject content = GSON.fromJson(frame.get("content").getAsString(), JsonObject.class);
                    Session s = session(content.has("authorization") ? content.get("authorization").getAsString() : null);
                    if (s == null) {
                        conn.send("{\"commandType\":\"0001\",\"messageType\":\"0401\",\"content\":\"\"}");
                        return;
                    }
                    sockets.put(conn, s.userId);
                    conn.send("{\"commandType\":\"0000\",\"messageType\":\"0002\",\"content\":\"\"}");
                } else if ("0000".equals(type)) {
                    conn.send("{\"commandType\":\"0000\",\"messageType\":\"0000\",\"content\":\"\"}");
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                sockets.remove(conn);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                log("message centre: " + ex);
            }

            @Override
            public void onStart() {
            }
        };
        messageCentre.setReuseAddr(true);
        messageCentre.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
        if (messageCentre != null) {
            try {
                messageCentre.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // ---- one exchange ----

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        List<String> rest = new ArrayList<>();
        Handler handler = find(method, path, rest);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Object result;
        int status = 200;
        try {
            if (handler == null) {
                status = 404;
                result = new Reply(404, "no such endpoint: " + path, null, null);
            } else {
                // one handler at a time: a handler reads the records and then writes them
                synchronized (this) {
                    result = handler.handle(new Call(this, exchange, rest, body));
                }
                if (!(result instanceof Reply) && !(result instanceof byte[])) {
                    result = new Reply(200, "success", result, null);
                }
            }
        } catch (Refusal r) {
            result = new Reply(r.status, r.getMessage(), null, r.attach);
        } catch (Exception e) {
            e.printStackTrace();
            result = new Reply(500, String.valueOf(e), null, null);
        }
        byte[] out;
        if (result instanceof byte[]) {
            out = (byte[]) result;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            Reply reply = (Reply) result;
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("status", reply.status);
            envelope.put("message", reply.message);
            envelope.put("data", reply.data);
            envelope.put("attach", reply.attach);
            out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            log(method + " " + exchange.getRequestURI() + " -> " + reply.status
                    + (reply.status == 200 ? "" : " " + reply.message));
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
