/*
 * Wraps a Retrofit-generated RestService in one process-wide object, so callers get ready-to-run
 * Call or Observable objects without building requests themselves. setup() must run first: it
 * builds the OkHttp client and the Retrofit instance and creates mRestService, which every
 * forwarding method uses. Most methods read the cached token, and sometimes the cached user id,
 * from Config at call time and pass them along. Many also wrap a model in a one-entry map under a
 * fixed key, so Gson writes it as a named JSON object. Upload methods turn a Uri's file path into
 * a multipart image part, and a nested interceptor can answer certain paths with generated JSON
 * instead of the network.
 */
package com.priralia.tech.utils.http;

import android.net.Uri;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.priralia.tech.acetech.RestModels.AcetechRegistrationDetails;
import com.priralia.tech.acetech.RestModels.AcetechRegistrationResponse;
import com.priralia.tech.models.AdWithUs;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.ApprModel;
import com.priralia.tech.models.AskForQuoteModel;
import com.priralia.tech.models.AskForQuoteResponseModel;
import com.priralia.tech.models.AuthTokenResponse;
import com.priralia.tech.models.BookMeeting;
import com.priralia.tech.models.CallBackRequestModel;
import com.priralia.tech.models.CallBackResponse;
import com.priralia.tech.models.Cities;
import com.priralia.tech.models.CollectionListing;
import com.priralia.tech.models.Comment;
import com.priralia.tech.models.ConfigData;
import com.priralia.tech.models.ConversationThread;
import com.priralia.tech.models.DBsaves;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.DesignBoardLists;
import com.priralia.tech.models.DeviceRegister;
import com.priralia.tech.models.Expert;
import com.priralia.tech.models.FCMRegistration;
import com.priralia.tech.models.FFmodel;
import com.priralia.tech.models.FeedExpertRestModel;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.models.Follow;
import com.priralia.tech.models.LeadModel;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.LogItems;
import com.priralia.tech.models.MagazineRequestModel;
import com.priralia.tech.models.MessageItem;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.PhotoDetail;
import com.priralia.tech.models.ProductCollection;
import com.priralia.tech.models.ProductHome;
import com.priralia.tech.models.Project;
import com.priralia.tech.models.RecommendedModel;
import com.priralia.tech.models.RedeemResponseModel;
import com.priralia.tech.models.Seller;
import com.priralia.tech.models.SendMessage;
import com.priralia.tech.models.SendNewMessage;
import com.priralia.tech.models.SignInObject;
import com.priralia.tech.models.User;
import com.priralia.tech.models.UserCount;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.FillDummyData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Nothing is sent by these methods themselves. A returned Retrofit Call does no I/O until
 * execute() or enqueue() is called on it, and a returned Observable does no I/O until it is
 * subscribed to.
 */
public class RestClient {

	// Singleton instance
	private static RestClient mInstance = new RestClient();

	// Rest service
	private RestService mRestService;

	/**
	 * Assigned only in setup(), so it stays null until setup() has run.
	 */
	OkHttpClient client;
	/**
	 * Also assigned only in setup(), so getRetrofit() returns null before then.
	 */
	Retrofit retrofit;

	/**
	 * Private constructor
	 */
	private RestClient() {
	}

	/**
	 * The instance is created eagerly when the class loads, so every caller on every thread gets
	 * the same object, but it is not usable until setup() has run once.
	 */
	public static RestClient getInst() {
		return mInstance;
	}

	/**
	 * Each call builds a fresh client, Retrofit and service and replaces the fields, so later
	 * calls through this object use the newest configuration.
	 */
	public void setup() {
		// Connect, read and write each get their own five-minute limit, so a stalled request can
		// wait that long in each phase before it fails. The Stetho network interceptor sees each
		// request and response at the network layer.
		OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
				.connectTimeout(5, TimeUnit.MINUTES)
				.readTimeout(5, TimeUnit.MINUTES)
				.writeTimeout(5, TimeUnit.MINUTES)
				.addNetworkInterceptor(new StethoInterceptor());

		client = httpClient.build();

		// The base URL comes from the priralia.api.host system property, with a built-in fallback
		// when it is unset. The RxJava adapter lets service methods return Observable, and the
		// Gson converter turns request bodies into JSON and parses JSON replies.
		retrofit = new Retrofit.Builder()
				.baseUrl(System.getProperty("priralia.api.host", "https://api.homedesign.example"))
				.client(client)
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		// Every forwarding method below dereferences mRestService, so calling any of them before
		// setup() throws a NullPointerException.
		mRestService = retrofit.create(RestService.class);
	}

