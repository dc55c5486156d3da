/*
 * Uploads a batch of images to one destination in the background and reports progress through a
 * status-bar notification and local broadcasts. A caller builds the start intent with
 * getStartIntent. onHandleIntent then resets the per-run state, prepares the notification,
 * broadcasts the start, runs each image's Retrofit call in turn and finally turns the notification
 * into a result. On full success the destination receives the updated images and the notification
 * opens its screen; otherwise a tap restarts this service with just the failed images.
 */
package com.priralia.tech.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.priralia.tech.R;
import com.priralia.tech.utils.http.ProgressRequestBody;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/*
 * Pass the object having reference to these images,
 * and the object should have a mechanism of posting the images to server.
 */
public class ImageUploadService extends IntentService {


    /*Broadcaster data transferred*/
    public static final String UPLOAD_STATE = "UPLOAD_STATE";

    public static final int UPLOAD_STATE_INIT = 1;
    //gives success and failed count
    private static final int UPLOAD_STATE_PROG = 2;

    public static final String UPLOAD_ACTION = "image_upload_action";
    public static final String UPLOAD_DATA = "upload_data";
    public static final String UPLOAD_SUCCESS_COUNT = "upload_success_count";
    public static final String UPLOAD_FAILED_COUNT = "upload_failed_count";

    public static final String UPLOAD_DESTINATION = "upload_destination";

    private static final int PROG_NOTIFICATION_ID = 1;


    //variable for taking care of upload
    private NotificationCompat.Builder mNotificationTotal;
    private NotificationManager mNotifyMgr;
    private ArrayList<UploadableImage> mUploadableImages;
    private ArrayList<UploadableImage> mUploadableImagesFailed;
    private Intent mBroadcastIntent;
    private UploadDest mDestinationItem;
    private int successCount;
    private int failedCount;

    public ImageUploadService() {
        super("ImageUploadService");
    }

    /**
     * Both extras travel as Serializable, which is why the two interfaces below extend it. The
     * destination's id later keys the broadcast action, the notification and the request code.
     */
    public static Intent getStartIntent(Context context, UploadDest listing, ArrayList<UploadableImage> listingImages) {
        return new Intent(context, ImageUploadService.class)
                .putExtra(UPLOAD_DESTINATION, listing)
                .putExtra(UPLOAD_DATA, listingImages);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mDestinationItem = (UploadDest) intent.getSerializableExtra(UPLOAD_DESTINATION);
        mUploadableImages = (ArrayList<UploadableImage>) intent.getSerializableExtra(UPLOAD_DATA);
        // IntentService handles intents one at a time on a worker thread, so these fields are
        // reset here for every run rather than carried over from the previous batch.
        mUploadableImagesFailed = new ArrayList<>();
        successCount = 0;
        failedCount = 0;
        // Appending the destination id to the action lets a receiver listen for only its own
        // destination's uploads.
        mBroadcastIntent = new Intent(UPLOAD_ACTION + mDestinationItem.id());
        // Must run before the broadcasts and the upload loop, because mNotifyMgr and
        // mNotificationTotal are created there and every later step uses them.
        prepareNotification();
        notifyUploadStart();
        upload();
        notifyPostUpload();
    }

