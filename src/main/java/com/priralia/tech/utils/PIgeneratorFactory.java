/*
 * Turns push-notification actions and ad campaign actions into Intents that open the matching
 * screen. notificationPI starts from an Intent for EntranceActivity and replaces it only when the
 * action string matches one of the NOTIFICATION_* values. For the cases that need a photo, message
 * thread, user or ad, it first parses the JSON payload through GsonUtil. getAdsIntent picks a
 * screen from an AdsModel by checking its external link first and then its action text. Both
 * methods only build and return Intents; starting them is left to the caller.
 */
package com.priralia.tech.utils;

import android.content.Context;
import android.content.Intent;

import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.activities.AFQFromAdsActivity;
import com.priralia.tech.activities.AceteckSlidesView;
import com.priralia.tech.activities.AdWithUsActivity;
import com.priralia.tech.activities.AdsManagerActivity;
import com.priralia.tech.activities.CategoryListingActivity;
import com.priralia.tech.activities.EntranceActivity;
import com.priralia.tech.activities.LeadListActivity;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.activities.PhotoOpenedActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.activities.ScheduleMeetingActivity;
import com.priralia.tech.activities.ShootActivity;
import com.priralia.tech.activities.WebViewDisplayActivity;
import com.priralia.tech.conversation.MessagesAdapter;
import com.priralia.tech.conversation.ui.ChatActivity;
import com.priralia.tech.magazine.MagazineSubscriptionActivity;
import com.priralia.tech.mcq.MCQPageActivity;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.ConversationThread;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;
import com.priralia.tech.project.FirstProjectActivity;

public class PIgeneratorFactory {

    /**
     * These values are matched against the action string sent with a notification. A switch on
     * String uses equals, so each must match the sender's text exactly, case included.
     */
    public static final String NOTIFICATION_COMMENT = "ACTION_COMMENT";
    public static final String NOTIFICATION_MSG = "ACTION_MESSAGE";
    public static final String NOTIFICATION_FOLLOW_APPR = "ACTION_FOLLOW_APPR";
    public static final String NOTIFICATION_MAGAZINE = "BUY_MAGAZINE";
    public static final String NOTIFICATION_ADS_MAGAZINE = "ADS_MAGAZINE";
    public static final String NOTIFICATION_ACETECH = "ACETECH";
    public static final String NOTIFICATION_SHOOT_AND_SEARCH = "SHOOT_AND_SEARCH";
    public static final String NOTIFICATION_AD_WITH_US = "ADVERTISE_WITH_US";
    public static final String NOTIFICATION_CLAIM_LEADS = "CLAIM_LEADS";
    public static final String NOTIFICATION_CREATE_PROJECT = "CREATE_PROJECTS";
    public static final String NOTIFICATION_CREATE_LISTINGS = "CREATE_LISTINGS";
    public static final String NOTIFICATION_ADS = "CAMPAIGN_ADVERTISEMENT";
    public static final String NOTIFICATION_OPEN_PROFILE = "OPEN_PROFILE";
    public static final String NOTIFICATION_IDEA = "DISCOVER_IDEAS";
    public static final String NOTIFICATION_EXPERT = "DISCOVER_EXPERTS";
    public static final String NOTIFICATION_COLLECTIONS = "SHOW_COLLECTION";
    public static final String NOTIFICATION_ADS_BOOK_MEETING = "BOOK_MEETING";

