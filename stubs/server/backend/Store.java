/*
 * Part of the stand-in for the app's backend (see Server): its records, in memory. A table holds
 * JSON objects; insert gives each an id issued here ("id", numbered across all tables). The seed
 * files in stubs/server/seed/ hold only what no screen of the app can create, one JSON object a
 * file: table name -> records.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class Store {

    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table());
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    void seed(Path dir) {
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonObject seed = Server.GSON.fromJson(in, JsonObject.class);
                    for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                        for (JsonElement record : e.getValue().getAsJsonArray()) {
                            table(e.getKey()).insert(record.getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed " + dir, e);
        }
    }

    public final class Table {

        private final Map<String, JsonObject> rows = new ConcurrentHashMap<>();
        private final List<String> order = new ArrayList<>();

        /** Stores the record, giving it an id unless it has one; returns it. */
        public synchronized JsonObject insert(JsonObject record) {
            if (!record.has("id")) {
                record.addProperty("id", nextId());
            }
            String id = record.get("id").getAsString();
            if (rows.put(id, record) == null) {
                order.add(id);
            }
            return record;
        }

        public JsonObject get(String id) {
            return id == null ? null : rows.get(id);
        }

        /** The record, or a refusal naming what was not found. */
        public JsonObject need(String id) {
            JsonObject row = get(id);
            if (row == null) {
                throw new Server.Refusal(404, "记录不存在");
            }
            return row;
        }

        public synchronized boolean remove(String id) {
            order.remove(id);
            return rows.remove(id) != null;
        }

        /** All records, in the order they were stored. */
        public synchronized List<JsonObject> all() {
            List<JsonObject> list = new ArrayList<>();
            for (String id : order) {
                list.add(rows.get(id));
            }
            return list;
        }

        public List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : all()) {
                if (test.test(row)) {
                    list.add(row);
                }
            }
            return list;
        }

        /** The records whose field, read as a string, equals the value. */
        public List<JsonObject> where(String field, String value) {
            return where(row -> value != null && row.has(field) && !row.get(field).isJsonNull()
                    && value.equals(row.get(field).getAsString()));
        }

        public JsonObject first(String field, String value) {
            List<JsonObject> list = where(field, value);
            return list.isEmpty() ? null : list.get(0);
        }

        public int size() {
            return rows.size();
        }
    }

    /** A record's field as a string, or "" when it is missing or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
