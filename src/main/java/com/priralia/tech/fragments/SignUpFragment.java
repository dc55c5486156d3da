/*
 * Validates the form field by field, builds a User for the role passed in the arguments, and posts
 * it through RestClient's signup, with progress shown in a reusable AppProgressDialog. The role
 * shapes the form at inflation. For "ROLE_SELLER", the first-name field asks for a brand name and
 * the last name is hidden, skipped in validation and sent as null. On success, the token from the
 * header and the returned user go into Config, FCM registration and an analytics event follow, and
 * the host FirstTimeLoginActivity takes over routing.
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
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * E-mail sign-up form of FirstTimeLoginActivity for the role chosen before. A seller gives a brand
 * name in place of first and last name, as the social path's brand name dialog does. On success the
 * token and user are saved and the activity fetches the config and routes the new user.
 */
public class SignUpFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_ROLE = "role";

    Unbinder mButterKnifeUnbinder;

    @BindView(R.id.et_first_name)
    EditText firstName;
    @BindView(R.id.et_last_name)
    EditText lastName;
    @BindView(R.id.et_email)
    EditText email;
    @BindView(R.id.et_password)
    EditText password;

    private String userRole;
    private AppProgressDialog mProgressDialog;

    public static SignUpFragment newInstance(String role) {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ROLE, role);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so userRole is set before onCreateView calls isSeller. This relies on
        // the fragment having been created through newInstance.
        userRole = getArguments().getString(ARG_ROLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        // Applied on every view creation because the hint and visibility belong to the newly
        // inflated views.
        if (isSeller()) {
            firstName.setHint("Brand Name");
            lastName.setVisibility(View.GONE);
        }
        return view;
    }

    private boolean isSeller() {
        // The constant comes first, so a null role counts as not a seller instead of throwing.
        return "ROLE_SELLER".equals(userRole);
    }

    @OnClick(R.id.btn_sign_up)
    public void signUp() {
        String first = firstName.getText().toString().trim();
        String last = lastName.getText().toString().trim();
        String mail = email.getText().toString().trim();
        String pass = password.getText().toString();

        // The order is first name, last name, e-mail, then password, and the first failure stops
        // the method with only that field marked.
        if (first.isEmpty()) {
            firstName.setError("Field can not be empty");
            return;
        }
        // A seller's last name is hidden and not required, so role "ROLE_SELLER" with an empty
        // last name passes this check.
        if (!isSeller() && last.isEmpty()) {
            lastName.setError("Field can not be empty");
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            email.setError("Please enter valid email");
            return;
        }
        if (pass.isEmpty()) {
            password.setError("Field can not be empty");
            return;
        }

        User user = new User();
        user.setUserFirstName(first);
        // A seller always sends null, even if the hidden field holds text.
        user.setUserLastName(isSeller() ? null : last);
        user.setUserEmaiId(mail);
        user.setUserPassword(pass);
        user.setUserRole(userRole);
        // Marks this as an e-mail sign-up. The returned user's login source is later passed to
        // fetchConfigData.
        user.setLoginFrom("email");

        // Created once and re-initialised with the same text on each attempt.
        if (mProgressDialog == null) {
            mProgressDialog = new AppProgressDialog(mContext, "Signing you up");
        }
        mProgressDialog.init("Signing you up");
        mProgressDialog.show();

        Call<User> call = RestClient.getInst().signup(user);
        call.enqueue(new HttpCallback<User>() {
            @Override
            public void onSuccess(Call<User> call, Response<User> response) {
                mProgressDialog.dismiss();
                Config.getInst().setCacheToken(response.headers().get("X-AUTH-TOKEN"));
                // The response body is the user itself, not a wrapper as in sign-in.
                Config.getInst().saveUserCredentials(response.body());
                Config.getInst().setFirstTime(false);
                UtilMethods.registerForFCM();
                IdecAnalytics.log(IdecAnalytics.Event.SIGN_UP_COMPLETE);

                // The activity fetches the config and routes as for a social sign-up (code 201).
                FirstTimeLoginActivity activity = (FirstTimeLoginActivity) getActivity();
                activity.showProgressDialog();
                // Hands over the HTTP status code and the login source echoed in the returned
                // user.
                activity.fetchConfigData(response.code(), response.body().getLoginFrom());
            }

            @Override
            public void onError(Call<User> call, Throwable t) {
                if (t instanceof HttpException) {
                    HttpException httpException = (HttpException) t;
                    // Only 409 gets a specific message, built by the activity from the parsed
                    // existing account. Other HTTP codes get the generic one.
                    if (httpException.code() == 409) {
                        User accountExistsException = UtilMethods.parseError(httpException.response());
                        mProgressDialog.setError(FirstTimeLoginActivity.handleAccountExistsIssue(accountExistsException));
                    } else {
                        mProgressDialog.setError("An error has occurred");
                    }
                } else {
                    mProgressDialog.setError("An error has occurred");
                    // The network toast appears only for non-HTTP failures while the device is
                    // offline.
                    if (!isNetworkAvailable()) {
                        showNoInternetToast();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when no binding was stored.
        if (mButterKnifeUnbinder != null) {
            mButterKnifeUnbinder.unbind();
        }
    }
}
