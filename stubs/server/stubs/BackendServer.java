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
            // served by a path of the home tabs
        } else if (routePhotos(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // photos, comments and design boards
        } else if (routeSearch(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // search, filters and shoot-and-search
        } else if (routeProfiles(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // profiles, followers, edit profile, settings and tips
        } else if (routeShop(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // shop: sellers, listings, collections and listing photos
        } else if (routeProjects(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // projects, project photos, free quote and leads
        } else if (routeAds(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // ads, quotes, meetings, campaigns, plans and the magazine
        } else if (routeChat(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // chat and push notifications
        } else if (routeEvents(ex, ex.getRequestMethod(), ex.getRequestURI().getPath())) {
            // the event module
        } else {
            send(ex, 404, message("No such path: " + call), null);
        }
    }

    // ---- Start-up ------------------------------------------------------------------------------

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

    // ---- Sign-up / sign-in ---------------------------------------------------------------------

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

    // ---- Home tabs -----------------------------------------------------------------------------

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

    /** GET /discoversellers2?userid or ?page[&limit&sortby&sortorder&categories]: List<FeedSellerRestModel>, one seller or a page of them. */
    private void discoverSellers(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        List<String> found = new ArrayList<>();
        for (JsonObject user : users.values())
            if ("ROLE_SELLER".equals(text(user, "role"))
                    && (!q.containsKey("userid") || q.get("userid").equals(text(user, "userId")))
                    && sellsIn(text(user, "userId"), q.get("categories")))
                found.add(text(user, "userId"));
        found.sort(sortOrder(q, sellerOrder(q.get("sortby"))));
        if (q.containsKey("discover"))   // SellerActivity counts its pages from 0
            q.put("page", String.valueOf(intParam(q, "page", 0) + 1));
        String viewer = viewer(q, reader);
        send(ex, 200, rows(found, q, intParam(q, "limit", PAGE_SIZE), id -> sellerCard(id, viewer)), null);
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

    /** The stored user with the viewer's "isFollowing" and "isAppreciating" flags, a cover and a handle. */
    private JsonObject userView(String id, String viewer) {
        JsonObject user = copy(users.get(id));
        user.addProperty("isAppreciating", viewer != null && appreciationPairs.contains(viewer + ">" + id));
        if (!user.has("coverPhoto"))
            user.addProperty("coverPhoto", DEFAULT_COVER);
        user.addProperty("isFollowing", viewer != null && followPairs.contains(viewer + ">" + id));
        user.addProperty("handle", handleOf(user));
        user.add("isChatting", chatting(id, viewer));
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
        view.addProperty("isRecommended", recommends.contains(viewer + ">" + text(link, "linkId")));
        return view;
    }

    /** A listing as Listing and Product read it: listingImages objects, user, featuredImage. */
    private JsonObject listingJson(JsonObject link, String viewer) {
        JsonObject listing = copy(link);
        listing.remove("collections");
        String sellerId = listing.remove("sellerId").getAsString();
        JsonArray images = new JsonArray();
        for (JsonElement url : link.getAsJsonArray("listingImages")) {
            JsonObject image = new JsonObject();
            image.add("listingImageUrl", url);
            image.addProperty("listingImageId", photoId(url.getAsString()));
            image.add("listingImageCreatedAt", link.get("listingCreatedAt"));
            images.add(image);
        }
        listing.add("listingImages", images);
        listing.addProperty("featuredImage", imageOf(link));
        listing.add("user", userView(sellerId, viewer));
        listing.addProperty("isRecommended", recommends.contains(viewer + ">" + text(link, "linkId")));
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
        return slug(nameOf(user));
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

    // ---- Photos, comments and design boards ----------------------------------------------------

    /** Comment status of a comment the project's expert hid: only its author still sees it. */
    private static final int HIDDEN_COMMENT = 2;
    /** How many of the latest comments a photo's details carry. */
    private static final int DETAIL_COMMENTS = 3;

    // Comments are kept as {commentId, linkId, userId, status, time, text}; recommendations as
    // "userId>linkId" pairs (the links' recommendationCount also counts unseeded users).
    private final Map<Integer, JsonObject> comments = new LinkedHashMap<>();  // commentId -> comment, oldest first
    private final Set<String> recommends = new LinkedHashSet<>();
    private int nextCommentId = 1;

    /** Seeds this part's store from the "photos" object of backend.json. */
    private void loadPhotos(JsonObject seed) {
        for (JsonObject comment : asObjects(seed.getAsJsonArray("comments"))) {
            comments.put(comment.get("commentId").getAsInt(), comment);
            nextCommentId = Math.max(nextCommentId, comment.get("commentId").getAsInt() + 1);
        }
        for (JsonObject pair : asObjects(seed.getAsJsonArray("recommends")))
            recommends.add(text(pair, "user") + ">" + text(pair, "link"));
    }

    /** A copy of the stored view or listing (saveCount, recommendationCount, ...). */
    public synchronized JsonObject link(String linkId) {
        return copy(links.get(linkId));
    }

    /** Whether the user with this e-mail recommends the link. */
    public synchronized boolean recommends(String email, String linkId) {
        return recommends.contains(text(findByEmail(email), "userId") + ">" + linkId);
    }

    /** Copies of the link's stored comments, hidden ones included, oldest first. */
    public synchronized List<JsonObject> comments(String linkId) {
        return copies(where(comments.values(), c -> linkId.equals(text(c, "linkId"))));
    }

    /** The paths of photos, comments and design boards; false when none matches. */
    private boolean routePhotos(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        Map<String, String> q = query(ex);
        if (method.equals("GET") && p.length == 3 && p[0].equals("views") && p[2].equals("details")) {
            photoDetails(ex, q, p[1]);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("views") && p[2].equals("similar")) {
            similarViews(ex, q, p[1]);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("links") && p[2].equals("comments")) {
            listComments(ex, q, p[1]);
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("links") && p[2].equals("comments")) {
            postComment(ex, p[1]);
        } else if (method.equals("PUT") && p.length == 3 && p[0].equals("comments") && (p[2].equals("hide") || p[2].equals("delete"))) {
            changeComment(ex, p[1], p[2].equals("hide"));
        } else if (method.equals("POST") && path.equals("/recommends")) {
            recommend(ex, true);
        } else if (method.equals("DELETE") && path.equals("/unrecommends")) {
            recommend(ex, false);
        } else if (method.equals("DELETE") && p.length == 4 && p[0].equals("designboards") && p[2].equals("links")) {
            unsave(ex, p[1], p[3]);
        } else if (method.equals("PUT") && p.length == 3 && p[0].equals("designboards") && p[2].equals("delete")) {
            deleteBoard(ex, p[1]);
        } else {
            return false;
        }
        return true;
    }

    /**
     * GET /views/{viewid}/details: PhotoDetail {viewUrl, project, newComments (the latest the
     * caller may see), projectPhotos (the project's other views), similarPhotos (the first page of
     * similar views) and moreSimilarPhotos (the paged path of that list)}.
     */
    private void photoDetails(HttpExchange ex, Map<String, String> q, String viewId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject view = viewById(viewId);
        if (refuse(ex, view == null, 404, "No such photo"))
            return;
        String viewer = viewer(q, reader);
        JsonObject answer = new JsonObject();
        answer.add("viewUrl", view.get("viewUrl"));
        answer.add("project", projectJson(projects.get(text(view, "projectId")), viewer));
        answer.add("newComments", rows(visibleComments(text(view, "linkId"), reader), q, DETAIL_COMMENTS, this::commentJson));
        answer.add("projectPhotos", rows(where(links.values(), link -> link != view
                && text(view, "projectId").equals(text(link, "projectId"))), q, DEFAULT_LIMIT, link -> viewJson(link, viewer)));
        answer.add("similarPhotos", rows(similarTo(view), q, PAGE_SIZE, link -> viewJson(link, viewer)));
        answer.addProperty("moreSimilarPhotos", "/views/" + viewId + "/similar?page=1");
        send(ex, 200, answer, null);
    }

    /** GET /views/{viewid}/similar?page: List<Photo>, the other views of its room or style, most saved first. */
    private void similarViews(HttpExchange ex, Map<String, String> q, String viewId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        JsonObject view = viewById(viewId);
        if (!refuse(ex, view == null, 404, "No such photo"))
            send(ex, 200, rows(similarTo(view), q, PAGE_SIZE, link -> viewJson(link, viewer(q, reader))), null);
    }

    /** GET /links/{linkid}/comments?page: List<Comment>, newest first, hidden ones only to their author. */
    private void listComments(HttpExchange ex, Map<String, String> q, String linkId) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        if (!refuse(ex, !links.containsKey(linkId), 404, "No such photo"))
            send(ex, 200, rows(visibleComments(linkId, reader), q, PAGE_SIZE, this::commentJson), null);
    }

    /** POST /links/{linkid}/comments {"comments": {text}}: 201 the caller's new Comment. */
    private void postComment(HttpExchange ex, String linkId) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return;
        if (refuse(ex, !links.containsKey(linkId), 404, "No such photo"))
            return;
        String text = text(body(ex).getAsJsonObject("comments"), "text");
        if (refuse(ex, text == null || text.trim().isEmpty(), 422, "A comment needs a text"))
            return;
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", nextCommentId++);
        comment.addProperty("linkId", linkId);
        comment.addProperty("userId", caller);
        comment.addProperty("status", 1);
        comment.addProperty("time", now());
        comment.addProperty("text", text.trim());
        comments.put(comment.get("commentId").getAsInt(), comment);
        send(ex, 201, commentJson(comment), null);
    }

    /**
     * PUT /comments/{id}/hide (by the expert of the commented view's project) or
     * /comments/{id}/delete (by its author): answers a one-line list of strings.
     */
    private void changeComment(HttpExchange ex, String idText, boolean hide) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return;
        JsonObject comment = idText.matches("\\d{1,9}") ? comments.get(Integer.parseInt(idText)) : null;
        if (refuse(ex, comment == null, 404, "No such comment"))
            return;
        String allowed = hide ? ownerOf(links.get(text(comment, "linkId"))) : text(comment, "userId");
        if (refuse(ex, !caller.equals(allowed), 403, hide ? "Only the project's expert can hide it" : "Not your comment"))
            return;
        if (hide)
            comment.addProperty("status", HIDDEN_COMMENT);
        else
            comments.remove(comment.get("commentId").getAsInt());
        send(ex, 200, strings(Collections.singletonList(hide ? "Comment hidden" : "Comment deleted")), null);
    }

    /**
     * POST /recommends and DELETE /unrecommends {"recommendations": {recommendedBy, link}}: the
     * caller recommends a view or listing, or takes it back; its count changes. Answers a JSON string.
     */
    private void recommend(HttpExchange ex, boolean on) throws IOException {
        String userId = authorised(ex);
        if (userId == null)
            return;
        JsonObject sent = body(ex).getAsJsonObject("recommendations");
        String linkId = text(sent, "link");
        JsonObject link = linkId == null ? null : links.get(linkId);
        if (!userId.equals(text(sent, "recommendedBy"))) {
            send(ex, 403, message("You can only recommend as yourself"), null);
        } else if (link == null) {
            send(ex, 404, message("No such photo"), null);
        } else if (on == recommends.contains(userId + ">" + linkId)) {
            send(ex, on ? 409 : 404, message(on ? "Already recommended" : "Not recommended"), null);
        } else {
            if (on)
                recommends.add(userId + ">" + linkId);
            else
                recommends.remove(userId + ">" + linkId);
            link.addProperty("recommendationCount", count(link, "recommendationCount") + (on ? 1 : -1));
            send(ex, 200, new JsonPrimitive(on ? "Recommended" : "Unrecommended"), null);
        }
    }

    /** DELETE /designboards/{dbid}/links/{linkid}: the owner takes a save off the board; its save count drops. */
    private void unsave(HttpExchange ex, String dbId, String linkId) throws IOException {
        JsonObject board = ownBoard(ex, dbId);
        if (board == null)
            return;
        int at = boardLinkIds(board).indexOf(linkId);
        if (refuse(ex, at < 0, 404, "Not saved to this design board"))
            return;
        board.getAsJsonArray("links").remove(at);
        links.get(linkId).addProperty("saveCount", count(links.get(linkId), "saveCount") - 1);
        send(ex, 200, strings(Collections.singletonList("Removed from " + text(board, "dbTitle"))), null);
    }

    /** PUT /designboards/{dbid}/delete: the owner deletes the board; its saves no longer count. */
    private void deleteBoard(HttpExchange ex, String dbId) throws IOException {
        JsonObject board = ownBoard(ex, dbId);
        if (board == null)
            return;
        for (String linkId : boardLinkIds(board))
            links.get(linkId).addProperty("saveCount", count(links.get(linkId), "saveCount") - 1);
        boards.remove(dbId);
        send(ex, 200, strings(Collections.singletonList("Deleted " + text(board, "dbTitle"))), null);
    }

    /** The caller's board; otherwise answers 401, 404 or 403 and gives null. */
    private JsonObject ownBoard(HttpExchange ex, String dbId) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return null;
        JsonObject board = boards.get(dbId);
        if (refuse(ex, board == null, 404, "No such design board")
                || refuse(ex, !caller.equals(text(board, "userId")), 403, "Not your design board"))
            return null;
        return board;
    }

    private JsonObject viewById(String viewId) {
        for (JsonObject link : links.values())
            if ("views".equals(text(link, "type")) && viewId.equals(text(link, "viewId")))
                return link;
        return null;
    }

    /** The other views of the view's room or style, most saved first. */
    private List<JsonObject> similarTo(JsonObject view) {
        List<JsonObject> similar = where(links.values(), link -> link != view && "views".equals(text(link, "type"))
                && (text(view, "viewRoom").equals(text(link, "viewRoom")) || text(view, "viewStyle").equals(text(link, "viewStyle"))));
        similar.sort((a, b) -> Long.compare(count(b, "saveCount"), count(a, "saveCount")));
        return similar;
    }

    /** The link's comments newest first, hidden ones only for their author. */
    private List<JsonObject> visibleComments(String linkId, String reader) {
        List<JsonObject> list = where(comments.values(), c -> linkId.equals(text(c, "linkId"))
                && (c.get("status").getAsInt() != HIDDEN_COMMENT || reader.equals(text(c, "userId"))));
        Collections.reverse(list);
        return list;
    }

    /** A comment as Comment reads it: its user and the commented view (whose project's expert may hide it). */
    private JsonObject commentJson(JsonObject comment) {
        JsonObject answer = copy(comment);
        answer.remove("linkId");
        answer.add("user", userView(answer.remove("userId").getAsString(), null));
        answer.add("view", linkJson(links.get(text(comment, "linkId")), null));
        return answer;
    }

    // ---- Search, filters and shoot-and-search --------------------------------------------------

    /**
     * The search host (RestServiceForSearch) is served by this same server under this path:
     * searchUrl() is the base URL that priralia.search.host points RestClienForSearch at.
     */
    private static final String SEARCH_CONTEXT = "search/";
    /** A colour names a photo when at least this share of its pixels is nearest to it. */
    private static final double LABEL_SHARE = 0.25;

    private final List<JsonObject> articles = new ArrayList<>();          // magazine articles
    private final Map<String, Integer> labelColors = new LinkedHashMap<>(); // colour name -> RGB

    /** Seeds this part's store from the "search" object of backend.json. */
    private void loadSearch(JsonObject seed) {
        articles.addAll(asObjects(seed.getAsJsonArray("magazine")));
        // The colours the store's photos are tagged with: the home tabs' swatches and the rest
        for (JsonObject palette : new JsonObject[]{colorHex, seed.getAsJsonObject("colors")})
            for (Map.Entry<String, JsonElement> e : palette.entrySet())
                labelColors.put(e.getKey(), Integer.parseInt(e.getValue().getAsString().substring(1), 16));
    }

    /** Base URL of the search host's stand-in, with a trailing slash. */
    public String searchUrl() {
        return url() + SEARCH_CONTEXT;
    }

    /** The paths of search, filters and shoot-and-search; false when none matches. */
    private boolean routeSearch(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        if (method.equals("POST") && p.length == 5 && path.startsWith("/" + SEARCH_CONTEXT + "v1/collections/")
                && p[4].equals("query")) {
            searchCollection(ex, p[3]);
        } else if (method.equals("POST") && path.equals("/uploadconsumerimages")) {
            labelPhoto(ex);
        } else if (method.equals("GET") && path.equals("/searchbylabels")) {
            searchByLabels(ex, query(ex));
        } else {
            return false;
        }
        return true;
    }

    /**
     * POST search/v1/collections/{collection}/query with a SearchTapRequest: {"results": the hits
     * from offset, pageSize of them, "facets": {facet: [{value: count}], most first}, "found"}. A
     * document matches when each word of the query is in one of the searchFields or its
     * description, each facet filter with values holds one of its values, and (with geo.around)
     * it lies within radius metres. The matches come in the order of the "sort" fields, each
     * descending after a "-". Facets count all the matches.
     */
    private void searchCollection(HttpExchange ex, String collection) throws IOException {
        if (reader(ex) == null)
            return;
        JsonObject request = body(ex);
        List<JsonObject> documents = searchDocuments(collection);
        if (refuse(ex, documents == null, 404, "No such collection"))
            return;
        String query = text(request, "query") == null ? "" : text(request, "query").toLowerCase(Locale.ROOT);
        JsonObject filters = request.has("facetFilters") ? request.getAsJsonObject("facetFilters") : new JsonObject();
        JsonObject around = request.has("geo") ? request.getAsJsonObject("geo").getAsJsonObject("around") : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject doc : documents) {
            StringBuilder text = new StringBuilder(String.join(" ", values(doc, "description")));
            if (request.has("searchFields"))
                for (JsonElement field : request.getAsJsonArray("searchFields"))
                    text.append(' ').append(String.join(" ", values(doc, field.getAsString())));
            boolean hit = true;
            for (String word : query.trim().split("\\s+"))
                hit &= text.toString().toLowerCase(Locale.ROOT).contains(word);
            for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
                boolean held = filter.getValue().getAsJsonArray().size() == 0;
                for (JsonElement wanted : filter.getValue().getAsJsonArray())
                    for (String value : values(doc, filter.getKey()))
                        held |= value.equalsIgnoreCase(wanted.getAsString());
                hit &= held;
            }
            if (around != null)
                hit &= distance(doc, around.get("lat").getAsDouble(), around.get("lng").getAsDouble()) * 1000
                        <= around.get("radius").getAsDouble();
            if (hit)
                found.add(doc);
        }
        if (request.has("sort"))
            for (int i = request.getAsJsonArray("sort").size() - 1; i >= 0; i--) {
                String key = request.getAsJsonArray("sort").get(i).getAsString();
                Comparator<JsonObject> order = (a, b) -> compareField(a, b, key.replaceFirst("^-", ""));
                found.sort(key.startsWith("-") ? order.reversed() : order);
            }

        JsonObject facets = new JsonObject();
        if (request.has("facets"))
            for (JsonElement facet : request.getAsJsonArray("facets")) {
                Map<String, Integer> counts = new HashMap<>();
                for (JsonObject doc : found)
                    for (String value : values(doc, facet.getAsString()))
                        counts.merge(value, 1, Integer::sum);
                List<String> names = new ArrayList<>(counts.keySet());
                names.sort((a, b) -> counts.get(b) - counts.get(a));
                JsonArray list = new JsonArray();
                for (String name : names) {
                    JsonObject count = new JsonObject();
                    count.addProperty(name, counts.get(name));
                    list.add(count);
                }
                facets.add(facet.getAsString(), list);
            }

        int offset = request.has("offset") ? request.get("offset").getAsInt() : 0;
        int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : found.size();
        JsonArray results = new JsonArray();
        for (JsonObject doc : found.subList(Math.min(offset, found.size()), Math.min(offset + size, found.size()))) {
            JsonObject hit = copy(doc);
            for (String key : new String[]{"description", "latitude", "longitude"})
                hit.remove(key);
            // SearchResponse reads an expert's services as one text
            if (hit.has("service"))
                hit.addProperty("service", String.join(", ", values(doc, "service")));
            results.add(hit);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("facets", facets);
        answer.addProperty("found", found.size());
        send(ex, 200, answer, null);
    }

    /**
     * The documents of a search collection, as its hits read them (IdeaSearchResponse,
     * SearchProductResponse, SearchResponse, SearchProjectResponse, SearchMagazineResponse), made
     * from the home tabs' store and the magazine articles; null for an unknown collection.
     */
    private List<JsonObject> searchDocuments(String collection) {
        List<JsonObject> documents = new ArrayList<>();
        if (collection.equals("prod_ideas")) {
            for (JsonObject link : where(links.values(), link -> "views".equals(text(link, "type")))) {
                JsonObject project = projects.get(text(link, "projectId"));
                JsonObject expert = users.get(text(project, "expertId"));
                JsonObject doc = new JsonObject();
                doc.add("id", link.get("viewId"));
                for (String key : new String[]{"viewRoom", "viewStyle", "viewColor", "viewSize", "saveCount", "viewCreatedOn"})
                    doc.addProperty(key, text(link, key));
                doc.addProperty("url", text(link, "viewUrl"));
                for (String key : new String[]{"projectId", "projectTitle", "projectType"})
                    doc.addProperty(key, text(project, key));
                doc.addProperty("projectCity", text(project, "projectCity"));
                doc.addProperty("expertName", nameOf(expert));
                doc.addProperty("expertProfileImage", text(expert, "profileImage"));
                doc.addProperty("description", text(link, "viewDesc"));
                documents.add(doc);
            }
        } else if (collection.equals("prod_listings")) {
            for (JsonObject link : where(links.values(), link -> "listings".equals(text(link, "type")))) {
                long price = link.get("listingPrice").getAsLong();
                long discounted = link.get("listingDiscountedPrice").getAsLong();
                JsonObject doc = new JsonObject();
                doc.add("id", link.get("linkId"));
                for (String key : new String[]{"listingName", "listingHandle", "listingColor", "saveCount", "recommendationCount"})
                    doc.addProperty(key, text(link, key));
                doc.addProperty("currentPrice", String.valueOf(discounted > 0 && discounted < price ? discounted : price));
                doc.addProperty("featuredImage", imageOf(link));
                doc.addProperty("sellerName", nameOf(users.get(text(link, "sellerId"))));
                JsonArray titles = new JsonArray();
                for (JsonElement id : link.getAsJsonArray("collections"))
                    titles.add(collections.get(id.getAsInt()).get("collectionTitle"));
                doc.add("collections", titles);
                doc.addProperty("description", text(link, "listingDesc"));
                documents.add(doc);
            }
        } else if (collection.equals("prod_experts")) {
            for (JsonObject user : where(users.values(), user -> "ROLE_EXPERT".equals(text(user, "role")))) {
                JsonObject expert = expertProfile(text(user, "userId"));
                JsonObject doc = new JsonObject();
                doc.add("id", user.get("userId"));
                doc.addProperty("name", nameOf(user));
                doc.addProperty("city", expert.has("currentCity") ? text(expert, "currentCity") : text(user, "city"));
                doc.add("service", expert.has("services") ? expert.get("services") : new JsonArray());
                for (String key : new String[]{"latitude", "longitude"})
                    if (expert.has(key))
                        doc.add(key, expert.get(key));
                doc.addProperty("description", text(user, "bio"));
                documents.add(doc);
            }
        } else if (collection.equals("prod_projects")) {
            for (JsonObject project : projects.values()) {
                JsonObject expert = users.get(text(project, "expertId"));
                JsonArray images = new JsonArray();
                long saves = 0;
                String firstView = null;
                for (JsonObject link : links.values())
                    if (text(project, "projectId").equals(text(link, "projectId"))) {
                        images.add(link.get("viewUrl"));
                        saves += link.get("saveCount").getAsLong();
                        if (firstView == null || createdOn(link).compareTo(firstView) < 0)
                            firstView = createdOn(link);
                    }
                JsonObject doc = new JsonObject();
                doc.add("id", project.get("projectId"));
                for (String key : new String[]{"projectTitle", "projectType", "projectBudget", "projectTimeTaken", "expertId"})
                    doc.addProperty(key, text(project, key));
                doc.addProperty("projectLocation", text(project, "projectCity"));
                doc.addProperty("url", text(project, "projectThumbnailImage"));
                doc.add("projectImages", images);
                doc.addProperty("saves", String.valueOf(saves));
                // A project's search entry dates from its first photo
                doc.addProperty("viewCreatedOn", firstView);
                doc.addProperty("expertName", nameOf(expert));
                doc.addProperty("expertProfileImage", text(expert, "profileImage"));
                documents.add(doc);
            }
        } else if (collection.equals("prod_magazine")) {
            documents.addAll(articles);
        } else {
            return null;
        }
        return documents;
    }

    /** Orders two documents by one field: as numbers when both values are, else as text. */
    private static int compareField(JsonObject a, JsonObject b, String field) {
        String x = String.join(" ", values(a, field));
        String y = String.join(" ", values(b, field));
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    /** The values a document holds under key: the items of an array, else the one value. */
    private static List<String> values(JsonObject doc, String key) {
        List<String> values = new ArrayList<>();
        JsonElement e = doc.get(key);
        if (e != null && e.isJsonArray())
            for (JsonElement item : e.getAsJsonArray())
                values.add(item.getAsString());
        else if (e != null && !e.isJsonNull())
            values.add(e.getAsString());
        return values;
    }

    /**
     * POST /uploadconsumerimages, multipart with the photo as a file part: the labels of the
     * photo as a JSON string, e.g. "Blue": the names of the store's colours that are nearest to
     * at least LABEL_SHARE of its pixels, the most common first.
     */
    private void labelPhoto(HttpExchange ex) throws IOException {
        if (authorised(ex) == null)
            return;
        byte[] photo = filePart(ex);
        java.awt.image.BufferedImage image = photo == null ? null
                : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
        if (refuse(ex, image == null, 422, "No photo to label"))
            return;
        Map<String, Integer> counts = new HashMap<>();
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                String nearest = null;
                long best = Long.MAX_VALUE;
                for (Map.Entry<String, Integer> color : labelColors.entrySet()) {
                    long d = 0;
                    for (int shift = 0; shift <= 16; shift += 8) {
                        int diff = (rgb >> shift & 0xFF) - (color.getValue() >> shift & 0xFF);
                        d += diff * diff;
                    }
                    if (d < best) {
                        best = d;
                        nearest = color.getKey();
                    }
                }
                counts.merge(nearest, 1, Integer::sum);
            }
        List<String> labels = new ArrayList<>();
        for (Map.Entry<String, Integer> count : counts.entrySet())
            if (count.getValue() >= LABEL_SHARE * image.getWidth() * image.getHeight())
                labels.add(count.getKey());
        labels.sort((a, b) -> counts.get(b) - counts.get(a));
        send(ex, 200, new JsonPrimitive(String.join(",", labels)), null);
    }

    /**
     * GET /searchbylabels?type=views|listings&page&labels: List<Photo>, the views or listings
     * whose colour is one of the comma-separated labels, PAGE_SIZE a page; none without labels.
     */
    private void searchByLabels(HttpExchange ex, Map<String, String> q) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        String type = q.get("type");
        String labels = q.containsKey("labels") ? q.get("labels") : "";
        List<JsonObject> found = where(links.values(), link -> type != null && type.equals(text(link, "type"))
                && !labels.trim().isEmpty() && matches(labels, text(link, type.equals("views") ? "viewColor" : "listingColor")));
        String viewer = viewer(q, reader);
        send(ex, 200, rows(found, q, PAGE_SIZE, link -> linkJson(link, viewer)), null);
    }

    // ---- Profiles, followers, edit profile, settings and tips ----------------------------------

    /** The cover of a user who has uploaded none; a visitor's profile shows the cover-slot advert over it. */
    private static final String DEFAULT_COVER = "https://img.homedesign.example/covers/default.jpg";

    private final Set<String> appreciationPairs = new LinkedHashSet<>();   // "appreciator>appreciated"
    private final Map<String, byte[]> uploads = new HashMap<>();           // "/uploads/..." -> image bytes

    /** Seeds this part's store from the "profiles" object of backend.json. */
    private void loadProfiles(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("appreciations"))
            appreciationPairs.add(text(e.getAsJsonObject(), "appreciator") + ">" + text(e.getAsJsonObject(), "appreciating"));
        adverts.addAll(asObjects(seed.getAsJsonArray("adverts")));
    }

    /** The paths of profiles, followers, edit profile, settings and tips; false when none matches. */
    private boolean routeProfiles(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        Map<String, String> q = query(ex);
        if (method.equals("POST") && path.equals("/appreciates")) {
            appreciate(ex, true);
        } else if (method.equals("DELETE") && path.equals("/unappreciate")) {
            appreciate(ex, false);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("users")
                && Arrays.asList("followers", "following", "appreciators").contains(p[2])) {
            relations(ex, q, p[1], p[2]);
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("users")
                && (p[2].equals("profilephotos") || p[2].equals("coverphotos"))) {
            uploadUserPhoto(ex, p[1], p[2].equals("profilephotos") ? "profileImage" : "coverPhoto");
        } else if (method.equals("GET") && p.length == 2 && p[0].equals("uploads") && uploads.containsKey(path)) {
            servePhoto(ex, uploads.get(path));
        } else if (method.equals("POST") && p.length == 2 && (p[0].equals("experts") || p[0].equals("sellers"))) {
            saveRoleProfile(ex, p[0], p[1]);
        } else if (method.equals("PUT") && p.length == 3 && p[0].equals("users") && p[2].equals("password")) {
            changePassword(ex, p[1]);
        } else if (method.equals("PUT") && p.length == 3 && p[0].equals("users") && p[2].equals("delete")) {
            deleteAccount(ex, p[1]);
        } else if (method.equals("DELETE") && path.equals("/device")) {
            logout(ex);
        } else {
            return false;
        }
        return true;
    }

    /**
     * POST /appreciates and DELETE /unappreciate {"appreciations": {appreciator, appreciating}}:
     * the caller appreciates a user or takes it back; that user's count changes. Answers a JSON string.
     */
    private void appreciate(HttpExchange ex, boolean appreciate) throws IOException {
        String userId = authorised(ex);
        if (userId == null)
            return;
        JsonObject sent = body(ex).getAsJsonObject("appreciations");
        String appreciated = text(sent, "appreciating");
        String pair = text(sent, "appreciator") + ">" + appreciated;
        if (!userId.equals(text(sent, "appreciator"))) {
            send(ex, 403, message("You can only appreciate as yourself"), null);
        } else if (!users.containsKey(appreciated) || appreciated.equals(userId)) {
            send(ex, 404, message("No such user to appreciate"), null);
        } else if (appreciate == appreciationPairs.contains(pair)) {
            send(ex, appreciate ? 409 : 404, message(appreciate ? "Already appreciated" : "Not appreciated"), null);
        } else {
            if (appreciate)
                appreciationPairs.add(pair);
            else
                appreciationPairs.remove(pair);
            JsonObject user = users.get(appreciated);
            user.addProperty("appreciatorCount", count(user, "appreciatorCount") + (appreciate ? 1 : -1));
            send(ex, 200, new JsonPrimitive(appreciate ? "Appreciated" : "Appreciation taken back"), null);
        }
    }

    /**
     * GET /users/{id}/followers|following|appreciators?page&viewas: List<Follow> {follower,
     * following}, the latest first; an appreciator stands as the follower.
     */
    private void relations(HttpExchange ex, Map<String, String> q, String userId, String kind) throws IOException {
        String reader = reader(ex);
        if (reader == null)
            return;
        if (refuse(ex, !users.containsKey(userId), 404, "No such user"))
            return;
        List<String[]> found = new ArrayList<>();
        for (String pair : kind.equals("appreciators") ? appreciationPairs : followPairs) {
            String[] ids = pair.split(">");
            if (userId.equals(ids[kind.equals("following") ? 0 : 1]) && users.containsKey(ids[0]) && users.containsKey(ids[1]))
                found.add(ids);
        }
        Collections.reverse(found);
        String viewer = viewer(q, reader);
        send(ex, 200, rows(found, q, PAGE_SIZE, ids -> {
            JsonObject row = new JsonObject();
            row.add("follower", userView(ids[0], viewer));
            row.add("following", userView(ids[1], viewer));
            return row;
        }), null);
    }

    /**
     * POST /users/{id}/profilephotos or /coverphotos (multipart, one image file): stores the image,
     * serves it under /uploads/ and answers the User with its URL as the new photo.
     */
    private void uploadUserPhoto(HttpExchange ex, String id, String key) throws IOException {
        String caller = authorised(ex);
        if (caller == null || refuse(ex, !caller.equals(id), 403, "Not your profile"))
            return;
        byte[] image = filePart(ex);
        if (refuse(ex, image == null || image.length == 0, 422, "No image in the upload"))
            return;
        String path = "/uploads/" + UUID.randomUUID() + ".jpg";
        uploads.put(path, image);
        users.get(id).addProperty(key, url() + path.substring(1));
        send(ex, 200, users.get(id), null);
    }

    /**
     * POST /experts/{id} {"expert": Expert} or /sellers/{id} {"sellers": Seller}: the caller's
     * own profile of that role and its "user" are stored; answers the Expert or Seller.
     */
    private void saveRoleProfile(HttpExchange ex, String kind, String id) throws IOException {
        String caller = authorised(ex);
        if (caller == null || refuse(ex, !caller.equals(id), 403, "Not your profile"))
            return;
        boolean expert = kind.equals("experts");
        if (refuse(ex, !(expert ? "ROLE_EXPERT" : "ROLE_SELLER").equals(text(users.get(id), "role")), 422, "Not a " + kind))
            return;
        JsonObject sent = body(ex).getAsJsonObject(expert ? "expert" : "sellers");
        Map<String, JsonObject> store = expert ? experts : sellers;
        if (!store.containsKey(id)) {
            store.put(id, new JsonObject());
            store.get(id).addProperty("userId", id);
        }
        for (Map.Entry<String, JsonElement> e : sent.entrySet())
            if (!e.getKey().equals("user") && !e.getKey().equals("cardviews"))
                store.get(id).add(e.getKey(), e.getValue());
        if (sent.has("user"))
            for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject("user").entrySet())
                if (!SERVER_KEYS.contains(e.getKey()))
                    users.get(id).add(e.getKey(), e.getValue());
        send(ex, 200, profileJson(kind, id, caller), null);
    }

    /** PUT /users/{id}/password {oldpassword, newpassword}: changes it when the old one matches. */
    private void changePassword(HttpExchange ex, String id) throws IOException {
        String caller = authorised(ex);
        if (caller == null || refuse(ex, !caller.equals(id), 403, "Not your account"))
            return;
        JsonObject sent = body(ex);
        String newPassword = text(sent, "newpassword");
        if (refuse(ex, !String.valueOf(passwords.get(id)).equals(text(sent, "oldpassword")), 422, "The old password is wrong")
                || refuse(ex, newPassword == null || newPassword.isEmpty(), 422, "A new password is required"))
            return;
        passwords.put(id, newPassword);
        send(ex, 200, message("Password changed"), null);
    }

    /**
     * PUT /users/{id}/delete: removes the caller's account with its tokens, follows,
     * appreciations and design boards; later calls and sign-ins are refused. Answers the User.
     */
    private void deleteAccount(HttpExchange ex, String id) throws IOException {
        String caller = authorised(ex);
        if (caller == null || refuse(ex, !caller.equals(id), 403, "Not your account"))
            return;
        JsonObject user = users.remove(id);
        passwords.remove(id);
        tokens.values().removeIf(id::equals);
        followPairs.removeIf(pair -> Arrays.asList(pair.split(">")).contains(id));
        appreciationPairs.removeIf(pair -> Arrays.asList(pair.split(">")).contains(id));
        boards.values().removeIf(board -> id.equals(text(board, "userId")));
        send(ex, 200, user, null);
    }

    /** DELETE /device {identifier, userid}: forgets the caller's device and signs the token out. */
    private void logout(HttpExchange ex) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return;
        JsonObject sent = body(ex);
        devices.removeIf(device -> caller.equals(text(sent, "userid"))
                && String.valueOf(text(sent, "identifier")).equals(text(device, "identifier")));
        tokens.remove(ex.getRequestHeaders().getFirst(AUTH));
        send(ex, 200, message("Logged out"), null);
    }

    // ---- Shop: sellers, listings, collections and listing photos -------------------------------

    /** Listing keys a seller sends (POST /sellers/{id}/listings, PUT /listings/{id}); the server keeps the others. */
    private static final List<String> LISTING_KEYS = Arrays.asList("listingName", "listingDesc", "listingPrice",
            "priceOnRequest", "listingUrl");

    private final Map<String, byte[]> listingPhotos = new HashMap<>();   // uploaded photo id -> file
    private int nextPhotoId = 1;

    /** Seeds this part's store from the "shop" object of backend.json: a seller with its listings. */
    private void loadShop(JsonObject seed) {
        seedUsers(seed.getAsJsonArray("users"));
        for (JsonElement e : seed.getAsJsonArray("sellers"))
            sellers.put(text(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("listings")) {
            e.getAsJsonObject().addProperty("type", "listings");
            links.put(text(e.getAsJsonObject(), "linkId"), e.getAsJsonObject());
        }
    }

    /** The paths of shop: sellers, listings, collections and listing photos; false when none matches. */
    private boolean routeShop(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        if (method.equals("GET") && path.equals("/collections")) {
            collectionList(ex, query(ex));
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("sellers") && p[2].equals("listings")) {
            createListing(ex, p[1]);
        } else if (method.equals("PUT") && p.length == 2 && p[0].equals("listings")) {
            editListing(ex, p[1]);
        } else if (method.equals("PUT") && p.length == 3 && p[0].equals("listings") && p[2].equals("delete")) {
            deleteListing(ex, p[1]);
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("listings") && p[2].equals("images")) {
            uploadListingPhoto(ex, p[1]);
        } else if (method.equals("DELETE") && p.length == 2 && p[0].equals("listingimages")) {
            deleteListingPhoto(ex, p[1]);
        } else if (method.equals("GET") && p.length == 2 && p[0].equals("listingimages")) {
            servePhoto(ex, listingPhotos.get(photoId(p[1])));
        } else {
            return false;
        }
        return true;
    }

    /**
     * GET /collections[?seller&primaryonly]: List<ProductCollection>, every collection, or those
     * holding a listing of the seller; primaryonly keeps the shop's navigation collections.
     */
    private void collectionList(HttpExchange ex, Map<String, String> q) throws IOException {
        if (reader(ex) == null)
            return;
        JsonArray answer = new JsonArray();
        for (JsonObject collection : collections.values())
            if ((!"true".equals(q.get("primaryonly")) || collection.has("navigation") && collection.get("navigation").getAsBoolean())
                    && (!q.containsKey("seller") || sellsIn(q.get("seller"), text(collection, "collectionHandle"))))
                answer.add(collectionJson(collection));
        send(ex, 200, answer, null);
    }

    /**
     * POST /sellers/{id}/listings {"listings": Listing}: 201 the seller's new Listing, listed for
     * the seller and in the collection named by the seller's product type.
     */
    private void createListing(HttpExchange ex, String sellerId) throws IOException {
        String caller = authorised(ex);
        if (caller == null || refuse(ex, !caller.equals(sellerId)
                || !"ROLE_SELLER".equals(text(users.get(caller), "role")), 403, "Not your shop"))
            return;
        JsonObject link = new JsonObject();
        if (!setListing(ex, link, body(ex).getAsJsonObject("listings")))
            return;
        link.addProperty("type", "listings");
        link.addProperty("linkId", nextId(links.values(), "linkId"));
        link.addProperty("listingId", Long.parseLong(nextId(links.values(), "listingId")));
        link.addProperty("sellerId", sellerId);
        link.addProperty("listingDiscountedPrice", 0);
        link.addProperty("listingHandle", slug(text(link, "listingName")) + "-" + text(link, "listingId"));
        link.addProperty("listingCreatedAt", now());
        link.addProperty("saveCount", 0);
        link.addProperty("recommendationCount", 0);
        link.add("listingImages", new JsonArray());
        String type = sellers.containsKey(sellerId) ? text(sellers.get(sellerId), "sellerProductType") : null;
        JsonArray in = new JsonArray();
        for (JsonObject collection : collections.values())
            if (text(collection, "collectionTitle").equalsIgnoreCase(type))
                in.add(collection.get("collectionId"));
        link.add("collections", in);
        links.put(text(link, "linkId"), link);
        send(ex, 201, listingJson(link, caller), null);
    }

    /** PUT /listings/{id} {"listings": Listing}: the owner's new name, description, price and link; 200 the Listing. */
    private void editListing(HttpExchange ex, String listingId) throws IOException {
        JsonObject link = ownListing(ex, listingId);
        if (link != null && setListing(ex, link, body(ex).getAsJsonObject("listings")))
            send(ex, 200, listingJson(link, text(link, "sellerId")), null);
    }

    /** PUT /listings/{id}/delete: the owner's listing leaves the store and the boards that saved it; answers ["Deleted"]. */
    private void deleteListing(HttpExchange ex, String listingId) throws IOException {
        JsonObject link = ownListing(ex, listingId);
        if (link == null)
            return;
        links.remove(text(link, "linkId"));
        for (JsonObject board : boards.values()) {
            JsonArray saves = board.getAsJsonArray("links");
            for (int i = saves.size() - 1; i >= 0; i--)
                if (text(link, "linkId").equals(text(saves.get(i).getAsJsonObject(), "linkId")))
                    saves.remove(i);
        }
        send(ex, 200, strings(Arrays.asList("Deleted")), null);
    }

    /**
     * POST /listings/{id}/images (multipart, one image file): the owner's photo is stored, added
     * to the listing and served at its listingImageUrl; 201 the ListingImage, 422 without a photo.
     */
    private void uploadListingPhoto(HttpExchange ex, String listingId) throws IOException {
        JsonObject link = ownListing(ex, listingId);
        if (link == null)
            return;
        byte[] photo = filePart(ex);
        if (refuse(ex, photo == null, 422, "No photo in the upload"))
            return;
        String id = "photo-" + nextPhotoId++;
        listingPhotos.put(id, photo);
        String url = url() + "listingimages/" + id + ".jpg";
        link.getAsJsonArray("listingImages").add(new JsonPrimitive(url));
        JsonObject image = new JsonObject();
        image.addProperty("listingImageUrl", url);
        image.addProperty("listingImageId", id);
        image.addProperty("listingImageCreatedAt", now());
        send(ex, 201, image, null);
    }

    /** DELETE /listingimages/{id}: the photo leaves its owner's listing; answers ["Deleted"]. */
    private void deleteListingPhoto(HttpExchange ex, String photoId) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return;
        for (JsonObject link : where(links.values(), l -> "listings".equals(text(l, "type")))) {
            JsonArray images = link.getAsJsonArray("listingImages");
            for (int i = 0; i < images.size(); i++)
                if (photoId.equals(photoId(images.get(i).getAsString()))) {
                    if (!refuse(ex, !caller.equals(text(link, "sellerId")), 403, "Not your listing")) {
                        images.remove(i);
                        listingPhotos.remove(photoId);
                        send(ex, 200, strings(Arrays.asList("Deleted")), null);
                    }
                    return;
                }
        }
        send(ex, 404, message("No such photo"), null);
    }

    /** A listing photo's id: its file name without the extension (.../listings/501.jpg is 501). */
    private static String photoId(String url) {
        return url.replaceAll(".*/|\\..*$", "");
    }

    /** The caller's listing with this listingId; else answers 401, 404 or 403 and gives null. */
    private JsonObject ownListing(HttpExchange ex, String listingId) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return null;
        List<JsonObject> found = where(links.values(),
                link -> "listings".equals(text(link, "type")) && listingId.equals(text(link, "listingId")));
        if (refuse(ex, found.isEmpty(), 404, "No such listing")
                || refuse(ex, !caller.equals(text(found.get(0), "sellerId")), 403, "Not your listing"))
            return null;
        return found.get(0);
    }

    /** Takes the sent listing's keys; 422 (false) without a name. A price that is no number is kept as 0. */
    private static boolean setListing(HttpExchange ex, JsonObject link, JsonObject sent) throws IOException {
        String name = text(sent, "listingName");
        if (refuse(ex, name == null || name.trim().isEmpty(), 422, "A listing needs a name"))
            return false;
        for (String key : LISTING_KEYS)
            if (sent.has(key))
                link.add(key, sent.get(key));
        try {
            link.addProperty("listingPrice", new java.math.BigDecimal(text(link, "listingPrice")));
        } catch (NullPointerException | NumberFormatException e) {
            link.addProperty("listingPrice", 0);
        }
        return true;
    }

    /** Whether the seller has a listing in the collection with this handle; true when no handle is given. */
    private boolean sellsIn(String sellerId, String handle) {
        for (JsonObject link : links.values())
            for (JsonObject collection : collections.values())
                if ("listings".equals(text(link, "type")) && sellerId.equals(text(link, "sellerId"))
                        && collection.get("collectionHandle").getAsString().equals(handle)
                        && inCollection(link, collection.get("collectionId").getAsInt()))
                    return true;
        return handle == null;
    }

    /** GET /discoversellers2's sortby: appreciations, viewCreatedOn (the order they joined), else popularity. */
    private Comparator<String> sellerOrder(String sortBy) {
        if ("appreciations".equals(sortBy))
            return Comparator.comparingLong(id -> count(users.get(id), "appreciatorCount"));
        if ("viewCreatedOn".equals(sortBy))
            return Comparator.comparingInt(Integer::parseInt);
        return Comparator.comparingLong(id -> count(users.get(id), "followerCount") + count(users.get(id), "appreciatorCount"));
    }

    // ---- Projects, project photos, free quote and leads ----------------------------------------

    /** Project keys the owner may change (PUT /projects/{id}); the rest is the server's. */
    private static final List<String> PROJECT_KEYS = Arrays.asList("projectTitle", "projectType", "projectCity",
            "projectCountry", "projectBudget", "priceOnRequest", "projectStartMonth", "projectStartYear", "projectTimeTaken");

    // Projects and their views live in the home store (projects, links); uploaded images here.
    private final Map<String, byte[]> viewImages = new HashMap<>();   // viewId -> uploaded image
    private final List<JsonObject> quotes = new ArrayList<>();   // quote requests, oldest first
    private final List<JsonObject> leads = new ArrayList<>();    // LeadModel rows, as listed

    /** Seeds this part's store from the "projects" object of backend.json. */
    private void loadProjects(JsonObject seed) {
        leads.addAll(asObjects(seed.getAsJsonArray("leads")));
    }

    /** The paths of projects, project photos, free quote and leads; false when none matches. */
    private boolean routeProjects(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        if (method.equals("POST") && path.equals("/capturequote2s")) {
            captureQuote(ex);
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("experts") && p[2].equals("projects")) {
            createProject(ex, p[1]);
        } else if (method.equals("PUT") && p.length == 2 && p[0].equals("projects")) {
            editProject(ex, p[1]);
        } else if (method.equals("PUT") && p.length == 3 && p[0].equals("projects") && p[2].equals("delete")) {
            deleteProject(ex, p[1]);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("projects") && p[2].equals("views")) {
            projectViews(ex, query(ex), p[1]);
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("projects") && p[2].equals("views")) {
            uploadView(ex, p[1]);
        } else if (method.equals("GET") && p.length == 2 && p[0].equals("viewimages")) {
            // Every size the app asks for (ImgUtil.sizify) gets the image as uploaded
            servePhoto(ex, viewImages.get(p[1].replaceAll("(_(thumb|medium|large))?\\.jpg$", "")));
        } else if (method.equals("GET") && path.equals("/leads")) {
            if (authorised(ex) != null)
                send(ex, 200, rows(leads, query(ex), PAGE_SIZE, lead -> lead), null);
        } else {
            return false;
        }
        return true;
    }

    /** POST /experts/{id}/projects {"projects": Project}: 201 the expert's new Project, without photos. */
    private void createProject(HttpExchange ex, String expertId) throws IOException {
        String caller = authorised(ex);
        if (caller == null || refuse(ex, !caller.equals(expertId), 403, "Not your projects")
                || refuse(ex, !"ROLE_EXPERT".equals(text(users.get(caller), "role")), 403, "Only experts add projects"))
            return;
        JsonObject sent = body(ex).getAsJsonObject("projects");
        String title = text(sent, "projectTitle");
        if (refuse(ex, title == null || title.trim().isEmpty(), 422, "A project needs a name"))
            return;
        JsonObject project = new JsonObject();
        project.addProperty("projectId", nextId(projects.values(), "projectId"));
        project.addProperty("expertId", caller);
        for (String key : PROJECT_KEYS)
            if (sent.has(key))
                project.add(key, sent.get(key));
        projects.put(text(project, "projectId"), project);
        send(ex, 201, projectJson(project, caller), null);
    }

    /** PUT /projects/{id} {"projects": Project}: the owner's changes to its PROJECT_KEYS; the Project. */
    private void editProject(HttpExchange ex, String projectId) throws IOException {
        JsonObject project = ownProject(ex, projectId);
        if (project == null)
            return;
        JsonObject sent = body(ex).getAsJsonObject("projects");
        String title = text(sent, "projectTitle");
        if (refuse(ex, title != null && title.trim().isEmpty(), 422, "A project needs a name"))
            return;
        for (String key : PROJECT_KEYS)
            if (sent.has(key))
                project.add(key, sent.get(key));
        send(ex, 200, projectJson(project, text(project, "expertId")), null);
    }

    /** PUT /projects/{id}/delete: the project goes with its views, also from design boards; ["id"]. */
    private void deleteProject(HttpExchange ex, String projectId) throws IOException {
        if (ownProject(ex, projectId) == null)
            return;
        projects.remove(projectId);
        for (JsonObject view : where(links.values(), link -> projectId.equals(text(link, "projectId")))) {
            links.remove(text(view, "linkId"));
            viewImages.remove(text(view, "viewId"));
        }
        for (JsonObject board : boards.values())
            for (java.util.Iterator<JsonElement> save = board.getAsJsonArray("links").iterator(); save.hasNext(); )
                if (!links.containsKey(text(save.next().getAsJsonObject(), "linkId")))
                    save.remove();
        send(ex, 200, strings(Collections.singletonList(projectId)), null);
    }

    /** GET /projects/{id}/views?page&viewas: List<Photo>, the project's views newest first. */
    private void projectViews(HttpExchange ex, Map<String, String> q, String projectId) throws IOException {
        String reader = reader(ex);
        if (reader == null || refuse(ex, !projects.containsKey(projectId), 404, "No such project"))
            return;
        List<JsonObject> views = where(links.values(), link -> projectId.equals(text(link, "projectId")));
        views.sort((a, b) -> createdOn(b).compareTo(createdOn(a)));
        send(ex, 200, rows(views, q, PAGE_SIZE, link -> viewJson(link, viewer(q, reader))), null);
    }

    /**
     * POST /projects/{id}/views, multipart: views[viewRoom|viewColor|viewSize|viewStyle|viewDesc]
     * and the image views[viewUrlImage][file]. The owner's new view (the project's thumbnail if it
     * had none), served at /viewimages/{viewId}.jpg; 201 the Photo.
     */
    private void uploadView(HttpExchange ex, String projectId) throws IOException {
        JsonObject project = ownProject(ex, projectId);
        if (project == null)
            return;
        Map<String, byte[]> parts = parts(ex);
        byte[] image = parts.get("views[viewUrlImage][file]");
        if (refuse(ex, image == null || image.length == 0, 422, "A photo needs its image"))
            return;
        JsonObject view = new JsonObject();
        view.addProperty("linkId", nextId(links.values(), "linkId"));
        view.addProperty("viewId", nextId(links.values(), "viewId"));
        view.addProperty("projectId", projectId);
        view.addProperty("type", "views");
        for (String key : new String[]{"viewRoom", "viewStyle", "viewColor", "viewSize", "viewDesc"})
            if (parts.containsKey("views[" + key + "]"))
                view.addProperty(key, new String(parts.get("views[" + key + "]"), StandardCharsets.UTF_8));
        view.addProperty("viewCreatedOn", now());
        view.addProperty("saveCount", 0);
        view.addProperty("recommendationCount", 0);
        view.addProperty("viewHandle", slug(text(view, "viewRoom") + " " + text(view, "viewStyle")) + "-" + text(view, "viewId"));
        view.addProperty("viewUrl", url() + "viewimages/" + text(view, "viewId") + ".jpg");
        viewImages.put(text(view, "viewId"), image);
        links.put(text(view, "linkId"), view);
        if (text(project, "projectThumbnailImage") == null)
            project.addProperty("projectThumbnailImage", text(view, "viewUrl"));
        send(ex, 201, viewJson(view, text(project, "expertId")), null);
    }

    /** The project when the caller owns it; otherwise answers 401, 403 or 404 and gives null. */
    private JsonObject ownProject(HttpExchange ex, String projectId) throws IOException {
        String caller = authorised(ex);
        JsonObject project = projects.get(projectId);
        if (caller == null || refuse(ex, project == null, 404, "No such project")
                || refuse(ex, !caller.equals(text(project, "expertId")), 403, "Not your project"))
            return null;
        return project;
    }

    /** The parts of a multipart/form-data body by name, each its bytes. */
    private static Map<String, byte[]> parts(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > name && name >= 0 && part.endsWith("\r\n"))
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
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

    // ---- Ads, quotes, meetings, campaigns, plans and the magazine ------------------------------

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

    // ---- Chat and push notifications -----------------------------------------------------------

    // Store of chat. A thread keeps its participants' ids, its messages oldest first (each with
    // "sender" as an id and "trash", the ids of the users who trashed it for themselves) and
    // "unseen", per participant the count of messages not yet read; a participant's threads with
    // unseen messages are what unreadThreads counts. A message is pushed to the other participants.
    private final Map<String, JsonObject> threads = new LinkedHashMap<>();     // threadId -> thread
    private final Map<String, List<JsonObject>> pushes = new HashMap<>();     // userId -> pushes
    private int nextChatId = 1000;

    /** Seeds this part's store from the "chat" object of backend.json. */
    private void loadChat(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("threads"))
            threads.put(text(e.getAsJsonObject(), "threadId"), e.getAsJsonObject());
        for (String userId : users.keySet())
            unreadThreads.put(userId, (int) threads.values().stream().filter(t -> unseen(t, userId) > 0).count());
        adverts.addAll(asObjects(seed.getAsJsonArray("adverts")));
    }

    /**
     * The pushes FCM would have brought this user's device, oldest first, each as the extras of a
     * com.google.firebase.MESSAGING_EVENT intent (the keys the RemoteMessage stand-in reads).
     */
    public synchronized List<JsonObject> pushesTo(String email) {
        return copies(pushes.getOrDefault(text(findByEmail(email), "userId"), new ArrayList<>()));
    }

    /** The paths of chat and push notifications; false when none matches. */
    private boolean routeChat(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        if (method.equals("GET") && p.length == 3 && p[0].equals("threads") && p[2].equals("messages")) {
            threadMessages(ex, query(ex), p[1]);
        } else if (method.equals("POST") && path.equals("/threads")) {
            createThread(ex);
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("threads") && p[2].equals("messages")) {
            postMessage(ex, p[1]);
        } else if (method.equals("PUT") && p.length == 4 && p[0].equals("messages") && p[2].equals("users")) {
            trashMessage(ex, p[1], p[3]);
        } else {
            return false;
        }
        return true;
    }

    /** GET /threads/{id}/messages?page: List<ChatItem>, newest first; the caller has read the thread. */
    private void threadMessages(HttpExchange ex, Map<String, String> q, String threadId) throws IOException {
        String caller = authorised(ex);
        JsonObject thread = caller == null ? null : participantThread(ex, threadId, caller);
        if (thread == null)
            return;
        if (unseen(thread, caller) > 0) {
            thread.getAsJsonObject("unseen").addProperty(caller, 0);
            unreadThreads.merge(caller, -1, Integer::sum);
        }
        List<JsonObject> list = asObjects(thread.getAsJsonArray("messages"));
        Collections.reverse(list);
        send(ex, 200, rows(list, q, PAGE_SIZE, this::chatItem), null);
    }

    /** POST /threads {"threads": {messages, participants}}: 201 the new ConversationThread with its latest message. */
    private void createThread(HttpExchange ex) throws IOException {
        String caller = authorised(ex);
        if (caller == null)
            return;
        JsonObject sent = body(ex).getAsJsonObject("threads");
        List<String> participants = new ArrayList<>();
        for (JsonElement e : sent.getAsJsonArray("participants"))
            participants.add(e.getAsString());
        List<JsonObject> messages = asObjects(sent.getAsJsonArray("messages"));
        if (refuse(ex, !participants.contains(caller), 403, "Not a participant")
                || refuse(ex, !users.keySet().containsAll(participants), 404, "No such user")
                || refuse(ex, messages.isEmpty() || messages.stream().anyMatch(m -> blank(text(m, "message"))),
                422, "Cannot send an empty message"))
            return;
        JsonObject thread = new JsonObject();
        thread.addProperty("threadId", String.valueOf(nextChatId++));
        thread.addProperty("threadCreatedAt", now());
        thread.add("participants", strings(participants));
        thread.add("messages", new JsonArray());
        thread.add("unseen", new JsonObject());
        threads.put(text(thread, "threadId"), thread);
        for (JsonObject m : messages)
            addMessage(thread, caller, text(m, "message"));
        send(ex, 201, threadJson(thread, caller), null);
    }

    /** POST /threads/{id}/messages {"message": {message, sender}}: 201 the ChatItem. */
    private void postMessage(HttpExchange ex, String threadId) throws IOException {
        String caller = authorised(ex);
        JsonObject thread = caller == null ? null : participantThread(ex, threadId, caller);
        if (thread == null)
            return;
        String text = text(body(ex).getAsJsonObject("message"), "message");
        if (!refuse(ex, blank(text), 422, "Cannot send an empty message"))
            send(ex, 201, chatItem(addMessage(thread, caller, text)), null);
    }

    /** PUT /messages/{id}/users/{userid}: the message goes to that user's trash alone; answers the trash's ids. */
    private void trashMessage(HttpExchange ex, String messageId, String userId) throws IOException {
        String caller = authorised(ex);
        if (caller == null || refuse(ex, !caller.equals(userId), 403, "Not your trash"))
            return;
        for (JsonObject thread : threads.values())
            for (JsonObject message : asObjects(thread.getAsJsonArray("messages")))
                if (messageId.equals(text(message, "messageId"))) {
                    if (refuse(ex, !participants(thread).contains(caller), 403, "Not your thread"))
                        return;
                    JsonArray trash = message.getAsJsonArray("trash");
                    if (!trash.contains(new JsonPrimitive(caller)))
                        trash.add(caller);
                    send(ex, 200, trash, null);
                    return;
                }
        send(ex, 404, message("No such message"), null);
    }

    /** The thread when the caller takes part in it; otherwise answers 404 or 403 and gives null. */
    private JsonObject participantThread(HttpExchange ex, String threadId, String caller) throws IOException {
        JsonObject thread = threads.get(threadId);
        if (refuse(ex, thread == null, 404, "No such thread")
                || refuse(ex, !participants(thread).contains(caller), 403, "Not a participant"))
            return null;
        return thread;
    }

    /** Adds the sender's message; each other participant has one more unseen and is pushed the thread. */
    private JsonObject addMessage(JsonObject thread, String sender, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", String.valueOf(nextChatId++));
        message.addProperty("message", text);
        message.addProperty("sender", sender);
        message.add("trash", new JsonArray());
        thread.getAsJsonArray("messages").add(message);
        for (String userId : participants(thread))
            if (!userId.equals(sender)) {
                if (unseen(thread, userId) == 0)
                    unreadThreads.merge(userId, 1, Integer::sum);
                thread.getAsJsonObject("unseen").addProperty(userId, unseen(thread, userId) + 1);
                JsonObject push = new JsonObject();
                push.addProperty("gcm.notification.title", text(users.get(sender), "firstname"));
                push.addProperty("gcm.notification.body", text);
                push.addProperty("gcm.notification.click_action", "ACTION_MESSAGE");
                push.addProperty("notificationPayload", threadJson(thread, userId).toString());
                pushes.computeIfAbsent(userId, id -> new ArrayList<>()).add(push);
            }
        return message;
    }

    /** ConversationThread as the viewer sees it: participants as users, latest message, its unseen count. */
    private JsonObject threadJson(JsonObject thread, String viewer) {
        JsonObject answer = new JsonObject();
        answer.add("threadId", thread.get("threadId"));
        answer.add("threadCreatedAt", thread.get("threadCreatedAt"));
        JsonArray participants = new JsonArray();
        for (String id : participants(thread))
            participants.add(userView(id, viewer));
        answer.add("participants", participants);
        JsonArray messages = thread.getAsJsonArray("messages");
        answer.add("latestMessage", chatItem(messages.get(messages.size() - 1).getAsJsonObject()));
        answer.addProperty("unseenMessages", unseen(thread, viewer));
        return answer;
    }

    /** ChatItem: the message with its sender as a user. */
    private JsonObject chatItem(JsonObject message) {
        JsonObject item = copy(message);
        item.add("sender", userView(text(message, "sender"), null));
        return item;
    }

    /** User's "isChatting" for the viewer: [{"threadId"}] of the threads the two share. */
    private JsonArray chatting(String userId, String viewer) {
        JsonArray answer = new JsonArray();
        for (JsonObject thread : threads.values())
            if (viewer != null && !viewer.equals(userId) && participants(thread).contains(viewer)
                    && participants(thread).contains(userId)) {
                JsonObject entry = new JsonObject();
                entry.add("threadId", thread.get("threadId"));
                answer.add(entry);
            }
        return answer;
    }

    private static List<String> participants(JsonObject thread) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : thread.getAsJsonArray("participants"))
            ids.add(e.getAsString());
        return ids;
    }

    private static int unseen(JsonObject thread, String userId) {
        JsonElement count = thread.getAsJsonObject("unseen").get(userId);
        return count == null ? 0 : count.getAsInt();
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    // ---- The event module ----------------------------------------------------------------------

    // Store of the event module. Sessions, speakers and exhibitors carry their eventId; a session
    // names its speakers by speakerId. A registration is kept as POST /acetechusers sent it (its
    // "user" the user id) plus its uniquecode and registeredAt.
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> sessions = new ArrayList<>();
    private final Map<Integer, JsonObject> speakers = new LinkedHashMap<>();  // speakerId -> speaker
    private final List<JsonObject> exhibitors = new ArrayList<>();
    private final List<JsonObject> registrations = new ArrayList<>();
    private JsonObject eventGuide = new JsonObject();  // allied, gallery, floorplan, topten
    private int nextBookingCode = 1;

    /** Seeds this part's store from the "events" object of backend.json. */
    private void loadEvents(JsonObject seed) {
        events.addAll(asObjects(seed.getAsJsonArray("events")));
        sessions.addAll(asObjects(seed.getAsJsonArray("sessions")));
        for (JsonObject speaker : asObjects(seed.getAsJsonArray("speakers")))
            speakers.put(speaker.get("speakerId").getAsInt(), speaker);
        exhibitors.addAll(asObjects(seed.getAsJsonArray("exhibitors")));
        registrations.addAll(asObjects(seed.getAsJsonArray("registrations")));
        nextBookingCode += registrations.size();
        eventGuide = seed;
    }

    /** The paths of the event module; false when none matches. */
    private boolean routeEvents(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        if (method.equals("GET") && path.equals("/acetechevents")) {
            send(ex, 200, GSON.toJsonTree(events), null);
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("acetechevents")
                && Arrays.asList("sessions", "speakers", "exhibitors").contains(p[2])) {
            eventPart(ex, p[1], p[2]);
        } else if (method.equals("GET") && Arrays.asList("acetechallied", "acetechgallery", "acetechfloorplan",
                "acetechtopten").contains(path.substring(1))) {
            send(ex, 200, eventGuide.get(path.substring("/acetech".length())), null);  // e.g. "allied"
        } else if (method.equals("GET") && p.length == 2 && p[0].equals("acetechusers")) {
            bookings(ex, p[1]);
        } else if (method.equals("POST") && path.equals("/acetechusers")) {
            registerForEvent(ex);
        } else if (method.equals("GET") && path.equals("/acetechregistrants")) {
            registrants(ex, query(ex));
        } else {
            return false;
        }
        return true;
    }

    /** GET /acetechevents/{id}/sessions, speakers or exhibitors: that event's; 404 for no such event. */
    private void eventPart(HttpExchange ex, String idText, String part) throws IOException {
        if (refuse(ex, where(events, e -> text(e, "eventId").equals(idText)).isEmpty(), 404, "No such event"))
            return;
        JsonArray answer = new JsonArray();
        if (part.equals("sessions"))
            for (JsonObject session : where(sessions, s -> text(s, "eventId").equals(idText)))
                answer.add(sessionJson(session, 2));
        else if (part.equals("speakers"))
            for (JsonObject speaker : where(speakers.values(), s -> text(s, "eventId").equals(idText)))
                answer.add(speakerJson(speaker, 1));
        else
            answer = GSON.toJsonTree(where(exhibitors, e -> text(e, "eventId").equals(idText))).getAsJsonArray();
        send(ex, 200, answer, null);
    }

    /** A session as AcetechSessionResp reads it: its speakers, with their sessions while depth lasts. */
    private JsonObject sessionJson(JsonObject session, int depth) {
        JsonObject answer = copy(session);
        JsonArray list = new JsonArray();
        if (depth > 0)
            for (JsonElement id : session.getAsJsonArray("speakers"))
                list.add(speakerJson(speakers.get(id.getAsInt()), depth - 1));
        answer.add("speakers", list);
        return answer;
    }

    /** A speaker as AcetechSpeakerResp reads it: the sessions they speak at, while depth lasts. */
    private JsonObject speakerJson(JsonObject speaker, int depth) {
        JsonObject answer = copy(speaker);
        JsonArray list = new JsonArray();
        if (depth > 0)
            for (JsonObject session : sessions)
                if (session.getAsJsonArray("speakers").contains(speaker.get("speakerId")))
                    list.add(sessionJson(session, depth - 1));
        answer.add("sessions", list);
        return answer;
    }

    /** A registration as AcetechRegistrationResponse reads it, "user" the whole user. */
    private JsonObject registrationJson(JsonObject registration) {
        JsonObject answer = copy(registration);
        answer.add("user", users.get(text(registration, "user")));
        return answer;
    }

    /** GET /acetechusers/{userid}: the caller's own registrations. */
    private void bookings(HttpExchange ex, String userId) throws IOException {
        String reader = authorised(ex);
        if (reader == null || refuse(ex, !reader.equals(userId), 403, "Not your registrations"))
            return;
        JsonArray answer = new JsonArray();
        for (JsonObject registration : where(registrations, r -> userId.equals(text(r, "user"))))
            answer.add(registrationJson(registration));
        send(ex, 200, answer, null);
    }

    /**
     * POST /acetechusers {"acetechuser": AcetechRegistrationDetails}: 201 the registration with its
     * booking code; 402 for a paid event without a razorpayId; 409 when the e-mail is already
     * registered for that event.
     */
    private void registerForEvent(HttpExchange ex) throws IOException {
        String userId = authorised(ex);
        if (userId == null)
            return;
        JsonObject sent = body(ex).getAsJsonObject("acetechuser");
        List<JsonObject> event = where(events, e -> text(e, "location").equals(text(sent, "location")));
        if (refuse(ex, !userId.equals(text(sent, "user")), 403, "Not your registration")
                || refuse(ex, event.isEmpty() || text(sent, "email") == null, 422, "No such event or no e-mail")
                || refuse(ex, event.get(0).get("fee").getAsDouble() != 0 && text(sent, "razorpayId") == null,
                402, "Payment required"))
            return;
        if (refuse(ex, !where(registrations, r -> text(r, "location").equals(text(sent, "location"))
                && text(r, "email").equalsIgnoreCase(text(sent, "email"))).isEmpty(), 409, "Email already registered"))
            return;
        JsonObject registration = copy(sent);
        registration.addProperty("uniquecode", String.format("ACE%05d", nextBookingCode++));
        registration.addProperty("registeredAt", now());
        registrations.add(registration);
        send(ex, 201, registrationJson(registration), null);
    }

    /**
     * GET /acetechregistrants?search&location&sortby&sortorder&page: {total, searchResults} of the
     * registrations at that location whose name holds the search text, PAGE_SIZE a page.
     */
    private void registrants(HttpExchange ex, Map<String, String> q) throws IOException {
        if (authorised(ex) == null)
            return;
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = where(registrations, r -> text(r, "location").equals(q.get("location"))
                && text(r, "fullname").toLowerCase(Locale.ROOT).contains(search));
        String sortBy = q.getOrDefault("sortby", "registeredAt");
        found.sort(sortOrder(q, Comparator.comparing((JsonObject r) -> String.valueOf(text(r, sortBy)))));
        JsonObject answer = new JsonObject();
        answer.addProperty("total", found.size());
        answer.add("searchResults", rows(found, q, PAGE_SIZE, r -> {
            JsonObject row = new JsonObject();
            row.add("acetechUser", registrationJson(r));
            row.add("type", r.get("category"));
            return row;
        }));
        send(ex, 200, answer, null);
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

    private long lastId;   // the last id nextId gave

    /** A number above every id under key and every id handed out before (a deleted id stays unused). */
    private String nextId(Collection<JsonObject> all, String key) {
        for (JsonObject o : all)
            if (text(o, key) != null)
                lastId = Math.max(lastId, Long.parseLong(text(o, key)));
        return String.valueOf(++lastId);
    }

    private static String nameOf(JsonObject user) {
        return text(user, "lastname") == null ? text(user, "firstname") : text(user, "firstname") + " " + text(user, "lastname");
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

    /** The bytes of the first part of a multipart/form-data body that carries a file name; null when none does. */
    private static byte[] filePart(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0)
            return null;
        // ISO-8859-1 keeps one char a byte, so the file's bytes come back unchanged
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote("--" + type.substring(at + 9).replace("\"", "")))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=") && part.endsWith("\r\n"))
                return part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** GET of an uploaded photo: its bytes, or 404 when there is none. */
    private static void servePhoto(HttpExchange ex, byte[] photo) throws IOException {
        if (refuse(ex, photo == null, 404, "No such photo"))
            return;
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, photo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(photo);
        }
    }
}
