/*
 * Stand-in for the app's REST backend, which can't be had here: the in-memory store of the loopback
 * server (BackendServer). Rows are plain JsonObjects in tables keyed by their id, seeded from the
 * class-path resource /seed.json; the views build the JSON the app's beans read.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

class Store {
    static final String[][] TABLES = {
            {"subject", "subjectId"}, {"gradeScope", "scopeId"}, {"grade", "gradeId"}, {"week", "weekId"},
            {"screening", "appointmentScreeningManagementId"}, {"carousel", "carouselId"},
            {"announcement", "platformAnnouncementId"}, {"remission", "remissionConfigurationId"},
            {"users", "usersId"}, {"parents", "parentsId"}, {"teacher", "teacherId"}, {"teacherData", "teacherDataId"},
            {"recommend", "recommendTeacherId"}, {"groupOrder", "groupOrderId"}, {"orderRecord", "orderRecordId"},
            {"schooling", "teacherSchoolingRecordId"}, {"payment", "userPaymentRecordId"}, {"collection", "recordId"}};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final SecureRandom random = new SecureRandom();
    final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    final Map<String, String> idKeys = new HashMap<>();
    final Map<String, Integer> sequences = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final String customerPhone;

    Store() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(Objects.requireNonNull(in, "/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json can't be read", e);
        }
        for (String[] table : TABLES) {
            idKeys.put(table[0], table[1]);
            tables.put(table[0], new LinkedHashMap<>());
            sequences.put(table[0], 0);
            if (seed.has(table[0])) {
                seed.getAsJsonArray(table[0]).forEach(row -> insert(table[0], row.getAsJsonObject()));
            }
        }
        customerPhone = seed.get("customerPhone").getAsString();
        seed.getAsJsonObject("files").entrySet().forEach(e -> files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString())));
    }

    // ---- rows ----

    JsonObject insert(String table, JsonObject row) {
        String key = idKeys.get(table);
        Integer id = intOf(row, key);
        if (id == null) {
            id = sequences.get(table) + 1;
            row.addProperty(key, id);
        }
        sequences.put(table, Math.max(sequences.get(table), id));
        tables.get(table).put(id, row);
        return row;
    }

    JsonObject get(String table, Integer id) {
        return id == null ? null : tables.get(table).get(id);
    }

    List<JsonObject> all(String table) {
        return new ArrayList<>(tables.get(table).values());
    }

    List<JsonObject> where(String table, String key, Object value) {
        return all(table).stream().filter(row -> Objects.equals(value(row, key), value)).collect(Collectors.toList());
    }

    JsonObject first(String table, String key, Object value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Object value(JsonObject row, String key) {
        JsonElement e = row.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        return e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsInt() : e.getAsString();
    }

    static Integer intOf(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : (int) e.getAsDouble();
    }

    static Double doubleOf(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsDouble();
    }

    static String stringOf(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static JsonArray list(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    String token(int usersId) {
        String token;
        do {
            token = String.format("%032x", new java.math.BigInteger(128, random));
        } while (tokens.containsKey(token));
        tokens.put(token, usersId);
        return token;
    }

    // ---- views the app reads ----

    String nameOf(String table, Integer id, String nameKey) {
        return stringOf(get(table, id), nameKey);
    }

    JsonObject teacherView(JsonObject teacher) {
        JsonObject view = teacher.deepCopy();
        JsonObject data = first("teacherData", "teacherId", intOf(teacher, "teacherId"));
        if (data != null) view.add("teacherData", data.deepCopy());
        JsonObject user = get("users", intOf(teacher, "userId"));
        if (user != null) view.addProperty("mobile", stringOf(user, "mobile"));
        return view;
    }

    JsonObject usersView(JsonObject user, String token) {
        JsonObject view = new JsonObject();
        view.addProperty("usersId", intOf(user, "usersId"));
        view.addProperty("mobile", stringOf(user, "mobile"));
        view.addProperty("token", token);
        view.addProperty("createTime", stringOf(user, "createTime"));
        view.addProperty("usersStatus", user.has("blacklist") ? 1 : 0);
        if (user.has("blacklist")) {
            JsonObject blacklist = user.getAsJsonObject("blacklist").deepCopy();
            blacklist.addProperty("blacklistUserId", intOf(user, "usersId"));
            view.add("blacklist", blacklist);
        }
        JsonObject parents = get("parents", intOf(user, "parentsId"));
        if (parents != null) {
            view.addProperty("parentsId", intOf(parents, "parentsId"));
            view.add("parents", parents.deepCopy());
        }
        JsonObject teacher = get("teacher", intOf(user, "teacherId"));
        if (teacher != null) {
            view.addProperty("teacherId", intOf(teacher, "teacherId"));
            view.add("teacher", teacherView(teacher));
        }
        return view;
    }

    JsonObject recordView(JsonObject record) {
        JsonObject view = record.deepCopy();
        JsonObject parents = get("parents", intOf(record, "parentsId"));
        if (parents != null) view.add("parents", parents.deepCopy());
        return view;
    }

    /** GroupOrderListDetail: the order, its teacher (with teacherData), its members' records and its lessons, newest first. */
    JsonObject orderView(JsonObject order) {
        JsonObject view = order.deepCopy();
        JsonObject teacher = get("teacher", intOf(order, "teacherId"));
        if (teacher != null) view.add("teacher", teacherView(teacher));
        JsonArray records = new JsonArray();
        where("orderRecord", "groupOrderId", intOf(order, "groupOrderId")).forEach(r -> records.add(recordView(r)));
        view.add("recordList", records);
        JsonArray lessons = new JsonArray();
        schooling(intOf(order, "groupOrderId")).forEach(r -> lessons.add(r.deepCopy()));
        view.add("schoolingRecords", lessons);
        return view;
    }

    List<JsonObject> schooling(Integer groupOrderId) {
        List<JsonObject> rows = where("schooling", "groupOrderId", groupOrderId);
        rows.sort(Comparator.comparing((JsonObject r) -> intOf(r, "teacherSchoolingRecordId")).reversed());
        return rows;
    }

    int surplus(JsonObject order) {
        List<JsonObject> lessons = schooling(intOf(order, "groupOrderId"));
        return lessons.isEmpty() ? intOf(order, "groupOrderHourNumber") : intOf(lessons.get(0), "teacherSchoolingRecordSurplusHourNumber");
    }

    /** Comments left on a teacher's orders, each with its parent. */
    JsonArray comments(Integer teacherId) {
        JsonArray list = new JsonArray();
        all("orderRecord").stream()
                .filter(r -> intOf(r, "orderCommentStatus") != null)
                .filter(r -> Objects.equals(intOf(get("groupOrder", intOf(r, "groupOrderId")), "teacherId"), teacherId))
                .sorted(Comparator.comparing((JsonObject r) -> stringOf(r, "orderRecordTime")).reversed())
                .forEach(r -> list.add(recordView(r)));
        return list;
    }
}
