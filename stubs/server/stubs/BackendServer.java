package stubs;

/*
 * Stand-in for the app's REST backend (RestClient's host), not the real server. A loopback HTTP
 * server (the JDK's com.sun.net.httpserver) that serves only the paths the app calls, working on
 * an in-memory store seeded from /backend.json (stubs/data). Bodies use the keys of the app's
 * Retrofit interfaces and Gson models (User, AuthTokenResponse, ConfigData, ...).
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    private static final String AUTH = "X-AUTH-TOKEN";
    private static final Gson GSON = new Gson();
    /** User keys the server owns: PUT /users/{id} leaves them as they are. */
    private static final List<String> SERVER_KEYS = Arrays.asList("userId", "email", "role", "logintype",
            "plainpassword", "phoneverified", "followerCount", "followingCount", "appreciatorCount");

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();

    // The store. Users are kept as the JSON the app's User model reads, without the password.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // userId -> user
    private final Map<String, String> passwords = new HashMap<>();         // userId -> password
    private final Map<String, Integer> unreadThreads = new HashMap<>();    // userId -> count
    private final Map<String, String> tokens = new LinkedHashMap<>();      // token -> userId
    private final Map<String, String> otps = new HashMap<>();              // phone -> last OTP
    private final Map<String, String> recoveryTokens = new HashMap<>();    // email -> token
    private final List<JsonObject> devices = new ArrayList<>();
    private final JsonObject config;
    private int nextUserId = 1000;

    private BackendServer() throws IOException {
        JsonObject seed;
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend.json"),
                StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            String id = user.get("userId").getAsString();
            JsonElement unread = user.remove("unreadThreads");
            unreadThreads.put(id, unread == null ? 0 : unread.getAsInt());
            addUser(id, user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(id) + 1);
        }
        config = seed.getAsJsonObject("config");

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- For tests -----------------------------------------------------------------------------

    /** Marks (true) or clears the forced update for an app versionName in /config. */
    public synchronized void setUpdateNeeded(String versionName, boolean needed) {
        config.getAsJsonObject("Updates").getAsJsonObject("android").getAsJsonObject("allVersions")
                .addProperty(versionName, needed);
    }

    /** The last token handed out to this user, issuing one (as a sign-in would) if there is none. */
    public synchronized String tokenFor(String email) {
        JsonObject user = findByEmail(email);
        if (user == null)
            return null;
        String id = user.get("userId").getAsString();
        String last = null;
        for (Map.Entry<String, String> t : tokens.entrySet())
            if (t.getValue().equals(id))
                last = t.getKey();
        return last != null ? last : issueToken(id);
    }

    /** A copy of the stored user with this e-mail, or null. */
    public synchronized JsonObject user(String email) {
        JsonObject user = findByEmail(email);
        return user == null ? null : copy(user);
    }

    /** Copies of the devices stored by POST /registerdevices, each with its "identifier". */
    public synchronized List<JsonObject> registeredDevices() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : devices)
            list.add(copy(d));
        return list;
    }

    /** The OTP last sent to this phone and not yet used, or null. */
    public synchronized String lastOtp(String phone) {
        return otps.get(phone);
    }

    /** The recovery token issued by POST /setrecoverytokens for this e-mail, or null. */
    public synchronized String recoveryToken(String email) {
        return recoveryTokens.get(email.toLowerCase());
    }

    // ---- Routing -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex, ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            }
        } catch (JsonParseException | IllegalStateException | ClassCastException | NullPointerException e) {
            // Malformed JSON or a body without the expected wrapper key
            send(ex, 400, message("Bad request: " + e.getMessage()), null);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String call) throws IOException {
        if (call.equals("GET /config")) {
            JsonObject answer = copy(config);
            answer.addProperty("Timezone", String.valueOf(System.currentTimeMillis()));
            send(ex, 200, answer, null);
        } else if (call.equals("GET /users/tokenauth")) {
            tokenAuth(ex);
        } else if (call.equals("POST /registerdevices")) {
            registerDevice(ex);
        } else if (call.equals("POST /users")) {
            signUp(ex);
        } else if (call.equals("POST /users/emailauths")) {
            signIn(ex);
        } else if (call.equals("POST /thirdpartyauths")) {
            thirdPartyAuth(ex);
        } else if (call.equals("POST /setrecoverytokens")) {
            setRecoveryToken(ex);
        } else if (call.equals("POST /sendotps")) {
            sendOtp(ex);
        } else if (call.equals("POST /verifyotps")) {
            verifyOtp(ex);
        } else if (call.startsWith("PUT /users/") && call.indexOf('/', 11) < 0) {
            updateUser(ex, call.substring(11));
        } else {
            send(ex, 404, message("No such path: " + call), null);
        }
    }

    // ---- Issue 2: start-up ---------------------------------------------------------------------

    /** GET /users/tokenauth: AuthTokenResponse {"user": User, "unreadThreads": n} or 401. */
    private void tokenAuth(HttpExchange ex) throws IOException {
        String userId = authorised(ex);
        if (userId != null)
            send(ex, 200, authAnswer(userId), null);
    }

    /** POST /registerdevices {"devices": DeviceRegister}: FCMRegistration {"identifier", ...}. */
    private void registerDevice(HttpExchange ex) throws IOException {
        String userId = authorised(ex);
        if (userId == null)
            return;
        JsonObject device = body(ex).getAsJsonObject("devices");
        device.addProperty("identifier", "device-" + (devices.size() + 1));
        devices.add(device);
        send(ex, 201, device, null);
    }

    // ---- Issue 3: sign-up / sign-in ------------------------------------------------------------

    /** POST /users {"users": User}: 201 User + X-AUTH-TOKEN; 409 {email, logintype} if known. */
    private void signUp(HttpExchange ex) throws IOException {
        JsonObject sent = body(ex).getAsJsonObject("users");
        String email = text(sent, "email");
        String password = text(sent, "plainpassword");
        if (email == null || password == null) {
            send(ex, 422, message("E-mail and password are required"), null);
            return;
        }
        JsonObject known = findByEmail(email);
        if (known != null) {
            send(ex, 409, accountExists(known), null);
            return;
        }
        if (!sent.has("logintype"))
            sent.addProperty("logintype", "email");
        String id = createUser(sent);
        send(ex, 201, users.get(id), issueToken(id));
    }

    /** POST /users/emailauths SignInObject: 200 AuthTokenResponse + X-AUTH-TOKEN. */
    private void signIn(HttpExchange ex) throws IOException {
        JsonObject sent = body(ex);
        JsonObject user = findByEmail(text(sent, "email"));
        if (user == null) {
            send(ex, 422, message("Account does not exist"), null);
            return;
        }
        String id = user.get("userId").getAsString();
        String password = passwords.get(id);
        if (password == null) {
            // Signed up through Facebook or Google: no password to check
            send(ex, 409, accountExists(user), null);
        } else if (!password.equals(text(sent, "password"))) {
            send(ex, 401, message("Wrong e-mail or password"), null);
        } else {
            send(ex, 200, authAnswer(id), issueToken(id));
        }
    }

    /**
     * POST /thirdpartyauths {"users": User}: a known e-mail of the same login type signs in (200),
     * of another type answers 409 {email, logintype}; an unknown one signs up (201) when a role is
     * sent, else 422.
     */
    private void thirdPartyAuth(HttpExchange ex) throws IOException {
        JsonObject sent = body(ex).getAsJsonObject("users");
        String email = text(sent, "email");
        if (email == null) {
            send(ex, 422, message("E-mail is required"), null);
            return;
        }
        JsonObject known = findByEmail(email);
        if (known != null) {
            if (!String.valueOf(text(known, "logintype")).equals(text(sent, "logintype"))) {
                send(ex, 409, accountExists(known), null);
                return;
            }
            String id = known.get("userId").getAsString();
            send(ex, 200, authAnswer(id), issueToken(id));
        } else if (text(sent, "role") == null) {
            send(ex, 422, message("Account does not exist"), null);
        } else {
            String id = createUser(sent);
            send(ex, 201, authAnswer(id), issueToken(id));
        }
    }

    /** POST /setrecoverytokens {email}: stores a recovery token; 404 for an unknown e-mail. */
    private void setRecoveryToken(HttpExchange ex) throws IOException {
        JsonObject user = findByEmail(text(body(ex), "email"));
        if (user == null) {
            send(ex, 404, message("No account with this e-mail"), null);
            return;
        }
        String email = user.get("email").getAsString().toLowerCase();
        recoveryTokens.put(email, UUID.randomUUID().toString());
        send(ex, 200, message("Recovery e-mail sent to " + email), null);
    }

    /** POST /sendotps {userid, phone}: issues an OTP for the phone; answers a JSON string. */
    private void sendOtp(HttpExchange ex) throws IOException {
        if (authorised(ex) == null)
            return;
        JsonObject sent = body(ex);
        String phone = text(sent, "phone");
        if (!users.containsKey(text(sent, "userid")) || phone == null) {
            send(ex, 422, new JsonPrimitive("Unknown user or no phone"), null);
            return;
        }
        otps.put(phone, String.format("%06d", random.nextInt(1000000)));
        send(ex, 200, new JsonPrimitive("OTP sent"), null);
    }

    /** POST /verifyotps {userid, phone, otp}: on a match stores the phone as verified. */
    private void verifyOtp(HttpExchange ex) throws IOException {
        if (authorised(ex) == null)
            return;
        JsonObject sent = body(ex);
        String phone = text(sent, "phone");
        JsonObject user = users.get(text(sent, "userid"));
        if (user == null || phone == null || !otps.containsKey(phone)
                || !otps.get(phone).equals(text(sent, "otp"))) {
            send(ex, 422, new JsonPrimitive("Invalid OTP"), null);
            return;
        }
        otps.remove(phone);
        user.addProperty("phone", phone);
        user.addProperty("phoneverified", 1);
        send(ex, 200, new JsonPrimitive("OTP verified"), null);
    }

    /** PUT /users/{id} {"updateusers": User}: the caller's own profile; answers the User. */
    private void updateUser(HttpExchange ex, String id) throws IOException {
        String userId = authorised(ex);
        if (userId == null)
            return;
        if (!userId.equals(id)) {
            send(ex, 403, message("Not your profile"), null);
            return;
        }
        JsonObject user = users.get(id);
        for (Map.Entry<String, JsonElement> e : body(ex).getAsJsonObject("updateusers").entrySet())
            if (!SERVER_KEYS.contains(e.getKey()))
                user.add(e.getKey(), e.getValue());
        send(ex, 200, user, null);
    }

    // ---- Store helpers -------------------------------------------------------------------------

    private void addUser(String id, JsonObject user) {
        JsonElement password = user.remove("plainpassword");
        if (password != null && !password.isJsonNull())
            passwords.put(id, password.getAsString());
        users.put(id, user);
    }

    private String createUser(JsonObject sent) {
        String id = String.valueOf(nextUserId++);
        JsonObject user = copy(sent);
        user.addProperty("userId", id);
        if (!user.has("role"))
            user.addProperty("role", "ROLE_USER");
        user.addProperty("phoneverified", 0);
        user.addProperty("followerCount", 0);
        user.addProperty("followingCount", 0);
        user.addProperty("appreciatorCount", 0);
        unreadThreads.put(id, 0);
        addUser(id, user);
        return id;
    }

    private JsonObject findByEmail(String email) {
        if (email != null)
            for (JsonObject user : users.values())
                if (email.equalsIgnoreCase(text(user, "email")))
                    return user;
        return null;
    }

    private String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** The user id the request's X-AUTH-TOKEN was issued to; otherwise answers 401 and gives null. */
    private String authorised(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst(AUTH);
        String userId = token == null ? null : tokens.get(token);
        if (userId == null || !users.containsKey(userId)) {
            send(ex, 401, message("Invalid or missing token"), null);
            return null;
        }
        return userId;
    }

    private JsonObject authAnswer(String userId) {
        JsonObject answer = new JsonObject();
        answer.add("user", users.get(userId));
        answer.addProperty("unreadThreads", unreadThreads.get(userId));
        return answer;
    }

    /** Error body read by UtilMethods.parseError as a User (FirstTimeLoginActivity.handleAccountExistsIssue). */
    private static JsonObject accountExists(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.add("email", user.get("email"));
        answer.add("logintype", user.get("logintype"));
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    /** Gson 2.7 keeps JsonObject.deepCopy package-private. */
    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- HTTP helpers --------------------------------------------------------------------------

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static void send(HttpExchange ex, int code, JsonElement body, String token) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (token != null)
            ex.getResponseHeaders().set(AUTH, token);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
