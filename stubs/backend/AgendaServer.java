package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the agenda backend REST server (the base path /agendamanager/index.php/ that
 * ApiInterface calls): every endpoint of ApiInterface, answered from in-memory users, events,
 * comments, zones and stored files, in the JSON the app's model classes read.
 *
 * Settings (system properties), read when the server is made:
 *   agenda.admin.email     the admin account's email, default "admin@agenda.example"
 *   agenda.admin.password  its password, default "admin1234"
 * The admin is the one account with active "1" (it may add and delete users).
 *
 * Run on its own: java backend.AgendaServer [port] (default 8080), then point the app at it with
 * -Dagenda.api.url=http://127.0.0.1:PORT/agendamanager/index.php/
 * In tests: new AgendaServer(), start(0) gives the bound port, stop() ends it.
 */
public class AgendaServer {

    private static final String API = "/agendamanager/index.php/api/";
    private static final String FILES = "/agendamanager/files/";

    /** A user account; Gson writes every field but the device token. */
    public static final class User {
        String id;
        String name;
        String area;
        String email;
        String password;
        String phone;
        String pic = "";
        String mayor = "0";
        String active = "0";
        transient String deviceToken;

        public String getId() {
            return id;
        }

        /** The device_token sent with the last sign-in. */
        public String getDeviceToken() {
            return deviceToken;
        }
    }

    /** An event; owner and users (the ids it is assigned to) stay out of the JSON. */
    private static final class Event {
        String id;
        String title;
        String description;
        String event_place;
        String event_date;
        String event_time;
        String status = "1";
        String active = "1";
        String latitude;
        String longitude;
        transient String owner;
        transient List<String> users = new ArrayList<>();
    }

    private static final class Comment {
        String id;
        String eventId;
        String userId;
        String comment;
        String image;
        String created;
    }

    private static final class Zone {
        String id;
        String title;
        String latitude;
        String longitude;
    }

    private final Gson gson = new Gson();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Event> events = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Zone> zones = new ArrayList<>();
    private final Map<String, FormBody.Upload> files = new HashMap<>();
    private int nextId = 1;
    private HttpServer server;

    public AgendaServer() {
        User admin = new User();
        admin.id = newId();
        admin.name = "Administrador";
        admin.area = "";
        admin.email = System.getProperty("agenda.admin.email", "admin@agenda.example");
        admin.password = System.getProperty("agenda.admin.password", "admin1234");
        admin.phone = "";
        admin.mayor = "1";
        admin.active = "1";
        users.put(admin.id, admin);
    }

    public static void main(String[] args) throws IOException {
        int port = new AgendaServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Agenda backend on http://127.0.0.1:" + port + "/agendamanager/index.php/");
    }

