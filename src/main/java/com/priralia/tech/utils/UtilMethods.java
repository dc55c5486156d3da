/*
 * Static helpers used across the app's screens, grouped by task. One group sizes and tints
 * TextView compound drawables once layout has run, and another loads images through Glide, some
 * with rounded corners. Others build share, store, dial and feedback intents, check the storage
 * permission, and format names, dates, amounts and separator-joined words. Network helpers enqueue
 * RestClient calls whose results are mostly ignored; fetchAds hands its outcome to
 * setAdDataInPreference, which writes ad fields to the default SharedPreferences and campaign
 * users to FeedManager.userMap. Static map fields act as process-wide holders: a setter replaces
 * the whole map and later getters read by key, so a setter must run before the matching getter
 * returns anything.
 */
package com.priralia.tech.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.crashlytics.android.Crashlytics;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.priralia.tech.R;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.DeviceRegister;
import com.priralia.tech.models.FCMRegistration;
import com.priralia.tech.models.GenericClass;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.RecommendedModel;
import com.priralia.tech.models.SearchFacets;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.http.RestClient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import timber.log.Timber;

/**
 * Never instantiated by the shown code; every member is static, so the map fields below are shared
 * by every caller in the process and outlive any single screen.
 */
public final class UtilMethods {

    /**
     * Passed to requestPermissions in checkPermission. The activity's onRequestPermissionsResult
     * must compare against this same value to learn whether the storage permission was granted.
     */
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Reassigned from the passed context at the start of setAdDataInPreference and
     * saveUserContact, so whatever a previous call left here does not affect the next one.
     */
    private static SharedPreferences preferences;
    private static AdsModel model;

    /**
     * Public and mutable, so callers read and write it directly. LinkedHashMap keeps keys in
     * insertion order, so iterating it yields facet groups in the order they were put.
     */
    public static LinkedHashMap<String, ArrayList<SearchFacets>> facets = new LinkedHashMap<>();
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * Facet maps per listing kind, each replaced whole by its set method. The setter keeps the
     * caller's map object itself, so later changes the caller makes to that map show up here too.
     */
    private static HashMap<String, ArrayList<String>> factsData = new HashMap<>();
    private static HashMap<String, ArrayList<String>> EfactsData = new HashMap<>();
    private static HashMap<String, ArrayList<String>> PfactsData = new HashMap<>();
    private static HashMap<String, ArrayList<String>> LfactsData = new HashMap<>();
    private static HashMap<String, ArrayList<String>> MfactsData = new HashMap<>();

    /**
     * Public and replaceable through setData. Being a ConcurrentHashMap, get with a null key
     * throws NullPointerException instead of returning null, unlike the HashMap holders around it.
     */
    public static ConcurrentHashMap<String, ArrayList<String>> selectedData = new ConcurrentHashMap<>();

    /**
     * Selected colour, size and style values by key, each swapped whole by its set method and read
     * by key, returning null for an absent key.
     */
    private static HashMap<String, ArrayList<String>> selectedColorData = new HashMap<>();
    private static HashMap<String, ArrayList<String>> selectedSizeData = new HashMap<>();
    private static HashMap<String, ArrayList<String>> selectedStyleData = new HashMap<>();


    /**
     * Shows the first character of name on a TextView whose background must be a GradientDrawable,
     * or the cast throws ClassCastException. An empty name makes substring throw. someNumber picks
     * the fill colour as someNumber % 5, so 12 gives index 2; the randomFirstCharBackground array
     * needs at least five entries, and a negative someNumber gives a negative index and throws.
     */
    public static void setNameBasedImage(TextView tv, String name, final int someNumber) {
        tv.setText(name.substring(0, 1));
        if(tv.getContext() != null){
            int[] colorArray = tv.getContext().getResources().getIntArray(R.array.randomFirstCharBackground);
            GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground();
            gradientDrawable.setColor(colorArray[someNumber % 5]);
        }
    }

    /**
     * Reads a dimension resource, not an arbitrary dp value. getDimensionPixelSize converts the
     * resource to pixels for this device and rounds to a whole pixel, giving at least 1 for any
     * non-zero size.
     */
    public static int dpToPx(Context context, @DimenRes int id){
        return context.getResources().getDimensionPixelSize(id);
    }


    /**
     * Takes a zero-based month: 0 gives "Jan" and 11 gives "Dec". Anything outside 0..11, such as
     * a one-based 12, returns an empty string instead of throwing.
     */
    public static String MonthIntToString(int m){
        String[] Months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        if(m < 0 || m > 11) {
            return "";
        }
        return Months[m];
    }

