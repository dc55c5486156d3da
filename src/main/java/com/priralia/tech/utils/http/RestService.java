/*
 * Declares the Retrofit contract for a REST backend. Each abstract method maps to one HTTP
 * request, and Retrofit generates a proxy that turns the arguments into headers, path segments,
 * query strings and bodies. Most methods return a Call, which the caller must execute or enqueue
 * and which runs only once unless cloned. The Observable methods need an RxJava 1 call adapter on
 * the Retrofit instance and send nothing until subscribed. Paths starting with a slash resolve
 * against the base URL's host, while the @Url methods and the one absolute annotation path replace
 * it.
 */
package com.priralia.tech.utils.http;

import com.priralia.tech.acetech.RestModels.AcetechRegistrationDetails;
import com.priralia.tech.acetech.RestModels.AcetechRegistrationResponse;
import com.priralia.tech.acetech.RestModels.AlliedEventResp;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit checks a method's annotations the first time that method is invoked, unless the
 * Retrofit instance validates eagerly, so a malformed mapping added here fails with
 * IllegalArgumentException at that call rather than at startup.
 */
public interface RestService {
    String X_AUTH_V0 = "X-AUTH-V0";

    @POST("/users/emailauths")
    Call<AuthTokenResponse> signin(@Header(X_AUTH_V0) String authVersion, @Body SignInObject signInObject);

    /**
     * The body is a map rather than a bare User so the caller picks the outer key: under a JSON
     * converter, a one-entry map {k -> u} is sent as {"k": {...fields of u...}}. The other HashMap
     * bodies below that hold a model follow the same wrapping.
     */
    @POST("/users")
    Call<User> signup(@Body HashMap<String, User> user);

    @POST("/thirdpartyauths")
    Call<AuthTokenResponse> thirdPartyAuth(@Header(X_AUTH_V0) String authVersion, @Body HashMap<String, User> user);

    /**
     * A GET with no body: both the token and the version go as headers, and the reply decodes into
     * the same type that signin and thirdPartyAuth return.
     */
    @GET("/users/tokenauth")
    Call<AuthTokenResponse> authToken(@Header("X-AUTH-TOKEN") String token, @Header(X_AUTH_V0) String authVersion);

    @POST("/registerdevices")
    Call<FCMRegistration> register(@Header("X-AUTH-TOKEN") String token, @Body Map<String, DeviceRegister> deviceRegister);

    @HTTP(method = "DELETE", path = "/device", hasBody = true)
    Call<ResponseBody> logout(@Header("X-AUTH-TOKEN") String token, @Body Map<String, String> fields);

    /**
     * Retrofit drops a query parameter whose value is null, while the primitive page is always
     * sent. For example, page 2 with a null viewAs yields /discoverboards?page=2.
     */
    @GET("/discoverboards")
    Call<List<DesignBoardLists>> fetchDesignBoardsList(@Header("X-AUTH-TOKEN") String token, @Query("viewas") String viewAs,
                                                       @Query("page") int page);

    /**
     * encoded = true means keys and values go into the URL as given, so the caller must
     * percent-encode them first; a raw space or & would corrupt the query. Retrofit rejects a null
     * key or value in a QueryMap with IllegalArgumentException. Both rules apply to every QueryMap
     * method here.
     */
    @GET("/discoverviews")
    Call<List<Photo>> fetchViews(@Header("X-AUTH-TOKEN") String token, @QueryMap(encoded = true) Map<String, String> params);

    @GET("/discoverexperts2")
    Call<List<FeedExpertRestModel>> findExperts(@Header("X-AUTH-TOKEN") String token,
                                                @QueryMap(encoded = true) Map<String, String> params);

    @GET("/discoversellers")
    Call<List<FeedSellerRestModel>> findSellers(@Header("X-AUTH-TOKEN") String token,
                                                @QueryMap(encoded = true) Map<String, String> params);