	public Retrofit getRetrofit() {
		return retrofit;
	}

	public Call<HashMap<String, String>> setupCheck() {
		// Passes a fixed absolute address instead of a path under the configured base URL, and
		// sends no token.
		return mRestService.setupCheck("https://api.github.com/");
	}

	/**
	 * Takes no token from Config; only the four caller values are passed on.
	 */
	public Call<List<Photo>> fetchFeed(String userid, String categories, String labels, int page) {
		return mRestService.fetchFeed(userid, categories, labels, page);
	}

	public Call<List<Cities>> findCity(String str) {
		return mRestService.findCity(str);
	}

	public Call<List<DesignBoard>> getDB(String userid) {
		// The token is read from Config on every call, so a token cached after sign-in is used
		// without running setup() again.
		return mRestService.getDB(Config.getInst().getCacheToken(), userid);
	}

	public Call<List<DBsaves>> fetchDBPhotos(String boardid, int page) {
		// Besides the board id and page, passes the cached user id and the constant true; their
		// meaning is set by RestService.
		return mRestService.fetchDBPhotos(boardid, page, Config.getInst().getCachedUserId(), true);
	}

	public Call<List<DesignBoard>> fetchDesignBoards(String boardid, int page) {
		return mRestService.fetchDesignBoards(Config.getInst().getCacheToken(), boardid, page);
	}

	public Call<List<DesignBoardLists>> fetchDesignBoardsList(String boardid, int page) {
		return mRestService.fetchDesignBoardsList(Config.getInst().getCacheToken(), boardid, page);
	}


	public Observable<List<DesignBoard>> fetchDesignBoardsRx(String boardid, int page) {
		return mRestService.fetchDesignBoardsRx(Config.getInst().getCacheToken(), boardid, page);
	}

	public Call<List<Photo>> fetchProjectPhotos(String projectId, int page) {
		return mRestService.fetchProjectPhotos(Config.getInst().getCacheToken(), projectId, page, Config.getInst().getCachedUserId());
	}

	public Call<List<String>> deleteDb(String dbId) {
		return mRestService.deleteDb(Config.getInst().getCacheToken(), dbId);
	}

	public Call<DesignBoard> createDb(DesignBoard newDb) {
		// The board is wrapped under "design_board", so Gson writes the body as {"design_board":
		// {...board fields...}}.
		HashMap<String, DesignBoard> map = new HashMap<>();
		map.put("design_board", newDb);
		return mRestService.createDb(Config.getInst().getCacheToken(), Config.getInst().getCachedUserId(), map);
	}

	public Call<DesignBoard> editDB(DesignBoard db) {
		HashMap<String, DesignBoard> map = new HashMap<>();
		map.put("design_board", db);
		// The path id comes from the board itself, so db must be non-null and carry its id.
		return mRestService.editDb(Config.getInst().getCacheToken(), db.getDbId(), map);
	}


	/**
	 * The caller builds the parts map; each key becomes a part name and each RequestBody becomes
	 * that part's content.
	 */
	public Call<ResponseBody> uploadProjectPhoto(String projectId, Map<String, RequestBody> params) {
		return mRestService.uploadProjectPhoto(Config.getInst().getCacheToken(), projectId, params);
	}

	public Call<List<String>> deletePhoto(String photoId) {
		return mRestService.deletePhoto(Config.getInst().getCacheToken(), photoId);
	}

	public Call<ResponseBody> uploadListingImage(String id, Map<String, RequestBody> params) {
		return mRestService.uploadListingImage(Config.getInst().getCacheToken(), id, params);
	}

