/*
 * Fetches and creates a user's design boards through a Retrofit API and keeps fetched pages in an
 * in-memory map keyed by page number. getDBsObs answers from the map when the page is cached and
 * the cache is not dirty. Otherwise it calls the server on an io thread and caches each result on
 * the main thread. createDBObs posts a new board and appends the returned board to the last cached
 * page. refreshDBs empties the map and marks it dirty, so the next reads go to the server.
 */
package com.priralia.tech.data;

import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DesignBoardRepo {
    private static final int ITEMS_PER_PAGE = 30;
    private static DesignBoardRepo ourInstance = null;
    /**
     * Page number to the boards received for it; written by cacheDBs and addToCache.
     */
    LinkedHashMap<Integer, List<DesignBoard>> mDbs;
    /**
     * Set by refreshDBs and cleared when the next non-empty page is cached; while set, every read
     * goes to the server.
     */
    boolean mCacheIsDirty;

    private String mSelfId;

    /**
     * One instance per signed-in user: a call with another userid (after a sign-in as someone
     * else) starts a fresh cache for that user.
     */
    public static DesignBoardRepo getInstance(String userid) {
        if(ourInstance == null || !ourInstance.mSelfId.equals(userid))
            ourInstance = new DesignBoardRepo(userid);
        return ourInstance;
    }

    private DesignBoardRepo(String userid) {
        mSelfId = userid;
        mDbs = new LinkedHashMap<>();
    }

    public Observable<List<DesignBoard>> getDBsObs(final int page) {
        // A page that is absent or blank in the map is fetched even when the cache is clean.
        if(!UtilMethods.isBlank(mDbs.get(page)) && !mCacheIsDirty)
            return Observable.just(mDbs.get(page));
        else
            return RestClient.getInst().getRetrofit().create(API.class).getDBs(
                    Config.getInst().getCacheToken(),
                    mSelfId,
                    page,
                    ITEMS_PER_PAGE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(designBoards ->
                            Observable.just(designBoards).doOnNext(designBoards1 -> cacheDBs(page, designBoards1))
                    );
    }

    public Observable<DesignBoard> createDBObs(final DesignBoard designBoard) {
        // The request body wraps the board under the key design_board; the board the server
        // returns, not the argument, is cached.
        return RestClient.getInst().getRetrofit().create(API.class).createDB(
                Config.getInst().getCacheToken(),
                mSelfId,
                makeRestObject(designBoard))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(designBoard1 -> addToCache(designBoard1));
    }

    void addToCache(final DesignBoard designBoard) {
        if(designBoard != null) {
            // Treats the map size as the last page number, assuming pages were cached contiguously
            // from 1. With nothing cached (a user's first board) the board starts page 1.
            int lastPage = mDbs.size();
            // For example, with pages 1 and 2 cached and 30 boards on page 2, the new board
            // becomes the only entry of page 3.
            if(lastPage > 0 && mDbs.get(lastPage).size() < ITEMS_PER_PAGE)
                mDbs.get(lastPage).add(designBoard);
            else {
                List<DesignBoard> newPage = new ArrayList<>();
                newPage.add(designBoard);
                mDbs.put(++lastPage, newPage);
            }
        }
    }

    private HashMap<String, DesignBoard> makeRestObject(DesignBoard object) {
        HashMap<String, DesignBoard> hash = new HashMap<>();
        hash.put("design_board", object);
        return hash;
    }

    void cacheDBs(int page, List<DesignBoard> designBoards) {
        // Only non-empty lists are stored, so an empty page neither overwrites an earlier entry
        // nor clears the dirty flag.
        if(!UtilMethods.isBlank(designBoards)) {
            mDbs.put(page, designBoards);
            if (mCacheIsDirty)
                mCacheIsDirty = false;
        }
    }

    public void refreshDBs() {
        mDbs.clear();
        // The flag matters when createDBObs adds a board after the clear: that partial page is not
        // served until a fetched page clears the flag.
        mCacheIsDirty = true;
    }

    public interface API {
        /**
         * Paged by the page and limit query parameters; getDBsObs always sends ITEMS_PER_PAGE as
         * the limit.
         */
        @GET("/users/{userid}/designboards")
        Observable<List<DesignBoard>> getDBs(@Header("X-AUTH-TOKEN") String token,
                                             @Path("userid") String userId,
                                             @Query("page") int page,
                                              @Query("limit") int limit);

        @POST("/users/{userid}/designboards")
        Observable<DesignBoard> createDB(@Header("X-AUTH-TOKEN") String token,
                                         @Path("userid") String userId,
                                         @Body HashMap<String, DesignBoard> object);
    }
}