    /**
     * An absolute URL in the annotation overrides the base URL for this call alone, so the request
     * goes to a different host and carries no token header.
     */
    @GET("http://test.citylookup.example/services/testwebservice.asmx/SuggestCity")
    Call<List<Cities>> findCity(@Query("tryValue") String tryValue);

    /**
     * Each of rooms, styles and colors that is null is left out of the query, so the server
     * receives only the filters that were set.
     */
    @GET("/feed")
    Call<List<Photo>> fetchFeed(@Query("rooms") String rooms, @Query("styles") String styles, @Query("colors") String colors, @Query("page") int page);

    @GET("/users/{userid}/feed4")
    Call<List<Photo>> feed(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId, @Query("page") int page, @Query("viewas") String viewAs);

    @POST("/users/{userid}/designboards")
    Call<DesignBoard> createDb(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId, @Body HashMap<String, DesignBoard> designBoard);

    @PUT("/designboards/{dbid}")
    Call<DesignBoard> editDb(@Header("X-AUTH-TOKEN") String token, @Path("dbid") String dbId, @Body HashMap<String, DesignBoard> designBoard);

    /**
     * Each map entry becomes one multipart part: the key is the part name in its
     * Content-Disposition header, and the RequestBody supplies the content type and bytes. An
     * empty map makes OkHttp throw IllegalStateException when the multipart body is built, since
     * it needs at least one part.
     */
    @Multipart
    @POST("/projects/{projectid}/views")
    Call<ResponseBody> uploadProjectPhoto(@Header("X-AUTH-TOKEN") String token, @Path("projectid") String projectId,
                                          @PartMap Map<String, RequestBody> parts);

    @PUT("/links/{linkid}")
    Call<Photo> editPhoto(@Header("X-AUTH-TOKEN") String token, @Path("linkid") String linkId, @Body HashMap<String, Photo> photo);

    @POST("/experts/{expertid}/projects")
    Call<Project> addProject(@Header("X-AUTH-TOKEN") String token, @Path("expertid") String expertId, @Body HashMap<String, Project> project);

    @PUT("/projects/{projectid}")
    Call<Project> editProject(@Header("X-AUTH-TOKEN") String token, @Path("projectid") String projectId, @Body HashMap<String, Project> project);

    /**
     * Call<String> needs a converter on the Retrofit instance that can turn the response body into
     * a String; the same holds for the other String-returning calls.
     */
    @POST("/appreciates")
    Call<String> appreciate(@Header("X-AUTH-TOKEN") String token, @Body HashMap<String, ApprModel> appreciation);

    @HTTP(method = "DELETE", path = "/unappreciate", hasBody = true)
    Call<String> unappreciate(@Header("X-AUTH-TOKEN") String token, @Body HashMap<String, ApprModel> appreciation);

    @POST("/recommends")
    Call<String> recommend(@Header("X-AUTH-TOKEN") String token, @Body HashMap<String, RecommendedModel> recommendation);

    @HTTP(method = "DELETE", path = "/unrecommends", hasBody = true)
    Call<String> unrecommend(@Header("X-AUTH-TOKEN") String token, @Body HashMap<String, RecommendedModel> recommendation);

    @POST("/follows")
    Call<String> follow(@Header("X-AUTH-TOKEN") String token, @Body HashMap<String, FFmodel> followModel);

    @HTTP(method = "DELETE", path = "/unfollows", hasBody = true)
    Call<String> unFollow(@Header("X-AUTH-TOKEN") String token, @Body HashMap<String, FFmodel> followModel);

    /**
     * Besides the token, this call sends the auth-version header, as signin, thirdPartyAuth and
     * authToken do.
     */
    @GET("/users/{userid}/threads")
    Call<List<ConversationThread>> getConversations(@Header("X-AUTH-TOKEN") String token, @Header(X_AUTH_V0) String authVersion,
                                                    @Path("userid") String userid, @Query("page") int page);

    @GET("/threads/{threadid}/messages")
    Call<List<MessageItem>> getMessages(@Header("X-AUTH-TOKEN") String token, @Path("threadid") String threadId,
                                        @Query("page") int page);