	public Call<List<String>> deleteListingImage(String photoId) {
		return mRestService.deleteListingImage(Config.getInst().getCacheToken(), photoId);
	}

	/**
	 * Returns an Observable rather than a Call, so the save request goes out only when something
	 * subscribes.
	 */
	public Observable<Photo> save(String dbId, String photoId) {
		return mRestService.save(Config.getInst().getCacheToken(), dbId, photoId);
	}

	public Call<List<String>> unsave(String dbid, String photoID) {
		return mRestService.unsave(Config.getInst().getCacheToken(), dbid, photoID);
	}

	public Call<List<User>> fetchUserProfile(String userid) {
		return mRestService.fetchUserProfile(userid);
	}

	/**
	 * Forwards linked, userId and page unchanged, adding only the cached token.
	 */
	public Call<List<User>> getSavedByUsers(String linked, String userId, int page) {
		return mRestService.fetchSavedByUsers(Config.getInst().getCacheToken(), linked, userId, page);
	}

	public Call<List<Listing>> getListingBYid(String linked) {
		return mRestService.fetchListingBYid(Config.getInst().getCacheToken(), linked);
	}

	public Call<List<Follow>> getFAF(String userid, String f, int page) {
		return mRestService.getFAF(Config.getInst().getCacheToken(), userid, f, page);
	}

	/**
	 * The caller supplies the whole address and no token is added.
	 */
	public Call<List<Photo>> getPhotosFromUrl(String url) {
		return mRestService.getPhotosFromUrl(url);
	}

	public Call<List<LogItems>> fetchLog(String userId) {
		return mRestService.fetchLog(userId);
	}

	public Call<ConfigData> getConfig() {
		return mRestService.getConfig();
	}

	public Call<AuthTokenResponse> authToken(String token) {
		// The constant "1" is sent with the token on every call.
		return mRestService.authToken(token, "1");
	}

	/**
	 * The map's entries pass through unchanged, together with the token.
	 */
	public Call<List<User>> getBasicProfile(Map<String, String> stringStringMap) {
		return mRestService.getBasicProfile(Config.getInst().getCacheToken(), stringStringMap);
	}

	public Call<List<Expert>> getExpert(Map<String, String> stringStringMap) {
		return mRestService.getExpert(Config.getInst().getCacheToken(), stringStringMap);
	}

	public Call<List<Seller>> getSeller(Map<String, String> stringStringMap) {
		return mRestService.getSeller(Config.getInst().getCacheToken(), stringStringMap);
	}

	public Call<List<Photo>> fetchViews(Map<String, String> stringStringMap) {
		return mRestService.fetchViews(Config.getInst().getCacheToken(), stringStringMap);
	}

	public Call<User> updateUserProfile(String userid, User user) {
		HashMap<String, User> map = new HashMap<>();
		map.put("updateusers", user);
		// Wrapped under "updateusers"; the user id in the path comes from the argument, not from
		// the User object.
		return mRestService.updateUserProfile(Config.getInst().getCacheToken(), userid, map);
	}

	public Call<Expert> updateExpertProfile(String expertid, Expert expert) {
		HashMap<String, Expert> stringExpertHashMap = new HashMap<>();
		stringExpertHashMap.put("expert", expert);
		return mRestService.updateExpertProfile(Config.getInst().getCacheToken(), expertid, stringExpertHashMap);
	}

	public Call<Seller> updateSellerProfile(String sellerid, Seller seller) {
		HashMap<String, Seller> stringSellerHashMap = new HashMap<>();
		stringSellerHashMap.put("sellers", seller);
		return mRestService.updateSellerProfile(Config.getInst().getCacheToken(), sellerid, stringSellerHashMap);
	}

