/*
 * Shows and edits the signed-in user's settings: five notification switches, summaries of the
 * room, style and colour feed preferences, logout, account deletion, a password-change form, and
 * contact and privacy links. onCreate loads the cached User and parses its settings string into a
 * UserSettings object that the switch handlers change in place. Nothing is sent until the save
 * menu item calls uploadPrefs, which merges the cached feed preferences, serialises the object
 * back onto the User as JSON and posts it. onResume rebuilds the three summaries from those same
 * cached preferences. Logout and deletion both ask for confirmation, call the server, clear stored
 * preferences on success and restart at the intro screen in a cleared task.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.priralia.tech.R;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.models.User;
import com.priralia.tech.models.UserSettings;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.GsonUtil;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SettingsActivity extends BaseActionActivity {
    @BindView(R.id.sw_following)
    Switch sw_following;

    @BindView(R.id.sw_saves)
    Switch sw_saves;

    @BindView(R.id.sw_appreciations)
    Switch sw_appreciations;

    @BindView(R.id.sw_messages)
    Switch sw_messages;

    @BindView(R.id.sw_comments)
    Switch sw_comments;

    @BindView(R.id.tv_rooms_crumbs)
    TextView tv_rooms_crumbs;

    @BindView(R.id.tv_style_crumbs)
    TextView tv_style_crumbs;

    @BindView(R.id.tv_color_crumbs)
    TextView tv_color_crumbs;

    /**
     * Cached signed-in user, and it is required: onCreate closes the screen when it is absent.
     * uploadPrefs sends this same object back with its settings string replaced.
     */
    private User user;
    /**
     * Working copy of the settings that the switch handlers change. It is never null once onCreate
     * gets past the user check, because a missing string or a null parse result falls back to a
     * new default instance.
     */
    private UserSettings userSettings;
    /**
     * Progress dialog for the save request. The callback's onStart creates it, and onSuccess and
     * onError then use it.
     */
    private AppProgressDialog dialog;

    /**
     * Helpers for the three fields of the change-password dialog, replaced each time the dialog is
     * opened.
     */
    private FloatingHintEditTextHelper old_password, new_password, confirm_password;
    /**
     * Snapshot of the three field texts, taken when the dialog's positive button is pressed.
     */
    private String str_oldpass, str_newpass, str_confirmpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar(R.string.settings_title);
        ButterKnife.bind(this);

        // With no cached user there is nothing to show or save, so the screen reports an error and
        // closes. The return keeps initViews from running with null settings.
        user = Config.getInst().getCachedUser();
        if (user == null) {
            Timber.e("No cached user data present");
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The settings are stored on the user as a string and parsed here. A null string skips
        // parsing, and a null result is replaced by defaults just below.
        if(user.getUserSettings()!=null)
        {
            userSettings = GsonUtil.getUserSettings(user.getUserSettings());
        }

        if(userSettings==null){
            userSettings = new UserSettings();
        }

        Timber.d("UserSettings: " + userSettings.toString());

        // Must run after userSettings is assigned. setChecked fires the change listeners that
        // ButterKnife.bind attached above, and those listeners write into userSettings.
        initViews();
    }

    /**
     * Copies the five flags onto the switches. A switch whose state changes calls its handler,
     * which writes the same value back, so this step leaves the settings object unchanged.
     */
    private void initViews() {
        sw_appreciations.setChecked(userSettings.isAppreciation());
        sw_comments.setChecked(userSettings.isComments());
        sw_following.setChecked(userSettings.isFollowing());
        sw_messages.setChecked(userSettings.isMessages());
        sw_saves.setChecked(userSettings.isSaves());
    }

    /**
     * Each switch handler only updates the in-memory settings. The change reaches the server only
     * when the save action runs uploadPrefs.
     */
    @OnCheckedChanged(R.id.sw_appreciations)
    public void setAppreciation(boolean val) {
        userSettings.setAppreciation(val);
    }

    @OnCheckedChanged(R.id.sw_comments)
    public void setComments(boolean val) {
        userSettings.setComments(val);
    }

    @OnCheckedChanged(R.id.sw_following)
    public void setFollowing(boolean val) {
        userSettings.setFollowing(val);
    }

    @OnCheckedChanged(R.id.sw_messages)
    public void setMessages(boolean val) {
        userSettings.setMessages(val);
    }

    @OnCheckedChanged(R.id.sw_saves)
    public void setSaves(boolean val) {
        userSettings.setSaves(val);
    }


    /**
     * Asks for confirmation, then calls the logout endpoint. On success it logs the analytics
     * event, clears stored preferences, shows the completed text for 500 ms, and starts the intro
     * screen with NEW_TASK and CLEAR_TASK so no earlier screen stays on the back stack. An
     * unsuccessful response or a transport failure only shows an error, adding a no-internet toast
     * when the network is down. Local data is kept in those cases.
     */
    @OnClick(R.id.tv_logout)
    public void onClickLogout() {
        AppAlertBox alertBox = new AppAlertBox(SettingsActivity.this
                , getString(R.string.log_out_confirmation_message)
                , new AppAlertBox.ActionListener() {
            @Override
            public void pos() {
                final AppProgressDialog appProgressDialog = new AppProgressDialog(SettingsActivity.this, "Logging out..");
                appProgressDialog.show();
                Call<ResponseBody> call = RestClient.getInst().logout();
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            IdecAnalytics.log("FE_LOG_OUT");

                            Config.getInst().ClearPreferences();
                            appProgressDialog.setCompletedText("You are logged out");

                            // The delay keeps the completed text on screen before the task is
                            // replaced.
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    appProgressDialog.dismiss();
                                    Intent intent = IntroActivity.getStartIntent(SettingsActivity.this, true);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    SettingsActivity.this.startActivity(intent);
                                }
                            }, 500);
                        } else {
                            appProgressDialog.setError("An error has occurred");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        appProgressDialog.setError("An error has occurred");
                        if (!isNetworkAvailable()) {
                            UtilMethods.showNoInternetToast(SettingsActivity.this);
                        }
                    }
                });
            }
        });
        alertBox.show();
    }

    /**
     * Same flow as logout, but against the delete endpoint with the cached user id and a 1000 ms
     * pause before restarting at the intro screen. Preferences are cleared only after a successful
     * response.
     */
    @OnClick(R.id.tv_delete)
    public void onClickDeleteAccount() {
        AppAlertBox alertBox = new AppAlertBox(SettingsActivity.this
                , getString(R.string.del_acc_confirmation_message)
                , new AppAlertBox.ActionListener() {
            @Override
            public void pos() {
                final AppProgressDialog appProgressDialog = new AppProgressDialog(SettingsActivity.this, "Deleting Account");
                appProgressDialog.show();

                Call<User> call = RestClient.getInst().deleteUser(Config.getInst().getCachedUserId());
                call.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful()) {
                            IdecAnalytics.log("FE_DELETE_ACCOUNT");
                            Config.getInst().ClearPreferences();
                            appProgressDialog.setCompletedText("Your account is deleted");
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    appProgressDialog.dismiss();
                                    Intent intent = IntroActivity.getStartIntent(SettingsActivity.this, true);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    SettingsActivity.this.startActivity(intent);
                                }
                            }, 1000);

                        } else {
                            appProgressDialog.setError("An error has occurred");
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        appProgressDialog.setError("An error has occurred");
                        if (!isNetworkAvailable()) {
                            UtilMethods.showNoInternetToast(SettingsActivity.this);
                        }
                    }
                });
            }
        });
        alertBox.show();
    }

    /**
     * Runs on every return to this screen, including after a feed-preference screen closes, so the
     * summaries show any selection made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateCrumbs(tv_rooms_crumbs, "rooms");
        updateCrumbs(tv_color_crumbs, "colors");
        updateCrumbs(tv_style_crumbs, "styles");

    }


    /**
     * Reads the cached selection set for the given type key. A set that is not blank is shown as
     * the text built by UtilMethods.tocsv. A blank set hides the view with GONE, so the view also
     * takes no space in the layout.
     */
    private void updateCrumbs(TextView tv, String type) {
        Set<String> selectedItems = Config.getInst().getCachedFeedPrefs(type);

        if (!UtilMethods.isBlank(selectedItems)) {
            tv.setVisibility(View.VISIBLE);
            String s = UtilMethods.tocsv(selectedItems);
            tv.setText(s);
        } else {
            tv.setVisibility(View.GONE);

        }
    }


    /**
     * Each preference screen is started with the extra intent_pop_from_back_stack set to
     * same_as_back_pressed. Selections come back through the cached feed preferences that onResume
     * and uploadPrefs read.
     */
    @OnClick(R.id.ll_rooms)
    public void openroomPrefernces() {
        startActivity(new Intent(SettingsActivity.this, FeedPreferenceRoomActivity.class)
                .putExtra("intent_pop_from_back_stack", "same_as_back_pressed"));
    }

    @OnClick(R.id.ll_colors)
    public void openColorPrefernces() {
        startActivity(new Intent(SettingsActivity.this, FeedPreferenceColorActivity.class)
                .putExtra("intent_pop_from_back_stack", "same_as_back_pressed"));
    }

    @OnClick(R.id.ll_styles)
    public void openStylesPrefernces() {
        startActivity(new Intent(SettingsActivity.this, FeedPreferenceStyleActivity.class)
                .putExtra("intent_pop_from_back_stack", "same_as_back_pressed"));
    }

    @OnClick(R.id.tv_contact)
    public  void  openContact(){
        startActivity(new Intent(SettingsActivity.this, ContactUs_Activity.class));
    }

    /**
     * Builds a fresh dialog on each click, with three compulsory password fields, a transparent
     * window background and a full-width layout. The positive button checks, in order: any empty
     * field, then a new or confirm text shorter than 8 characters, then new and confirm differing,
     * then new equal to old, and only then sends the change. For example, new "abcdefgh" with
     * confirm "abcdefgX" reports a mismatch, and matching values equal to the old password mark the
     * new field with an error.
     */
    @OnClick(R.id.tv_changepass)
    public void createPasswordDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_password);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The fields are found through the dialog's root view, so setContentView must run before
        // these lookups.
        old_password = new FloatingHintEditTextHelper((dialog.getWindow().getDecorView().getRootView()),R.id.old_password,"Old Password");
        old_password.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        old_password.setCompulsory();

        new_password = new FloatingHintEditTextHelper((dialog.getWindow().getDecorView().getRootView()),R.id.new_password,"New Password");
        new_password.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new_password.setCompulsory();


        confirm_password = new FloatingHintEditTextHelper((dialog.getWindow().getDecorView().getRootView()),R.id.confirm_password,"Confirm Password");
        confirm_password.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirm_password.setCompulsory();

        TextView b_neg = (TextView)dialog.findViewById(R.id.dialog_button_neg);
        TextView b_pos = (TextView)dialog.findViewById(R.id.dialog_button_pos);

        b_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        b_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_oldpass = old_password.getText();
                str_newpass = new_password.getText();
                str_confirmpass = confirm_password.getText();

                // Password validation is attached to the new-password field on the first press
                // only; the check keeps it from being added twice.
                if(!new_password.isPasswordValidationAdded()){
                    new_password.addPasswordValidation();
                }

            if (TextUtils.isEmpty(str_oldpass)||TextUtils.isEmpty(str_newpass)||(TextUtils.isEmpty(str_confirmpass))){
                Toast.makeText(SettingsActivity.this,"Empty fields", Toast.LENGTH_SHORT).show();
            }
            else {
                if((str_newpass.length()>=8) && (str_confirmpass.length()>=8)){
                    if(str_newpass.compareTo(str_confirmpass)!=0){
                        Toast.makeText(SettingsActivity.this,"Passwords do not match",Toast.LENGTH_SHORT).show();
                        // After a mismatch, the confirm field gets a watcher that compares each
                        // edit with the current new-password text and sets or clears the field's
                        // error.
                        confirm_password.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if(editable.toString().compareTo(new_password.getText())!=0){
                                    confirm_password.setError();
                                }
                                else{
                                    confirm_password.setNoError();
                                }
                            }
                        });
                    }
                      else if(str_newpass.compareTo(str_oldpass)==0){
                            new_password.setError();
                            Toast.makeText(SettingsActivity.this,"New Password cannot be same as old one",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        changePassword(dialog);
                    }
                }
                else{
                    Toast.makeText(SettingsActivity.this,"Password must be 8 character long",Toast.LENGTH_SHORT).show();
                }
            }
            }
        });
        dialog.show();
    }

    /**
     * Sends the checked passwords. The outcome shows as for logout and deletion, and the password
     * dialog closes once the server has changed it.
     */
    private void changePassword(final Dialog passwordDialog) {
        final AppProgressDialog appProgressDialog = new AppProgressDialog(this, "Changing Password");
        appProgressDialog.show();
        RestClient.getInst().changePassword(str_oldpass, str_newpass).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    appProgressDialog.setCompletedTextAndDismiss("Password Changed");
                    passwordDialog.dismiss();
                } else {
                    appProgressDialog.setError("An error has occurred");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                appProgressDialog.setError("An error has occurred");
                if (!isNetworkAvailable()) {
                    UtilMethods.showNoInternetToast(SettingsActivity.this);
                }
            }
        });
    }

    /**
     * The save item uploads the settings. The event is still passed to the superclass, which also
     * handles every other item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_setings:
                uploadPrefs();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }


    /**
     * Copies each non-null cached feed-preference set into the settings as a list; a null set
     * leaves the previous list in place. It then serialises the whole settings object with Gson
     * into the user's settings string and sends the full user to the update endpoint. On success
     * the returned user replaces the stored credentials.
     */
    private void uploadPrefs() {
        Set<String> roomset = Config.getInst().getCachedFeedPrefs("rooms");
        if (roomset != null)
            userSettings.setRooms(new ArrayList<String>(roomset));
        else
            Timber.d("Rooms Set is null");

        Set<String> styleset = Config.getInst().getCachedFeedPrefs("styles");
        if (styleset != null)
            userSettings.setStyles(new ArrayList<String>(styleset));
        else
            Timber.d("Style Set is null");


        Set<String> colorsset = Config.getInst().getCachedFeedPrefs("colors");
        if (colorsset != null)
            userSettings.setColors(new ArrayList<String>(colorsset));
        else
            Timber.d("Color Set is null");

        // The user field is changed before the request, so it keeps the new string even if the
        // upload fails.
        user.setUserSettings(new Gson().toJson(userSettings));
        Timber.d("Values being uploaded: " + userSettings.toString());

        Call<User> call = RestClient.getInst().updateUserProfile(Config.getInst().getCachedUserId(), user);
        call.enqueue(new RestCallback<User>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created here rather than before enqueue. onSuccess and onError
                // rely on this field having been set by onStart.
                dialog = new AppProgressDialog(SettingsActivity.this, "Updating Settings");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(User response) {
                Config.getInst().saveUserCredentials(response);
                dialog.setText("Settings Updated");
                dialog.showCompletedIcon();
                dialog.dismiss();
            }

            @Override
            public void onError() {
                super.onError();
                dialog.setError("An error has occurred");
                if (!isNetworkAvailable()) {
                    UtilMethods.showNoInternetToast(SettingsActivity.this);
                }
            }
        });
    }

    /**
     * Calls Config's makeUserFeedPrefsDefault after the normal back handling. Leaving through the
     * logout or deletion restart skips this call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Config.getInst().makeUserFeedPrefsDefault();
    }

    @OnClick(R.id.tv_privacypolicy)
    public void openPrivacyPolicy(){
        startActivity(WebViewDisplayActivity.getStartIntent(this));
    }
}