    @PUT("/messages/{messageid}/users/{userid}")
    Call<List<String>> trashMessage(@Header("X-AUTH-TOKEN") String token,
                                         @Path("messageid") String messageId, @Path("userid") String userId);

    /**
     * Posts into an existing thread named in the path. postNewMessage instead posts to /threads
     * and gets back a ConversationThread rather than a single MessageItem.
     */
    @POST("/threads/{threadid}/messages")
    Call<MessageItem> postMessage(@Header("X-AUTH-TOKEN") String token, @Path("threadid") String threadId,
                                  @Body Map<String, SendMessage> sendMessage);

    @POST("/threads")
    Call<ConversationThread> postNewMessage(@Header("X-AUTH-TOKEN") String token,
                                            @Body Map<String, SendNewMessage> sendNewMessage);

    /**
     * labels is a single String that Retrofit encodes as one query value, so joining several
     * labels into it is left to the caller.
     */
    @GET("/searchbylabels")
    Call<List<Photo>> ShootAndSearch(@Header("X-AUTH-TOKEN") String token, @Query("type") String type, @Query("page") int page,
                                     @Query("labels") String labels);

    @GET("/leads")
    Call<List<LeadModel>> getLeadList(@Header("X-AUTH-TOKEN") String token, @Query("page") int page);

    @Multipart
    @POST("/uploadconsumerimages")
    Call<String> uploadPhotoForSearch(@Header("X-AUTH-TOKEN") String token,
                                      @PartMap Map<String, RequestBody> parts);

    /**
     * The returned Observable is cold: nothing is sent until subscription, and each subscription
     * issues the POST again with an empty body.
     */
    @POST("/designboards/{dbid}/links/{linkid}")
    Observable<Photo> save(@Header("X-AUTH-TOKEN") String token, @Path("dbid") String dbId,
                           @Path("linkid") String linkId);

    @GET("/users/{userid}/designboards")
    Observable<List<DesignBoard>> fetchDesignBoardsRx(@Header("X-AUTH-TOKEN") String token,
                                                      @Path("userid") String userId, @Query("page") int page);

    /**
     * Shares its endpoint with getExpertByView, which returns a Call instead.
     */
    @GET("/experts/{userid}/viewas/{viewerid}")
    Observable<Expert> getExpertByViewAs(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                                   @Path("viewerid") String viewerId);

    @GET("/experts/{userid}/projects")
    Observable<List<Project>> getExpertProjectsRx(@Header("X-AUTH-TOKEN") String token,
                                                  @Path("userid") String userId, @Query("page") int page);

    @GET("/config")
    Call<ConfigData> getConfig();

    @GET("/users/{userid}/viewas/{viewerid}")
    Observable<User> getHOByViewAs(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                             @Path("viewerid") String viewerId);

    /**
     * Overloaded with getExpert(String) below. The two differ by parameter list and hit different
     * paths: /experts with a query map, versus /designone.
     */
    @GET("/experts")
    Call<List<Expert>> getExpert(@Header("X-AUTH-TOKEN") String token,
                                 @QueryMap(encoded = true) Map<String, String> params);

    @GET("/experts/{userid}/viewas/{viewerid}")
    Call<Expert> getExpertByView(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                 @Path("viewerid") String viewerId);

    @GET("/links/{linkId}/savedby")
    Call<List<User>> fetchSavedByUsers(@Header("X-AUTH-TOKEN") String token, @Path("linkId") String linkId,
                                       @Query("viewas") String viewAs, @Query("page") int page);

    @GET("/users/{userid}/designboards")
    Call<List<DesignBoard>> fetchDesignBoards(@Header("X-AUTH-TOKEN") String token,
                                              @Path("userid") String userId, @Query("page") int page);

    /**
     * dbId goes in the query string here, not in the path as in editDb and fetchDBPhotos.
     */
    @GET("/designboards")
    Call<List<DesignBoard>> getDB(@Header("X-AUTH-TOKEN") String token, @Query("dbid") String dbId);