	public Call<User> uploadProfilePhoto(String userid, Uri uri) {
		// Only the Uri's path is used, so it must name a readable file on disk; a null path makes
		// the File constructor throw. The file is read when OkHttp writes the request body, not
		// here.
		File file = new File(uri.getPath());
		RequestBody requestFile =
				RequestBody.create(MediaType.parse("image/*"), file);
		Map<String, RequestBody> map = new HashMap<>();
		// The part key also carries the file name into the multipart header
		map.put("updateprofilephoto[profileImageFile][file]\"; filename=\"" + file.getName() + "\"", requestFile);
		return mRestService.uploadProfilePhoto(Config.getInst().getCacheToken(), userid, map);
	}

	public Call<String> uploadPhotoForSearch(Uri uri) {
		File file = new File(uri.getPath());
		RequestBody requestFile =
				RequestBody.create(MediaType.parse("image/*"), file);
		Map<String, RequestBody> map = new HashMap<>();
		// The part key also carries the file name into the multipart header
		map.put("uploadfile[consumerfile]\"; filename=\"" + file.getName() + "\"", requestFile);
		// Unlike the profile and cover uploads, this path has no user id and the reply is parsed
		// as a String.
		return mRestService.uploadPhotoForSearch(Config.getInst().getCacheToken(), map);
	}

	public Call<User> uploadCoverPhoto(String userid, Uri uri) {
		File file = new File(uri.getPath());
		RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

		Map<String, RequestBody> map = new HashMap<>();
		// Uses the same quoted-key trick as the profile upload. For cover.png the key becomes
		// updatecoverphoto[coverPhotoFile][file]"; filename="cover.png".
		map.put("updatecoverphoto[coverPhotoFile][file]\"; filename=\"" + file.getName() + "\"", requestFile);
		return mRestService.uploadCoverPhoto(Config.getInst().getCacheToken(), userid, map);
	}


	public Call<Photo> editPhotoDetails(Photo photo) {
		HashMap<String, Photo> map = new HashMap<>();
		map.put("updateviews", photo);
		// The path id is the photo's link id, and the body is {"updateviews": {...photo...}}.
		return mRestService.editPhoto(Config.getInst().getCacheToken(), photo.getLinkId(), map);
	}

	public Call<String> follow(FFmodel ffmodel) {
		HashMap<String, FFmodel> map = new HashMap<>();
		map.put("followers", ffmodel);
		// follow and unFollow send the same {"followers": ...} body; only the service method that
		// is called differs.
		return mRestService.follow(Config.getInst().getCacheToken(), map);
	}

	public Call<String> unFollow(FFmodel ffmodel) {
		HashMap<String, FFmodel> map = new HashMap<>();
		map.put("followers", ffmodel);
		return mRestService.unFollow(Config.getInst().getCacheToken(), map);
	}

	public Call<String> appreciate(ApprModel appreciation) {
		HashMap<String, ApprModel> map = new HashMap<>();
		map.put("appreciations", appreciation);
		// appreciate and unappreciate share the "appreciations" wrapper and differ only in the
		// service method.
		return mRestService.appreciate(Config.getInst().getCacheToken(), map);
	}

	public Call<String> unappreciate(ApprModel attr) {
		HashMap<String, ApprModel> map = new HashMap<>();
		map.put("appreciations", attr);
		return mRestService.unappreciate(Config.getInst().getCacheToken(), map);
	}

	public Call<String> recommend(RecommendedModel attr) {
		HashMap<String, RecommendedModel> map = new HashMap<>();
		map.put("recommendations", attr);
		// recommend and unrecommend share the "recommendations" wrapper in the same way.
		return mRestService.recommend(Config.getInst().getCacheToken(), map);
	}

	public Call<String> unrecommend(RecommendedModel attr) {
		HashMap<String, RecommendedModel> map = new HashMap<>();
		map.put("recommendations", attr);
		return mRestService.unrecommend(Config.getInst().getCacheToken(), map);
	}

	public Call<User> signup(User user) {
		HashMap<String, User> map = new HashMap<>();
		map.put("users", user);

		// Sends no token, so it works before any sign-in; the body is {"users": {...}}.
		return mRestService.signup(map);
	}

	public Call<AuthTokenResponse> signin(SignInObject signInObject) {
		// Also sends no token; the constant "1" goes with the sign-in object, and the reply is an
		// AuthTokenResponse.
		return mRestService.signin("1", signInObject);
	}