    /**
     * Uses the view's window token to tell the input method which window to close the keyboard
     * for. A view that is not attached has no token, and then nothing is hidden.
     */
    public static void hideKeyboard(Context context, View view) {
       InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Resolves the name from the photo's expert user. A null photoItem throws here; a null expert
     * falls through to the empty-name case below.
     */
    public static String getUserName(Photo photoItem) {
        return getUserName(photoItem.getPhotoExpert());
    }

    /**
     * Joins first and last names with a space, then capitalises each word. "first" and "last" give
     * "First Last". A missing first name leaves a leading space, as in " Last", and a null user or
     * both names null give "".
     */
    public static String getUserName(User user) {
        String userName = "";
        if(user != null) {
            if ((user.getUserFirstName() != null)) {
                userName = user.getUserFirstName();
            }
            if ((user.getUserLastName() != null)) {
                userName += " " + user.getUserLastName();
            }
        }
        return capwords(userName);
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, so the load stops when
     * the fragment does. A null URL is only logged and still handed to Glide.
     * DiskCacheStrategy.ALL keeps both the downloaded source and the cropped result on disk.
     */
    public static void fillUserImage(Fragment fragment, ImageView v, User user) {
        String expertProfileImageUrl = user.getUserProfileImageUrl();
        if (expertProfileImageUrl == null) {
            Timber.i("Profile Photo URL of the user is NULL");
        }
        Glide.with(fragment)
                .load(expertProfileImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .into(v);
    }

    /**
     * user must be non-null. DiskCacheStrategy.RESULT stores only the transformed, centre-cropped
     * image on disk, not the original download.
     */
    public static void fillCoverImage(Context context, ImageView view, User user) {
        String imageurl = user.getUserCoverImageUrl();
        Glide.with(context)
                .load(imageurl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(view);
    }

    /**
     * Same load as the User overload, but for a URL the caller already holds.
     */
    public static void fillCoverImage(Context context, ImageView view, String url) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(view);
    }

    /**
     * Lollipop and later use the support library's material back arrow; older releases use the
     * app's own ic_arrow_back. Either is tinted black with SRC_ATOP, which keeps the icon's shape
     * and replaces its colours. The null check guards a failed resource lookup.
     */
    public static Drawable getBackArrow(Context context) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.ic_arrow_back);
        }
        if(drawable != null) {
            drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    /**
     * Uses colorSecondaryDark as the default tint.
     */
    public static void setupLoadingProgressbar(ProgressBar progressBar) {
        setupLoadingProgressbar(progressBar, R.color.colorSecondaryDark);
    }

    /**
     * color is a colour resource id, not an ARGB value, because it goes through getColor. Passing
     * a raw colour integer would fail the resource lookup.
     */
    public static void setupLoadingProgressbar(ProgressBar progressBar, int color) {
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(progressBar.getContext().getResources().getColor(color),
                PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Waits for a layout pass, because measured height is 0 before layout. The left compound
     * drawable becomes a square 5/14 of the view's height, so 56 px gives 20 px. The listener
     * removes itself, so it runs only once. The TextView must already have a left compound
     * drawable, or img is null and setBounds throws.
     */
    public static void adjustDrawable(final TextView tv) {
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Drawable img = tv.getCompoundDrawables()[0];

                int h = tv.getMeasuredHeight() * 5 / 14;
                img.setBounds(0, 0, h, h);
                tv.setCompoundDrawables(img, null, null, null);
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Overloads pass -1 for "no tint" and 1 for a drawable one line-height tall.
     */
    public static void adjustLeftDrawable(final TextView tv,
                                          @DrawableRes int id) {
        adjustLeftDrawable(tv, id, -1, 1);
    }

    public static void adjustLeftDrawable(final TextView tv,
                                          @DrawableRes int id,
                                          @ColorRes int color) {
        adjustLeftDrawable(tv, id, color ,1);
    }

    public static void adjustLeftDrawable(final TextView tv,
                                          @DrawableRes int id,
                                          final double scale) {
        adjustLeftDrawable(tv, id, -1, scale);
    }

    /**
     * Loads the drawable now but sizes it only once the TextView has laid out, because line height
     * is only final then. colorRes of -1 means no tint; any other value must be a colour resource
     * id. setCompoundDrawables uses the bounds set in the callback rather than intrinsic size, so
     * those bounds alone decide the drawable's size.
     */
    public static void adjustLeftDrawable(final TextView tv,
                                          @DrawableRes int drawableRes,
                                          final int colorRes,
                                          final double scale) {
        final Drawable drawable = tv.getContext().getResources().getDrawable(drawableRes);
        if(colorRes != -1) {
            int color = tv.getContext().getResources().getColor(colorRes);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The cast truncates: a 40 px line height at scale 0.6 gives exactly 24, and at
                // 0.55 gives 22.
                int h = (int) (tv.getLineHeight() * scale);
                drawable.setBounds(0, 0, h, h);
                // Passing null for the other three positions clears any top, right or bottom
                // drawable the view already had.
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Top-drawable variant without tint; see the four-argument form.
     */
    public static void adjustTopDrawable(final TextView tv,
                                          @DrawableRes int id,
                                          final double scale) {
        adjustTopDrawable(tv, id, -1, scale);
    }

    /**
     * Same sizing as adjustLeftDrawable, but the square goes above the text. Left, right and
     * bottom drawables are cleared.
     */
    public static void adjustTopDrawable(final TextView tv,
                                          @DrawableRes int drawableRes,
                                          final int colorRes,
                                          final double scale) {
        final Drawable drawable = tv.getContext().getResources().getDrawable(drawableRes);
        if(colorRes != -1) {
            int color = tv.getContext().getResources().getColor(colorRes);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int h = (int) (tv.getLineHeight() * scale);
                drawable.setBounds(0, 0, h, h);
                tv.setCompoundDrawables(null, drawable, null, null);
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Right-drawable variant without tint; see the four-argument form.
     */
    public static void adjustRightDrawable(final TextView tv,
                                           @DrawableRes int id,
                                           final double scale) {
        adjustRightDrawable(tv, id, -1, scale);
    }

    /**
     * Same sizing as adjustLeftDrawable, but the drawable is placed after the text and the other
     * three positions are cleared.
     */
    public static void adjustRightDrawable(final TextView tv,
                                           @DrawableRes int drawableRes,
                                           final int colorRes,
                                           final double scale) {
        final Drawable drawable = tv.getContext().getResources().getDrawable(drawableRes);
        if(colorRes != -1) {
            int color = tv.getContext().getResources().getColor(colorRes);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int h = (int) (tv.getLineHeight() * scale);
                drawable.setBounds(0, 0, h, h);
                tv.setCompoundDrawables(null, null, drawable, null);
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * TextUtils.concat keeps the superscript span from Html.fromHtml, so the result must stay a
     * CharSequence. Calling toString on it drops the superscript and leaves a plain "*".
     */
    public static CharSequence getAsterisk(String s) {
        CharSequence withAsterisk = TextUtils.concat(s, Html.fromHtml("<sup>*</sup>"));
        return withAsterisk;
    }

    /**
     * Expects the ImageView's current drawable to be a GlideBitmapDrawable; any other type throws
     * ClassCastException. If checkPermission returns false, which it does on the first try when
     * the permission is missing, only a log line is written and the user has to share again after
     * granting. Each successful share inserts a new image into the device's MediaStore.
     */
    public static void ShareExternalImage(Context context, ImageView imageView, Photo photo) {
        if(imageView != null) {
            Bitmap mBitmap = ((GlideBitmapDrawable) imageView.getDrawable().getCurrent()).getBitmap();
            Timber.e("OnClick Called");
            if (mBitmap != null && (checkPermission(context))) {
                String path = MediaStore.Images.Media.insertImage(
                        context.getContentResolver(),
                        mBitmap,
                        "Image Description",
                        null
                );
                // path is what insertImage returned, the content URI string of the new MediaStore
                // entry.
                Uri uri = Uri.parse(path);

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, photo.getPhotoUrl());
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.setType("image/*");
                // The read-grant flag lets the app chosen in the chooser open the content URI.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via ..."));

            } else Timber.e("Failed to fetch uri");
        }
        else Timber.e("ImageView IS null");
    }

    /**
     * Always shares url as text and adds the image only when one can be taken. Plain
     * BitmapDrawable and GlideBitmapDrawable each get their own branch; any other drawable type, a
     * null drawable, a refused permission or a failed insert falls back to a text/plain share.
     * Passing a null ImageView gives a text-only share without asking for permission.
     */
    public static void shareViews(Context context, String url, @Nullable ImageView imageView) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        if(imageView != null) {
            Bitmap mBitmap = null;
            Drawable d = imageView.getDrawable();
            if (d instanceof BitmapDrawable) {
                mBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            }
            else if(d instanceof GlideBitmapDrawable) {
                mBitmap = ((GlideBitmapDrawable) imageView.getDrawable().getCurrent()).getBitmap();
            }

            // checkPermission runs only after a bitmap was found, so a text-only share never
            // triggers a permission prompt.
            if (mBitmap != null && (checkPermission(context))) {
                String path = MediaStore.Images.Media.insertImage(
                        context.getContentResolver(),
                        mBitmap,
                        "Image Description",
                        null
                );
                if (path != null) {
                    Uri uri = Uri.parse(path);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.setType("image/*");
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    sharingIntent.setType("text/plain");
                    Timber.e("Failed to fetch uri");
                }
            }
            else {
                sharingIntent.setType("text/plain");
                Timber.e("Failed to fetch uri");
            }
        }

        else {
            sharingIntent.setType("text/plain");
        }

        // EXTRA_TEXT is added on every path, so the link travels with the image when there is one.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
        Timber.d(url);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via ..."));
    }

    /**
     * Wraps the single item in a list so the receiver reads the same "INTENT_KEY_DATA" extra as
     * the list overload. The ArrayList goes in as a Serializable extra, so each element must be
     * serializable at runtime.
     */
    public static void setresult(Activity activity, int resultCode,
                                 GenericClass genericClass) {
        ArrayList<GenericClass> classList = new ArrayList<>();
        classList.add(genericClass);
        activity.setResult(resultCode,
                new Intent().putExtra("INTENT_KEY_DATA",
                        classList));
    }

    /**
     * Stores the list under the same key as the single-item overload. The result reaches the
     * caller only when this activity finishes.
     */
    public static void setresult(Activity activity, int resultCode,
                                 ArrayList<GenericClass<Photo>> genericClasses) {
        activity.setResult(resultCode, new Intent().putExtra("INTENT_KEY_DATA", genericClasses));
    }

    /**
     * Returns true at once below Android M, where the permission is granted at install. On M and
     * later, when the permission is missing, it either shows a rationale dialog or requests
     * directly, and returns false right away. The grant arrives later in the activity's
     * onRequestPermissionsResult with REQUEST_READ_EXTERNAL_STORAGE. context must be an Activity
     * or the casts throw.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    // The dialog is cancelable and only the positive button requests the
                    // permission. Dismissing it makes no request, and the caller has already
                    // received false.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();


                } else {

                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_EXTERNAL_STORAGE);
                }
                // false means "not granted yet", even while a request is still pending.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns if internet connectivity is available or not
     * @param context Current activity or application context
     * @return true if available, false otherwise
     */
    public static boolean isNetworkAvailable(Context context) {
        // Needs the ACCESS_NETWORK_STATE permission. A connected network only means a link is up,
        // not that a server can be reached; a null active network, as in airplane mode, gives
        // false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showNoInternetToast(Context context) {
        // Built with a custom inflated view instead of makeText, so the text comes from the
        // customtoast layout.
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.customtoast, null);
        toast.setView(layout);
        // 0 is the value of Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Same custom-layout toast, shown long and centred.
     */
    public static void showSaveToDBToast(Context context) {
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_create_db_suggestion, null);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Upper-cases the first character of the string and each character that follows a space;
     * everything else is left as it is, not lowered. "hELLO world" gives "HELLO World". Only ' '
     * counts as a separator, so a word after a tab or newline is not capitalised. Null gives null
     * and "" gives "".
     */
    public static String capwords(String allLowercase) {
        if (allLowercase == null) return null;
        char[] chars = allLowercase.toCharArray();
        boolean control = true;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                control = true;
            } else if (control) {
                chars[i] = Character.toUpperCase(chars[i]);
                control = false;
            }
        }
        return new String(chars);
    }

    /**
     * Fetches a readable timestamp from a minimalistic {@code timeStamp}
     * @param timeStamp Typically of format yyyy-MM-dd'T'HH:mm:ss
     * @return "21:17 19 Jul 2016" for this given timestamp tructure "2016-07-19T21:17:13"
     */
    public static String DisplayTime(Context context, String timeStamp) {
        // Works on fixed positions, not a date parser. The text before 'T' is split on '-' into
        // year, month and day, and the first five characters after 'T' give HH:mm. Without a 'T'
        // parts[1] throws, fewer than five time characters make substring throw, and a non-numeric
        // month throws NumberFormatException. The day is copied as written, so a leading zero
        // stays.
        String displayString = "";
        String[] parts = timeStamp.split("T");
        String part1 = parts[0];
        String part2 = parts[1];
        displayString += part2.substring(0, 5)+" ";
        parts = part1.split("-");
        String dateYear = parts[0];
        String dateMonth = parts[1];
        String dateDay = parts[2];
        // the timestamp month is 1-based, MonthIntToString expects 0-based
        displayString += dateDay+" "+MonthIntToString(Integer.valueOf(dateMonth) - 1)+" "+dateYear;
        return displayString;
    }

    public static String getCurrentTime(Context context) {
        // Uses the default time zone. ISODateTimeFormat.dateTime prints milliseconds and the zone
        // offset, in the form yyyy-MM-dd'T'HH:mm:ss.SSSZZ.
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = ISODateTimeFormat.dateTime();

        return fmt.print(dt);
    }

    /**
     * Convert a {@link Collection} of {@link String}
     * to a {@code comma separated value} {@link String}
     * @param stringCollection {@link Collection<String>} holding values to be parsed
     * @return CSV of stringCollection, null in case of null inputs
     */
    public static String tocsv(Collection<String> stringCollection) {
        // Relies on the collection's toString producing "[a, b]". Every bracket is removed,
        // including any inside an element, and every ", " becomes ",", also inside elements. ["x",
        // "y z"] gives "x,y z", and an empty collection gives "".
        return stringCollection == null ? null : stringCollection.toString()
                .replaceAll("[\\[\\]]", "")
                .replaceAll(", ", ",");
    }

    /**
     * Returns whether a {@link Collection} {@code c} is blank or not.
     * A {@link Collection} is said to be blank if it is null or empty.
     */
    public static boolean isBlank(Collection<?> collection) {
        // Lets callers treat a null list and an empty one the same way.
        return collection == null || collection.isEmpty();
    }

    public static String checkNull(String s) {
        // Turns null into "" so callers can append or display without a null check.
        return s != null ? s : "";
    }

    public static RequestBody toRequestBody(String value) {
        // Wraps a string as a text/plain body, usable as a multipart form field. value must be
        // non-null for the string to be encoded.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * Registers this device for push notifications
     * Requirements: Logged in user and this token
     */
    public static void registerForFCM() {
        // Both the push token and a cached user with an id are needed, or no request is sent. A
        // missing token is logged, but a missing user is not.
        boolean tokenFlag = Config.getInst().getFCMToken() != null;
        boolean userFlag = Config.getInst().getCachedUser() != null
                && Config.getInst().getCachedUserId() != null;
        if(!tokenFlag) Timber.d("fcm token not available");

        if (userFlag && tokenFlag) {
            Call<FCMRegistration> call = RestClient.getInst().register
                    (new DeviceRegister(Config.getInst().getFCMToken(), Config.getInst().getCachedUserId()));
            // Only success is handled here. The identifier the server returns is saved through
            // Config so later code can refer to this registration.
            call.enqueue(new RestCallback<FCMRegistration>() {
                @Override
                public void onSuccess(FCMRegistration fcmRegistration) {
                    Timber.d("This device is registered.");
                    Config.getInst().saveDeviceIdentifier(fcmRegistration.getIdentifier());
                }
            });
        }
    }

    public static String ConvertDate(String date, String dateFormat) {
        String newDate = null;
        try {
            // ISO8601Utils accepts ISO 8601 text with or without time and zone. A parse failure
            // returns null from this method. SimpleDateFormat then prints with the device's
            // default locale and time zone; an invalid dateFormat pattern throws
            // IllegalArgumentException, which is not caught.
            Date dateNew = ISO8601Utils.parse(date, new ParsePosition(0));
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            newDate = format.format(dateNew);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static void takeToStore(Context context) {
        // The market: scheme opens the store app's page for this package.
        final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as a separate task, so returning to the app does not land back in the store.
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        );
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Fallback for devices where no app handles market: links. It opens the web store
            // page, and if nothing handles that either, the exception escapes.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Reuses the Retrofit instance's own converter to read a failed response's error body as a
     * User, so error fields are parsed the same way as normal responses. An empty Annotation array
     * is passed because no converter annotations are needed. If conversion fails with IOException,
     * an empty User is returned instead of null.
     */
    public static User parseError(Response<?> response){
        Converter<ResponseBody, User> converter =
                RestClient.getInst().getRetrofit()
                        .responseBodyConverter(User.class, new Annotation[0]);

        User error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            error = new User();
        }
        return error;
    }

    /**
     * Fetches a positive double value from string; 0 for invalid strings
     */
    public static double getPosDouble(String text) {
        // Parses the text twice, once to check it and once for the value. "3.5" gives 3.5 and " 2
        // " gives 2.0, since parseDouble trims whitespace. "-2", "abc", null and "" give 0.
        return checkPosDouble(text) ? Double.parseDouble(text) : 0;
    }

    public static boolean checkPosDouble(String text) {
        if(text != null && !text.isEmpty()) {
            try {
                // "NaN" parses but fails d >= 0 and is rejected, while "Infinity" passes.
                double d = Double.parseDouble(text);
                return d >= 0;
            } catch (NumberFormatException e) {

            }
        }
        return false;
    }

    /**
     * IOExceptions are skipped, so connectivity drops are not reported. For an HttpException, the
     * status code and request URL are set as custom keys before logException, so they go along
     * with this report. Every other non-IO throwable is logged with only its class name added.
     */
    public static void logNetworkFailure(Throwable t) {
        if(!(t instanceof IOException)) {
            if (t instanceof  HttpException) {
                HttpException exception = (HttpException)t;
                Crashlytics.setInt("HttpCode", exception.code());
                Crashlytics.setString("API", exception.response().raw().request().url().toString());
            }
            Crashlytics.setString("Exception", t.getClass().getName());
            Crashlytics.logException(t);
        }
    }

    /** @return debug info for feedback */
    public static String getDebugInfo(Context context) {
        // If the package lookup fails, the line is left as "App Version: " with nothing after it
        // and the rest still builds. The text ends with "Feedback: " so the user types straight
        // after it in the mail body.
        StringBuilder sb = new StringBuilder();
        sb.append("OS Version: ").append(android.os.Build.VERSION.RELEASE);
        sb.append("\nAPI version: ").append(Build.VERSION.SDK_INT);
        sb.append("\nApp Version: ");
        try {
            sb.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sb.append("\nDevice Model: ").append(Build.MODEL);
        sb.append("\n\nFeedback: ");
        return sb.toString();
    }

    /**
     * Returns the intent without starting it, so the caller chooses whether to wrap it in a
     * chooser. EXTRA_EMAIL must be a String array, even for one address.
     */
    public static Intent getCustomerFeedbackIntent(Context context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/html");
        i.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.email_tech) });
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        i.putExtra(Intent.EXTRA_TEXT, getDebugInfo(context));
        return i;
    }

    /**
     * The eight values are x and y radii for each corner, clockwise from top-left, as
     * RoundRectShape expects. The shape is first drawn as an opaque black mask; SRC_IN then keeps
     * bitmap pixels only where that mask is, so the corners come out transparent. The input bitmap
     * is left as it is, and the output is a new ARGB_8888 bitmap of the same size. With every
     * radius 20, each corner is a 20 px quarter circle.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int topLeftX, int topLeftY,
                                                int topRightX, int topRightY, int bottomRightX,
                                                int bottomRightY, int bottomLeftX, int bottomLeftY) {
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        RoundRectShape rrs = new RoundRectShape(
                new float[]{topLeftX, topLeftY, topRightX,
                        topRightY, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY},
                null, null);

        // Starts from fully transparent pixels so areas outside the mask stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // The shape has no size until resized; without this step it would draw nothing and the
        // output would be blank.
        rrs.resize(bitmap.getWidth(), bitmap.getHeight());
        rrs.draw(canvas, paint);
        // The xfermode is set only after the mask is drawn, so the mask itself is drawn normally.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static String getColoredSpanned(String text, String color) {
        // Gives markup meant for Html.fromHtml. "#ff0000" gives "<font color=#ff0000>text</font>".
        // text is inserted as it is, so any markup inside it is parsed too.
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }


    public static void makeCall(Context context) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no CALL_PHONE permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + "01234567890"));
        context.startActivity(callIntent);
    }

    public static void setFacetsData(HashMap<String, ArrayList<String>> facets){
        // Replaces the whole map and keeps the caller's object. Keys that are not in the new map
        // give null from getFacetData.
        factsData = facets;
    }

    public static ArrayList getFacetData(String key){
       // Returns a raw ArrayList; callers cast elements themselves. An absent key gives null.
       return factsData.get(key);
    }

    /**
     * Keeps the expert facet map by reference, replacing the earlier one.
     */
    public static void setExpertFacetsData(HashMap<String, ArrayList<String>> facets){
        EfactsData = facets;
    }

    public static ArrayList getExpertFacetData(String key){
        return EfactsData.get(key);
    }

    /**
     * Project facets; getProjectFacetData reads this map.
     */
    public static void setProjecttFacetsData(HashMap<String, ArrayList<String>> facets){
        PfactsData = facets;
    }

    /**
     * Product facets are stored in LfactsData and read back by getProductFacetData.
     */
    public static void setProductFacetsData(HashMap<String, ArrayList<String>> facets){
        LfactsData = facets;
    }

    public static ArrayList getProductFacetData(String key){
        return LfactsData.get(key);
    }

    public static ArrayList getProjectFacetData(String key){
        return PfactsData.get(key);
    }

    /**
     * Magazine facets; the whole map replaces the previous one.
     */
    public static void setMagazineFacetsData(HashMap<String, ArrayList<String>> facets){
        MfactsData = facets;
    }

    public static ArrayList getMagazineFacetData(String key){
        return MfactsData.get(key);
    }

    /**
     * Synchronised on the class object. Reads through getSelectedData and the public field do not
     * take that lock.
     */
    public static synchronized void setData(ConcurrentHashMap<String, ArrayList<String>> data){
        selectedData = data;
    }

    /**
     * A null key throws NullPointerException because the map is a ConcurrentHashMap; an absent key
     * gives null.
     */
    public static ArrayList<String> getSelectedData(String key){
        return selectedData.get(key);
    }

    /**
     * Colour selections, read back by getSelectedColorData.
     */
    public static void setColorData(HashMap<String, ArrayList<String>> data){
        selectedColorData = data;
    }

    public static ArrayList<String> getSelectedColorData(String key){
        return selectedColorData.get(key);
    }

    /**
     * Size selections, read back by getSelectedSizeData.
     */
    public static void setSizeData(HashMap<String, ArrayList<String>> data){
        selectedSizeData = data;
    }

    public static ArrayList<String> getSelectedSizeData(String key){
        return selectedSizeData.get(key);
    }

    /**
     * Style selections, read back by getSelectedStyleData.
     */
    public static void setStyleData(HashMap<String, ArrayList<String>> data){
        selectedStyleData = data;
    }

    public static ArrayList<String> getSelectedStyleData(String key){
        return selectedStyleData.get(key);
    }

    /**
     * Loads the THUMB variant of the URL that ImgUtil.sizify returns, as a bitmap, centre-cropped
     * and cached on disk in both source and result form. The overridden setResource wraps the
     * bitmap in a RoundedBitmapDrawable with a 4 px radius instead of setting it directly. A null
     * URL loads nothing, so a recycled view keeps its old image. Exceptions thrown while starting
     * the load, such as Glide refusing a destroyed activity, are swallowed.
     */
    public static void fillPhoto(ImageView imageView, String photoUrl){
        final Context context = imageView.getContext();
        if(photoUrl != null) {
            try {
                Glide.with(context)
                        .load(ImgUtil.sizify(photoUrl, ImgUtil.THUMB))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(ImgUtil.requestListenerBitmap)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable roundedBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(4);
                                imageView.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as fillPhoto but loads the LARGE variant and shows bg_images until the bitmap arrives.
     */
    public static void fillLargePhoto(ImageView imageView, String photoUrl){
        final Context context = imageView.getContext();
        if(photoUrl != null) {
            try {
                Glide.with(context)
                        .load(ImgUtil.sizify(photoUrl, ImgUtil.LARGE))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(ImgUtil.requestListenerBitmap)
                        .placeholder(R.drawable.bg_images)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable roundedBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(4);
                                imageView.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as fillPhoto but loads the MEDIUM variant and has no placeholder.
     */
    public static void fillMediumPhoto(ImageView imageView, String photoUrl){
        final Context context = imageView.getContext();
        if(photoUrl != null) {
            try {
                Glide.with(context)
                        .load(ImgUtil.sizify(photoUrl, ImgUtil.MEDIUM))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(ImgUtil.requestListenerBitmap)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable roundedBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(4);
                                imageView.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads photoUrl itself, without sizify, so the full-size image is fetched; otherwise it
     * matches fillLargePhoto, including the bg_images placeholder.
     */
    public static void fillLargeNoCompress(ImageView imageView, String photoUrl){
        final Context context = imageView.getContext();
        if(photoUrl != null) {
            try {
                Glide.with(context)
                        .load(photoUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(ImgUtil.requestListenerBitmap)
                        .placeholder(R.drawable.bg_images)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable roundedBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(4);
                                imageView.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the cached user id with the link. Both callbacks are empty, so the caller learns
     * nothing about success or failure.
     */
    public static void recommendProduct(String link) {
        RestClient.getInst().recommend(new RecommendedModel(
                Config.getInst().getCachedUserId(), link))
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                    }

                    @Override
                    public void onError(Call<String> call, Throwable t) {
                    }
                });
    }

    /**
     * Counterpart of recommendProduct; the result is ignored in the same way.
     */
    public static void unRecommendProduct(String link) {
        RestClient.getInst().unrecommend(new RecommendedModel(
                Config.getInst().getCachedUserId(), link))
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                    }

                    @Override
                    public void onError(Call<String> call, Throwable t) {
                    }
                });
    }

    /**
     * Walks the characters from the right. The first three are copied, then a comma goes before
     * every further pair, and the builder is reversed at the end. "1234567" builds "765,43,21" and
     * returns "12,34,567"; "999" stays "999". Every character counts as a digit, so a sign or
     * decimal part is grouped like digits. amount must be non-null.
     */
    public static String getIndianCurrencyFormat(String amount) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] amountArray = amount.toCharArray();
        int a = 0, b = 0;
        for (int i = amountArray.length - 1; i >= 0; i--) {
            if (a < 3) {
                stringBuilder.append(amountArray[i]);
                a++;
            } else if (b < 2) {
                // b alternates between 0 and 1, so a comma is added before the first digit of each
                // new pair.
                if (b == 0) {
                    stringBuilder.append(",");
                    stringBuilder.append(amountArray[i]);
                    b++;
                } else {
                    stringBuilder.append(amountArray[i]);
                    b = 0;
                }
            }
        }
        return stringBuilder.reverse().toString();
    }

    /**
     * id selects the ad placement. A successful response stores the ad, and an error clears that
     * placement's stored fields, both through setAdDataInPreference.
     */
    public static void fetchAds(final Context mContext, final String id) {
        Call<AdsModel> call = RestClient.getInst().getAds(id);
        call.enqueue(new HttpCallback<AdsModel>() {
            @Override
            public void onSuccess(Call<AdsModel> call, Response<AdsModel> response) {
                setAdDataInPreference(true, id, mContext, response.body());
            }

            @Override
            public void onError(Call<AdsModel> call, Throwable t) {
                setAdDataInPreference(false, id, mContext, null);
            }
        });
    }

    /**
     * For a known placement id and show true, stores link (where the placement has one), image
     * URL, ad id and campaign name, and puts the campaign user in FeedManager.userMap under a
     * short key. model and its campaign must then be non-null. With show false, string fields are
     * cleared but the stored ad id is kept. An unknown id changes nothing.
     */
    public static void setAdDataInPreference(boolean show, final String id, final Context mContext, AdsModel model) {
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        switch (id) {
            case "iD503":
                if (show) {
                    editor.putString("link_on_message", model.getExternalLink());
                    editor.putString("ad_on_message", model.getAdUrl());
                    editor.putInt("msg_ad_id", model.getAdId());
                    FeedManager.userMap.put("msg",model.getCampaign().getUser());
                    editor.putString("msgcampaign", model.getCampaign().getCampaignName());
                }
                else {
                    // putString with null removes the key, so reading it later with a default
                    // returns that default. Campaign names are set to "" instead.
                    editor.putString("ad_on_message", null);
                    editor.putString("link_on_message", null);
                    editor.putString("msgcampaign","");
                }
                break;

            case "iD504":
                if (show) {
                    editor.putString("link_on_db", model.getExternalLink());
                    editor.putString("designBoardAd", model.getAdUrl());
                    editor.putInt("db_ad_id", model.getAdId());
                    FeedManager.userMap.put("db",model.getCampaign().getUser());
                    editor.putString("dbcampaign", model.getCampaign().getCampaignName());
                }
                else {
                    editor.putString("designBoardAd", null);
                    editor.putString("link_on_db", null);
                    editor.putString("dbcampaign", "");
                }
                break;

            case "iD502":
                if (show){
                    editor.putString("link_on_search", model.getExternalLink());
                    editor.putString("search_ad", model.getAdUrl());
                    editor.putInt("search_ad_id", model.getAdId());
                    FeedManager.userMap.put("search",model.getCampaign().getUser());
                    editor.putString("searchcampaign", model.getCampaign().getCampaignName());
                }
                else {
                    editor.putString("link_on_search", null);
                    editor.putString("search_ad", null);
                    editor.putString("searchcampaign","");
                }
                break;

            case "iD508":
                if (show) {
                    editor.putString("link_on_product", model.getExternalLink());
                    editor.putString("ad_on_product", model.getAdUrl());
                    editor.putInt("product_ad_id", model.getAdId());
                    FeedManager.userMap.put("pro",model.getCampaign().getUser());
                    editor.putString("procampaign", model.getCampaign().getCampaignName());
                }
                else {
                    editor.putString("link_on_product", null);
                    editor.putString("ad_on_product", null);
                    editor.putString("procampaign","");
                }
                break;

            case "iD510":
                if (show) {
                    editor.putString("link_on_category", model.getExternalLink());
                    editor.putString("ad_on_listings", model.getAdUrl());
                    editor.putInt("listing_ad_id", model.getAdId());
                    // iD510 and iD518 both use the userMap key "listing", so whichever response
                    // arrives last decides the user stored there.
                    FeedManager.userMap.put("listing",model.getCampaign().getUser());
                    editor.putString("catcampaign", model.getCampaign().getCampaignName());
                }
                else {
                    editor.putString("catcampaign", "");
                    editor.putString("ad_on_listings", null);
                    editor.putString("link_on_category", null);
                }
                break;

            case "iD516":
                if (show) {
                    editor.putString("ad_on_idea", model.getAdUrl());
                    editor.putInt("idea_ad_id", model.getAdId());
                    FeedManager.userMap.put("idea",model.getCampaign().getUser());
                    editor.putString("ideacampaign", model.getCampaign().getCampaignName());
                }
                else {
                    editor.putString("ad_on_idea", null);
                    editor.putString("ideacampaign", "");
                }
                break;

            case "iD517":
                if (show) {
                    editor.putString("ad_on_expert", model.getAdUrl());
                    editor.putInt("expert_ad_id", model.getAdId());
                    FeedManager.userMap.put("expert",model.getCampaign().getUser());
                    editor.putString("expertcampaign", model.getCampaign().getCampaignName());
                }
                else {
                    editor.putString("ad_on_expert", null);
                    editor.putString("expertcampaign", "");
                }
                break;

            case "iD518":
                if (show) {
                    editor.putString("ad_on_project_upload", model.getAdUrl());
                    editor.putInt("listing_upload_ad_id", model.getAdId());
                    FeedManager.userMap.put("listing",model.getCampaign().getUser());
                    editor.putString("listingcampaign", model.getCampaign().getCampaignName());
                }
                else {
                    editor.putString("ad_on_project_upload", null);
                    editor.putString("listingcampaign", "");
                }
                break;

            case "iD519":
                if (show) {
                    editor.putString("ad_on_listings_upload", model.getAdUrl());
                    editor.putInt("project_upload_ad_id", model.getAdId());
                    FeedManager.userMap.put("project",model.getCampaign().getUser());
                    editor.putString("projectcampaign", model.getCampaign().getCampaignName());
                }
                else {
                    editor.putString("ad_on_listings_upload", null);
                    editor.putString("projectcampaign", "");
                }
                break;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // reads right after this see the new values.
        editor.apply();
    }

    public static void saveUserContact(Context mContext, String mobileNo) {
        // Stored under "user_contact" in the default preferences, next to the ad fields.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_contact", mobileNo);
        editor.apply();
    }

    /**
     * Sends the ad id as a string to record a click. Both callbacks are empty, so the result is
     * neither checked nor retried.
     */
    public static void onAdClick(int id) {
        Call<AdsModel> call = RestClient.getInst().setOnAdClick(String.valueOf(id));
        call.enqueue(new HttpCallback<AdsModel>() {
            @Override
            public void onSuccess(Call<AdsModel> call, Response<AdsModel> response) {

            }

            @Override
            public void onError(Call<AdsModel> call, Throwable t) {

            }
        });
    }

    /**
     * The raw Map is passed to RestClient.setOTP as it is. Nothing in the callbacks tells the
     * caller whether the request was accepted.
     */
    public static void sendOTP(Map map) {
        Call<String> call = RestClient.getInst().setOTP(map);
        call.enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {

            }

            @Override
            public void onError(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Capitalises each comma-separated word and lowers the rest of it, then runs the space pass on
     * the result. The second pass lowers the letters that follow a comma inside a space-separated
     * word: "red,BLUE green" becomes "Red,Blue green" and then "Red,blue Green". Null gives null.
     */
    public static String commaSepratedToCamelCase(String init)
    {
        if (init == null)
            return null;

        final StringBuilder ret = new StringBuilder(init.length());

        for (final String word : init.split(",")) {
            if (!word.isEmpty()){
                ret.append(word.substring(0, 1).toUpperCase());
                ret.append(word.substring(1).toLowerCase());
            }

            // A separator is added until the rebuilt text is as long as the input, which stops one
            // after the last word. This keeps empty middle segments, as in "a,,b" giving "A,,B",
            // and depends on case changes not altering a word's length.
            if (!(ret.length() == init.length()))
                ret.append(",");
        }

        return SpaceSepratedToCamelCase(ret.toString());
    }

    /**
     * Capitalises the first letter of each space-separated word and lowers the rest: "hELLO wORLD"
     * gives "Hello World". Empty segments from repeated or leading spaces add nothing, but the
     * length check below restores their spaces.
     */
    public static String SpaceSepratedToCamelCase(String init)
    {
        if (init == null)
            return null;

        final StringBuilder ret = new StringBuilder(init.length());

        for (final String word : init.split(" ")) {
            if (!word.isEmpty()){
                ret.append(word.substring(0, 1).toUpperCase());
                ret.append(word.substring(1).toLowerCase());
            }

            // Stops appending once the output length matches the input, so no trailing space is
            // added after the last word. A leading space, as in " a", gives " A".
            if (!(ret.length() == init.length()))
                ret.append(" ");
        }

        return ret.toString();
    }
}