    /**
     * Sends no token, and the boolean is rendered as true or false. For example, dbId 7, page 1, a
     * null viewAs and false give /designboards/7/links?page=1&increaseviewcount=false.
     */
    @GET("/designboards/{dbid}/links")
    Call<List<DBsaves>> fetchDBPhotos(@Path("dbid") String dbId,
                                      @Query("page") int page, @Query("viewas") String viewAs, @Query("increaseviewcount") boolean increaseViewCount);

    /**
     * Deletes by PUT to a /delete path with an empty body, as deletePhoto, deleteProject,
     * deleteComment, deleteListing and deleteUser also do.
     */
    @PUT("/designboards/{dbid}/delete")
    Call<List<String>> deleteDb(@Header("X-AUTH-TOKEN") String token, @Path("dbid") String dbId);

    @HTTP(method = "DELETE", path = "/designboards/{dbid}/links/{linkid}")
    Call<List<String>> unsave(@Header("X-AUTH-TOKEN") String token, @Path("dbid") String dbId,
                              @Path("linkid") String linkId);

    @PUT("/links/{linkid}/delete")
    Call<List<String>> deletePhoto(@Header("X-AUTH-TOKEN") String token, @Path("linkid") String linkId);

    @GET("/designone")
    Call<List<Expert>> getExpert(@Header("X-AUTH-TOKEN") String token);

    @GET("/links/{linkid}/comments")
    Call<List<Comment>> fetchComments(@Header("X-AUTH-TOKEN") String token, @Path("linkid") String linkId,
                                      @Query("page") int page);

    /**
     * Takes the user id as a query parameter and sends no token header, unlike the path-based user
     * calls.
     */
    @GET("/profile")
    Call<List<User>> fetchUserProfile(@Query("userid") String userId);

    @PUT("/users/{userid}")
    Call<User> updateUserProfile(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                 @Body HashMap<String, User> user);