	public Call<AuthTokenResponse> thirdPartyAuth(User user) {
		HashMap<String, User> map = new HashMap<>();
		map.put("users", user);
		// Uses the same "users" wrapper as signup, together with the constant "1" that signin also
		// sends.
		return mRestService.thirdPartyAuth("1", map);
	}

	public Call<Project> addProject(String userid, Project project) {
		HashMap<String, Project> map = new HashMap<>();
		map.put("projects", project);
		// The owner id comes from the argument, and the project is wrapped under "projects".
		return mRestService.addProject(Config.getInst().getCacheToken(), userid, map);
	}

	public Call<List<Project>> getExpertProjects(String linked, int page) {
		return mRestService.getExpertProjects(Config.getInst().getCacheToken(), linked, page);
	}

	public Observable<List<Project>> getExpertProjectsRx(String linked, int page) {
		return mRestService.getExpertProjectsRx(Config.getInst().getCacheToken(), linked, page);
	}

	public Call<Project> editProject(String projectId, Project map) {
		HashMap<String, Project> m = new HashMap<>();
		m.put("projects", map);
		// The path id is the projectId argument, not a field of the Project, which is wrapped
		// under "projects".
		return mRestService.editProject(Config.getInst().getCacheToken(), projectId, m);
	}

	public Call<List<String>> deleteProject(String projetId) {
		return mRestService.deleteProject(Config.getInst().getCacheToken(), projetId);
	}

	public Call<Listing> addListing(String userid, Listing listing) {
		HashMap<String, Listing> map = new HashMap<>();
		map.put("listings", listing);
		return mRestService.addListing(Config.getInst().getCacheToken(), userid, map);
	}

	public Call<List<Listing>> getSellerListings(String userid, int page) {
		// Sends both the listing owner's id and the cached id of the current user, so the same
		// listings can be requested on behalf of different viewers.
		return mRestService.getSellerListings(Config.getInst().getCacheToken(), userid, Config.getInst().getCachedUserId(), page);
	}

	public Call<List<LeadModel>> getLeadList(int page) {
		return mRestService.getLeadList(Config.getInst().getCacheToken(), page);
	}

	public Call<List<BookMeeting>> getStarClients(int page) {
		return mRestService.getStarClients(Config.getInst().getCacheToken(), page);
	}

	public Observable<List<Listing>> getSellerListingsRx(String userid, int page) {
		return mRestService.getSellerListingsRx(Config.getInst().getCacheToken(), userid, page);
	}

	public Call<Listing> editListing(String listingId, Listing listing) {
		HashMap<String, Listing> map = new HashMap<>();
		map.put("listings", listing);
		// The same "listings" wrapper as addListing, but the listing is addressed by its id in the
		// path.
		return mRestService.editListing(Config.getInst().getCacheToken(), listingId, map);
	}

	public Call<List<String>> deleteListing(String listingId) {
		return mRestService.deleteListing(Config.getInst().getCacheToken(), listingId);
	}

	public Call<List<Comment>> fetchComments(String linkid, int page) {
		return mRestService.fetchComments(Config.getInst().getCacheToken(), linkid, page);
	}

	public Call<Comment> uploadComment(String linkid, Comment comment) {
		HashMap<String, Comment> comments = new HashMap<>();
		comments.put("comments", comment);
		// The comment is wrapped under "comments" and attached to the item named by linkid.
		return mRestService.uploadComment(Config.getInst().getCacheToken(), linkid, comments);
	}

	public Call<List<String>> deleteComment(String linkid) {
		return mRestService.deleteComment(Config.getInst().getCacheToken(), linkid);
	}

	public Call<List<String>> hideComment(String linkid) {
		return mRestService.hideComment(Config.getInst().getCacheToken(), linkid);
	}

	public Call<User> deleteUser(String userid) {
		return mRestService.deleteUser(Config.getInst().getCacheToken(), userid);
	}

