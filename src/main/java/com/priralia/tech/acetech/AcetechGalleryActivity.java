/*
 * Builds a two-column photo grid whose adapter reads mImages, a list the activity owns and only
 * appends to. onCreate binds the views, sets up the grid and its gaps, attaches the adapter and
 * then requests the URL list. The request runs on an IO thread and its callbacks run on the main
 * thread. onNext turns each URL into a GalleryImage and notifies the adapter, while onStart and
 * onCompleted show and hide the progress dialog. onDestroy unsubscribes, so no callback reaches a
 * destroyed activity.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.acetech.viewmodels.GalleryImage;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the expo's photo URLs and shows them as a two-column grid spaced by the activity
 * margins.
 */
public class AcetechGalleryActivity extends BaseActionActivity {

    private static final int SPAN_COUNT = 2;

    @BindView(R.id.vGalleryRecycler)
    RecyclerView vGalleryRecycler;

    /**
     * Pixel gaps between grid cells, read from the activity margin dimensions by the binding.
     */
    int SPACING_HORIZONTAL;
    int SPACING_VERTICAL;

    /**
     * Created lazily in showNtwrkLoader. onError can use it without a null check because the
     * subscriber's onStart, which calls showNtwrkLoader(true), runs inside subscribe before any
     * event.
     */
    private AppProgressDialog mProgressDialog;
    private Subscription mGallerySubscription;
    GalleryAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so items added here appear once notifyDataSetChanged
     * is called.
     */
    List<GalleryImage> mImages = new ArrayList<>();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AcetechGalleryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_gallery_activity);
        setupToolbar(R.string.acetech_menu_gallery);
        ButterKnife.bind(this);

        vGalleryRecycler.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        // Example: with a 16 px horizontal gap each cell gets 8 px on the left and right, so
        // neighbours are 16 px apart but the outer edges get only 8 px. An odd gap of 15 gives 7
        // px per side and 14 px between cells.
        vGalleryRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Half a gap on each side of every cell gives a full gap between neighbours.
                outRect.set(SPACING_HORIZONTAL / 2, SPACING_VERTICAL / 2,
                        SPACING_HORIZONTAL / 2, SPACING_VERTICAL / 2);
            }
        });
        vGalleryRecycler.setAdapter(mAdapter = new GalleryAdapter(this, mImages));

        // subscribeOn moves the HTTP call to an IO thread and observeOn delivers results on the
        // main thread; the order of the two in the chain does not change this.
        mGallerySubscription = RestClient.getInst().getRetrofit().create(AcetechGalleryRestService.class)
                .gallery()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onStart() {
                        showNtwrkLoader(true);
                    }

                    @Override
                    public void onCompleted() {
                        showNtwrkLoader(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted never follows onError, so the dialog stays open and shows
                        // the error text instead of being dismissed.
                        if (!isNetworkAvailable()) {
                            showNoInternetToast();
                        }
                        mProgressDialog.setError("An error has occurred");
                    }

                    @Override
                    public void onNext(List<String> urls) {
                        // Appends and never clears, so a repeated emission would add rows after
                        // the existing ones.
                        for (String url : urls) {
                            mImages.add(new GalleryImage(url));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mGallerySubscription != null) {
            mGallerySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Creates the dialog on first use. Hiding is guarded by isShowing, so a call with false when
     * nothing is visible does nothing.
     */
    public void showNtwrkLoader(boolean show) {
        if (mProgressDialog == null) {
            mProgressDialog = new AppProgressDialog(this, "Loading");
        }

        if (show) {
            mProgressDialog.show();
        } else if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        LayoutInflater mInflater;
        List<GalleryImage> mItems;

        GalleryAdapter(Context context, List<GalleryImage> items) {
            mInflater = LayoutInflater.from(context);
            mItems = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(R.layout.acetech_gallery_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return mItems == null ? 0 : mItems.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            ImageView vGalleryImage;

            ViewHolder(View itemView) {
                super(itemView);
                // Found once per holder and reused by every bind as rows recycle.
                vGalleryImage = (ImageView) itemView.findViewById(R.id.vGalleryImage);
            }

            void bind(GalleryImage image) {
                // Glide loads off the UI thread and drops the earlier request when a recycled view
                // gets a new URL. centerCrop fills the cell, a failed load shows the color, and
                // ALL caches both the source and the resized images.
                Glide.with(vGalleryImage.getContext()).load(image.imgUrl())
                        .centerCrop()
                        .error(R.color.colorSecondaryLight)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vGalleryImage);
            }
        }
    }

    /**
     * Retrofit turns this into the request object; a single call yields the whole gallery as one
     * list of URL strings.
     */
    interface AcetechGalleryRestService {

        @GET("/acetechgallery")
        Observable<List<String>> gallery();
    }
}