    /**
     * Returns the entrance screen when action is null or matches no case, as with
     * NOTIFICATION_ADS_MAGAZINE, which has no case here. Only the comment, message, follow, ads,
     * profile and collections cases read dataPayload. Most branches add FLAG_ACTIVITY_CLEAR_TOP,
     * so if the target screen is already in the task, the screens above it are closed.
     */
    public static Intent notificationPI(Context context, String action, String dataPayload) {
        Intent intent = new Intent(context, EntranceActivity.class);
        if(action != null) {
            switch (action) {
                case NOTIFICATION_COMMENT:
                    // The payload here is JSON for a photo, which GsonUtil turns into the Photo
                    // that PhotoOpenedActivity receives.
                    Photo photo = GsonUtil.getProjectPhoto(dataPayload);
                    intent = PhotoOpenedActivity.getStartIntent(context, photo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_MSG:
                    ConversationThread thread = GsonUtil.getMsgThread(dataPayload);
                    // thread.getParticipants() is called at once, so the payload must parse to a
                    // non-null thread. MessagesAdapter picks the other participant, and that user
                    // is handed to the chat.
                    User otherguy = MessagesAdapter.getOtherUserAmongParticipants(thread.getParticipants());
                    // A message notification means the thread has unread messages, as on the tray path.
                    intent = ChatActivity.getStartIntent(context, thread.getId(), otherguy, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_FOLLOW_APPR:
                    User user = GsonUtil.getUser(dataPayload);
                    intent = ProfileActivity.getStartIntent(context, user);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_MAGAZINE:
                    intent = MagazineSubscriptionActivity.getIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_ACETECH:
                    intent = AceteckSlidesView.getStartIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                // Unlike the cases around it, this one adds no FLAG_ACTIVITY_CLEAR_TOP.
                case NOTIFICATION_SHOOT_AND_SEARCH:
                    intent = ShootActivity.getStartIntent(context);
                    break;
                case NOTIFICATION_AD_WITH_US:
                    intent = AdWithUsActivity.getStartIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_CLAIM_LEADS:
                    intent = LeadListActivity.getStartIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_CREATE_PROJECT:
                    intent = FirstProjectActivity.getStartIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                // Listing creation opens the same AceteckSlidesView screen as
                // NOTIFICATION_ACETECH.
                case NOTIFICATION_CREATE_LISTINGS:
                    intent = AceteckSlidesView.getStartIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_ADS:
                    AdsModel adsModel = GsonUtil.getAdsModel(dataPayload);
                    intent = AdsManagerActivity.getStartIntent(context, adsModel);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_OPEN_PROFILE:
                    // Reuses the user variable declared in the follow case, since all cases of a
                    // switch share one scope.
                    user = GsonUtil.getUser(dataPayload);
                    intent = ProfileActivity.getStartIntent(context, user);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_IDEA:
                    // The second argument differs per route: 1 here, 2 for experts, and 0 in
                    // getAdsIntent's fallback.
                    intent = MainActivity.getNewIntent(context, 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_EXPERT:
                    intent = MainActivity.getNewIntent(context, 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case NOTIFICATION_ADS_BOOK_MEETING:
                    intent = ScheduleMeetingActivity.getStartIntent(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;

                case NOTIFICATION_COLLECTIONS:
                    intent = CategoryListingActivity.getStartIntent(context);
                    // The payload must be a decimal integer; for example, "42" puts 42 under
                    // "collectionId". Any other text makes Integer.parseInt throw
                    // NumberFormatException, which this method does not catch.
                    intent.putExtra("collectionId",
                            Integer.parseInt(dataPayload));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
            }
        }

        return intent;
    }

    /**
     * Branches are tried in order, so an ad with an external link opens the web view whatever its
     * action, and getAction() is read only when the link is null. "ask-for-quote" must match
     * exactly, while the later checks only need the action to contain their text. An action that
     * matches none of them opens MainActivity with 0.
     */
    public static Intent getAdsIntent(AdsModel message, Context context) {
        Intent intent;
        if (message.getExternalLink() != null) {
            intent = WebViewDisplayActivity.getStartIntent(context, message.getExternalLink(),
                    message.getCampaign().getUser().getUserFirstName());

        } else if (message.getAction().equals("ask-for-quote")) {
            intent = MCQPageActivity.getStartIntent(context);
            intent.putExtra("source", "app-expert_page");
            // The quote form receives the campaign owner under "INTENT_KEY_BASIC_INFO", a fixed
            // "source" value and the ad's own URL.
            intent.putExtra("INTENT_KEY_BASIC_INFO", message.getCampaign().getUser());
            intent.putExtra("adURL", message.getAdUrl());

        } else if (message.getAction().contains("acetech")) {
            intent = AcetechBookingHistoryActivity.getStartIntent(context);

        } else if (message.getAction().contains("send-enquiry")) {
            intent = AFQFromAdsActivity.getIntent(context);
            intent.putExtra("INTENT_KEY_BASIC_INFO", message.getCampaign().getUser());
            intent.putExtra("source", "app-expert_page");
            // Unlike the quote branch, "adURL" here carries the owner's cover image URL rather
            // than the ad URL.
            intent.putExtra("adURL", message.getCampaign().getUser().getUserCoverImageUrl());
        } else if (message.getAction().contains("advertise-with-us")) {
            // This branch builds the Intent directly rather than through
            // AdWithUsActivity.getStartIntent, and attaches the owner and source extras.
            intent = new Intent(context, AdWithUsActivity.class);
            intent.putExtra("INTENT_KEY_BASIC_INFO", message.getCampaign().getUser());
            intent.putExtra("source", "app-expert_page");
        } else {
            intent = MainActivity.getNewIntent(context, 0);
        }
        return intent;
    }
}