	public Call<List<ConversationThread>> getConversations(String userid, int page) {
		// The constant "1" is sent between the token and the user id.
		return mRestService.getConversations(Config.getInst().getCacheToken(), "1", userid, page);
	}

	public Call<List<MessageItem>> getMessages(String userid, int page) {
		return mRestService.getMessages(Config.getInst().getCacheToken(), userid, page);
	}

	public Call<ConversationThread> postNewMessage(SendNewMessage sendMessage) {
		Map<String, SendNewMessage> params = new HashMap<>();
		params.put("threads", sendMessage);
		// A new thread is wrapped under "threads", while a reply to an existing thread below uses
		// "message" plus the thread id.
		return mRestService.postNewMessage(Config.getInst().getCacheToken(), params);
	}

	public Call<MessageItem> postMessage(String threadid, SendMessage sendMessage) {
		Map<String, SendMessage> params = new HashMap<>();
		params.put("message", sendMessage);
		return mRestService.postMessage(Config.getInst().getCacheToken(), threadid, params);
	}

	public Call<PhotoDetail> getPhotoDetail(String photoid) {
		// Sends the integer 1 with the token and photo id on every call.
		return mRestService.getPhotoDetail(Config.getInst().getCacheToken(), 1, photoid);
	}

	public Call<List<String>> trashMessage(String threadid, String messageid) {
		return mRestService.trashMessage(Config.getInst().getCacheToken(), threadid, messageid);
	}

	public Observable<Expert> getExpertByViewAs(String userid, String viewerid) {
		// The Observable and Call variants take the same token, user id and viewer id; only how
		// the result is delivered differs.
		return mRestService.getExpertByViewAs(Config.getInst().getCacheToken(), userid, viewerid);
	}

	public Call<Expert> getExpertByView(String userid, String viewerid) {
		return mRestService.getExpertByView(Config.getInst().getCacheToken(), userid, viewerid);
	}

	public Observable<Seller> getSellerByViewAs(String userId, String viewerid) {
		return mRestService.getSellerByViewAs(Config.getInst().getCacheToken(), userId, viewerid);
	}

	/**
	 * Unlike getSellerByViewAs, this takes no viewer id and returns a list of feed seller models.
	 */
	public Call<List<FeedSellerRestModel>> getSellerByView(String userId) {
		return mRestService.getSellerByView(Config.getInst().getCacheToken(), userId);
	}

	public Observable<User> getHOByViewAs(String userId, String viewerid) {
		return mRestService.getHOByViewAs(Config.getInst().getCacheToken(), userId, viewerid);
	}


	public Call<FCMRegistration> register(DeviceRegister register) {
		Map<String, DeviceRegister> map = new HashMap<>();
		map.put("devices", register);
		// Wraps the device details under "devices".
		return mRestService.register(Config.getInst().getCacheToken(), map);
	}

	public Call<ResponseBody> logout() {
		Map<String, String> map = new HashMap<>();
		// The device identifier and user id are read from Config now, so this must be called
		// before those cached values are cleared; otherwise the body carries whatever Config
		// returns at that point.
		map.put("identifier", Config.getInst().getDeviceIdentifier());
		map.put("userid", Config.getInst().getCachedUserId());
		return mRestService.logout(Config.getInst().getCacheToken(), map);
	}

	public Call<ResponseBody> forgotPassword(String emailId) {
		Map<String, String> map = new HashMap<>();
		map.put("email", emailId);
		// The address goes in a plain string map under "email", and the current cached token is
		// still attached.
		return mRestService.forgotPassword(Config.getInst().getCacheToken(), map);
	}

	public Call<ResponseBody> changePassword(String oldPassword, String newPassword) {
		Map<String, String> map = new HashMap<>();
		map.put("oldpassword", oldPassword);
		map.put("newpassword", newPassword);
		// Both passwords go as plain map entries, and the user id comes from Config rather than
		// from an argument.
		return mRestService.changePassword(Config.getInst().getCacheToken(), Config.getInst().getCachedUserId(), map);
	}