    /** Serves on 127.0.0.1 at the port (0 picks a free one) and answers the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/agendamanager/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The account with this email, or null. */
    public synchronized User user(String email) {
        for (User user : users.values()) {
            if (user.email.equals(email)) {
                return user;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(FILES) && files.containsKey(path)) {
            FormBody.Upload file = files.get(path);
            exchange.getResponseHeaders().set("Content-Type", file.contentType);
            send(exchange, 200, file.content);
            return;
        }
        if (!path.startsWith(API)) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String[] route = path.substring(API.length()).split("/");
        String id = route.length > 1 ? route[1] : "";
        FormBody form = new FormBody(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody());
        Object answer = answer(route[0], id, form, "http://" + exchange.getRequestHeaders().getFirst("Host"));
        if (answer == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String endpoint, String id, FormBody form, String host) {
        switch (endpoint) {
            case "login": {
                User user = user(form.get("email"));
                if (user == null || !user.password.equals(form.get("password"))) {
                    return Collections.singletonMap("status", "0");
                }
                user.deviceToken = form.get("device_token");
                return loginAnswer(user);
            }
            case "logout": {
                User user = users.get(form.get("user_id"));
                return user == null ? Collections.singletonMap("status", "0") : loginAnswer(user);
            }
            case "councilors": {
                List<Map<String, String>> list = new ArrayList<>();
                for (User user : users.values()) {
                    if (!user.id.equals(id)) {
                        list.add(publicFields(user));
                    }
                }
                return list;
            }
            case "adduser": {
                User user = new User();
                user.id = newId();
                changeUser(user, form, host);
                users.put(user.id, user);
                return post(true, "Usuario agregado");
            }
            case "updateuser": {
                User user = users.get(form.get("user_id"));
                if (user != null) {
                    changeUser(user, form, host);
                }
                return post(user != null, user != null ? "Usuario actualizado" : "Usuario no encontrado");
            }
            case "councilorsdelete": {
                boolean removed = users.remove(form.get("id")) != null;
                return post(removed, removed ? "Usuario borrado" : "Usuario no encontrado");
            }
            case "zones": {
                return Collections.singletonMap("zones", zones);
            }
            case "addzone": {
                Zone zone = new Zone();
                zone.id = newId();
                zone.title = form.get("title");
                zone.latitude = form.get("latitude");
                zone.longitude = form.get("longitude");
                zones.add(zone);
                return post(true, "Zona agregada");
            }
            case "addeventuser": {
                Event event = new Event();
                event.id = newId();
                event.owner = form.get("user_id");
                changeEvent(event, form);
                events.put(event.id, event);
                return post(true, "Evento creado");
            }
            case "assignevent": {
                Event event = new Event();
                event.id = newId();
                changeEvent(event, form);
                event.users.addAll(Arrays.asList(form.get("users").split("\\s*,\\s*")));
                events.put(event.id, event);
                return post(true, "Evento asignado");
            }
            case "updateevent": {
                // The update carries no event field: user_id names the event.
                Event event = events.get(form.get("user_id"));
                if (event != null) {
                    changeEvent(event, form);
                }
                return post(event != null, event != null ? "Evento actualizado" : "Evento no encontrado");
            }
            case "eventsdelete": {
                boolean removed = events.remove(form.get("event_id")) != null;
                return post(removed, removed ? "Evento borrado" : "Evento no encontrado");
            }
            case "events": {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("user_events", eventsOf(id, true));
                answer.put("assigned_events", eventsOf(id, false));
                return answer;
            }
            case "userevents":
                return Collections.singletonMap("user_events", eventsOf(id, true));
            case "assignedevents":
                return Collections.singletonMap("assigned_events", eventsOf(id, false));
            case "eventsusers": {
                List<Map<String, String>> list = new ArrayList<>();
                Event event = events.get(id);
                if (event != null) {
                    for (String userId : event.users) {
                        if (users.containsKey(userId)) {
                            list.add(publicFields(users.get(userId)));
                        }
                    }
                }
                return list;
            }
            case "addcomment": {
                Comment comment = new Comment();
                comment.id = newId();
                comment.eventId = form.get("event_id");
                comment.userId = form.get("user_id");
                comment.comment = form.get("comment");
                comment.image = store(form.upload, host);
                comment.created = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
                comments.add(comment);
                return post(true, "Comentario agregado");
            }
            case "comments": {
                List<Map<String, String>> list = new ArrayList<>();
                for (Comment comment : comments) {
                    if (comment.eventId.equals(id)) {
                        User author = users.get(comment.userId);
                        Map<String, String> fields = new LinkedHashMap<>();
                        fields.put("id", comment.id);
                        fields.put("comment", comment.comment);
                        fields.put("image", comment.image);
                        fields.put("name", author == null ? "" : author.name);
                        fields.put("pic", author == null ? "" : author.pic);
                        fields.put("created", comment.created);
                        list.add(fields);
                    }
                }
                return list;
            }
            case "uploadattachment": {
                String url = store(form.upload, host);
                return post(!url.isEmpty(), url);
            }
            default:
                return null;
        }
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private Map<String, Object> loginAnswer(User user) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("user", user);
        return answer;
    }

    private static Map<String, String> post(boolean done, String message) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("status", done ? "1" : "0");
        answer.put("message", message);
        return answer;
    }

    /** A user's fields without the password. */
    private static Map<String, String> publicFields(User user) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("id", user.id);
        fields.put("name", user.name);
        fields.put("area", user.area);
        fields.put("email", user.email);
        fields.put("phone", user.phone);
        fields.put("pic", user.pic);
        fields.put("mayor", user.mayor);
        fields.put("active", user.active);
        return fields;
    }

    private void changeUser(User user, FormBody form, String host) {
        user.name = form.get("name");
        user.phone = form.get("phone");
        user.area = form.get("area");
        user.email = form.get("email");
        user.password = form.get("password");
        if (form.upload != null) {
            user.pic = store(form.upload, host);
        }
    }

    private static void changeEvent(Event event, FormBody form) {
        event.title = form.get("title");
        event.description = form.get("description");
        event.event_place = form.get("event_place");
        event.event_date = form.get("event_date");
        event.event_time = form.get("event_time");
        event.latitude = form.get("latitude");
        event.longitude = form.get("longitude");
    }

    /** The user's own events (created by them), or the ones assigned to them. */
    private List<Event> eventsOf(String userId, boolean own) {
        List<Event> list = new ArrayList<>();
        for (Event event : events.values()) {
            if (own ? userId.equals(event.owner) : event.users.contains(userId)) {
                list.add(event);
            }
        }
        return list;
    }

    /** Keeps the file and answers the URL this server serves it at, or "" without a file. */
    private String store(FormBody.Upload upload, String host) {
        if (upload == null) {
            return "";
        }
        String path = FILES + newId() + "/" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, upload);
        return host + path;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
