/*
 * Feeds a list of sessions into a RecyclerView, one inflated row per session, and forwards row
 * taps to an optional callback. The adapter keeps a reference to the caller's list rather than a
 * copy. onBindViewHolder hands each holder its session together with whatever callback is set at
 * that moment.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.viewmodels.Session;

import java.util.List;

public class AcetechSessionListAdapter extends RecyclerView.Adapter<AcetechSessionListAdapter.SessionViewHolder> {

    Context                    mContext;
    LayoutInflater             mInflator;
    List<Session>              mSessions;

    public AcetechSessionListAdapter(Context context, List<Session> sessionList) {
        this.mContext = context;
        this.mInflator = LayoutInflater.from(context);
        this.mSessions = sessionList;
    }

    Callback<Session> mCallback;

    /**
     * Only rows bound after this call see the new callback, because each row captures the callback
     * in bind(); set it before the list is shown.
     */
    public void setCallback(Callback<Session> _callback) {
        this.mCallback = _callback;
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflatedView = mInflator.inflate(R.layout.acetech_sessions_list_row, parent, false);
        return new SessionViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        holder.bind(mSessions.get(position), mCallback);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any sessions are known.
        return mSessions == null ? 0 : mSessions.size();
    }

    public static class SessionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vSessionName)
        TextView vSessionName;

        @BindView(R.id.vSessionTime)
        TextView vSessionTime;

        public SessionViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row view; this must run before bind() touches
            // them.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Session session, final Callback<Session> callback) {
            Util.setText(vSessionName, session.name());

            // A fresh listener is set on every bind, so a recycled row reports the session it
            // shows now rather than one from an earlier position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, taps do nothing.
                    if(callback != null) {
                        callback.onClick(session);
                    }
                }
            });
        }
    }
}
