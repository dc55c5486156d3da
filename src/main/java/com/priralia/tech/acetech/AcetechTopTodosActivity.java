/*
 * Shows a numbered list of strings fetched from /acetechtopten in a RecyclerView. onCreate
 * attaches an adapter that holds the same list instance as mTopTodosList, then starts the request;
 * onNext appends the received strings to that shared list and notifies the adapter, which redraws
 * from it. A progress dialog covers the request from onStart to onCompleted and shows an error on
 * failure. onDestroy cancels the request and dismisses the dialog.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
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

public class AcetechTopTodosActivity extends BaseActionActivity {

    @BindView(R.id.vTopTodosRecycler)
    RecyclerView vTopTodosRecycler;

    private AppProgressDialog mProgressDialog;
    private Subscription mTodosSubscription;
    AcetechTopTodosAdapter mAdapter;
    /**
     * Same object as the adapter's mItems; assigning a new list here instead of adding to it would
     * leave the adapter showing the old one.
     */
    List<String> mTopTodosList;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AcetechTopTodosActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_top_todos_activity);

        setupToolbar(R.string.acetech_top_todos);
        ButterKnife.bind(this);

        vTopTodosRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, so no rows appear until onNext.
        vTopTodosRecycler.setAdapter(mAdapter = new AcetechTopTodosAdapter(this, mTopTodosList =
                new ArrayList<String>()));


        //network call
        final AcetechTopTodosRestService retrofit = RestClient.getInst()
                .getRetrofit().create
                        (AcetechTopTodosRestService.class);

        mTodosSubscription = retrofit.todos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onStart() {
                        //display notification
                        showNtwrkLoader(true);
                    }

                    @Override
                    public void onCompleted() {
                        showNtwrkLoader(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isNetworkAvailable()) {
                            showNoInternetToast();
                        }
                        // The dialog exists here because onStart created it through
                        // showNtwrkLoader(true).
                        mProgressDialog.setError("An error has occurred");
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        // Appends rather than replaces, so each onNext adds its strings after
                        // those already shown.
                        mTopTodosList.addAll(strings);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mTodosSubscription != null) {
            mTodosSubscription.unsubscribe();
        }
        // Dismissing before the activity is destroyed keeps the dialog from outliving its window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Creates the dialog on first use; a hide request dismisses it only if it is showing.
     */
    public void showNtwrkLoader(boolean show) {
        if (mProgressDialog == null) {
            mProgressDialog = new AppProgressDialog(this, "Loading");
        }

        if (show) {
            mProgressDialog.show();
        } else {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

    }

    static class AcetechTopTodosAdapter extends RecyclerView.Adapter<AcetechTopTodosAdapter
            .ViewHolder> {

        Context mContext;
        LayoutInflater mInflator;
        List<String> mItems;

        static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.vItemNum)
            TextView vItemNum;

            @BindView(R.id.vItemText)
            TextView vItemText;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }

            /**
             * The number label is written only when Util.visible, given whether the text is
             * non-empty and the label view, returns true; it shows position + 1, so the first row
             * reads 1 and the third reads 3.
             */
            public void bind(String text, int position) {

                if (Util.visible(!TextUtils.isEmpty(text), vItemNum)) {
                    Util.setText(vItemNum, String.format("%d", position + 1));
                }
                Util.setText(vItemText, text);
            }
        }

        public AcetechTopTodosAdapter(Context context, List<String> items) {

            mContext = context;
            mInflator = LayoutInflater.from(mContext);
            mItems = items;
        }

        @Override
        public AcetechTopTodosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int
                viewType) {
            View view = mInflator.inflate(R.layout.acetech_top_todos_list_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AcetechTopTodosAdapter.ViewHolder holder, int position) {
            holder.bind(mItems.get(position), position);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the adapter was given no list.
            return mItems == null ? 0 : mItems.size();
        }


    }

    interface AcetechTopTodosRestService {

        @GET("/acetechtopten")
        public Observable<List<String>> todos();
    }
}
