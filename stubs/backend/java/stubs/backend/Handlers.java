/*
 * Stand-in for the app's REST backend, which can't be had here: the endpoints of the loopback server
 * (BackendServer), doing the work on the in-memory Store from what each request sends.
 * Results: 0 ok; 4000 bad request or state; 4001 wrong SMS code; 4002 account cancelled;
 * 4003 not allowed; 4004 not found; 5003 token not valid.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Part;

import static stubs.backend.Store.doubleOf;
import static stubs.backend.Store.intOf;
import static stubs.backend.Store.list;
import static stubs.backend.Store.now;
import static stubs.backend.Store.stringOf;

final class Handlers {
    private static final List<String> PARENTS_FIELDS = Arrays.asList("parentsNickname", "parentsAvatar", "parentsPassword", "parentsGrade", "parentsAddress");
    private static final Set<String> FIXED_DATA_FIELDS = new HashSet<>(Arrays.asList("teacherDataId", "teacherId", "userId", "teacherDataStatus", "settledInTime"));

    private final BackendServer server;
    private final Store store;

    Handlers(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        // users
        server.route("GET", "api/users/send", false, c -> sendCode(c.param("phone"), false));
        server.route("GET", "api/users/password/send", false, c -> sendCode(c.param("phone"), true));
        server.route("GET", "api/users/code/check", false, c -> checkCode(c.param("phone"), c.param("code")));
        server.route("POST", "api/users/login", false, this::login);
        server.route("POST", "api/users/choose", false, this::choose);
        server.route("GET", "api/users/customer", false, c -> store.customerPhone);
        server.route("GET", "api/users/detail", false, c -> store.usersView(need(liveUser(c.param("phone")), "用户不存在"), null));
        server.route("PUT", "api/users/cancellation/{userId}", false, this::cancel);
        server.route("GET", "api/users/{userId}", true, c -> {
            if (!Objects.equals(c.id("userId"), intOf(c.me, "usersId"))) throw new ApiError(4003, "无权操作");
            return store.usersView(c.me, c.token);
        });
        // catalog
        server.route("GET", "api/client/subject/list", false, c -> rows("subject", r -> true));
        server.route("GET", "api/client/grade/list", false, c -> rows("grade", r -> true));
        server.route("GET", "api/client/grade/scope/list", false, c -> rows("gradeScope", r -> true));
        server.route("GET", "api/client/week/list", false, c -> rows("week", r -> true));
        server.route("GET", "api/client/appointment/screening/showList", false, c -> rows("screening", r -> true));
        server.route("GET", "api/client/carousel/list", false, c -> rows("carousel", r -> true));
        server.route("GET", "api/client/recommend/teacher/list", false, c -> recommended());
        server.route("GET", "api/client/remission/query", false, c -> {
            JsonObject rule = store.first("remission", "groupOrderType", c.param("type"));
            return rule == null ? JsonNull.INSTANCE : rule.deepCopy();
        });
        server.route("GET", "api/client/announcement/list", false, c -> {
            JsonArray list = rows("announcement", r -> Objects.equals(intOf(r, "platformAnnouncementStatus"), 0)
                    && (c.param("type") == null || c.param("type").equals(stringOf(r, "platformAnnouncementType"))));
            return sorted(list, "platformAnnouncementCreateTime");
        });
        server.route("GET", "api/client/announcement/{id}", false, c -> need(store.get("announcement", c.id("id")), "公告不存在").deepCopy());
        // teachers
        server.route("GET", "api/client/teacher/order/list", false, this::teachersByModel);
        server.route("GET", "api/client/teacher/query", false, this::teachersByText);
        server.route("GET", "api/client/teacher/detail/{teacherId}/{parentsId}", false, this::teacherDetail);
        server.route("GET", "api/client/teacher/commentList/{teacherId}", false, c -> store.comments(c.id("teacherId")));
        server.route("GET", "api/client/teacher/{teacherId}", false, c -> store.teacherView(need(store.get("teacher", c.id("teacherId")), "老师不存在")));
        server.route("PUT", "api/client/teacher/fullWeek/{id}", true, c -> {
            JsonObject teacher = ownTeacher(c, c.id("id"));
            JsonObject body = c.body();
            teacher.add("fullWeekList", list(body, "weekList"));
            teacher.addProperty("fullWeek", stringOf(body, "weekListString") != null ? stringOf(body, "weekListString") : list(body, "weekList").toString());
            return true;
        });
        server.route("PUT", "api/client/teacher/{id}", true, c -> {
            JsonObject teacher = ownTeacher(c, c.id("id"));
            String avatar = stringOf(c.body(), "teacherAvatar");
            if (avatar != null) teacher.addProperty("teacherAvatar", avatar);
            return true;
        });
        server.route("POST", "api/client/teacherData", true, this::insertTeacherData);
        server.route("PUT", "api/client/teacherData/{id}", true, this::updateTeacherData);
        server.route("POST", "api/client/teacherSchoolingRecord", true, this::lessonDone);
        // parents
        server.route("PUT", "api/client/parents/{id}", true, c -> {
            ownParents(c, c.id("id"));
            JsonObject parents = need(store.get("parents", c.id("id")), "家长不存在");
            JsonObject body = c.body();
            PARENTS_FIELDS.stream().filter(k -> body.has(k) && !body.get(k).isJsonNull()).forEach(k -> parents.add(k, body.get(k)));
            return true;
        });
        // orders
        server.route("GET", "api/client/group/order/teacher/doing/{id}", false, c -> orders(o -> Objects.equals(intOf(o, "teacherId"), c.id("id"))
                && Objects.equals(intOf(o, "groupOrderStatus"), 1) && (c.param("type") == null || c.param("type").equals(stringOf(o, "groupOrderType")))));
        server.route("GET", "api/client/group/order/teacher/{id}", false, this::teacherOrders);
        server.route("GET", "api/client/group/order/parents/{id}", false, this::parentsOrders);
        server.route("PUT", "api/client/group/order/comment/{parentsId}/{orderId}", true, this::comment);
        server.route("GET", "api/client/group/order/{id}", false, c -> store.orderView(need(store.get("groupOrder", c.id("id")), "订单不存在")));
        server.route("POST", "api/client/group/order", true, this::insertOrder);
        server.route("PUT", "api/client/group/order/{id}", true, this::updateOrder);
        server.route("PUT", "api/client/orderRecord/complete/{id}", true, this::completeRecord);
        server.route("POST", "api/client/userPaymentRecord", true, this::insertPayment);
        // collections
        server.route("GET", "api/client/collection/record/list/{id}", true, this::collections);
        server.route("POST", "api/client/collection/record", true, this::collect);
        server.route("DELETE", "api/client/collection/record/{teacherId}/{parentsId}", true, c -> {
            ownParents(c, c.id("parentsId"));
            return store.tables.get("collection").values().removeIf(r -> Objects.equals(intOf(r, "teacherId"), c.id("teacherId"))
                    && Objects.equals(intOf(r, "parentsId"), c.id("parentsId")));
        });
        server.route("DELETE", "api/client/collection/record/{id}", true, c -> {
            JsonObject record = need(store.get("collection", c.id("id")), "收藏不存在");
            ownParents(c, intOf(record, "parentsId"));
            return store.tables.get("collection").remove(c.id("id")) != null;
        });
        // files
        server.bareRoute("POST", "file/upload", c -> {
            Part part = BackendServer.multipart(c).get("file");
            if (part == null) throw new ApiError(4000, "没有上传文件");
            return saveFile(c.param("path"), part);
        });
        server.bareRoute("POST", "files/upload", c -> {
            JsonArray list = new JsonArray();
            BackendServer.multipart(c).entrySet().stream()
                    .filter(e -> e.getKey() != null && e.getKey().matches("file\\d+"))
                    .sorted(Comparator.comparing(e -> Integer.parseInt(e.getKey().substring(4))))
                    .forEach(e -> list.add(saveFile(c.param("path"), e.getValue())));
            return list;
        });
    }

    // ---- helpers ----

    private static <T> T need(T value, String message) {
        if (value == null) throw new ApiError(4004, message);
        return value;
    }

    private JsonArray rows(String table, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        store.all(table).stream().filter(filter).forEach(r -> list.add(r.deepCopy()));
        return list;
    }

    private static JsonArray sorted(JsonArray list, String timeKey) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = streamOf(list);
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(stringOf(r, timeKey))).reversed());
        rows.forEach(out::add);
        return out;
    }

    private static List<JsonObject> streamOf(JsonArray list) {
        return java.util.stream.StreamSupport.stream(list.spliterator(), false).map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private JsonObject liveUser(String mobile) {
        JsonObject user = store.first("users", "mobile", mobile);
        return user == null || user.has("cancelled") ? null : user;
    }

    private JsonObject ownTeacher(Call c, int teacherId) {
        if (!Objects.equals(intOf(c.me, "teacherId"), teacherId)) throw new ApiError(4003, "无权操作");
        return need(store.get("teacher", teacherId), "老师不存在");
    }

    private void ownParents(Call c, Integer parentsId) {
        if (parentsId == null || !parentsId.equals(intOf(c.me, "parentsId"))) throw new ApiError(4003, "无权操作");
    }

    private boolean approved(JsonObject teacher) {
        return Objects.equals(intOf(teacher, "teacherStatus"), 0) && store.first("teacherData", "teacherId", intOf(teacher, "teacherId")) != null;
    }

    private JsonArray teachers(Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        store.all("teacher").stream().filter(this::approved).map(store::teacherView)
                .filter(t -> filter.test(t.getAsJsonObject("teacherData"))).forEach(list::add);
        return list;
    }

    private void names(JsonObject data) {
        data.addProperty("subjectsName", store.nameOf("subject", intOf(data, "subjectsId"), "subjectName"));
        data.addProperty("gradeScopeName", store.nameOf("gradeScope", intOf(data, "gradeScopeId"), "scopeName"));
    }

    // ---- users ----

    private Object sendCode(String phone, boolean registered) {
        if (phone == null || !phone.matches("\\d{11}")) throw new ApiError(4000, "手机号格式错误");
        if (registered && liveUser(phone) == null) throw new ApiError(4004, "该手机号未注册");
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.codes.put(phone, code);
        server.log("SMS " + phone + " " + code);
        return true;
    }

    private Object checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(store.codes.get(phone))) throw new ApiError(4001, "验证码错误");
        return true;
    }

    private Object login(Call c) {
        JsonObject body = c.body();
        String mobile = stringOf(body, "mobile");
        checkCode(mobile, stringOf(body, "code"));
        store.codes.remove(mobile);
        JsonObject user = store.first("users", "mobile", mobile);
        if (user != null && user.has("cancelled")) throw new ApiError(4002, "该账号已注销");
        if (user == null) {
            user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("createTime", now());
            store.insert("users", user);
        }
        return store.usersView(user, user.has("blacklist") ? null : store.token(intOf(user, "usersId")));
    }

    private Object choose(Call c) {
        JsonObject body = c.body();
        String type = stringOf(body, "userType");
        JsonObject user = store.get("users", intOf(body, "userId"));
        if (user == null || user.has("cancelled")) throw new ApiError(4004, "用户不存在");
        if ("parents".equals(type)) {
            if (intOf(user, "parentsId") == null) {
                String mobile = stringOf(user, "mobile");
                JsonObject parents = new JsonObject();
                parents.addProperty("mobile", mobile);
                parents.addProperty("parentsNickname", "家长" + mobile.substring(Math.max(0, mobile.length() - 4)));
                parents.addProperty("parentsMoney", 0);
                parents.addProperty("createTime", now());
                user.addProperty("parentsId", intOf(store.insert("parents", parents), "parentsId"));
            }
        } else if (!"teacher".equals(type)) {
            throw new ApiError(4000, "用户类型错误");
        }
        return store.usersView(user, user.has("blacklist") ? null : store.token(intOf(user, "usersId")));
    }

    private Object cancel(Call c) {
        int userId = c.id("userId");
        JsonObject user = store.get("users", userId);
        if (user == null || user.has("cancelled")) throw new ApiError(4004, "用户不存在");
        user.addProperty("cancelled", true);
        store.tokens.values().removeIf(id -> id == userId);
        JsonObject teacher = store.get("teacher", intOf(user, "teacherId"));
        if (teacher != null) teacher.addProperty("teacherStatus", 5);
        return true;
    }

    // ---- teachers ----

    private Object recommended() {
        JsonArray list = new JsonArray();
        store.all("recommend").forEach(r -> {
            JsonObject teacher = store.get("teacher", intOf(r, "teacherId"));
            if (teacher == null || !approved(teacher)) return;
            JsonObject view = store.teacherView(teacher);
            view.addProperty("recommendTeacherId", intOf(r, "recommendTeacherId"));
            view.add("teacher", store.teacherView(teacher));
            list.add(view);
        });
        return list;
    }

    /** The filter is Base64 of the JSON of the app's OrderModel. */
    private Object teachersByModel(Call c) {
        JsonObject model = new JsonObject();
        if (c.param("model") != null && !c.param("model").trim().isEmpty()) {
            try {
                String base64 = c.param("model").replace(' ', '+').replace('-', '+').replace('_', '/');
                model = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(4000, "参数错误");
            }
        }
        JsonObject m = model;
        Set<String> days = streamOf(list(m, "weekList")).stream().map(d -> stringOf(d, "key")).collect(Collectors.toSet());
        return teachers(data -> {
            Double price = doubleOf(data, "teacherDataHourPrice");
            Integer years = intOf(data, "teacherDataSeniority");
            JsonObject teacher = store.get("teacher", intOf(data, "teacherId"));
            return (intOf(m, "subjectId") == null || intOf(m, "subjectId").equals(intOf(data, "subjectsId")))
                    && (intOf(m, "gradeId") == null || intOf(m, "gradeId").equals(intOf(data, "gradeScopeId")))
                    && (doubleOf(m, "startPrice") == null || price != null && price >= doubleOf(m, "startPrice"))
                    && (doubleOf(m, "endPrice") == null || price != null && price <= doubleOf(m, "endPrice"))
                    && (intOf(m, "startYear") == null || years != null && years >= intOf(m, "startYear"))
                    && (intOf(m, "endYear") == null || years != null && years <= intOf(m, "endYear"))
                    && (stringOf(m, "teacherType") == null || stringOf(m, "teacherType").equals(stringOf(data, "teacherDataClassify")))
                    && streamOf(list(teacher, "fullWeekList")).stream().noneMatch(full -> days.contains(stringOf(full, "key")));
        });
    }

    private Object teachersByText(Call c) {
        String text = c.param("text") == null ? "" : c.param("text").trim();
        return teachers(data -> Arrays.asList("teacherDataNickname", "teacherDataName", "subjectsName", "school").stream()
                .anyMatch(k -> stringOf(data, k) != null && stringOf(data, k).contains(text)));
    }

    private Object teacherDetail(Call c) {
        int teacherId = c.id("teacherId");
        JsonObject view = store.teacherView(need(store.get("teacher", teacherId), "老师不存在"));
        int parentsId = c.id("parentsId");
        view.addProperty("collection", store.all("collection").stream()
                .anyMatch(r -> Objects.equals(intOf(r, "teacherId"), teacherId) && Objects.equals(intOf(r, "parentsId"), parentsId)));
        view.add("orderRecordList", store.comments(teacherId));
        return view;
    }

    private Object insertTeacherData(Call c) {
        JsonObject body = c.body();
        Integer userId = intOf(c.me, "usersId");
        if (intOf(body, "userId") != null && !userId.equals(intOf(body, "userId"))) throw new ApiError(4003, "无权操作");
        if (intOf(c.me, "teacherId") != null) throw new ApiError(4000, "您已提交过入驻申请");
        JsonObject teacher = new JsonObject();
        teacher.addProperty("userId", userId);
        teacher.addProperty("teacherStatus", 1);
        teacher.addProperty("sumCourse", 0);
        teacher.add("fullWeekList", new JsonArray());
        teacher.addProperty("createTime", now());
        Integer teacherId = intOf(store.insert("teacher", teacher), "teacherId");
        JsonObject data = body.deepCopy();
        data.remove("teacherDataId");
        data.addProperty("teacherId", teacherId);
        data.addProperty("userId", userId);
        data.addProperty("teacherDataStatus", 0);
        data.addProperty("settledInTime", now());
        names(data);
        store.insert("teacherData", data);
        c.me.addProperty("teacherId", teacherId);
        return data.deepCopy();
    }

    private Object updateTeacherData(Call c) {
        JsonObject teacher = ownTeacher(c, c.id("id"));
        JsonObject data = need(store.first("teacherData", "teacherId", c.id("id")), "老师资料不存在");
        c.body().entrySet().stream().filter(e -> !e.getValue().isJsonNull() && !FIXED_DATA_FIELDS.contains(e.getKey()))
                .forEach(e -> data.add(e.getKey(), e.getValue()));
        names(data);
        if (Objects.equals(intOf(teacher, "teacherStatus"), 3)) {
            // a rejected application that is edited goes back under review
            teacher.addProperty("teacherStatus", 1);
            teacher.remove("teacherRemarks");
        }
        return true;
    }

    private Object lessonDone(Call c) {
        JsonObject order = need(store.get("groupOrder", intOf(c.body(), "groupOrderId")), "订单不存在");
        if (!Objects.equals(intOf(c.me, "teacherId"), intOf(order, "teacherId"))) throw new ApiError(4003, "无权操作");
        if (!Objects.equals(intOf(order, "groupOrderStatus"), 2)) throw new ApiError(4000, "订单未在进行中");
        int left = store.surplus(order);
        if (left <= 0) throw new ApiError(4000, "课时已上完");
        JsonObject lesson = new JsonObject();
        lesson.addProperty("groupOrderId", intOf(order, "groupOrderId"));
        lesson.addProperty("teacherSchoolingRecordTime", now());
        lesson.addProperty("teacherSchoolingRecordSurplusHourNumber", left - 1);
        store.insert("schooling", lesson);
        JsonObject teacher = store.get("teacher", intOf(order, "teacherId"));
        teacher.addProperty("sumCourse", (intOf(teacher, "sumCourse") == null ? 0 : intOf(teacher, "sumCourse")) + 1);
        return lesson.deepCopy();
    }

    // ---- orders ----

    private JsonArray orders(Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        store.all("groupOrder").stream().filter(filter)
                .sorted(Comparator.comparing((JsonObject o) -> intOf(o, "groupOrderId")).reversed())
                .forEach(o -> list.add(store.orderView(o)));
        return list;
    }

    private JsonObject ownRecord(JsonObject order, Integer parentsId) {
        return store.where("orderRecord", "groupOrderId", intOf(order, "groupOrderId")).stream()
                .filter(r -> Objects.equals(intOf(r, "parentsId"), parentsId)).findFirst().orElse(null);
    }

    private Object teacherOrders(Call c) {
        Map<String, JsonArray> map = new LinkedHashMap<>();
        for (String key : new String[]{"待接单", "进行中", "已完成"}) map.put(key, new JsonArray());
        streamOf(orders(o -> Objects.equals(intOf(o, "teacherId"), c.id("id")))).forEach(o -> {
            int status = intOf(o, "groupOrderStatus");
            map.get(status == 0 ? "待接单" : status <= 2 ? "进行中" : "已完成").add(o);
        });
        return map;
    }

    private Object parentsOrders(Call c) {
        Integer parentsId = c.id("id");
        Map<String, JsonArray> map = new LinkedHashMap<>();
        for (String key : new String[]{"已下单", "进行中", "已完成", "已评价"}) map.put(key, new JsonArray());
        streamOf(orders(o -> ownRecord(o, parentsId) != null)).forEach(o -> {
            int status = intOf(o, "groupOrderStatus");
            JsonObject record = ownRecord(o, parentsId);
            String key = status <= 1 ? "已下单" : intOf(record, "orderCommentStatus") != null ? "已评价"
                    : status == 2 && !Objects.equals(intOf(record, "orderRecordStatus"), 1) ? "进行中" : "已完成";
            map.get(key).add(o);
        });
        return map;
    }

    private Object insertOrder(Call c) {
        JsonObject body = c.body();
        Integer parentsId = intOf(body, "parentsId");
        if (parentsId == null || !parentsId.equals(intOf(c.me, "parentsId"))) throw new ApiError(4003, "您不是家长，不可购买");
        Integer joinId = intOf(body, "groupOrderId");
        JsonObject order;
        if (joinId != null && joinId != 0) {
            order = need(store.get("groupOrder", joinId), "订单不存在");
            int size = intOf(order, "groupOrderCurrentSize");
            if (!Objects.equals(intOf(order, "groupOrderStatus"), 1) || size >= intOf(order, "groupOrderCrewSize")) throw new ApiError(4000, "该团已结束组团");
            if (ownRecord(order, parentsId) != null) throw new ApiError(4000, "您已参加该团");
            order.addProperty("groupOrderCurrentSize", size + 1);
            if (size + 1 >= intOf(order, "groupOrderCrewSize")) order.addProperty("groupOrderStatus", 0);
        } else {
            JsonObject teacher = store.get("teacher", intOf(body, "teacherId"));
            if (teacher == null || !approved(teacher)) throw new ApiError(4004, "老师不存在");
            String type = String.valueOf(stringOf(body, "groupOrderType"));
            int crew = type.equals("ONE") ? 1 : type.equals("THREE") ? 3 : type.equals("SIX") ? 6 : 0;
            Integer hours = intOf(body, "groupOrderHourNumber");
            if (crew <= 0 || hours == null || hours < 1 || intOf(body, "groupOrderPrice") == null) throw new ApiError(4000, "参数错误");
            order = body.deepCopy();
            Arrays.asList("groupOrderId", "teacher", "grade", "groupOrderCompletionTime").forEach(order::remove);
            order.addProperty("groupOrderCrewSize", crew);
            order.addProperty("groupOrderCurrentSize", 1);
            order.addProperty("groupOrderStatus", crew == 1 ? 0 : 1);
            order.addProperty("groupOrderCreateTime", now());
            JsonObject data = store.first("teacherData", "teacherId", intOf(teacher, "teacherId"));
            order.addProperty("subjectName", stringOf(data, "subjectsName"));
            order.addProperty("teacherNickname", stringOf(data, "teacherDataNickname"));
            JsonObject grade = store.get("grade", intOf(body, "gradeId"));
            if (grade != null) {
                order.addProperty("gradeName", stringOf(grade, "gradeName"));
                order.addProperty("gradeScopeId", intOf(grade, "gradeScopeId"));
            }
            order.addProperty("gradeScopeName", store.nameOf("gradeScope", intOf(order, "gradeScopeId"), "scopeName"));
            if (intOf(body, "oldSubjectId") != null) order.addProperty("oldSubjectName", store.nameOf("subject", intOf(body, "oldSubjectId"), "subjectName"));
            store.insert("groupOrder", order);
        }
        JsonObject record = new JsonObject();
        record.addProperty("groupOrderId", intOf(order, "groupOrderId"));
        record.addProperty("parentsId", parentsId);
        record.addProperty("orderRecordStatus", 0);
        record.addProperty("orderRecordTime", now());
        store.insert("orderRecord", record);
        return store.orderView(order);
    }

    /** The teacher takes (2) or refuses (4) an order. */
    private Object updateOrder(Call c) {
        JsonObject order = need(store.get("groupOrder", c.id("id")), "订单不存在");
        if (!Objects.equals(intOf(c.me, "teacherId"), intOf(order, "teacherId"))) throw new ApiError(4003, "无权操作");
        JsonObject body = c.body();
        Integer wanted = intOf(body, "groupOrderStatus");
        int status = intOf(order, "groupOrderStatus");
        boolean full = intOf(order, "groupOrderCurrentSize") >= intOf(order, "groupOrderCrewSize");
        if (Objects.equals(wanted, 2) && (status == 0 || status == 1 && full)) {
            order.addProperty("groupOrderStatus", 2);
        } else if (Objects.equals(wanted, 4) && status <= 1) {
            order.addProperty("groupOrderStatus", 4);
            order.addProperty("groupOrderCompletionTime", stringOf(body, "groupOrderCompletionTime") != null ? stringOf(body, "groupOrderCompletionTime") : now());
        } else {
            throw new ApiError(4000, "订单状态已变更");
        }
        return true;
    }

    /** A parent confirms that all lessons are done; the order is done when every member has. */
    private Object completeRecord(Call c) {
        JsonObject record = need(store.get("orderRecord", c.id("id")), "订单不存在");
        ownParents(c, intOf(record, "parentsId"));
        JsonObject order = store.get("groupOrder", intOf(record, "groupOrderId"));
        if (!Objects.equals(intOf(order, "groupOrderStatus"), 2)) throw new ApiError(4000, "订单未在进行中");
        if (store.surplus(order) > 0) throw new ApiError(4000, "课时未完成");
        record.addProperty("orderRecordStatus", 1);
        if (store.where("orderRecord", "groupOrderId", intOf(order, "groupOrderId")).stream().allMatch(r -> Objects.equals(intOf(r, "orderRecordStatus"), 1))) {
            order.addProperty("groupOrderStatus", 3);
            order.addProperty("groupOrderCompletionTime", now());
        }
        return true;
    }

    private Object comment(Call c) {
        ownParents(c, c.id("parentsId"));
        JsonObject order = need(store.get("groupOrder", c.id("orderId")), "订单不存在");
        JsonObject record = need(ownRecord(order, c.id("parentsId")), "订单不存在");
        int status = intOf(order, "groupOrderStatus");
        if (!(status == 3 || status == 5 || status == 2 && Objects.equals(intOf(record, "orderRecordStatus"), 1))) {
            throw new ApiError(4000, "课程未完成，不能评价");
        }
        if (intOf(record, "orderCommentStatus") != null) throw new ApiError(4000, "您已评价");
        JsonObject body = c.body();
        String content = stringOf(body, "orderCommentContent");
        if (content == null || content.trim().isEmpty()) throw new ApiError(4000, "评价内容不能为空");
        JsonArray pictures = list(body, "orderCommentPictureList");
        if (pictures.size() == 0 && stringOf(body, "orderCommentPicture") != null) {
            try {
                pictures = new JsonParser().parse(stringOf(body, "orderCommentPicture")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError(4000, "参数错误");
            }
        }
        record.addProperty("orderCommentContent", content);
        record.add("orderCommentPictureList", pictures);
        record.addProperty("orderCommentPicture", pictures.toString());
        record.addProperty("orderCommentStatus", 0);
        record.addProperty("orderRecordTime", now());
        return true;
    }

    private Object insertPayment(Call c) {
        JsonObject body = c.body();
        ownParents(c, intOf(body, "parentsId"));
        JsonObject order = need(store.get("groupOrder", intOf(body, "groupOrderId")), "订单不存在");
        if (ownRecord(order, intOf(body, "parentsId")) == null) throw new ApiError(4003, "无权操作");
        JsonObject payment = body.deepCopy();
        Arrays.asList("userPaymentRecordId", "userPaymentRecordPayTime", "userPaymentRecordCreateTime", "payChannel", "groupOrder", "parents")
                .forEach(payment::remove);
        payment.addProperty("userPaymentRecordStatus", 0);
        return store.insert("payment", payment).deepCopy();
    }

    // ---- collections ----

    private Object collections(Call c) {
        ownParents(c, c.id("id"));
        JsonArray list = new JsonArray();
        store.where("collection", "parentsId", c.id("id")).stream()
                .sorted(Comparator.comparing((JsonObject r) -> intOf(r, "recordId")).reversed()).forEach(r -> {
            JsonObject teacher = store.get("teacher", intOf(r, "teacherId"));
            JsonObject data = store.first("teacherData", "teacherId", intOf(r, "teacherId"));
            if (teacher == null || data == null) return;
            JsonObject row = r.deepCopy();
            row.addProperty("fullWeek", stringOf(teacher, "fullWeek"));
            row.add("fullWeekList", list(teacher, "fullWeekList"));
            row.addProperty("teacherNickname", stringOf(data, "teacherDataNickname"));
            row.addProperty("teacherAvatar", stringOf(teacher, "teacherAvatar"));
            row.addProperty("teacherStatus", intOf(teacher, "teacherStatus"));
            row.addProperty("teacherDataSeniority", intOf(data, "teacherDataSeniority"));
            row.addProperty("sumCourse", intOf(teacher, "sumCourse"));
            row.addProperty("teacherDataHourPrice", intOf(data, "teacherDataHourPrice"));
            row.addProperty("gradeScope", stringOf(data, "gradeScopeName"));
            list.add(row);
        });
        return list;
    }

    private Object collect(Call c) {
        JsonObject body = c.body();
        Integer parentsId = intOf(body, "parentsId");
        Integer teacherId = intOf(body, "teacherId");
        ownParents(c, parentsId);
        need(store.get("teacher", teacherId), "老师不存在");
        JsonObject record = store.where("collection", "parentsId", parentsId).stream()
                .filter(r -> Objects.equals(intOf(r, "teacherId"), teacherId)).findFirst().orElse(null);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("parentsId", parentsId);
            record.addProperty("teacherId", teacherId);
            record.addProperty("recordTime", now());
            store.insert("collection", record);
        }
        return record.deepCopy();
    }

    // ---- files ----

    /** Keeps the bytes under "<path>/<name>", which GET download/<path>/<name> serves; answers FileData. */
    private JsonObject saveFile(String path, Part part) {
        if (path == null) throw new ApiError(4000, "参数错误");
        String filename = part.filename == null ? "" : part.filename;
        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')).toLowerCase() : "";
        String name = String.format("%016x", store.random.nextLong()) + ext;
        String folder = path.replaceAll("^/+|/+$", "");
        store.files.put(folder.isEmpty() ? name : folder + "/" + name, part.data);
        JsonObject fileData = new JsonObject();
        fileData.addProperty("url", name);
        return fileData;
    }
}