    @Multipart
    @POST("/users/{userid}/coverphotos")
    Call<User> uploadCoverPhoto(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                @PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("/users/{userid}/profilephotos")
    Call<User> uploadProfilePhoto(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                  @PartMap Map<String, RequestBody> parts);

    @PUT("/projects/{projectid}/delete")
    Call<List<String>> deleteProject(@Header("X-AUTH-TOKEN") String token, @Path("projectid") String projectId);

    @GET("/experts/{userid}/projects")
    Call<List<Project>> getExpertProjects(@Header("X-AUTH-TOKEN") String token,
                                          @Path("userid") String userId, @Query("page") int page);

    @PUT("/comments/{commentid}/hide")
    Call<List<String>> hideComment(@Header("X-AUTH-TOKEN") String token, @Path("commentid") String commentId);

    @POST("/links/{linkid}/comments")
    Call<Comment> uploadComment(@Header("X-AUTH-TOKEN") String token, @Path("linkid") String linkId,
                                @Body HashMap<String, Comment> comment);

    @PUT("/comments/{commentid}/delete")
    Call<List<String>> deleteComment(@Header("X-AUTH-TOKEN") String token, @Path("commentid") String commentId);

    /**
     * Unlike the other PUT-to-/delete calls, which return a list of strings, the reply decodes
     * into a User.
     */
    @PUT("/users/{userid}/delete")
    Call<User> deleteUser(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId);

    /**
     * Expert and seller profile updates use POST to the user's path, while updateUserProfile uses
     * PUT.
     */
    @POST("/experts/{userid}")
    Call<Expert> updateExpertProfile(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                     @Body HashMap<String, Expert> expert);

    @POST("/sellers/{userid}")
    Call<Seller> updateSellerProfile(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                     @Body HashMap<String, Seller> seller);

    @Multipart
    @POST("/listings/{listingid}/images")
    Call<ResponseBody> uploadListingImage(@Header("X-AUTH-TOKEN") String token, @Path("listingid") String listingId,
                                          @PartMap Map<String, RequestBody> parts);

    /**
     * Uses a true DELETE with no body, not the PUT-to-/delete form of deleteListing.
     */
    @DELETE("/listingimages/{listingimageid}")
    Call<List<String>> deleteListingImage(@Header("X-AUTH-TOKEN") String token, @Path("listingimageid") String listingImageId);

    @PUT("/listings/{listingid}/delete")
    Call<List<String>> deleteListing(@Header("X-AUTH-TOKEN") String token, @Path("listingid") String listingId);

    @PUT("/listings/{listingid}")
    Call<Listing> editListing(@Header("X-AUTH-TOKEN") String token, @Path("listingid") String listingId,
                              @Body HashMap<String, Listing> listing);

    @GET("/listings")
    Call<List<Listing>> fetchListingBYid(@Header("X-AUTH-TOKEN") String token, @Query("linkid") String linkId);

    @POST("/sellers/{sellerId}/listings")
    Call<Listing> addListing(@Header("X-AUTH-TOKEN") String token, @Path("sellerId") String sellerId,
                             @Body HashMap<String, Listing> listing);

    /**
     * The caller chooses the second path segment. For example, userId 42, followType abc and page
     * 1 give /users/42/abc?page=1; because Retrofit encodes followType like any path value, it
     * cannot add extra segments.
     */
    @GET("/users/{userid}/{ff}")
    Call<List<Follow>> getFAF(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                              @Path("ff") String followType, @Query("page") int page);

    /**
     * Neither advertisement call sends a token header.
     */
    @GET("/advertisements")
    Call<AdsModel> getAdFromServer(@Query("property") String property, @Query("platform") String platform);

    @PUT("/advertisements/{adId}/click")
    Call<AdsModel> setOnAdClick(@Path("adId") String adId);

    @GET("/users")
    Call<List<User>> getBasicProfile(@Header("X-AUTH-TOKEN") String token,
                                     @QueryMap(encoded = true) Map<String, String> params);

    @GET("/sellers")
    Call<List<Seller>> getSeller(@Header("X-AUTH-TOKEN") String token,
                                 @QueryMap(encoded = true) Map<String, String> params);

    /**
     * getSellerByView hits this same path with a single userid query parameter instead of a query
     * map.
     */
    @GET("/discoversellers2")
    Call<List<FeedSellerRestModel>> seeMoreSellers(@Header("X-AUTH-TOKEN") String token,
                                                   @QueryMap(encoded = true) Map<String, String> params);

    /**
     * Shares its path with getSellerListingsRx, which omits the viewas parameter.
     */
    @GET("/sellers/{userid}/listing")
    Call<List<Listing>> getSellerListings(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                          @Query("viewas") String viewAs, @Query("page") int page);

    @GET("/sellers/{userid}/listing")
    Observable<List<Listing>> getSellerListingsRx(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                                  @Query("page") int page);

    @GET("/sellers/{userid}/viewas/{viewerid}")
    Observable<Seller> getSellerByViewAs(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId,
                                         @Path("viewerid") String viewerId);

    @GET("/discoversellers2")
    Call<List<FeedSellerRestModel>> getSellerByView(@Header("X-AUTH-TOKEN") String token,
                                                    @Query("userid") String userid);

    @POST("/capturequote2s")
    Call<AskForQuoteResponseModel> askForQuote(@Header("X-AUTH-TOKEN") String token, @Body Map<String, AskForQuoteModel> quote);

    @POST("/setrecoverytokens")
    Call<ResponseBody> forgotPassword(@Header("X-AUTH-TOKEN") String token, @Body Map<String, String> fields);

    @PUT("/users/{userid}/password")
    Call<ResponseBody> changePassword(@Header("X-AUTH-TOKEN") String token, @Path("userid") String userId, @Body Map<String, String> fields);

    @GET
    Call<List<AlliedEventResp>> alliedEvents(@Url String url);

    /**
     * The configured converter decodes the reply into a HashMap of string keys and values.
     */
    @GET
    Call<HashMap<String, String>> setupCheck(@Url String url);

    @POST("/acetechusers")
    Call<AcetechRegistrationResponse> azetechRegister(@Header("X-AUTH-TOKEN") String token, @Body Map<String, AcetechRegistrationDetails> fields);

    /**
     * The int in the X-AUTH-ACETECH header is sent as its decimal text. checkAztecRegRx sends the
     * same request as an Observable.
     */
    @GET("/acetechusers/{userid}")
    Call<List<AcetechRegistrationResponse>> checkAztecReg(@Header("X-AUTH-ACETECH") int x_auth_aztech, @Header("X-AUTH-TOKEN") String token, @Path("userid") String id);

    @GET("/acetechusers/{userid}")
    Observable<List<AcetechRegistrationResponse>> checkAztecRegRx(@Header("X-AUTH-ACETECH") int x_auth_aztech, @Header("X-AUTH-TOKEN") String token, @Path("userid") String id);

    @POST("/capturenumbers")
    Call<CallBackResponse> requestForCallback(@Header("X-AUTH-TOKEN") String token, @Body Map<String, CallBackRequestModel> callBackRequest);

    @GET("/collections")
    Call<List<ProductCollection>> getProductCollection(@Header("X-AUTH-TOKEN") String token, @QueryMap(encoded = true) Map<String, String> params);

    /**
     * collectionId is an int path value, so it needs no escaping; the query map follows the
     * pre-encoded rule noted on fetchViews.
     */
    @GET("/collections/{collectionId}/listings")
    Call<CollectionListing> getProductListings(@Header("X-AUTH-TOKEN") String token, @Path("collectionId") int collectionId,
                                                            @QueryMap(encoded = true) Map<String, String> params);

    @GET("/mobileproductshomepage")
    Call<ProductHome> getProductHome(@Header("X-AUTH-TOKEN") String token);

    /**
     * sendOTP and verifyOTP post plain String maps with no wrapping model.
     */
    @POST("/sendotps")
    Call<String> sendOTP(@Header("X-AUTH-TOKEN") String token, @Body Map<String, String> fields);

    @POST("/verifyotps")
    Call<String> verifyOTP(@Header("X-AUTH-TOKEN") String token, @Body Map<String, String> fields);

    @POST("/proregisters")
    Call<AdWithUs> adWithUs(@Header("X-AUTH-TOKEN") String token, @Body Map<String, AdWithUs> adWithUs);

    /**
     * The int photo-details version is sent as a header, not in the path or query.
     */
    @GET("/views/{viewid}/details")
    Call<PhotoDetail> getPhotoDetail(@Header("X-AUTH-TOKEN") String token, @Header("X-VERSION-PHOTODETAILS") int version,
                                     @Path("viewid") String viewid);

    @GET
    Call<List<Photo>> getPhotosFromUrl(@Url String url);

    @POST("/subscribeprints")
    Call<MagazineRequestModel> subsMagazine(@Header("X-AUTH-TOKEN") String token, @Body Map<String, MagazineRequestModel> subsRequest);

    @GET("/projects/{projectid}/views")
    Call<List<Photo>> fetchProjectPhotos(@Header("X-AUTH-TOKEN") String token, @Path("projectid") String id,
                                         @Query("page") int page, @Query("viewas") String viewId);

    @GET("/userstats")
    Call<UserCount> getUserCount(@Header("X-AUTH-TOKEN") String token);


    /**
     * Sends the user id as the userId query parameter, with no token header.
     */
    @GET("/activity_log")
    Call<List<LogItems>> fetchLog(@Query("userId") String userId);

    /**
     * Reuses CallBackRequestModel as the body value, so a redeem request carries the same fields
     * as a callback request, while the reply type differs.
     */
    @POST("/redeemrequests")
    Call<RedeemResponseModel> redeemRequest(@Header("X-AUTH-TOKEN") String token, @Body Map<String, CallBackRequestModel> redeemRequest);

    @GET("/starclients")
    Call<List<BookMeeting>> getStarClients(@Header("X-AUTH-TOKEN") String token, @Query("page") int page);
}
