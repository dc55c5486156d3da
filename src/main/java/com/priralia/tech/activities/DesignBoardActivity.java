/*
 * Shows one design board: its title in the toolbar, its owner and notes above a paged two-column
 * grid of the photos and listings saved to it. The first page is fetched in onCreate and later
 * pages when the adapter reaches its loading row; tapping a photo opens the photo viewer on the
 * board's photos, tapping a listing its detail page. The owner can delete the board from the menu
 * and take an item off it with a long press.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.models.DBsaves;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.Photo;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.RestCallback;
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
    private boolean isOwner;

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
        isOwner = designBoard.getUser() != null && designBoard.getUser().getUserId().equals(Config.getInst().getCachedUserId());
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
                openItem(save.getPhoto());
            }
        });
        vBoardPhotosRecycler.setAdapter(photosAdapter);

        getPhotos();
    }

    /**
     * A listing opens its detail page; a photo opens the viewer on the board's photos shown so far.
     */
    private void openItem(Photo item) {
        if (!Constants.TYPE_VIEW.equals(item.getType())) {
            startActivity(ListingDetailActivity.getStartIntent(this, item));
            return;
        }
        List<Photo> photos = new ArrayList<>();
        for (DBsaves save : saves) {
            if (Constants.TYPE_VIEW.equals(save.getPhoto().getType())) {
                photos.add(save.getPhoto());
            }
        }
        startActivity(PhotoOpenedActivity.getStartIntent(this, photos, photos.indexOf(item), null, Constants.FROM_DESIGNBOARD));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the board's owner gets the delete menu.
        if (isOwner) {
            getMenuInflater().inflate(R.menu.menu_design_board, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_board) {
            new AppAlertBox(this, getString(R.string.delete_board_message), new AppAlertBox.ActionListener() {
                @Override
                public void pos() {
                    deleteBoard();
                }
            }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteBoard() {
        RestClient.getInst().deleteDb(designBoard.getDbId()).enqueue(new RestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                getDesignBoardRepo().refreshDBs();
                toast("Deleted " + designBoard.getDbTitle());
                finish();
            }

            @Override
            public void onError() {
                toast("An error has occurred");
            }
        });
    }

    /**
     * Takes the item off the board on the server, then off the grid.
     */
    private void removeItem(final DBsaves save) {
        RestClient.getInst().unsave(designBoard.getDbId(), save.getPhoto().getLinkId()).enqueue(new RestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                int position = saves.indexOf(save);
                if (position >= 0) {
                    photosAdapter.remove(position);
                }
            }

            @Override
            public void onError() {
                toast("An error has occurred");
            }
        });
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
     * Paged grid of the photos and listings saved to the board; a tap is passed to
     * itemClickListener, and for the owner a long press asks to take the item off the board.
     */
    class BoardPhotosAdapter extends PaginatedAdapter<DBsaves> {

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
                Glide.with(vBoardPhoto.getContext()).load(ImgUtil.sizify(save.getPhoto().getFeaturedImage(), ImgUtil.MEDIUM))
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
                if (!isOwner) {
                    return;
                }
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new AppAlertBox(DesignBoardActivity.this, getString(R.string.remove_from_board_message), new AppAlertBox.ActionListener() {
                            @Override
                            public void pos() {
                                removeItem(save);
                            }
                        }).show();
                        return true;
                    }
                });
            }
        }
    }
}
