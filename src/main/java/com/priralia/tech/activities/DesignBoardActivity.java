/*
 * Shows one design board: its title in the toolbar, its owner and notes above a paged two-column
 * grid of the photos saved to it. The first page is fetched in onCreate and later pages when the
 * adapter reaches its loading row; tapping a photo opens PhotoDetailActivity.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.acetech.Util;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.DBsaves;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.Photo;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class DesignBoardActivity extends BaseActionActivity {

    private static final String INTENT_KEY_DESIGN_BOARD = "intent_key_design_board";

    /**
     * Child indexes of the ViewFlipper: the photo grid first, the empty-state text second.
     */
    private static final int DATA_LAYOUT = 0;
    private static final int BLANK_SCREEN_LAYOUT = 1;

    @BindView(R.id.vBoardOwner)
    TextView vBoardOwner;
    @BindView(R.id.vBoardNotes)
    TextView vBoardNotes;
    @BindView(R.id.vBoardPhotosRecycler)
    RecyclerView vBoardPhotosRecycler;
    @BindView(R.id.vEmptyText)
    TextView vEmptyText;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;

    private DesignBoard designBoard;
    private List<DBsaves> saves = new ArrayList<>();
    private BoardPhotosAdapter photosAdapter;
    private Page page = new Page();

    public static Intent getStartIntent(Context context, DesignBoard designBoard) {
        return new Intent(context, DesignBoardActivity.class).putExtra(INTENT_KEY_DESIGN_BOARD, designBoard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_board);
        ButterKnife.bind(this);

        designBoard = (DesignBoard) getIntent().getSerializableExtra(INTENT_KEY_DESIGN_BOARD);
        if (designBoard == null || designBoard.getDbId() == null) {
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            Timber.e("Design board not received");
            finish();
            return;
        }

        setupToolbar(UtilMethods.checkNull(designBoard.getDbTitle()));
        // Owner and notes lines are hidden when the board carries no value for them.
        if (designBoard.getUser() != null) {
            Util.setText(vBoardOwner, "by " + UtilMethods.getUserName(designBoard.getUser()).trim());
        } else {
            vBoardOwner.setVisibility(View.GONE);
        }
        Util.setText(vBoardNotes, designBoard.getDbNotes());

        GridLayoutManager glm = new GridLayoutManager(this, 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading row after the last photo spans both columns.
                return position >= saves.size() ? 2 : 1;
            }
        });
        vBoardPhotosRecycler.setLayoutManager(glm);

        photosAdapter = new BoardPhotosAdapter(vBoardPhotosRecycler, saves, new PaginatedAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                getPhotos();
            }
        });
        photosAdapter.setItemClickListener(new PaginatedAdapter.ItemClickListener<DBsaves>() {
            @Override
            public void onItemClick(DBsaves save) {
                Photo photo = save.getPhoto();
                startActivity(PhotoDetailActivity.getStartIntent(DesignBoardActivity.this, photo, photo.getLinkId(), false));
            }
        });
        vBoardPhotosRecycler.setAdapter(photosAdapter);

        getPhotos();
    }

    private void getPhotos() {
        photosAdapter.setLoading(true);
        photosAdapter.showEndlessLoader(true);

        RestClient.getInst().fetchDBPhotos(designBoard.getDbId(), page.get()).enqueue(new HttpCallback<List<DBsaves>>() {
            @Override
            public void onSuccess(Call<List<DBsaves>> call, Response<List<DBsaves>> response) {
                handleSuccessResponse(response.body());
                photosAdapter.setLoading(false);
            }

            @Override
            public void onError(Call<List<DBsaves>> call, Throwable t) {
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                } else {
                    toast("An error has occurred");
                }
                photosAdapter.showEndlessLoader(false);
                photosAdapter.setLoading(false);
            }
        });
    }

    /**
     * Saves without a photo are dropped. An empty first page shows the empty state; an empty later
     * page only ends paging. The page counter advances only after saves arrive.
     */
    private void handleSuccessResponse(List<DBsaves> result) {
        if (UtilMethods.isBlank(result)) {
            if (page.isFirst()) {
                vEmptyText.setText("No photos saved to this board yet.");
                viewflipper.setDisplayedChild(BLANK_SCREEN_LAYOUT);
            }
            photosAdapter.showEndlessLoader(false);
        } else {
            List<DBsaves> withPhotos = new ArrayList<>();
            for (DBsaves save : result) {
                if (save.getPhoto() != null) {
                    withPhotos.add(save);
                }
            }
            if (page.isFirst()) {
                photosAdapter.clearWith(withPhotos);
                viewflipper.setDisplayedChild(DATA_LAYOUT);
            } else {
                photosAdapter.appendWith(withPhotos);
            }
            page.incr();
        }
    }

    /**
     * Paged grid of the photos saved to the board; a tap is passed to itemClickListener.
     */
    static class BoardPhotosAdapter extends PaginatedAdapter<DBsaves> {

        BoardPhotosAdapter(RecyclerView recyclerView, List<DBsaves> list, LoadMoreListener loadMoreListener) {
            super(recyclerView, list, loadMoreListener);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }

        @Override
        protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PhotoViewHolder) {
                ((PhotoViewHolder) holder).bind(itemList.get(position));
            }
        }

        @Override
        protected int getItemCountChild() {
            return itemList.size();
        }

        @Override
        protected int getItemViewTypeChild(int position) {
            // The layout id doubles as the view type, as in the other paged adapters.
            return R.layout.designboard_photo_row;
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {

            ImageView vBoardPhoto;

            PhotoViewHolder(View itemView) {
                super(itemView);
                vBoardPhoto = (ImageView) itemView.findViewById(R.id.vBoardPhoto);
            }

            void bind(final DBsaves save) {
                Glide.with(vBoardPhoto.getContext()).load(ImgUtil.sizify(save.getPhoto().getPhotoUrl(), 1))
                        .listener(ImgUtil.requestListener)
                        .centerCrop()
                        .error(R.color.colorSecondaryLight)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vBoardPhoto);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(save);
                        }
                    }
                });
            }
        }
    }
}
