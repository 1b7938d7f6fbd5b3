/*
 * Part of the stand-in for the app's backend (see Server): one request as a handler reads it.
 * The app's request APIs put their values in the path, the query, a form or JSON body, or the
 * headers, depending on the loader; param() looks in each of them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    public final Server server;
    public final String method;
    private final HttpExchange exchange;
    private final List<String> path;
    private final byte[] body;
    private final Map<String, String> query;
    private Map<String, String> form;
    private JsonElement json;

    Call(Server server, HttpExchange exchange, List<String> path, byte[] body) {
        this.server = server;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.body = body;
        this.query = pairs(exchange.getRequestURI().getRawQuery());
    }

    /** The i-th path segment after the registered path, or null. */
    public String path(int i) {
        return i < path.size() ? path.get(i) : null;
    }

    public List<String> paths() {
        return path;
    }

    public String query(String key) {
        return query.get(key);
    }

    public String header(String key) {
        return exchange.getRequestHeaders().getFirst(key);
    }

    public byte[] bytes() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON (an object or array), or JsonNull when it is none. */
    public JsonElement body() {
        if (json == null) {
            String t = text().trim();
            try {
                json = t.startsWith("{") || t.startsWith("[") ? JsonParser.parseString(t) : JsonNull.INSTANCE;
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The body's JSON object, or an empty one. */
    public JsonObject json() {
        return body().isJsonObject() ? body().getAsJsonObject() : new JsonObject();
    }

    /** A value by name: from the query, a form body, the JSON body's top level, or a header. */
    public String param(String key) {
        String v = query.get(key);
        if (v == null) {
            if (form == null) {
                form = body().isJsonNull() ? pairs(text()) : new LinkedHashMap<>();
            }
            v = form.get(key);
        }
        if (v == null) {
            JsonElement e = json().get(key);
            if (e != null && !e.isJsonNull()) {
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return v != null ? v : header(key);
    }

    /**
     * One page of the rows (pageNum, pageSize; no pageSize, or 0, asks for all of them), as the
     * list screens read it: list, total, pageNum, pageSize, pages. The numbers go as text, as some
     * screens read the page as a raw map and parse them with Integer.parseInt.
     */
    public JsonObject page(List<JsonObject> all) {
        int num = str("pageNum").isEmpty() ? 1 : Integer.parseInt(str("pageNum"));
        int size = str("pageSize").isEmpty() || "0".equals(str("pageSize")) ? Math.max(1, all.size()) : Integer.parseInt(str("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", String.valueOf(all.size()));
        page.addProperty("pageNum", String.valueOf(num));
        page.addProperty("pageSize", String.valueOf(size));
        page.addProperty("pages", String.valueOf((all.size() + size - 1) / size));
        return page;
    }

    /** param(key), or "" when it is missing. */
    public String str(String key) {
        String v = param(key);
        return v == null ? "" : v;
    }

    // ---- who calls ----

    public String token() {
        return header("Authorization");
    }

    /** The session the token names; refuses a missing or unknown token. */
    public Server.Session session() {
        Server.Session s = server.session(token());
        if (s == null) {
            throw new Server.Refusal(401, "token无效");
        }
        return s;
    }

    public String userId() {
        return session().userId;
    }

    public String identityId() {
        return session().identityId;
    }

    /** The caller's user record. */
    public JsonObject user() {
        return server.db.table("users").get(userId());
    }

    /** The caller's current identity record (who they are in a company, or as a person). */
    public JsonObject identity() {
        return server.db.table("identities").get(identityId());
    }

    private static Map<String, String> pairs(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(Server.decode(pair.substring(0, eq)), Server.decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }
}