	public Call<AcetechRegistrationResponse> azetechRegister(AcetechRegistrationDetails acetechRegistrationDetails) {
		Map<String, AcetechRegistrationDetails> map = new HashMap<>();
		map.put("acetechuser", acetechRegistrationDetails);
		// The registration details are wrapped under "acetechuser".
		return mRestService.azetechRegister(Config.getInst().getCacheToken(), map);
	}

	public Call<List<AcetechRegistrationResponse>> checkAztecReg(String userId) {
		// The integer 1 is passed first, before the token; the Rx variant below sends the same
		// arguments.
		return mRestService.checkAztecReg(1, Config.getInst().getCacheToken(), userId);
	}

	public Observable<List<AcetechRegistrationResponse>> checkAztecRegRx(String userId) {
		return mRestService.checkAztecRegRx(1, Config.getInst().getCacheToken(), userId);
	}

	public Call<List<Photo>> feed(String userId, int page) {
		// userId is passed twice, once before and once after the page number, in the order
		// RestService declares.
		return mRestService.feed(Config.getInst().getCacheToken(), userId, page, userId);
	}

	public Call<List<Photo>> ShootAndSearch(String userId, String labels, int page) {
		// The arguments are reordered: page goes before labels, unlike this method's own parameter
		// order.
		return mRestService.ShootAndSearch(Config.getInst().getCacheToken(), userId, page, labels);
	}

	public Call<List<FeedSellerRestModel>> findSellers(Map<String, String> params) {
		return mRestService.findSellers(Config.getInst().getCacheToken(), params);
	}

	public Call<List<FeedSellerRestModel>> seeMoreSellers(Map<String, String> params) {
		return mRestService.seeMoreSellers(Config.getInst().getCacheToken(), params);
	}

	public Call<ProductHome> getProductONHome() {
		return mRestService.getProductHome(Config.getInst().getCacheToken());
	}

	public Call<List<FeedExpertRestModel>> findExperts(Map<String, String> params) {
		return mRestService.findExperts(Config.getInst().getCacheToken(), params);
	}

	public Call<List<Expert>> getExperts() {
		// Same method name as the map-taking getExpert call above, but only the token is sent.
		return mRestService.getExpert(Config.getInst().getCacheToken());
	}

	public Call<List<ProductCollection>> getProductCategories(Map<String, String> stringStringMap) {
		return mRestService.getProductCollection(Config.getInst().getCacheToken(), stringStringMap);
	}

	public Call<CollectionListing> getProductListings(int listingId, Map<String, String> params) {
		// The listing id is an int here, unlike the String ids used elsewhere, and the filter map
		// passes through unchanged.
		return mRestService.getProductListings(Config.getInst().getCacheToken(), listingId, params);
	}

	public Call<CallBackResponse> requestForCallBack(CallBackRequestModel callBackRequestModel) {
		Map<String, CallBackRequestModel> params = new HashMap<>();
		params.put("campaigncontacts", callBackRequestModel);
		return mRestService.requestForCallback(Config.getInst().getCacheToken(), params);
	}

	public Call<RedeemResponseModel> requestForRedeem(CallBackRequestModel callBackRequestModel) {
		Map<String, CallBackRequestModel> params = new HashMap<>();
		// Reuses CallBackRequestModel but wraps it under "redeemrequest" and parses the reply as a
		// RedeemResponseModel.
		params.put("redeemrequest", callBackRequestModel);
		return mRestService.redeemRequest(Config.getInst().getCacheToken(), params);
	}

	public Call<AdWithUs> adWithUs(AdWithUs adWithUs) {
		Map<String, AdWithUs> params = new HashMap<>();
		params.put("pro_register", adWithUs);
		return mRestService.adWithUs(Config.getInst().getCacheToken(), params);
	}

	public Call<AskForQuoteResponseModel> askForQuote(AskForQuoteModel adWithUs) {
		Map<String, AskForQuoteModel> params = new HashMap<>();
		params.put("quotes3", adWithUs);
		// Wrapped under the key "quotes3" exactly as written.
		return mRestService.askForQuote(Config.getInst().getCacheToken(), params);
	}

