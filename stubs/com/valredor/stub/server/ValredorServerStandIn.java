/*
 * Stand-in for the app's server (the "yundihealth" REST service behind ValredorAPI), which can't
 * be had here. A small HTTP server on 127.0.0.1 that keeps its data in memory and answers every
 * call the SDK makes in SCResponseModel's shape: {"code":3000,"message":...,"data":[...]}, or an
 * error code (NO_DATA 103 and the others below) with its reason. Verification codes are made per
 * request and printed to the output. Per user it keeps family-care links, feedback, appointments,
 * bought services, weight records, bound devices and reminders, and each user answer carries the
 * profile's completeness (dataIntegrity). Companies, staff, drugs, promotions, pages, services,
 * supported devices, medicine effects, events (messages of type 1), article categories (the same
 * for every registered user) and articles come from seed.json beside this file ("{base}" in it
 * becomes this server's URL); so do the dosage, monitoring and glucose control schemes, health
 * assessments, dose records, alerts and warnings of each staff member (by personId), which a user
 * gets from their own staff member (servicePersonId), none without one.
 * Run on its own: java -cp <classes and gson> com.valredor.stub.server.ValredorServerStandIn <port>
 */
package com.valredor.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCArticleCateModel;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBoundDeviceModel;
import com.valredor.sdk.model.SCCareUserModel;
import com.valredor.sdk.model.SCCompanyModel;
import com.valredor.sdk.model.SCDeviceDetailModel;
import com.valredor.sdk.model.SCDeviceModel;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCExtensionModel;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCHealthAssessModel;
import com.valredor.sdk.model.SCMedicalEffectModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.model.SCResponseModel;
import com.valredor.sdk.model.SCServiceModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ValredorServerStandIn {

    public static final int OK = 3000, NO_DATA = 103, PHONE_TAKEN = 201, BAD_PARAMETER = 202, BAD_CODE = 203,
            UNKNOWN_PHONE = 204, WRONG_PASSWORD = 205, USED_UP = 206;

    private static final String API = "/services/RestServices/yundihealth/";

    /** An answer other than success. */
    private static class Failure extends Exception {
        final int code;

        Failure(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    /** One endpoint: the request's parameters (query and form fields, "id" for a path's last part) and body, to data. */
    private interface Route {
        List<?> answer(Map<String, String> p, String body) throws Failure;
    }

    /** What seed.json holds. */
    private static class Seed {
        List<SCCompanyModel> companies;
        List<SCStaffModel> staff;
        List<SCDrugModel> drugs;
        List<SCExtensionModel> extensions;
        Map<String, String> pages;
        List<SCServiceModel> services;
        List<SCDeviceModel> devices;
        Map<String, List<SCMedicalSchemeModel>> schemes;
        Map<String, List<SCMonitorSchemeModel>> monitorSchemes;
        Map<String, List<SCGlucoseControlModel>> glucoseControlSchemes;
        Map<String, List<SCHealthAssessModel>> assessments;
        Map<String, List<SCUserDoseModel>> doses;
        List<SCMedicalEffectModel> effects;
        List<SCMessageModel> events;
        Map<String, List<SCMessageModel>> messages;
        List<SCArticleCateModel> articleCates;
        List<SCArticleModel> articles;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, SCUserModel> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<SCCareUserModel> cares = new ArrayList<>();
    private final List<SCFeedBackModel> feedbacks = new ArrayList<>();
    private final Map<String, List<SCServiceModel>> services = new HashMap<>();
    private final List<SCAppointmentModel> appointments = new ArrayList<>();
    private final List<SCBMIModel> weights = new ArrayList<>();
    private final List<SCBoundDeviceModel> bound = new ArrayList<>();
    private final List<SCMedicineReminderModel> reminders = new ArrayList<>();
    private final HttpServer server;
    private final Seed seed;
    private int nextUserId = 10001;
    private int nextId = 1;

    /** Starts on 127.0.0.1:port (0 takes a free port). */
    public static ValredorServerStandIn start(int port) throws IOException {
        return new ValredorServerStandIn(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server at " + start(Integer.parseInt(args[0])).url());
    }

    private ValredorServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String json = new String(Files.readAllBytes(Paths.get("stubs/com/valredor/stub/server/seed.json")), "UTF-8");
        seed = gson.fromJson(json.replace("{base}", url()), Seed.class);
        accounts();
        data();
        health();
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The feedback received, oldest first. */
    public synchronized List<SCFeedBackModel> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The verification code last issued for the phone number. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private void accounts() {
        routes.put("POST users/verifycode", (p, b) -> {
            String phone = need(p, "mobile");
            boolean reset = "1".equals(p.get("type"));
            if (reset && byPhone(phone) == null) {
                throw new Failure(UNKNOWN_PHONE, "该手机号未注册");
            }
            if (!reset && byPhone(phone) != null) {
                throw new Failure(PHONE_TAKEN, "该手机号已注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("verification code for " + phone + ": " + code);
            return list();
        });
        routes.put("POST users/register", (p, b) -> {
            String phone = need(p, "mobile");
            if (byPhone(phone) != null) {
                throw new Failure(PHONE_TAKEN, "该手机号已注册");
            }
            useCode(phone, p.get("verifyCode"));
            SCUserModel user = new SCUserModel();
            user.setUserId(String.valueOf(nextUserId++));
            user.setPhone(phone);
            user.setFirstLogin("0");
            user.setEaseUser("yd" + user.getUserId());
            user.setEasePwd(Long.toHexString(random.nextLong()));
            passwords.put(user.getUserId(), need(p, "password"));
            users.put(user.getUserId(), integrity(user));
            return list(user);
        });
        routes.put("POST users/resetpassword", (p, b) -> {
            SCUserModel user = known(need(p, "mobile"));
            useCode(user.getPhone(), p.get("verifyCode"));
            passwords.put(user.getUserId(), need(p, "password"));
            return list();
        });
        routes.put("POST users/login", (p, b) -> {
            SCUserModel user = known(need(p, "phone"));
            if (!passwords.get(user.getUserId()).equals(p.get("password"))) {
                throw new Failure(WRONG_PASSWORD, "密码错误");
            }
            SCUserModel answer = copy(user, SCUserModel.class);
            user.setFirstLogin("1");
            return list(answer);
        });
        routes.put("POST users/logout", (p, b) -> list(byId(p.get("userId"))));
        routes.put("GET users/*", (p, b) -> list(byId(p.get("id"))));
        routes.put("PUT users/*", (p, b) -> {
            JsonObject merged = gson.toJsonTree(byId(p.get("id"))).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : gson.fromJson(b, JsonObject.class).entrySet()) {
                // The server's own fields keep the server's values.
                if (!e.getKey().equals("userId") && !e.getKey().equals("firstLogin")) {
                    merged.add(e.getKey(), e.getValue());
                }
            }
            SCUserModel user = integrity(gson.fromJson(merged, SCUserModel.class));
            users.put(user.getUserId(), user);
            return list(user);
        });
    }

    private void data() {
        routes.put("GET users/getcompanylist", (p, b) -> page(seed.companies, p));
        routes.put("GET staff", (p, b) -> list(staff(p.get("personId"))));
        routes.put("GET staff/list", (p, b) -> page(filter(seed.staff, s -> s.getComCode().equals(p.get("comCode"))), p));
        routes.put("GET drug", (p, b) -> {
            String comCode = staff(p.get("personId")).getComCode();
            return page(filter(seed.drugs, d -> comCode.equals(d.getComCode())), p);
        });
        routes.put("GET ease/list", (p, b) -> {
            List<String> ids = Arrays.asList(need(p, "ids").split(","));
            return page(ease(u -> ids.contains(u.getEaseUser())), p);
        });
        routes.put("GET ease/search", (p, b) -> {
            String type = need(p, "searchType"), key = p.getOrDefault("keyword", "");
            Predicate<SCUserModel> keep = type.equals("0") ? u -> has(u.getName(), key) || has(u.getNickName(), key)
                    : type.equals("1") ? u -> has(u.getPhone(), key)
                    : type.equals("2") ? u -> has(u.getAddress(), key)
                    : u -> key.equals(u.getGlucoseDiseaseType());
            return page(ease(keep), p);
        });
        routes.put("GET extension", (p, b) -> seed.extensions);
        routes.put("GET familycare/search", (p, b) -> {
            String userId = need(p, "userId");
            SCUserModel found = byPhone(need(p, "phone"));
            if (found == null) {
                throw new Failure(NO_DATA, "没有数据");
            }
            List<SCCareUserModel> bond = filter(cares, c -> userId.equals(c.getUserId()) && found.getUserId().equals(c.getBondUserId()));
            return list(bond.isEmpty() ? new SCCareUserModel(null, "0", found.getUserId(), userId, found.getName(), found.getPhone(), userId) : bond.get(0));
        });
        routes.put("GET familycare", (p, b) -> {
            String userId = need(p, "userId");
            return filter(cares, c -> userId.equals(c.getUserId()));
        });
        // userId takes care of bondUserId, once.
        routes.put("POST familycare", (p, b) -> {
            SCCareUserModel care = gson.fromJson(b, SCCareUserModel.class);
            byId(care.getUserId());
            SCUserModel bond = byId(care.getBondUserId());
            if (!filter(cares, c -> c.getUserId().equals(care.getUserId()) && c.getBondUserId().equals(bond.getUserId())).isEmpty()) {
                throw new Failure(BAD_PARAMETER, "已关注");
            }
            SCCareUserModel added = new SCCareUserModel(null, "1", bond.getUserId(), care.getUserId(), bond.getName(), bond.getPhone(), care.getUserId());
            cares.add(added);
            return list(added);
        });
        routes.put("POST feedback", (p, b) -> {
            SCFeedBackModel feedBack = gson.fromJson(b, SCFeedBackModel.class);
            if (feedBack == null || feedBack.getMessage() == null || feedBack.getMessage().isEmpty() || !users.containsKey(feedBack.getUserId())) {
                throw new Failure(BAD_PARAMETER, "参数错误");
            }
            feedbacks.add(feedBack);
            return list(feedBack);
        });
    }

    private void health() {
        routes.put("GET orderManage", (p, b) -> page(filter(services(need(p, "userId")), s -> !p.containsKey("orderId") || p.get("orderId").equals(s.getOrderId())), p));
        routes.put("POST booking", (p, b) -> {
            SCAppointmentModel booking = gson.fromJson(b, SCAppointmentModel.class);
            SCServiceModel service = first(services(need(booking.getUserId(), "userId")), s -> s.getOrderServiceId().equals(booking.getOrderServiceId()));
            if (service.getRemindTimes() <= 0) {
                throw new Failure(USED_UP, "服务次数已用完");
            }
            service.setRemindTimes(service.getRemindTimes() - 1);
            booking.setBookingId(String.valueOf(nextId++));
            booking.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            appointments.add(booking);
            return list(booking);
        });
        routes.put("GET booking", (p, b) -> {
            String userId = need(p, "userId"), status = p.get("bookingStatus"), personId = p.get("personId");
            return page(filter(appointments, a -> a.getUserId().equals(userId) && (status == null || status.equals(String.valueOf(a.getBookingStatus())))
                    && (personId == null || personId.equals(a.getPersonid()))), p);
        });
        // A new status: 3 complete, 4 cancelled (which gives the service its use back).
        routes.put("POST booking/takeOffBooking", (p, b) -> {
            SCAppointmentModel sent = gson.fromJson(b, SCAppointmentModel.class);
            SCAppointmentModel booking = first(appointments, a -> a.getBookingId().equals(sent.getBookingId()));
            if (sent.getBookingStatus() == 4 && booking.getBookingStatus() != 4) {
                SCServiceModel service = first(services(booking.getUserId()), s -> s.getOrderServiceId().equals(booking.getOrderServiceId()));
                service.setRemindTimes(service.getRemindTimes() + 1);
            }
            booking.setBookingStatus(sent.getBookingStatus());
            return list(booking);
        });
        routes.put("POST bmi", (p, b) -> {
            SCBMIModel weight = gson.fromJson(b, SCBMIModel.class);
            String userId = need(weight.getUserId(), "userId"), time = need(weight.getMeasureTime(), "measureTime");
            weights.removeIf(w -> w.getUserId().equals(userId) && w.getMeasureTime().equals(time));
            weights.add(weight);
            return list(weight);
        });
        // Newest first, measured from startTime to endTime when they are given.
        routes.put("GET bmi", (p, b) -> {
            String userId = need(p, "userId"), from = p.getOrDefault("startTime", ""), to = p.getOrDefault("endTime", "~");
            List<SCBMIModel> found = filter(weights, w -> w.getUserId().equals(userId) && w.getMeasureTime().compareTo(from) >= 0 && w.getMeasureTime().compareTo(to) <= 0);
            found.sort(Comparator.comparing(SCBMIModel::getMeasureTime).reversed());
            return page(found, p);
        });
        routes.put("GET bluetooth/getdevicelist", (p, b) -> seed.devices);
        routes.put("GET bluetooth/getuserdevicelist", (p, b) -> {
            String userId = need(p, "userId");
            return filter(bound, d -> d.getUserId().equals(userId));
        });
        // A supported model only; it takes the place of the user's device of the same type.
        routes.put("POST bluetooth/bound", (p, b) -> {
            SCBoundDeviceModel device = gson.fromJson(b, SCBoundDeviceModel.class);
            String userId = need(device.getUserId(), "userId");
            List<SCDeviceDetailModel> models = seed.devices.stream().flatMap(d -> d.getDeviceModelList().stream()).collect(Collectors.toList());
            first(models, m -> m.getDeviceType().equals(device.getDeviceType()) && m.getDeviceModel().equals(device.getDeviceModel()));
            bound.removeIf(d -> d.getUserId().equals(userId) && d.getDeviceType().equals(device.getDeviceType()));
            bound.add(device);
            return list(device);
        });
        // Medicine (remindFlag 1) and monitor (2) reminders alike.
        routes.put("GET Medicalremind", (p, b) -> {
            String userId = need(p, "userId"), flag = need(p, "remindFlag");
            return page(filter(reminders, r -> userId.equals(r.getUserId()) && flag.equals(r.getRemindFlag())), p);
        });
        routes.put("POST Medicalremind", (p, b) -> {
            SCMedicineReminderModel reminder = gson.fromJson(b, SCMedicineReminderModel.class);
            need(reminder.getUserId(), "userId");
            if (reminder.getRemindId() == null) {
                reminder.setRemindId(String.valueOf(nextId++));
                reminders.add(reminder);
            } else {
                reminders.set(reminders.indexOf(first(reminders, r -> r.getRemindId().equals(reminder.getRemindId()))), reminder);
            }
            return list(reminder);
        });
        routes.put("DELETE Medicalremind", (p, b) -> {
            String remindId = need(p, "remindId");
            reminders.remove(first(reminders, r -> r.getRemindId().equals(remindId)));
            return list();
        });
        routes.put("GET medicalScheme", (p, b) -> page(byStaff(seed.schemes, p.get("userId")), p));
        routes.put("GET monitorScheme", (p, b) -> page(byStaff(seed.monitorSchemes, p.get("userId")), p));
        routes.put("GET glucoseControlScheme", (p, b) -> page(byStaff(seed.glucoseControlSchemes, p.get("userId")), p));
        routes.put("GET healthAssess", (p, b) -> page(byStaff(seed.assessments, p.get("userId")), p));
        routes.put("GET medicalEffect", (p, b) -> page(seed.effects, p));
        routes.put("GET userDose", (p, b) -> page(byStaff(seed.doses, p.get("userId")), p));
        // A registered user's: the events, and the alerts and warnings of their staff member.
        routes.put("GET messageCenter", (p, b) -> {
            String type = need(p, "type");
            List<SCMessageModel> messages = new ArrayList<>(seed.events);
            messages.addAll(byStaff(seed.messages, byId(p.get("userid")).getUserId()));
            return page(filter(messages, m -> type.equals(m.getType())), p);
        });
        routes.put("GET articlecate/user", (p, b) -> {
            byId(need(p, "userId"));
            return seed.articleCates;
        });
        routes.put("GET article/user", (p, b) -> filter(seed.articles, a -> a.getCateId().equals(p.get("cateId")) && a.getType().equals(p.get("type"))));
    }

    /** Those of the user's staff member: a user without one has none. */
    private <T> List<T> byStaff(Map<String, List<T>> items, String userId) {
        SCUserModel user = users.get(userId);
        return user == null ? Collections.<T>emptyList() : items.getOrDefault(user.getServicePersonId(), Collections.<T>emptyList());
    }

    /**
     * The user with dataIntegrity: the share of the profile fields not empty, as a fraction. They are
     * those the profile guide fills (gender, birth, height, diabetes type, first visit date, the times
     * of breakfast, lunch, supper, waking and bed, nick name, name, emergency contact and their phone)
     * and those the profile screens fill (phone, telephone, card number, address, diagnosis, insulin
     * type, chronic disease, drinking and institution).
     */
    private static SCUserModel integrity(SCUserModel user) {
        String[] fields = {user.getGender(), user.getBirth(), user.getHeight(), user.getGlucoseDiseaseType(), user.getFirstVisitDate(),
                user.getBreakfastTime(), user.getLunchTime(), user.getSupperTime(), user.getWakeupTime(), user.getBedTime(), user.getNickName(),
                user.getName(), user.getContactPerson(), user.getContactPersonPhone(), user.getPhone(), user.getTelephone(), user.getCardNumber(),
                user.getAddress(), user.getDiagnose(), user.getInsulinType(), user.getIsChronicDisease(), user.getDrink(), user.getServiceComCode()};
        user.setDataIntegrity(String.valueOf((float) Arrays.stream(fields).filter(f -> f != null && !f.isEmpty()).count() / fields.length));
        return user;
    }

    /** The user's services: each user has bought those of the seed. */
    private List<SCServiceModel> services(String userId) {
        return services.computeIfAbsent(userId, id -> seed.services.stream().map(s -> {
            SCServiceModel service = copy(s, SCServiceModel.class);
            service.setUserId(id);
            service.setPlaceholder(false);
            return service;
        }).collect(Collectors.toList()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/pages/")) {
            String name = path.substring(7);
            if (name.endsWith(".png")) {
                out = png();
                type = "image/png";
            } else {
                out = seed.pages.containsKey(name) ? seed.pages.get(name).getBytes("UTF-8") : null;
                type = "text/html; charset=utf-8";
            }
        } else if (path.startsWith(API)) {
            Map<String, String> p = new HashMap<>();
            String body = new String(readAll(exchange), "UTF-8");
            parse(exchange.getRequestURI().getRawQuery(), p);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(body, p);
            }
            String key = exchange.getRequestMethod() + " " + path.substring(API.length());
            Route route = routes.get(key);
            if (route == null && key.indexOf('/') > 0) {
                p.put("id", key.substring(key.lastIndexOf('/') + 1));
                route = routes.get(key.substring(0, key.lastIndexOf('/')) + "/*");
            }
            if (route == null) {
                out = null;
            } else {
                SCResponseModel<Object> answer = new SCResponseModel<>();
                try {
                    answer.setData(route.answer(p, body));
                    answer.setCode(OK);
                    answer.setMessage("成功");
                } catch (Failure f) {
                    answer.setCode(f.code);
                    answer.setMessage(f.getMessage());
                }
                out = gson.toJson(answer).getBytes("UTF-8");
            }
        } else {
            out = null;
        }
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void parse(String query, Map<String, String> p) throws IOException {
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** A plain placeholder picture for the pages' images. */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x4CAF50));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static String need(Map<String, String> p, String name) throws Failure {
        return need(p.get(name), name);
    }

    private static String need(String value, String name) throws Failure {
        if (value == null || value.isEmpty()) {
            throw new Failure(BAD_PARAMETER, "缺少参数 " + name);
        }
        return value;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        return items.stream().filter(keep).collect(Collectors.toList());
    }

    /** The part of items that page and count (1-based, as the SDK sends them) ask for, in an ArrayList. */
    private static <T> List<T> page(List<T> items, Map<String, String> p) {
        int count = Integer.parseInt(p.getOrDefault("count", String.valueOf(items.size())));
        int from = Math.max(0, Integer.parseInt(p.getOrDefault("page", "1")) - 1) * count;
        return new ArrayList<>(from >= items.size() ? Collections.<T>emptyList() : items.subList(from, Math.min(items.size(), from + count)));
    }

    /** The first of items that keep takes; NO_DATA when there is none. */
    private static <T> T first(List<T> items, Predicate<T> keep) throws Failure {
        return items.stream().filter(keep).findFirst().orElseThrow(() -> new Failure(NO_DATA, "没有数据"));
    }

    private static boolean has(String value, String key) {
        return value != null && !key.isEmpty() && value.contains(key);
    }

    private <T> T copy(Object from, Class<T> to) {
        return gson.fromJson(gson.toJson(from), to);
    }

    private SCUserModel byPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.getPhone())).findFirst().orElse(null);
    }

    private SCUserModel known(String phone) throws Failure {
        SCUserModel user = byPhone(phone);
        if (user == null) {
            throw new Failure(UNKNOWN_PHONE, "该手机号未注册");
        }
        return user;
    }

    private SCUserModel byId(String userId) throws Failure {
        SCUserModel user = users.get(userId);
        if (user == null) {
            throw new Failure(NO_DATA, "没有数据");
        }
        return user;
    }

    private SCStaffModel staff(String personId) throws Failure {
        for (SCStaffModel staff : seed.staff) {
            if (staff.getPersonId().equals(personId)) {
                return staff;
            }
        }
        throw new Failure(NO_DATA, "没有数据");
    }

    private List<SCEaseModel> ease(Predicate<SCUserModel> keep) {
        List<SCEaseModel> result = new ArrayList<>();
        for (SCUserModel user : filter(new ArrayList<>(users.values()), keep)) {
            SCEaseModel ease = copy(user, SCEaseModel.class);
            ease.setAccount(user.getPhone());
            result.add(ease);
        }
        return result;
    }

    private void useCode(String phone, String code) throws Failure {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Failure(BAD_CODE, "验证码错误");
        }
        codes.remove(phone);
    }
}
