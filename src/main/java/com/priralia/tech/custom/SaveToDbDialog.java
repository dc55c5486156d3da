/*
 * Lets the user save a photo to one of their design boards, either picking an existing board from
 * a paged list or creating a new one. Boards load page by page from the repo, and the page counter
 * decides whether a result replaces or extends the list; a refresh resets it to the first page.
 * Choosing a board saves the photo through the REST client and closes the dialog, while the inner
 * create dialog creates a board and saves into it in one chain. Each dialog cancels its own Rx
 * work when stopped, and a successful save is reported to OnSaveListener.
 */
package com.priralia.tech.custom;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.MyApplication;
import com.priralia.tech.R;
import com.priralia.tech.adapters.DesignDialogAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.data.DesignBoardRepo;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.Photo;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SaveToDbDialog extends Dialog {
    public final String TOAST_NO_SELECT_DESIGNBOARD = "Please select or create a new Design Board";
    public final String TOAST_NO_NAME_DESIGNBOARD = "Please provide a name for your Design Board";
    DesignBoardRepo mDesignBoardRepo;
    String photoId;
    ImageView vRefreshDBs;
    ObjectAnimator rotationAnimation;
    /**
     * The apply button reads the board at the adapter's selected index from this list, so the list
     * must hold the boards in the order the adapter shows them.
     */
    private ArrayList<DesignBoard> designBoards;
    private DesignDialogAdapter adapter;
    /**
     * Page to request next: reset by a refresh, advanced only after a non-empty result, and
     * checked with isFirst to choose between replacing and appending.
     */
    private Page page = new Page();
    /**
     * True from a refresh tap until the next fetch ends, which blocks a second refresh while one
     * is running.
     */
    private boolean mRefreshing = false;
    /**
     * Holds every subscription this dialog starts and is unsubscribed in onStop; it stays null
     * with the one-argument constructor.
     */
    private CompositeSubscription subscriptions;
    /**
     * The latest page fetch, kept so a refresh can drop it before the page counter is reset.
     */
    private Subscription fetchSubscription;
    private final Context context;
    private ProgressDialog mProgressDialog;
    private Dialog createDB_dialog;
    private OnSaveListener onSaveListener;

    /**
     * The list and the subscriptions are created before initialiseLayout, because that method
     * starts the first fetch at once.
     */
    public SaveToDbDialog(@NonNull Context context, String photoId, DesignBoardRepo designBoardRepo) {
        super(context, R.style.AppThemeDialog);
        this.context = context;
        this.photoId = photoId;
        mDesignBoardRepo = designBoardRepo;
        designBoards = new ArrayList<>();
        subscriptions = new CompositeSubscription();

        initialiseLayout();
    }

    /**
     * This constructor skips initialiseLayout, so the photo id, board list and subscriptions stay
     * null: the create dialog makes a board and saves nothing into it. It only opens the create
     * dialog, and cancelling that dismisses this empty dialog without showing it.
     */
    public SaveToDbDialog(Context context) {
        super(context, R.style.AppThemeDialog);
        this.context = context;
        // The cast needs the application object to be MyApplication; any other application class
        // throws ClassCastException here.
        mDesignBoardRepo = ((MyApplication) context.getApplicationContext()).getDesignBoardRepo();
        createDB_dialog = new CreateNewDesignBoardDialog(context);
        createDB_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismiss();
            }
        });
        createDB_dialog.show();
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    private void initialiseLayout() {
        setContentView(R.layout.dialog_box_select_design_board);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dialog_box_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each loadMore call from the adapter fetches whatever page the counter points to at that
        // moment.
        adapter = new DesignDialogAdapter(recyclerView, designBoards, new PaginatedAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                fetchBoards();
            }
        });
        recyclerView.setAdapter(adapter);
        fetchBoards();

        findViewById(R.id.b_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An index of -1 means no board is selected, so the user gets a toast instead of a
                // save.
                if (adapter.getSelected_position() != -1) {
                    saveToDb(designBoards.get(adapter.getSelected_position()));
                } else {
                    Toast.makeText(context, TOAST_NO_SELECT_DESIGNBOARD, Toast.LENGTH_SHORT).show();
                }
            }
        });


        findViewById(R.id.create_new_db).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide keeps this dialog, its list and its subscriptions alive, while dismiss
                // would also run onStop. Cancelling the create dialog shows this one again, and a
                // successful create dismisses both.
                hide();
                createDB_dialog = new CreateNewDesignBoardDialog(context);
                createDB_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        show();
                    }
                });
                createDB_dialog.show();
            }
        });

        vRefreshDBs = (ImageView) findViewById(R.id.vRefreshDBs);
        vRefreshDBs.setColorFilter(
                getContext().getResources().getColor(R.color.colorSecondaryDark),
                PorterDuff.Mode.SRC_ATOP);
        // One full turn, repeated without end at a steady rate. A refresh starts it at 1500 ms per
        // turn, and handleNetworkCallEnd stops it.
        rotationAnimation = ObjectAnimator.ofFloat(vRefreshDBs, View.ROTATION, 0f, 360f);
        rotationAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        vRefreshDBs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mRefreshing) {
                    // Removing the old fetch from the composite also unsubscribes it, so a page
                    // requested before the reset cannot land after it.
                    if (fetchSubscription != null) subscriptions.remove(fetchSubscription);
                    page.reset();
                    mDesignBoardRepo.refreshDBs();
                    fetchBoards();
                    mRefreshing = true;
                    rotationAnimation.setDuration(1500).start();
                }
            }
        });
    }

    /**
     * Runs the save on the io scheduler and handles the result on the main thread.
     * doAfterTerminate runs after either the success or the error callback, so the toast and
     * listener come first, and this dialog and the progress dialog close in both cases.
     */
    private void saveToDb(final DesignBoard db) {
        showProgressDialog("Saving ");
        subscriptions.add(
                RestClient.getInst().save(db.getDbId(), photoId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                dismiss();
                                hideProgressDialog();
                            }
                        })
                        .subscribe(new Action1<Photo>() {
                                       @Override
                                       public void call(Photo photo) {
                                           Toast.makeText(getContext(),
                                                   "Saved To " + db.getDbTitle(), Toast.LENGTH_SHORT)
                                                   .show();
                                           IdecAnalytics.log("FE_DB_SAVE");
                                           if (onSaveListener != null) {
                                               onSaveListener.onSave();
                                           }
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (!UtilMethods.isNetworkAvailable(context)) {
                                            UtilMethods.showNoInternetToast(context);
                                        } else {
                                            Toast.makeText(context,
                                                    "An error has occurred", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                }));
    }

    /**
     * The dialog is built once, so its message comes from the first call. "Saving " gives "Saving
     * ... ", and a later call with another title keeps that text.
     */
    private void showProgressDialog(String title) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(title + "... ");
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // dismiss() removes the window but keeps the dialog object, so the next
            // showProgressDialog reuses it.
            mProgressDialog.dismiss();
        }
    }

    /**
     * Called at the end of each fetch, whether it succeeded or failed. If a refresh was running,
     * cancel stops the spin at its current angle, and a zero-length reverse jumps the icon back to
     * 0 degrees.
     */
    private void handleNetworkCallEnd() {
        adapter.setLoading(false);
        if (mRefreshing) {
            mRefreshing = false;
            if (rotationAnimation.isRunning()) {
                rotationAnimation.cancel();
                rotationAnimation.setDuration(0).reverse();
            }
        }
    }

    /**
     * Marks the adapter as loading, shows the bottom loader and subscribes to the repo's
     * observable for the current page. The callbacks touch the adapter directly, so that
     * observable has to deliver on the main thread. The subscription goes into both
     * fetchSubscription and the composite, so a refresh can remove it and onStop can cancel it.
     */
    private void fetchBoards() {
        adapter.setLoading(true);
        adapter.showEndlessLoader(true);
        subscriptions.add(fetchSubscription = mDesignBoardRepo.getDBsObs(page.get())
                .subscribe(new Subscriber<List<DesignBoard>>() {
                    @Override
                    public void onCompleted() {
                        handleNetworkCallEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!UtilMethods.isNetworkAvailable(getContext())) {
                            UtilMethods.showNoInternetToast(getContext());
                        } else {
                            Toast.makeText(getContext(),
                                    "An error has occurred", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // After an error the bottom loader is hidden too, so the list stops
                        // showing a pending next page.
                        handleNetworkCallEnd();
                        adapter.showEndlessLoader(false);
                    }

                    @Override
                    public void onNext(List<DesignBoard> designBoards) {
                        handleSuccessResponse(designBoards);
                    }
                }));
    }

    /**
     * An empty or blank result marks the end: the loader is hidden and the page is not advanced.
     * Otherwise the first page replaces the list, which is how a refresh drops old boards, and
     * later pages are appended. For example, with 20 boards shown, a refresh that returns 18
     * leaves 18 boards, and a page 2 of 5 then makes 23.
     */
    private void handleSuccessResponse(List<DesignBoard> designBoards) {
        if (UtilMethods.isBlank(designBoards)) {
            adapter.showEndlessLoader(false);
        } else {
            if (page.isFirst()) {
                adapter.clearWith(designBoards);
            } else {
                adapter.appendWith(designBoards);
            }
            page.incr();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * An inner, non-static dialog that names and creates a board, then saves the outer photoId
     * into it. It uses the outer repo, context and listener, and on success dismisses the outer
     * dialog as well as itself.
     */
    public class CreateNewDesignBoardDialog extends Dialog {
        /**
         * Separate from the outer composite, so stopping one dialog does not cancel the other's
         * work.
         */
        CompositeSubscription subscriptions = new CompositeSubscription();
        @BindView(R.id.vCreateAndSave)
        TextView vCreateAndSave;
        @BindView(R.id.vSaveFlipper)
        ViewFlipper vSaveFlipper;
        @BindView(R.id.vSaveProgressText)
        TextView vSaveProgressText;
        @BindView(R.id.vNameChangeWarning)
        TextView vNameChangeWarning;
        @BindView(R.id.vSaveProgressbar)
        ProgressBar vSaveProgressbar;
        private FloatingHintEditTextHelper dbName;
        /**
         * createdDb and createdTitle remember a board made by an earlier attempt, so a retry after
         * a failed photo save does not create that board twice.
         */
        private DesignBoard createdDb;
        private String createdTitle;

        public CreateNewDesignBoardDialog(Context context) {
            super(context, R.style.AppThemeDialog);
            init();
        }

        private void init() {

            setContentView(R.layout.dialog_create_db);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ButterKnife.bind(this);
            vNameChangeWarning.setText(Html.fromHtml("<sup>*</sup>You can Change this Later"));
            dbName = new FloatingHintEditTextHelper(this, R.id.addnewdb, "Name ");
            dbName.setSingleLine();
            dbName.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_FLAG_AUTO_CORRECT |
                    InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
            dbName.setCompulsory();

            // RxTextView.textChanges also emits the current text on subscribe, so the label is set
            // at once. Empty text gives "Save", and typing "Kitchen" gives "Save to Kitchen".
            subscriptions.add(RxTextView.textChanges(dbName.getEditText()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    if (charSequence == null || charSequence.length() == 0) {
                        vCreateAndSave.setText("Save");
                    } else {
                        vCreateAndSave.setText("Save to " + charSequence);
                    }
                }
            }));
            UtilMethods.setupLoadingProgressbar(vSaveProgressbar, R.color.colorPrimary);
            vCreateAndSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!dbName.isEmpty()) {
                        createAndSave(dbName.getText());
                    } else {
                        Toast.makeText(context, TOAST_NO_NAME_DESIGNBOARD, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        protected void onStop() {
            super.onStop();
            if (subscriptions != null) {
                subscriptions.unsubscribe();
            }
        }

        private void createAndSave(final String title) {
            // Child 1 of the flipper is the progress view; onError switches back to child 0, the
            // name form.
            vSaveFlipper.setDisplayedChild(1);
            vSaveProgressText.setText("Saving to " + title);
            // The board is reused only if one was created before and the title is unchanged.
            // Example: "Kitchen" is created but the photo save fails. Tapping again with "Kitchen"
            // reuses that board, while "Bedroom" creates a new one.
            subscriptions.add((createdDb != null && title.equals(createdTitle)
                    ? Observable.just(createdDb)
                    : mDesignBoardRepo.createDBObs(new DesignBoard(title)))
                    .doOnNext(new Action1<DesignBoard>() {
                        @Override
                        public void call(DesignBoard db) {
                            // This is a reference check. A reused board is the same object as
                            // createdDb, so only a freshly created board is logged.
                            if (db != createdDb) IdecAnalytics.log("FE_NEW_DESIGNBOARD");
                            createdDb = db;
                            createdTitle = title;
                        }
                    })
                    .flatMap(new Func1<DesignBoard, Observable<Photo>>() {
                        @Override
                        public Observable<Photo> call(DesignBoard db) {
                            // With the one-argument constructor photoId is null, so the chain
                            // completes without a photo. No toast or listener call happens, and
                            // both dialogs are just dismissed.
                            if (photoId == null) return Observable.empty();
                            return RestClient.getInst().save(db.getDbId(), photoId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .subscribe(new Subscriber<Photo>() {
                        // Runs after onNext on success, or straight after the board step when
                        // there is no photo. onError never reaches it, so a failed attempt leaves
                        // the dialog open for a retry.
                        @Override
                        public void onCompleted() {
                            dismiss();
                            SaveToDbDialog.this.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {

                            if (!UtilMethods.isNetworkAvailable(getContext())) {
                                UtilMethods.showNoInternetToast(getContext());
                            } else {
                                Toast.makeText(getContext(), "An error has occurred", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            if (vSaveFlipper != null) {
                                vSaveFlipper.setDisplayedChild(0);
                            }
                        }

                        @Override
                        public void onNext(Photo photo) {
                            Toast.makeText(getContext(), "Saved To " + title, Toast.LENGTH_SHORT)
                                    .show();
                            IdecAnalytics.log("FE_DB_SAVE");
                            if (onSaveListener != null) {
                                onSaveListener.onSave();
                            }
                        }
                    }));

        }

    }

    /**
     * Called after a photo is saved, from either the list path or the create path.
     */
    public interface OnSaveListener {
        void onSave();
    }


}
