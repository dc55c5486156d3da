/*
 * Validates an e-mail and password on the device, then sends either a sign-in or a
 * password-recovery request through the shared RestClient. Progress and errors for both appear in
 * one reusable AppProgressDialog. Both click handlers use validEmail for the address check and
 * showProgress for the dialog, so a later attempt reuses the dialog made by the first. After a
 * successful sign-in, the header token, the user and the unread thread count are written into the
 * Config and MessageRepo singletons before control passes to the host activity. The host must be
 * FirstTimeLoginActivity, because getActivity is cast to it. Error callbacks map HTTP status codes
 * to dialog messages.
 */
package com.priralia.tech.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priralia.tech.R;
import com.priralia.tech.activities.FirstTimeLoginActivity;
import com.priralia.tech.conversation.MessageRepo;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.AuthTokenResponse;
import com.priralia.tech.models.SignInObject;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * E-mail sign-in form of FirstTimeLoginActivity, with a forgotten password link that asks the
 * server to send a recovery e-mail. On success the token and user are saved as in the social path
 * and the activity fetches the config and routes the returning user.
 */
public class SignInFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields do not outlive the view.
     */
    Unbinder mButterKnifeUnbinder;

    @BindView(R.id.et_email)
    EditText email;
    @BindView(R.id.et_password)
    EditText password;

    /**
     * Created on first use and reused for every later request. Each callback touches it only after
     * showProgress has run, because a request is enqueued only after that call.
     */
    private AppProgressDialog mProgressDialog;

    /**
     * The argument bundle stays empty; nothing in this fragment reads an argument.
     */
    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // Binding has to follow inflation so that email, password and the click handlers are
        // attached to these inflated views.
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /** Gives the typed e-mail, or null after marking the field when it is not a valid address. */
    private String validEmail() {
        String mail = email.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            email.setError("Please enter valid email");
            return null;
        }
        return mail;
    }

    /**
     * The dialog keeps the text of its first caller, so init is still needed on every call. For
     * example, a dialog first made for "Sending" must be re-initialised to show "Signing you in"
     * on a later sign-in.
     */
    private void showProgress(String text) {
        if (mProgressDialog == null) {
            mProgressDialog = new AppProgressDialog(mContext, text);
        }
        // A check icon left by an earlier success would otherwise stay beside the spinner
        mProgressDialog.hideCompletedIcon();
        mProgressDialog.init(text);
        mProgressDialog.show();
    }

    @OnClick(R.id.btn_sign_in)
    public void signIn() {
        // The e-mail is checked before the password, and the first failure marks its field and
        // stops, so at most one field error is set per tap.
        String mail = validEmail();
        if (mail == null) {
            return;
        }
        // Unlike the e-mail, the password is not trimmed, so a password of only spaces passes the
        // empty check.
        String pass = password.getText().toString();
        if (pass.isEmpty()) {
            password.setError("Field can not be empty");
            return;
        }

        showProgress("Signing you in");
        // The request runs asynchronously, and its result arrives in one of the two callbacks
        // below.
        Call<AuthTokenResponse> call = RestClient.getInst().signin(new SignInObject(mail, pass));
        call.enqueue(new HttpCallback<AuthTokenResponse>() {
            @Override
            public void onSuccess(Call<AuthTokenResponse> call, Response<AuthTokenResponse> response) {
                // Dismissed here because the activity shows its own progress dialog next.
                mProgressDialog.dismiss();
                // The auth token is read from the X-AUTH-TOKEN response header, not from the body.
                Config.getInst().setCacheToken(response.headers().get("X-AUTH-TOKEN"));
                Config.getInst().saveUserCredentials(response.body().getUser());
                Config.getInst().setFirstTime(false);
                // Seeds MessageRepo's unseen thread count from the count in the sign-in body.
                MessageRepo.getInstance().setUnseenThreadCount(response.body().getUnreadThreadsCount());
                UtilMethods.registerForFCM();

                // The activity fetches the config and routes as for a social sign-in (code 200).
                FirstTimeLoginActivity activity = (FirstTimeLoginActivity) getActivity();
                activity.showProgressDialog();
                // Hands over the HTTP status code and the login source of the returned user. The
                // activity uses both to decide where to route.
                activity.fetchConfigData(response.code(), response.body().getUser().getLoginFrom());
            }

            @Override
            public void onError(Call<AuthTokenResponse> call, Throwable t) {
                // An HttpException means the server answered with a non-success status; any other
                // throwable is treated as a transport failure.
                if (t instanceof HttpException) {
                    HttpException httpException = (HttpException) t;
                    if (httpException.code() == 401) {
                        // A 401 means wrong credentials. A 422 reuses the activity's shared
                        // no-account message.
                        mProgressDialog.setError("Incorrect email or password");
                    } else if (httpException.code() == 422) {
                        mProgressDialog.setError(FirstTimeLoginActivity.SIGN_UP_ERROR_NO_ACC);
                    } else if (httpException.code() == 409) {
                        // The e-mail belongs to a Facebook or Google account
                        User accountExistsException = UtilMethods.parseError(httpException.response());
                        // The 409 error body is parsed into a User describing the existing
                        // account, and the activity turns it into the message shown.
                        mProgressDialog.setError(FirstTimeLoginActivity.handleAccountExistsIssue(accountExistsException));
                    } else {
                        mProgressDialog.setError("An error has occurred");
                    }
                } else {
                    mProgressDialog.setError("An error has occurred");
                    // Checked only for non-HTTP failures: an offline device gets the generic
                    // dialog error plus a toast.
                    if (!isNetworkAvailable()) {
                        showNoInternetToast();
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_forgot_password)
    public void forgotPassword() {
        String mail = validEmail();
        if (mail == null) {
            return;
        }

        showProgress("Sending");
        Call<ResponseBody> call = RestClient.getInst().forgotPassword(mail);
        call.enqueue(new HttpCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog stays open with completion text rather than being dismissed. This is
                // why showProgress hides the completed icon before the dialog is reused.
                mProgressDialog.setCompletedText("A password recovery email has been sent to " + mail);
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                // A 404 means no account has this address. Every other failure falls through to
                // the generic message.
                if (t instanceof HttpException && ((HttpException) t).code() == 404) {
                    mProgressDialog.setError("No account exists with this email");
                } else {
                    mProgressDialog.setError("An error has occurred");
                    // The explicit instanceof test is needed because this branch also receives
                    // HTTP errors other than 404, which must not trigger the network toast.
                    if (!(t instanceof HttpException) && !isNetworkAvailable()) {
                        showNoInternetToast();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any binding was stored.
        if (mButterKnifeUnbinder != null) {
            mButterKnifeUnbinder.unbind();
        }
    }
}