    private void prepareNotification() {
        mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationTotal = new NotificationCompat.Builder(this);
        mNotificationTotal.setOngoing(true)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_stat_priralia_notification)
                .setContentTitle("priraLia")
                .setContentText(String.format("Uploading... (0/%d)", mUploadableImages.size()))
                .setColor(getResources().getColor(R.color.colorPrimary));
        mgrNotify(0);
    }

    //notify progress
    private void mgrNotify(int percentProg) {
        // Max is 100, so percentProg is read as a percent. Tag and id stay the same, so each call
        // replaces this destination's one notification instead of adding another.
        mNotificationTotal.setProgress(100, percentProg, false);
        mNotifyMgr.notify(mDestinationItem.id(), PROG_NOTIFICATION_ID, mNotificationTotal.build());
    }

    private void notifyUploadStart() {
        mBroadcastIntent.putExtra(UPLOAD_STATE, UPLOAD_STATE_INIT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(mBroadcastIntent));
    }


    private void upload() {
        for (int i = 0; i < mUploadableImages.size(); i++) {
            final UploadableImage curImg = mUploadableImages.get(i);
            // Each image starts from an empty bar, and the listener then moves it as the request
            // body is written.
            mgrNotify(0);
            Call<ResponseBody> Call = curImg.getRetrofitCall(mDestinationItem.id(), new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgressUpdate(int percentage) {
                    mgrNotify(percentage);
                }

                @Override
                public void onFinish() {
                }
            });
            Response<ResponseBody> uploadResultSuccess = null;
            try {
                // execute runs synchronously on the worker thread, so images go up one after
                // another and the loop waits for each.
                uploadResultSuccess = Call.execute();

                if (uploadResultSuccess.isSuccessful()) {
                    successCount++;
                    // The destination parses the server's reply into a new image object that
                    // replaces the local one, so the final list and the broadcasts carry the
                    // uploaded version.
                    UploadableImage ui = mDestinationItem.getUploadableFromJson(uploadResultSuccess.body().string());

                    //Update the uploadable list
                    mUploadableImages.set(i, ui);
                    mNotifyMgr.notify(mDestinationItem.id(), PROG_NOTIFICATION_ID, mNotificationTotal
                            .setContentText(String.format("Uploaded : (%d/%d)",
                                    successCount, mUploadableImages.size()))
                            .build());
                    Timber.d("Upload Status : SUCCESS" + uploadResultSuccess.body().toString());

                } else {
                    failedCount++;
                    // This text is only set on the builder and appears the next time the
                    // notification is posted.
                    mNotificationTotal.setContentText(String.format("Uploaded: (%d/%d) Failed: %d",
                            successCount, mUploadableImages.size(), failedCount));
                    mUploadableImagesFailed.add(mUploadableImages.get(i));
                    Timber.d("Upload Status : FAILED" + mUploadableImages.toString());
                }
            } catch (IOException e) {
                // Not sent (no connection, file gone): a failure too, so the batch completes and
                // the image can be retried.
                failedCount++;
                mUploadableImagesFailed.add(mUploadableImages.get(i));
                e.printStackTrace();
            }

            // Sent after every image, whether it succeeded or failed. For example, after three
            // images with one failure the extras hold success 2 and failed 1.
            mBroadcastIntent.putExtra(UPLOAD_STATE, UPLOAD_STATE_PROG);
            mBroadcastIntent.putExtra(UPLOAD_SUCCESS_COUNT, successCount);
            mBroadcastIntent.putExtra(UPLOAD_FAILED_COUNT, failedCount);
            // One Intent is refilled for each image; each broadcast carries a copy, since the
            // receiver reads it later on the main thread.
            mBroadcastIntent.putExtra(UPLOAD_DATA, mUploadableImages.get(i));
            //Update the UI
            LocalBroadcastManager.getInstance(ImageUploadService.this).sendBroadcast(new Intent(mBroadcastIntent));

        }//End for loop
    }

    private void notifyPostUpload() {

        PendingIntent pendingIntent;
        String completedtext;
        // Clearing ongoing and the progress bar turns the running notification into a dismissible
        // result.
        mNotificationTotal.setOngoing(false).setProgress(0, 0, false);
        // Only a run with no failures hands the full list to the destination and opens its screen.
        // The id's hash gives each destination its own request code, and FLAG_UPDATE_CURRENT
        // refreshes the stored extras.
        if (failedCount == 0 && mDestinationItem != null) {
            mDestinationItem.addUploadables(mUploadableImages);
            Intent intent = mDestinationItem.getStartIntent(this, mDestinationItem);
            pendingIntent = PendingIntent.getActivity(this, mDestinationItem.id().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationTotal.setAutoCancel(true);
            completedtext = "Uploaded Successfully";
        } else {
            // For example, five images with two failures show "2 Photos failed to Upload. Tap to
            // Retry", and the tap restarts this service with only those two images.
            Intent intent = getStartIntent(this, mDestinationItem, mUploadableImagesFailed);
            pendingIntent = PendingIntent.getService(this, mDestinationItem.id().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            completedtext = String.format("%d Photos failed to Upload. Tap to Retry", failedCount);
        }
        mNotificationTotal.setContentIntent(pendingIntent).setContentText(completedtext);
        mNotifyMgr.notify(mDestinationItem.id(), PROG_NOTIFICATION_ID, mNotificationTotal.build());
    }


    /**
     * Implemented by the target of the upload. It supplies the id, parses each successful response
     * into an image, receives the updated list after a clean run and builds the intent opened on
     * success.
     */
    public interface UploadDest extends Serializable {

        Intent getStartIntent(Context context, UploadDest listing);

        UploadableImage getUploadableFromJson(String jsonString);

        void addUploadables(ArrayList<UploadableImage> uploadableImages);

        String id();
    }

    public interface UploadableImage extends Serializable {

        String id();

        /**
         * Builds the request for one image. The listener receives upload percentages, which the
         * service shows on its progress bar.
         */
        Call<ResponseBody> getRetrofitCall(String destinationId, ProgressRequestBody.ProgressListener progressListener);

    }

}