	public Call<MagazineRequestModel> subsMagazine(MagazineRequestModel adWithUs) {
		Map<String, MagazineRequestModel> params = new HashMap<>();
		params.put("printsub", adWithUs);
		// The subscription request model is also the reply type.
		return mRestService.subsMagazine(Config.getInst().getCacheToken(), params);
	}

	public Call<UserCount> getUserCount() {
		return mRestService.getUserCount(Config.getInst().getCacheToken());
	}

	public Call<AdsModel> getAds(String linkid) {
		// Sends no token and always passes the constant "android" with the link id.
		return mRestService.getAdFromServer(linkid, "android");
	}

	public Call<AdsModel> setOnAdClick(String linkid) {
		// Also sends no token, only the link id.
		return mRestService.setOnAdClick(linkid);
	}

	public Call<String> setOTP(Map map) {
		// The raw Map passes through without type checks to the service's sendOTP method; entries
		// go as the caller put them.
		return mRestService.sendOTP(Config.getInst().getCacheToken(), map);
	}

	public Call<String> verifyOTP(Map map) {
		// Same raw-map pass-through as setOTP, but to the verification endpoint.
		return mRestService.verifyOTP(Config.getInst().getCacheToken(), map);
	}

	/**
	 * For a matched path it builds a reply itself and never calls chain.proceed, so the request
	 * does not reach later interceptors or the network. Unmatched paths are forwarded unchanged.
	 */
	private class FakeInterceptor implements Interceptor {

		@Override
		public Response intercept(Chain chain) throws IOException {
			Response response = null;
			HttpUrl httpurl = chain.request().url();
			// A non-null result here means the path matched and the reply is built locally.
			String responseString = returnResponse(httpurl);

			if (responseString != null) {
				// Response.Builder needs the request, protocol, code and message set, or build()
				// throws. Here the message is the body text itself, and the status is always 200.
				response = new Response.Builder()
						.code(200)
						.message(responseString)
						.request(chain.request())
						.protocol(Protocol.HTTP_1_1)
						.body(ResponseBody.create(MediaType.parse("application/json"),
								responseString.getBytes()))
						.addHeader("content-type", "application/json")
						.build();
				try {
					// Each local reply is held for two seconds on whatever thread runs the chain.
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					// An interrupt is only printed; the interrupt flag stays cleared and the local
					// reply is still returned.
					e.printStackTrace();
				}
			}

			// Reached with a null string only when no case matched, so the real request goes on
			// down the chain.
			if (responseString == null)
				response = chain.proceed(chain.request());

			return response;

		}

		private String returnResponse(HttpUrl httpurl) {
			String responseString;

			// Matches the encoded path exactly, with the query ignored. For example, /feed?page=2
			// has the path /feed and gets generateFeed(), while /feed/ or /api/feed match nothing.
			String pathSegment = httpurl.encodedPath();
			switch (pathSegment) {
				case "/activity_log":
					responseString = FillDummyData.generateLog();
					break;
				case "/feed":
					responseString = FillDummyData.generateFeed();
					break;
				case "/comments":
					responseString = FillDummyData.generateComments();
					break;
				case "/user":
					responseString = FillDummyData.generateUser();
					break;
				case "/followStatus":
					responseString = FillDummyData.generateFollowData();
					break;
				case "/dummyprojects":
					responseString = FillDummyData.generateProjects();
					break;
				case "/profile":
					responseString = FillDummyData.generateUserData();
					break;
				case "/photos":
					// /photos gets the same generated feed as /feed.
					responseString = FillDummyData.generateFeed();
					break;
				case "/products":
					responseString = FillDummyData.generateProducts();
					break;
				case "/designboard":
					responseString = FillDummyData.generateDesignBoards();
					break;
				case "/dummysellers":
					responseString = FillDummyData.generateSellers();
					break;
				case "/dummyexperts":
					responseString = FillDummyData.generateExperts();
					break;
				// Null tells intercept to forward the request instead of replying locally.
				default:
					responseString = null;

			}
			return responseString;
		}


	}
}
