package stubs;

/*
 * Stand-in for the app's REST backend (RestClient's host), not the real server. A loopback HTTP
 * server (the JDK's com.sun.net.httpserver) that serves only the paths the app calls, working on
 * an in-memory store seeded from /backend.json (stubs/data). Bodies use the keys of the app's
 * Retrofit interfaces and Gson models (User, AuthTokenResponse, ConfigData, ...).
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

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
        seedUsers(seed.getAsJsonArray("users"));
        config = seed.getAsJsonObject("config");
        loadHome(seed.getAsJsonObject("home"));
        loadPhotos(seed.getAsJsonObject("photos"));
        loadSearch(seed.getAsJsonObject("search"));
        loadProfiles(seed.getAsJsonObject("profiles"));
        loadShop(seed.getAsJsonObject("shop"));
        loadProjects(seed.getAsJsonObject("projects"));
        loadAds(seed.getAsJsonObject("ads"));
        loadChat(seed.getAsJsonObject("chat"));
        loadEvents(seed.getAsJsonObject("events"));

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
        return copies(devices);
    }

    /** The OTP last sent to this phone and not yet used, or null. */
    public synchronized String lastOtp(String phone) {
        return otps.get(phone);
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
        } else if (routeHome(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // served by a path of the home tabs (issue 4)
        } else if (routePhotos(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // photos, comments and design boards (issue 8)
        } else if (routeSearch(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // search, filters and shoot-and-search (issue 9)
        } else if (routeProfiles(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // profiles, followers, edit profile, settings and tips (issue 10)
        } else if (routeShop(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // shop: sellers, listings, collections and listing photos (issue 11)
        } else if (routeProjects(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // projects, project photos, free quote and leads (issue 12)
        } else if (routeAds(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // ads, quotes, meetings, campaigns, plans and the magazine (issue 13)
        } else if (routeChat(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // chat and push notifications (issue 14)
        } else if (routeEvents(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // the event module (issue 15)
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
        if (refuse(ex, email == null || password == null, 422, "E-mail and password are required"))
            return;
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
        if (refuse(ex, user == null, 422, "Account does not exist"))
            return;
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
        if (refuse(ex, email == null, 422, "E-mail is required"))
            return;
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
        if (refuse(ex, user == null, 404, "No account with this e-mail"))
            return;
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
        if (refuse(ex, !userId.equals(id), 403, "Not your profile"))
            return;
        JsonObject user = users.get(id);
        for (Map.Entry<String, JsonElement> e : body(ex).getAsJsonObject("updateusers").entrySet())
            if (!SERVER_KEYS.contains(e.getKey()))
                user.add(e.getKey(), e.getValue());
        send(ex, 200, user, null);
    }

    // ---- Issue 4: home tabs --------------------------------------------------------------------

    /** Rows per page of the discover and feed lists; a page past the end is an empty list. */
    private static final int PAGE_SIZE = 5;
    /** Rows per page when a call sends no limit (users' boards, collection listings). */
    private static final int DEFAULT_LIMIT = 30;
    /** A read that carries no X-AUTH-TOKEN (the app's getPhotosFromUrl, fetchDBPhotos, getAds). */
    private static final String ANONYMOUS = "";
    /** Feed adverts go after this many rows of the first feed page. */
    private static final int FEED_AD_POSITION = 3;

    // Store of the home tabs. Entries hold server keys (sellerId, projectId, collections, links,
    // services, ...) beside the model keys; the *Json methods below build what the app reads.
    private final Map<String, JsonObject> experts = new LinkedHashMap<>();     // userId -> expert profile
    private final Map<String, JsonObject> sellers = new LinkedHashMap<>();     // userId -> seller profile
    private final Map<String, JsonObject> projects = new LinkedHashMap<>();    // projectId -> project
    private final Map<String, JsonObject> links = new LinkedHashMap<>();       // linkId -> view or listing
    private final Map<Integer, JsonObject> collections = new LinkedHashMap<>(); // collectionId -> collection
    private final Map<String, JsonObject> boards = new LinkedHashMap<>();      // dbId -> design board
    private final Set<String> followPairs = new LinkedHashSet<>();             // "follower>following"
    private final List<JsonObject> adverts = new ArrayList<>();
    private JsonObject colorHex = new JsonObject();
    private int nextBoardId = 1000;

    private void loadHome(JsonObject home) {
        seedUsers(home.getAsJsonArray("users"));
        for (JsonElement e : home.getAsJsonArray("follows"))
            followPairs.add(text(e.getAsJsonObject(), "follower") + ">" + text(e.getAsJsonObject(), "following"));
        for (JsonElement e : home.getAsJsonArray("experts"))
            experts.put(text(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
        for (JsonElement e : home.getAsJsonArray("sellers"))
            sellers.put(text(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
        for (JsonElement e : home.getAsJsonArray("projects"))
            projects.put(text(e.getAsJsonObject(), "projectId"), e.getAsJsonObject());
        for (String type : new String[]{"views", "listings"})
            for (JsonElement e : home.getAsJsonArray(type)) {
                e.getAsJsonObject().addProperty("type", type);
                links.put(text(e.getAsJsonObject(), "linkId"), e.getAsJsonObject());
            }
        for (JsonElement e : home.getAsJsonArray("collections"))
            collections.put(e.getAsJsonObject().get("collectionId").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : home.getAsJsonArray("designboards")) {
            JsonObject board = e.getAsJsonObject();
            // Seeded saves are kept as {linkId, saveAt}, as a save through the app stores them
            JsonArray saved = new JsonArray();
            for (JsonElement linkId : board.getAsJsonArray("links")) {
                JsonObject save = new JsonObject();
                save.add("linkId", linkId);
                save.addProperty("saveAt", text(board, "dbCreatedAt"));
                saved.add(save);
            }
            board.add("links", saved);
            boards.put(text(board, "dbId"), board);
            nextBoardId = Math.max(nextBoardId, Integer.parseInt(text(board, "dbId")) + 1);
        }
        adverts.addAll(asObjects(home.getAsJsonArray("adverts")));
        colorHex = home.getAsJsonObject("colors");
    }

    /** Whether the user with the first e-mail follows the user with the second. */
    public synchronized boolean follows(String followerEmail, String followingEmail) {
        return followPairs.contains(text(findByEmail(followerEmail), "userId") + ">"
                + text(findByEmail(followingEmail), "userId"));
    }

    /** Copies of this user's stored design boards, each with "links": [{linkId, saveAt}]. */
    public synchronized List<JsonObject> designBoards(String email) {
        return copies(boardsOf(text(findByEmail(email), "userId")));
    }

    /** The paths of the home tabs and of the screens their rows open; false when none matches. */
    private boolean routeHome(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        Map<String, String> q = query(ex);
        if (method.equals("GET") && p.length == 3 && p[0].equals("users") && p[2].equals("feed4")) {
            feed(ex, q, p[1]);
        } else if (method.equals("GET") && path.equals("/discoverviews")) {
            discoverViews(ex, q);
        } else if (method.equals("GET") && path.equals("/discoverboards")) {
            discoverBoards(ex, q);
        } else if (method.equals("POST") && path.equals("/follows")) {
            follow(ex, true);
        } else if (method.equals("DELETE") && path.equals("/unfollows")) {
            follow(ex, false);
        } else if (method.equals("GET") && path.equals("/discoverexperts2")) {
            discoverExperts(ex, q);
        } else if (method.equals("GET") && path.equals("/discoversellers2")) {
            discoverSellers(ex, q);
        } else if (method.equals("GET") && path.equals("/mobileproductshomepage")) {
            productHome(ex);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("collections") && p[2].equals("listings")) {
            collectionListings(ex, q, p[1]);
        } else if (method.equals("GET") && path.equals("/advertisements")) {
            advertisement(ex, q);
        } else if (p.length == 3 && p[0].equals("users") && p[2].equals("designboards")) {
            if (method.equals("GET"))
                userBoards(ex, q, p[1]);
            else if (method.equals("POST"))
                createBoard(ex, p[1]);
            else
                return false;
        } else if (method.equals("POST") && p.length == 4 && p[0].equals("designboards") && p[2].equals("links")) {
            saveToBoard(ex, p[1], p[3]);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("designboards") && p[2].equals("links")) {
            boardLinks(ex, q, p[1]);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("links") && p[2].equals("savedby")) {
            savedBy(ex, q, p[1]);
        } else if (method.equals("GET") && (path.equals("/users") || path.equals("/experts") || path.equals("/sellers"))) {
            profilesById(ex, q, p[0]);
        } else if (method.equals("GET") && path.equals("/listings")) {
            listingById(ex, q);
        } else if (method.equals("GET") && p.length == 4 && p[2].equals("viewas")
                && (p[0].equals("users") || p[0].equals("experts") || p[0].equals("sellers"))) {
            profileViewAs(ex, p[0], p[1], p[3]);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("experts") && p[2].equals("projects")) {
            expertProjects(ex, q, p[1]);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("sellers") && p[2].equals("listing")) {
            sellerListings(ex, q, p[1]);
        } else {
            return false;
        }
        return true;
    }

    /**
     * GET /users/{id}/feed4?page&viewas: List<Photo>, the views and listings of the people the
     * user follows, newest first, PAGE_SIZE a page; the "feed" adverts ride on the first page.
     */
    private void feed(HttpExchange ex, Map<String, String> q, String userId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        if (refuse(ex, !users.containsKey(userId), 404, "No such user"))
            return;
        List<JsonObject> items = where(links.values(), link -> followPairs.contains(userId + ">" + ownerOf(link)));
        items.sort((a, b) -> createdOn(b).compareTo(createdOn(a)));
        String viewer = viewer(q, reader);
        JsonArray answer = rows(items, q, PAGE_SIZE, link -> linkJson(link, viewer));
        if (intParam(q, "page", 1) == 1 && answer.size() > 0) {
            JsonArray withAds = new JsonArray();
            for (int i = 0; i <= answer.size(); i++) {
                if (i == Math.min(FEED_AD_POSITION, answer.size()))
                    addFeedAdverts(withAds);
                if (i < answer.size())
                    withAds.add(answer.get(i));
            }
            answer = withAds;
        }
        send(ex, 200, answer, null);
    }

    private void addFeedAdverts(JsonArray rows) {
        for (JsonObject ad : adverts)
            if ("feed".equals(text(ad, "property")))
                rows.add(advertJson(ad));
    }

    /**
     * GET /discoverviews?page&room&style&color&size&sortby&sortorder&viewas (or viewid): the
     * matching views. A filter lists names comma-separated; a view matches one of them.
     */
    private void discoverViews(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject link : links.values()) {
            if (!"views".equals(text(link, "type")))
                continue;
            if (q.containsKey("viewid") && !q.get("viewid").equals(text(link, "viewId")))
                continue;
            if (matches(q.get("room"), text(link, "viewRoom")) && matches(q.get("style"), text(link, "viewStyle"))
                    && matches(q.get("color"), text(link, "viewColor")) && matches(q.get("size"), text(link, "viewSize")))
                found.add(link);
        }
        String sortBy = q.containsKey("sortby") ? q.get("sortby") : "popularity";
        Comparator<JsonObject> order;
        if (sortBy.equals("viewCreatedOn"))
            order = Comparator.comparing(BackendServer::createdOn);
        else if (sortBy.equals("saveCount"))
            order = Comparator.comparingLong(l -> l.get("saveCount").getAsLong());
        else
            order = Comparator.comparingLong(l -> l.get("saveCount").getAsLong() + l.get("recommendationCount").getAsLong());
        found.sort(sortOrder(q, order));
        String viewer = viewer(q, reader);
        send(ex, 200, rows(found, q, PAGE_SIZE, link -> linkJson(link, viewer)), null);
    }

    /**
     * GET /discoverboards?viewas&page: List<DesignBoardLists> {designboard, followers (the
     * owner's follower count, a string), cardphotos}, boards with photos, most viewed first.
     */
    private void discoverBoards(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        List<JsonObject> found = where(boards.values(), board -> board.getAsJsonArray("links").size() > 0);
        found.sort((a, b) -> b.get("viewCount").getAsInt() - a.get("viewCount").getAsInt());
        String viewer = viewer(q, reader);
        send(ex, 200, rows(found, q, PAGE_SIZE, board -> {
            JsonObject card = new JsonObject();
            card.add("designboard", boardJson(board, viewer));
            card.addProperty("followers", String.valueOf(count(users.get(text(board, "userId")), "followerCount")));
            JsonArray photos = new JsonArray();
            for (String url : boardImages(board, 3))
                photos.add(new JsonPrimitive(url));
            card.add("cardphotos", photos);
            return card;
        }), null);
    }

    /**
     * POST /follows and DELETE /unfollows {"followers": {follower, following}}: the caller
     * follows or unfollows a user; both users' counts change. Answers a JSON string.
     */
    private void follow(HttpExchange ex, boolean follow) throws IOException {
        String userId = authorised(ex);
        if (userId == null)
            return;
        JsonObject sent = body(ex).getAsJsonObject("followers");
        String follower = text(sent, "follower");
        String following = text(sent, "following");
        if (!userId.equals(follower)) {
            send(ex, 403, message("You can only follow as yourself"), null);
        } else if (!users.containsKey(following)) {
            send(ex, 404, message("No such user"), null);
        } else if (following.equals(follower)) {
            send(ex, 422, message("You cannot follow yourself"), null);
        } else if (follow == followPairs.contains(follower + ">" + following)) {
            send(ex, follow ? 409 : 404, message(follow ? "Already following" : "Not following"), null);
        } else {
            int step = follow ? 1 : -1;
            if (follow)
                followPairs.add(follower + ">" + following);
            else
                followPairs.remove(follower + ">" + following);
            users.get(follower).addProperty("followingCount", count(users.get(follower), "followingCount") + step);
            users.get(following).addProperty("followerCount", count(users.get(following), "followerCount") + step);
            send(ex, 200, new JsonPrimitive(follow ? "Followed" : "Unfollowed"), null);
        }
    }

    /**
     * GET /discoverexperts2?page&discover&latitude&longitude&services&budgetMin&budgetMax&location
     * &consultation&sortby&sortorder: List<FeedExpertRestModel> {expert, totalprojects,
     * appreciators, cardphotos}. Services match any of the names given; budgets are in rupees.
     */
    private void discoverExperts(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        long budgetMin = longParam(q, "budgetMin", 0);
        long budgetMax = longParam(q, "budgetMax", Long.MAX_VALUE);
        List<String> found = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (!"ROLE_EXPERT".equals(text(user, "role")))
                continue;
            String id = text(user, "userId");
            JsonObject expert = expertProfile(id);
            boolean service = !q.containsKey("services");
            if (expert.has("services"))
                for (JsonElement s : expert.getAsJsonArray("services"))
                    service |= matches(q.get("services"), s.getAsString());
            long budget = expert.has("expertBudget") ? expert.get("expertBudget").getAsLong() : 0;
            String city = q.get("location");
            boolean inCity = city == null || city.equalsIgnoreCase(text(expert, "currentCity"))
                    || city.equalsIgnoreCase(text(expert, "expertRegCity"));
            boolean consultation = !"true".equals(q.get("consultation")) || count(expert, "freeConsultation") == 1;
            if (service && budget >= budgetMin && budget <= budgetMax && inCity && consultation)
                found.add(id);
        }
        String sortBy = q.containsKey("sortby") ? q.get("sortby") : "popularity";
        double lat = doubleParam(q, "latitude");
        double lng = doubleParam(q, "longitude");
        Comparator<String> order;
        if (sortBy.equals("distance"))
            order = Comparator.comparingDouble(id -> distance(expertProfile(id), lat, lng));
        else if (sortBy.equals("memberSince"))
            order = Comparator.comparing(id -> String.valueOf(text(expertProfile(id), "memberSince")));
        else if (sortBy.equals("appreciations"))
            order = Comparator.comparingLong(id -> count(users.get(id), "appreciatorCount"));
        else if (sortBy.equals("experience"))
            order = Comparator.comparingLong(id -> count(expertProfile(id), "experience"));
        else
            order = Comparator.comparingLong(id -> count(users.get(id), "followerCount") + count(users.get(id), "appreciatorCount"));
        found.sort(sortOrder(q, order));
        String viewer = viewer(q, reader);
        send(ex, 200, rows(found, q, PAGE_SIZE, id -> {
            JsonObject card = new JsonObject();
            card.addProperty("type", "expert");
            card.add("expert", expertJson(id, viewer));
            card.addProperty("totalprojects", projectsOf(id).size());
            card.addProperty("appreciators", count(users.get(id), "appreciatorCount"));
            card.add("cardphotos", strings(expertImages(id, 3)));
            return card;
        }), null);
    }

    /** GET /discoversellers2?userid or ?page: List<FeedSellerRestModel>, one seller or a page of them. */
    private void discoverSellers(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        List<String> found = new ArrayList<>();
        for (JsonObject user : users.values())
            if ("ROLE_SELLER".equals(text(user, "role"))
                    && (!q.containsKey("userid") || q.get("userid").equals(text(user, "userId"))))
                found.add(text(user, "userId"));
        String viewer = viewer(q, reader);
        send(ex, 200, rows(found, q, PAGE_SIZE, id -> sellerCard(id, viewer)), null);
    }

    /** GET /mobileproductshomepage: ProductHome {"collection": [navigation collections], "sellers": [FeedSellerRestModel]}. */
    private void productHome(HttpExchange ex) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject answer = new JsonObject();
        JsonArray navigation = new JsonArray();
        for (JsonObject collection : collections.values())
            if (collection.has("navigation") && collection.get("navigation").getAsBoolean())
                navigation.add(collectionJson(collection));
        answer.add("collection", navigation);
        JsonArray sellerCards = new JsonArray();
        for (JsonObject user : users.values())
            if ("ROLE_SELLER".equals(text(user, "role")))
                sellerCards.add(sellerCard(text(user, "userId"), reader.isEmpty() ? null : reader));
        answer.add("sellers", sellerCards);
        send(ex, 200, answer, null);
    }

    /**
     * GET /collections/{id}/listings?page&limit&viewas[&sellers&tags&colors&onsale
     * &fromverifiedseller]: CollectionListing {listings, collection, facets}. The listings of the
     * collection and its subcollections, newest first; sellers are seller handles, tags
     * subcollection handles, colors colour names (each comma-separated). Facets cover the whole
     * collection.
     */
    private void collectionListings(HttpExchange ex, Map<String, String> q, String idText) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject collection;
        try {
            collection = collections.get(Integer.parseInt(idText));
        } catch (NumberFormatException e) {
            collection = null;
        }
        if (refuse(ex, collection == null, 404, "No such collection"))
            return;
        int id = collection.get("collectionId").getAsInt();
        List<JsonObject> children = where(collections.values(), c -> c.has("parentId") && c.get("parentId").getAsInt() == id);
        List<JsonObject> members = where(links.values(), link -> "listings".equals(text(link, "type")) && inCollection(link, id));
        members.sort((a, b) -> createdOn(b).compareTo(createdOn(a)));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject link : members) {
            JsonObject seller = users.get(text(link, "sellerId"));
            boolean tagged = !q.containsKey("tags");
            for (JsonObject child : children)
                tagged |= matches(q.get("tags"), text(child, "collectionHandle"))
                        && inCollection(link, child.get("collectionId").getAsInt());
            double price = link.get("listingPrice").getAsDouble();
            double discounted = link.get("listingDiscountedPrice").getAsDouble();
            if (tagged && matches(q.get("sellers"), handleOf(seller)) && matches(q.get("colors"), text(link, "listingColor"))
                    && (!"true".equals(q.get("onsale")) || (discounted > 0 && discounted < price))
                    && (!"true".equals(q.get("fromverifiedseller")) || count(seller, "verificationStatus") == 2))
                found.add(link);
        }

        String viewer = viewer(q, reader);
        JsonObject answer = new JsonObject();
        answer.add("listings", rows(found, q, intParam(q, "limit", DEFAULT_LIMIT), link -> listingJson(link, viewer)));
        answer.add("collection", collectionJson(collection));

        JsonObject facets = new JsonObject();
        JsonArray sellerFacets = new JsonArray();
        JsonArray colorFacets = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject link : members) {
            JsonObject seller = users.get(text(link, "sellerId"));
            if (seen.add("seller:" + text(seller, "userId"))) {
                JsonObject facet = new JsonObject();
                facet.addProperty("firstname", text(seller, "firstname"));
                facet.addProperty("handle", handleOf(seller));
                sellerFacets.add(facet);
            }
            String color = text(link, "listingColor");
            if (color != null && seen.add("color:" + color)) {
                JsonObject facet = new JsonObject();
                facet.addProperty("colorTitle", color);
                facet.addProperty("hex", text(colorHex, color));
                colorFacets.add(facet);
            }
        }
        JsonArray subcategories = new JsonArray();
        for (JsonObject child : children)
            subcategories.add(collectionJson(child));
        facets.add("sellers", sellerFacets);
        facets.add("subcategories", subcategories);
        facets.add("color", colorFacets);
        answer.add("facets", facets);
        send(ex, 200, answer, null);
    }

    /** GET /advertisements?property&platform: AdsModel with its campaign's user; 404 when none is booked. */
    private void advertisement(HttpExchange ex, Map<String, String> q) throws IOException {
        for (JsonObject ad : adverts)
            if (String.valueOf(q.get("property")).equals(text(ad, "property"))
                    && (!q.containsKey("platform") || q.get("platform").equals(text(ad, "platform")))) {
                send(ex, 200, advertJson(ad), null);
                return;
            }
        send(ex, 404, message("No advertisement for this property"), null);
    }

    /** GET /users/{id}/designboards?page[&limit]: List<DesignBoard>, the user's boards oldest first. */
    private void userBoards(HttpExchange ex, Map<String, String> q, String userId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        if (refuse(ex, !users.containsKey(userId), 404, "No such user"))
            return;
        send(ex, 200, rows(boardsOf(userId), q, intParam(q, "limit", DEFAULT_LIMIT),
                board -> boardJson(board, viewer(q, reader))), null);
    }

    /** POST /users/{id}/designboards {"design_board": DesignBoard}: 201 the new, empty DesignBoard. */
    private void createBoard(HttpExchange ex, String userId) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return;
        if (refuse(ex, !caller.equals(userId), 403, "Not your design boards"))
            return;
        JsonObject sent = body(ex).getAsJsonObject("design_board");
        String title = text(sent, "dbTitle");
        if (refuse(ex, title == null || title.trim().isEmpty(), 422, "A design board needs a title"))
            return;
        String id = String.valueOf(nextBoardId++);
        JsonObject board = new JsonObject();
        board.addProperty("dbId", id);
        board.addProperty("userId", userId);
        board.addProperty("dbTitle", title.trim());
        if (text(sent, "dbNotes") != null)
            board.addProperty("dbNotes", text(sent, "dbNotes"));
        board.addProperty("dbCreatedAt", now());
        board.addProperty("viewCount", 0);
        board.add("links", new JsonArray());
        boards.put(id, board);
        send(ex, 201, boardJson(board, userId), null);
    }

    /** POST /designboards/{dbid}/links/{linkid}: saves a view or listing to the caller's board; 201 the link as a Photo. */
    private void saveToBoard(HttpExchange ex, String dbId, String linkId) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return;
        JsonObject board = boards.get(dbId);
        JsonObject link = links.get(linkId);
        if (board == null || link == null) {
            send(ex, 404, message(board == null ? "No such design board" : "No such photo"), null);
        } else if (!caller.equals(text(board, "userId"))) {
            send(ex, 403, message("Not your design board"), null);
        } else if (boardLinkIds(board).contains(linkId)) {
            send(ex, 409, message("Already saved to this design board"), null);
        } else {
            JsonObject save = new JsonObject();
            save.addProperty("linkId", linkId);
            save.addProperty("saveAt", now());
            board.getAsJsonArray("links").add(save);
            link.addProperty("saveCount", link.get("saveCount").getAsLong() + 1);
            send(ex, 201, linkJson(link, caller), null);
        }
    }

    /**
     * GET /designboards/{dbid}/links?page&viewas&increaseviewcount: List<DBsaves> {link, saveAt},
     * latest save first; the first page counts a view of the board when asked to.
     */
    private void boardLinks(HttpExchange ex, Map<String, String> q, String dbId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject board = boards.get(dbId);
        if (refuse(ex, board == null, 404, "No such design board"))
            return;
        int page = intParam(q, "page", 1);
        if (page == 1 && "true".equals(q.get("increaseviewcount")))
            board.addProperty("viewCount", board.get("viewCount").getAsInt() + 1);
        List<JsonObject> saves = asObjects(board.getAsJsonArray("links"));
        Collections.reverse(saves);
        String viewer = viewer(q, reader);
        send(ex, 200, rows(saves, q, PAGE_SIZE, save -> {
            JsonObject row = new JsonObject();
            row.add("link", linkJson(links.get(text(save, "linkId")), viewer));
            row.add("saveAt", save.get("saveAt"));
            return row;
        }), null);
    }

    /** GET /links/{linkid}/savedby?viewas&page: List<User>, the owners of the boards holding the link. */
    private void savedBy(HttpExchange ex, Map<String, String> q, String linkId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        if (refuse(ex, !links.containsKey(linkId), 404, "No such photo"))
            return;
        List<String> savers = new ArrayList<>();
        for (JsonObject board : boards.values())
            if (boardLinkIds(board).contains(linkId) && !savers.contains(text(board, "userId")))
                savers.add(text(board, "userId"));
        send(ex, 200, rows(savers, q, PAGE_SIZE, id -> userView(id, viewer(q, reader))), null);
    }

    /** GET /users, /experts or /sellers ?userid: a list of the one User, Expert or Seller ([] when there is none). */
    private void profilesById(HttpExchange ex, Map<String, String> q, String kind) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject profile = profileJson(kind, q.get("userid"), viewer(q, reader));
        JsonArray answer = new JsonArray();
        if (profile != null)
            answer.add(profile);
        send(ex, 200, answer, null);
    }

    /** GET /listings?linkid: List<Listing> with the one listing ([] when the link is no listing). */
    private void listingById(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject link = links.get(String.valueOf(q.get("linkid")));
        JsonArray answer = new JsonArray();
        if (link != null && "listings".equals(text(link, "type")))
            answer.add(listingJson(link, viewer(q, reader)));
        send(ex, 200, answer, null);
    }

    /** GET /users|experts|sellers/{id}/viewas/{viewer}: the User, Expert or Seller as that viewer sees it; 404 for another role. */
    private void profileViewAs(HttpExchange ex, String kind, String id, String viewer) throws IOException {
        if (reader(ex) == null)
            return;
        JsonObject profile = profileJson(kind, id, viewer);
        if (!refuse(ex, profile == null, 404, "No such " + kind.substring(0, kind.length() - 1)))
            send(ex, 200, profile, null);
    }

    /** GET /experts/{id}/projects?page: List<Project>, newest first. */
    private void expertProjects(HttpExchange ex, Map<String, String> q, String expertId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        List<JsonObject> list = projectsOf(expertId);
        Collections.reverse(list);
        send(ex, 200, rows(list, q, PAGE_SIZE, project -> projectJson(project, viewer(q, reader))), null);
    }

    /** GET /sellers/{id}/listing?page[&viewas]: List<Listing>, the seller's listings newest first. */
    private void sellerListings(HttpExchange ex, Map<String, String> q, String sellerId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        List<JsonObject> list = where(links.values(),
                link -> "listings".equals(text(link, "type")) && sellerId.equals(text(link, "sellerId")));
        list.sort((a, b) -> createdOn(b).compareTo(createdOn(a)));
        send(ex, 200, rows(list, q, PAGE_SIZE, link -> listingJson(link, viewer(q, reader))), null);
    }

    // Home answers: the JSON the app's models read

    /** The stored user with the viewer's "isFollowing" flag and a handle. */
    private JsonObject userView(String id, String viewer) {
        JsonObject user = copy(users.get(id));
        user.addProperty("isFollowing", viewer != null && followPairs.contains(viewer + ">" + id));
        user.addProperty("handle", handleOf(user));
        return user;
    }

    /** The User, Expert or Seller (kind users, experts or sellers) as the viewer sees it; null for none of that role. */
    private JsonObject profileJson(String kind, String id, String viewer) {
        JsonObject user = id == null ? null : users.get(id);
        if (user != null && kind.equals("users"))
            return userView(id, viewer);
        else if (user != null && kind.equals("experts") && "ROLE_EXPERT".equals(text(user, "role")))
            return expertJson(id, viewer);
        else if (user != null && kind.equals("sellers") && "ROLE_SELLER".equals(text(user, "role")))
            return sellerJson(id, viewer);
        return null;
    }

    private JsonObject linkJson(JsonObject link, String viewer) {
        return "views".equals(text(link, "type")) ? viewJson(link, viewer) : listingJson(link, viewer);
    }

    /** A view as Photo reads it: project (with its expert), user, featuredImage. */
    private JsonObject viewJson(JsonObject link, String viewer) {
        JsonObject view = copy(link);
        JsonObject project = projects.get(text(link, "projectId"));
        view.remove("projectId");
        view.add("project", projectJson(project, viewer));
        view.add("user", userView(text(project, "expertId"), viewer));
        view.addProperty("featuredImage", text(link, "viewUrl"));
        view.addProperty("isRecommended", false);
        return view;
    }

    /** A listing as Listing and Product read it: listingImages objects, user, featuredImage. */
    private JsonObject listingJson(JsonObject link, String viewer) {
        JsonObject listing = copy(link);
        listing.remove("collections");
        String sellerId = listing.remove("sellerId").getAsString();
        JsonArray images = new JsonArray();
        int n = 0;
        for (JsonElement url : link.getAsJsonArray("listingImages")) {
            JsonObject image = new JsonObject();
            image.add("listingImageUrl", url);
            image.addProperty("listingImageId", text(link, "listingId") + "-" + (++n));
            image.add("listingImageCreatedAt", link.get("listingCreatedAt"));
            images.add(image);
        }
        listing.add("listingImages", images);
        listing.addProperty("featuredImage", imageOf(link));
        listing.add("user", userView(sellerId, viewer));
        listing.addProperty("isRecommended", false);
        return listing;
    }

    private JsonObject projectJson(JsonObject project, String viewer) {
        JsonObject answer = copy(project);
        answer.remove("expertId");
        answer.add("user", userView(text(project, "expertId"), viewer));
        int views = 0;
        for (JsonObject link : links.values())
            if (text(project, "projectId").equals(text(link, "projectId")))
                views++;
        answer.addProperty("viewCount", views);
        return answer;
    }

    private JsonObject boardJson(JsonObject board, String viewer) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"dbId", "dbTitle", "dbNotes", "dbCreatedAt", "viewCount"})
            if (board.has(key))
                answer.add(key, board.get(key));
        answer.addProperty("dbHandle", slug(text(board, "dbTitle")) + "-" + text(board, "dbId"));
        answer.addProperty("dbStatus", "active");
        answer.add("viewed", board.get("viewCount"));
        answer.addProperty("photoCount", String.valueOf(board.getAsJsonArray("links").size()));
        List<String> images = boardImages(board, 1);
        if (!images.isEmpty())
            answer.addProperty("designboardThumbnailImage", images.get(0));
        answer.add("user", userView(text(board, "userId"), viewer));
        return answer;
    }

    /** Expert as the model reads it: the profile's model keys, "user" and "cardviews". */
    private JsonObject expertJson(String id, String viewer) {
        JsonObject expert = copy(expertProfile(id));
        for (String key : new String[]{"userId", "services", "latitude", "longitude", "memberSince"})
            expert.remove(key);
        expert.add("user", userView(id, viewer));
        expert.add("cardviews", strings(expertImages(id, 3)));
        return expert;
    }

    private JsonObject sellerJson(String id, String viewer) {
        JsonObject seller = sellers.containsKey(id) ? copy(sellers.get(id)) : new JsonObject();
        seller.remove("userId");
        seller.add("user", userView(id, viewer));
        return seller;
    }

    /** FeedSellerRestModel: seller, counts and at least one card photo (null when it has no listing). */
    private JsonObject sellerCard(String id, String viewer) {
        JsonObject user = users.get(id);
        List<String> images = new ArrayList<>();
        int listings = 0;
        for (JsonObject link : links.values())
            if (id.equals(text(link, "sellerId"))) {
                listings++;
                if (images.size() < 3)
                    images.add(imageOf(link));
            }
        if (images.isEmpty())
            images.add(null);
        JsonObject card = new JsonObject();
        card.add("seller", sellerJson(id, viewer));
        card.addProperty("totallistings", listings);
        card.addProperty("followers", count(user, "followerCount"));
        card.addProperty("following", count(user, "followingCount"));
        card.addProperty("appreciators", count(user, "appreciatorCount"));
        card.add("cardphotos", strings(images));
        return card;
    }

    private static JsonObject collectionJson(JsonObject collection) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"collectionId", "collectionTitle", "collectionHandle", "collectionCreatedAt"})
            answer.add(key, collection.get(key));
        return answer;
    }

    private JsonObject advertJson(JsonObject ad) {
        JsonObject answer = copy(ad);
        answer.addProperty("type", "advert");
        JsonObject campaign = answer.getAsJsonObject("campaign");
        campaign.add("user", userView(campaign.remove("userId").getAsString(), null));
        return answer;
    }

    // Home store helpers

    /** The expert's profile, or an empty one for an expert who has not filled it in yet. */
    private JsonObject expertProfile(String id) {
        return experts.containsKey(id) ? experts.get(id) : new JsonObject();
    }

    /** The user who posted a link: the project's expert for a view, the seller for a listing. */
    private String ownerOf(JsonObject link) {
        if ("views".equals(text(link, "type")))
            return text(projects.get(text(link, "projectId")), "expertId");
        return text(link, "sellerId");
    }

    private List<JsonObject> projectsOf(String expertId) {
        return where(projects.values(), project -> expertId.equals(text(project, "expertId")));
    }

    private List<String> expertImages(String expertId, int max) {
        List<String> images = new ArrayList<>();
        for (JsonObject link : links.values())
            if (images.size() < max && "views".equals(text(link, "type")) && expertId.equals(ownerOf(link)))
                images.add(imageOf(link));
        return images;
    }

    private List<JsonObject> boardsOf(String userId) {
        return where(boards.values(), board -> userId.equals(text(board, "userId")));
    }

    private static List<String> boardLinkIds(JsonObject board) {
        List<String> ids = new ArrayList<>();
        for (JsonObject save : asObjects(board.getAsJsonArray("links")))
            ids.add(text(save, "linkId"));
        return ids;
    }

    private List<String> boardImages(JsonObject board, int max) {
        List<String> images = new ArrayList<>();
        for (String linkId : boardLinkIds(board))
            if (images.size() < max)
                images.add(imageOf(links.get(linkId)));
        return images;
    }

    private static boolean inCollection(JsonObject listing, int collectionId) {
        for (JsonElement c : listing.getAsJsonArray("collections"))
            if (c.getAsInt() == collectionId)
                return true;
        return false;
    }

    private static String imageOf(JsonObject link) {
        if ("views".equals(text(link, "type")))
            return text(link, "viewUrl");
        JsonArray images = link.getAsJsonArray("listingImages");
        return images.size() == 0 ? null : images.get(0).getAsString();
    }

    private static String createdOn(JsonObject link) {
        String date = text(link, "views".equals(text(link, "type")) ? "viewCreatedOn" : "listingCreatedAt");
        return date == null ? "" : date;
    }

    private static String handleOf(JsonObject user) {
        String handle = text(user, "handle");
        if (handle != null && !handle.isEmpty())
            return handle;
        String name = text(user, "firstname");
        if (text(user, "lastname") != null)
            name += " " + text(user, "lastname");
        return slug(name);
    }

    private static String slug(String text) {
        return String.valueOf(text).toLowerCase(Locale.ROOT).replace("&", "and")
                .replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    /** A number the user or profile holds, 0 when it has none. */
    private static long count(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** Kilometres between the expert's location and the given point (great-circle). */
    private static double distance(JsonObject expert, double lat, double lng) {
        if (!expert.has("latitude"))
            return Double.MAX_VALUE;
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(expert.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(expert.get("longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** True when no filter is given or the value is one of its comma-separated names (any case). */
    private static boolean matches(String filter, String value) {
        if (filter == null || filter.isEmpty())
            return true;
        if (value == null)
            return false;
        for (String wanted : filter.split(","))
            if (wanted.trim().equalsIgnoreCase(value))
                return true;
        return false;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values)
            array.add(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        return array;
    }

    private static List<JsonObject> where(Collection<JsonObject> all, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all)
            if (test.test(o))
                list.add(o);
        return list;
    }

    private static List<JsonObject> asObjects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array)
            list.add(e.getAsJsonObject());
        return list;
    }

    /** The rows of the page the "page" parameter asks for (size a page), each as row builds it. */
    private static <T> JsonArray rows(List<T> all, Map<String, String> q, int size, Function<T, JsonElement> row) {
        JsonArray answer = new JsonArray();
        for (T item : page(all, intParam(q, "page", 1), size))
            answer.add(row.apply(item));
        return answer;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (page < 1 || size < 1 || from >= all.size())
            return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * For reads: a call that carries X-AUTH-TOKEN must carry a valid one (else 401 and null); a
     * call without one reads as ANONYMOUS, as the app's token-less calls to these paths do.
     */
    private String reader(HttpExchange ex) throws IOException {
        return ex.getRequestHeaders().getFirst(AUTH) == null ? ANONYMOUS : authorised(ex);
    }

    /** The order as the sortorder parameter asks: "asc", else descending. */
    private static <T> Comparator<T> sortOrder(Map<String, String> q, Comparator<T> order) {
        return "asc".equals(q.get("sortorder")) ? order : order.reversed();
    }

    /** Whose flags (isFollowing) an answer shows: the viewas parameter, else the token's user. */
    private static String viewer(Map<String, String> q, String reader) {
        if (q.containsKey("viewas"))
            return q.get("viewas");
        return reader.isEmpty() ? null : reader;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty())
                    q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        return (int) longParam(q, key, fallback);
    }

    private static long longParam(Map<String, String> q, String key, long fallback) {
        try {
            return q.containsKey(key) ? Long.parseLong(q.get(key).trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double doubleParam(Map<String, String> q, String key) {
        try {
            return q.containsKey(key) ? Double.parseDouble(q.get(key)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- Issue 8: photos, comments and design boards --------------------------------------------

    /** Seeds this part's store from the "photos" object of backend.json. */
    private void loadPhotos(JsonObject seed) {
    }

    /** The paths of photos, comments and design boards; false when none matches. */
    private boolean routePhotos(HttpExchange ex, String method, String path) throws IOException {
        return false;
    }

    // ---- Issue 9: search, filters and shoot-and-search ------------------------------------------

    /** Seeds this part's store from the "search" object of backend.json. */
    private void loadSearch(JsonObject seed) {
    }

    /** The paths of search, filters and shoot-and-search; false when none matches. */
    private boolean routeSearch(HttpExchange ex, String method, String path) throws IOException {
        return false;
    }

    // ---- Issue 10: profiles, followers, edit profile, settings and tips -------------------------

    /** Seeds this part's store from the "profiles" object of backend.json. */
    private void loadProfiles(JsonObject seed) {
    }

    /** The paths of profiles, followers, edit profile, settings and tips; false when none matches. */
    private boolean routeProfiles(HttpExchange ex, String method, String path) throws IOException {
        return false;
    }

    // ---- Issue 11: shop: sellers, listings, collections and listing photos ----------------------

    /** Seeds this part's store from the "shop" object of backend.json. */
    private void loadShop(JsonObject seed) {
    }

    /** The paths of shop: sellers, listings, collections and listing photos; false when none matches. */
    private boolean routeShop(HttpExchange ex, String method, String path) throws IOException {
        return false;
    }

    // ---- Issue 12: projects, project photos, free quote and leads -------------------------------

    /** Seeds this part's store from the "projects" object of backend.json. */
    private void loadProjects(JsonObject seed) {
    }

    private final List<JsonObject> quotes = new ArrayList<>();   // quote requests, oldest first

    /** The paths of projects, project photos, free quote and leads; false when none matches. */
    private boolean routeProjects(HttpExchange ex, String method, String path) throws IOException {
        if (method.equals("POST") && path.equals("/capturequote2s")) {
            captureQuote(ex);
        } else {
            return false;
        }
        return true;
    }

    /** Copies of the stored quote requests (questionnaire, ads, meetings), oldest first. */
    public synchronized List<JsonObject> quoteRequests() {
        return copies(quotes);
    }

    /** POST /capturequote2s {"quotes3": AskForQuoteModel}: stored with its sender's id; echoed with "user". */
    private void captureQuote(HttpExchange ex) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject quote = body(ex).getAsJsonObject("quotes3");
        quote.addProperty("userId", reader);
        quote.addProperty("createdAt", now());
        quotes.add(quote);
        JsonObject answer = copy(quote);
        if (users.containsKey(reader))
            answer.add("user", copy(users.get(reader)));
        send(ex, 200, answer, null);
    }

    // ---- Issue 13: ads, quotes, meetings, campaigns, plans and the magazine ---------------------

    /**
     * Seeds this part's store from the "ads" object of backend.json: more experts (users and
     * profiles, into the home store), the 1-on-1 campaign's experts and the star clients.
     */
    private void loadAds(JsonObject seed) {
        seedUsers(seed.getAsJsonArray("users"));
        for (JsonElement e : seed.getAsJsonArray("experts"))
            experts.put(text(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("designOne"))
            designOne.add(e.getAsString());
        for (JsonElement e : seed.getAsJsonArray("starClients"))
            starClients.add(e.getAsString());
    }

    private final List<JsonObject> proRegistrations = new ArrayList<>();   // POST /proregisters, oldest first
    private final Map<Integer, Integer> adClicks = new HashMap<>();        // adId -> clicks
    private final List<String> designOne = new ArrayList<>();              // the 1-on-1 campaign's expert ids
    private final List<String> starClients = new ArrayList<>();            // ids of experts and sellers to meet
    private final Map<String, JsonObject> callbacks = new LinkedHashMap<>(); // contact -> callback request
    private final List<JsonObject> printSubscriptions = new ArrayList<>(); // POST /subscribeprints, oldest first

    /** The paths of ads, quotes, meetings, campaigns, plans and the magazine; false when none matches. */
    private boolean routeAds(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        if (method.equals("POST") && path.equals("/proregisters")) {
            proRegister(ex);
        } else if (method.equals("PUT") && p.length == 3 && p[0].equals("advertisements") && p[2].equals("click")) {
            adClick(ex, p[1]);
        } else if (method.equals("GET") && path.equals("/designone")) {
            designOne(ex, query(ex));
        } else if (method.equals("GET") && path.equals("/starclients")) {
            starClients(ex, query(ex));
        } else if (method.equals("POST") && path.equals("/capturenumbers")) {
            captureNumber(ex);
        } else if (method.equals("POST") && path.equals("/subscribeprints")) {
            subscribePrint(ex);
        } else {
            return false;
        }
        return true;
    }

    /** Copies of the stored advertise-with-us, plan and lead-claim requests, oldest first. */
    public synchronized List<JsonObject> proRegistrations() {
        return copies(proRegistrations);
    }

    /** How many times the app counted a click on this advert. */
    public synchronized int adClicks(int adId) {
        return adClicks.getOrDefault(adId, 0);
    }

    /** Copies of the stored callback requests of the 1-on-1 campaign, oldest first. */
    public synchronized List<JsonObject> callbackRequests() {
        return copies(new ArrayList<>(callbacks.values()));
    }

    /** Copies of the stored print magazine subscriptions, oldest first. */
    public synchronized List<JsonObject> printSubscriptions() {
        return copies(printSubscriptions);
    }

    /** POST /proregisters {"pro_register": AdWithUs}: stored with its sender's id and echoed. */
    private void proRegister(HttpExchange ex) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject request = body(ex).getAsJsonObject("pro_register");
        request.addProperty("userId", reader);
        request.addProperty("createdAt", now());
        proRegistrations.add(request);
        send(ex, 200, copy(request), null);
    }

    /** PUT /advertisements/{id}/click: counts the click; the AdsModel, or 404 for no such advert. */
    private void adClick(HttpExchange ex, String id) throws IOException {
        for (JsonObject ad : adverts)
            if (id.equals(text(ad, "adId"))) {
                adClicks.merge(Integer.valueOf(id), 1, Integer::sum);
                send(ex, 200, advertJson(ad), null);
                return;
            }
        send(ex, 404, message("No such advertisement"), null);
    }

    /** GET /designone: List<Expert>, the experts of the 1-on-1 campaign. */
    private void designOne(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonArray answer = new JsonArray();
        for (String id : designOne)
            answer.add(expertJson(id, viewer(q, reader)));
        send(ex, 200, answer, null);
    }

    /**
     * GET /starclients?page: List<BookMeeting>, PAGE_SIZE a page: each expert's or seller's
     * profile with its "type" and, when it has any, its "cardviews".
     */
    private void starClients(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        String viewer = viewer(q, reader);
        send(ex, 200, rows(starClients, q, PAGE_SIZE, id -> {
            boolean expert = "ROLE_EXPERT".equals(text(users.get(id), "role"));
            JsonObject client = expert ? expertJson(id, viewer) : sellerJson(id, viewer);
            client.addProperty("type", expert ? "expert" : "seller");
            JsonArray cards = expert ? client.getAsJsonArray("cardviews") : sellerCard(id, viewer).getAsJsonArray("cardphotos");
            client.remove("cardviews");
            if (cards.size() > 0 && !cards.get(0).isJsonNull())
                client.add("cardviews", cards);
            return client;
        }), null);
    }

    /**
     * POST /capturenumbers {"campaigncontacts": CallBackRequestModel}: stored with its sender's
     * id and echoed; 422 for a number that already asked for a callback.
     */
    private void captureNumber(HttpExchange ex) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject request = body(ex).getAsJsonObject("campaigncontacts");
        String contact = text(request, "contact");
        if (refuse(ex, callbacks.containsKey(contact), 422, "Contact number already used"))
            return;
        request.addProperty("userId", reader);
        request.addProperty("createdAt", now());
        callbacks.put(contact, request);
        send(ex, 200, copy(request), null);
    }

    /** POST /subscribeprints {"printsub": MagazineRequestModel}: stored with its sender's id and echoed. */
    private void subscribePrint(HttpExchange ex) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject request = body(ex).getAsJsonObject("printsub");
        request.addProperty("userId", reader);
        request.addProperty("createdAt", now());
        printSubscriptions.add(request);
        send(ex, 200, copy(request), null);
    }

    // ---- Issue 14: chat and push notifications --------------------------------------------------

    /** Seeds this part's store from the "chat" object of backend.json. */
    private void loadChat(JsonObject seed) {
    }

    /** The paths of chat and push notifications; false when none matches. */
    private boolean routeChat(HttpExchange ex, String method, String path) throws IOException {
        return false;
    }

    // ---- Issue 15: the event module -------------------------------------------------------------

    /** Seeds this part's store from the "events" object of backend.json. */
    private void loadEvents(JsonObject seed) {
    }

    /** The paths of the event module; false when none matches. */
    private boolean routeEvents(HttpExchange ex, String method, String path) throws IOException {
        return false;
    }

    // ---- Store helpers -------------------------------------------------------------------------

    /** Seeded users; "unreadThreads" (0 when absent) goes to its own map. */
    private void seedUsers(JsonArray seeded) {
        for (JsonElement e : seeded) {
            JsonObject user = e.getAsJsonObject();
            String id = user.get("userId").getAsString();
            JsonElement unread = user.remove("unreadThreads");
            unreadThreads.put(id, unread == null ? 0 : unread.getAsInt());
            addUser(id, user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(id) + 1);
        }
    }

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

    /** When fails, answers code with the message; gives fails. */
    private static boolean refuse(HttpExchange ex, boolean fails, int code, String text) throws IOException {
        if (fails)
            send(ex, code, message(text), null);
        return fails;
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

    private static List<JsonObject> copies(List<JsonObject> all) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all)
            list.add(copy(o));
        return list;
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
