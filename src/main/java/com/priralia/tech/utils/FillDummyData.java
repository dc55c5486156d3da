/*
 * Builds fixed sample model objects in memory and serializes them with Gson into JSON strings.
 * There is one generate method per model list, so callers get text shaped like a real JSON
 * response. Most generators index small parallel arrays of five entries, and several share the
 * static imageURIs array, so every array a loop reads must be at least as long as that loop's
 * bound. designboardcount is the only mutable static state. It keeps growing across calls to
 * generateDesignBoards, so board titles differ from one call to the next.
 */
package com.priralia.tech.utils;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.priralia.tech.models.Comment;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.ExpertSellerCard;
import com.priralia.tech.models.Follow;
import com.priralia.tech.models.ImageThumnail;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.ListingImage;
import com.priralia.tech.models.Location;
import com.priralia.tech.models.LogItems;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.Project;
import com.priralia.tech.models.User;

import java.util.ArrayList;
import java.util.List;

public class FillDummyData {

    /**
     * Returns the photos from getPhotos as a JSON array with one element per imageURIs entry,
     * currently five.
     */
    public static String generateFeed() {


        ArrayList<Photo> feed = getPhotos();

        Gson gson = new Gson();
        return gson.toJson(feed);
    }

    /**
     * Produces ten comments that are alike in everything but object identity. Every entry carries
     * id 12, status 1 and the same text and time. Each one still gets its own User and Photo from
     * createUser and createPhoto, so no nested object is shared between entries.
     */
    public static String generateComments() {


        ArrayList<Comment> comments = new ArrayList<>();

        for(int i = 0; i < 10; i++) {

            Comment comment = new Comment();
            comment.setText("It was Legend-wait-for-it-ary");
            comment.setUser(createUser());
            comment.setId(12);
            comment.setStatus(1);
            comment.setTime("17/6/2016");
            comment.setPhoto(createPhoto());

            comments.add(comment);

        }
        Gson gson = new Gson();
        return gson.toJson(comments);

    }


    /**
     * Returns a new Photo on every call, so a caller can change the result without touching photos
     * handed out earlier. The id and URL are fixed, so every copy is equal in content.
     */
    public static Photo createPhoto() {
        Photo photo = new Photo();
        photo.setPhotoId("123");
        photo.setPhotoUrl("https://i.ytimg.com/vi/930PmOr-cYk/hqdefault.jpg");
        return  photo;
    }

    /**
     * Serializes a single User, so the result is a JSON object, not an array like the list
     * generators return.
     */
    public static String generateUser() {
        Gson gson = new Gson();
        return gson.toJson(createUser());
    }

    /**
     * Returns a new User on each call with the fixed id "123", which is the same id string that
     * createPhoto uses for photos.
     */
    public static User createUser() {

        User user = new User();
        user.setUserFirstName("The-One-who-must-not-be-named");
        user.setUserId("123");
        user.setUserProfileImageUrl("http://static.comicvine.com/uploads/original/10/104544/4243824-3482981410-936fu.jpg");
        return user;
    }

    /**
     * Builds five projects in which project i takes its name from fnames[i] and its thumbnail from
     * imageURIs[i]. The loop bound of 5 relies on both arrays holding at least five entries. Every
     * project shares id "42", budget 50000.0 and the same start and duration values.
     */
    public static String generateProjects() {


        ArrayList<Project> projects = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();

        String[] fnames = {"Arlo", "Bram", "Cyril", "Dorian", "Emil"};

        for(int i = 0; i < imageURIs.length; i++)
        {
            images.add(imageURIs[i]);

        }

        for(int i = 0; i < 5; i++) {
            Project project = new Project();
            project.setProjectName(fnames[i]);
            project.setProjectId("42");
            project.setProjectCity("New Delhi");
            project.setProjectBudget(50000.0);
            project.setThumnail(imageURIs[i]);
            project.setProjectType("1");
            project.setProjectStartYear(2016);
            project.setProjectStartMonthCorrected(7);
            project.setProjectDuration("15 weeks");

            projects.add(project);
        }

        Gson gson = new Gson();
        return gson.toJson(projects);

    }

    /**
     * Builds five listings in which listing i gets exactly i images. The first listing has an
     * empty image list and the fifth has four. This covers both the no-image case and the
     * multi-image case.
     */
    public static String generateProducts() {

        ArrayList<Listing> listings = new ArrayList<>();

        String[] desc = {"The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street, a busy street in Montreal. The project consists of 6 housing units each boasting a private access. For-ward, the project is characterized by its simple volume, uniformly coated with a brown brick. For their variable dimensions and offset openings instill dynamism to the front. Street side, 3 parking spaces are covered by a large terrace.",
"The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street, a busy street in Montreal. The project consists of 6 housing units each boasting a private access. For-ward, the project is characterized by its simple volume, uniformly coated with a brown brick.",
"The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street, a busy street in Montreal. The project consists of 6 housing units each boasting a private access.",
"The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street, a busy street in Montreal. ",
        "The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street."};
        String[] fnames = {"Arlo", "Bram", "Cyril", "Dorian", "Emil"};


        for(int i = 0; i < 5; i++) {

            ArrayList<ListingImage> images = new ArrayList<>();
            // Reads only the first i URLs; for i = 3 it adds imageURIs[0], imageURIs[1] and
            // imageURIs[2].
            for(int j = 0; j < i ; j++) {
                images.add(new ListingImage(imageURIs[j]));
            }


            Listing listing = new Listing();
            listing.setUrl("https://www.google.co.in/");
            listing.setDesc(desc[i]);
            listing.setName(fnames[i]);
            // The price is stored as the string "50.00", not as a number.
            listing.setPrice("50.00");
            listing.setImages(images);
            listings.add(listing);
        }

        Gson gson = new Gson();
        return gson.toJson(listings);

    }


    /**
     * Static and never reset, so it counts boards across every call. The first call to
     * generateDesignBoards titles its boards "Arlo0" through "Emil29", and a second call carries
     * on from "Arlo30".
     */
    static int designboardcount = 0;

    /**
     * Shared by getPhotos, generateProjects, generateProducts and generateExperts. getPhotos loops
     * over the whole length of this array and uses each index on its own five-entry arrays, so a
     * sixth URL would throw ArrayIndexOutOfBoundsException there unless those arrays grow too.
     */
    static String[] imageURIs = {
            "http://placehold.it/1200x900",
            "http://placehold.it/800x800",
            "http://placehold.it/1100x1000",
            "http://placehold.it/300x400",
            "http://placehold.it/600x600"
    };

    /**
     * Builds one photo per imageURIs entry, and photo i takes the i-th element of every attribute
     * array. For example, photo 2 gets "Kid's Room", "Green", "Large", "Urban" and 300 saves.
     */
    @NonNull
    private static ArrayList<Photo> getPhotos() {

        int[] numberOfSaves = {100, 200, 300, 400, 500};
        String[] fnames = {"Arlo", "Bram", "Cyril", "Dorian", "Emil"};

        String[] ss = {"Marquette Residence/ Nature Humaine",
                "Small Name",
                "Very Very Very Very Very Very Large Name to see the how it appears on screen",
                "Marquette Residence",
                "YO"};

        String[] desc = {
        "The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street, a busy street in Montreal. The project consists of 6 housing units each boasting a private access. For-ward, the project is characterized by its simple volume, uniformly coated with a brown brick. For their variable dimensions and offset openings instill dynamism to the front. Street side, 3 parking spaces are covered by a large terrace.",
                "The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street, a busy street in Montreal. The project consists of 6 housing units each boasting a private access. For-ward, the project is characterized by its simple volume, uniformly coated with a brown brick.",
                "The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street, a busy street in Montreal. The project consists of 6 housing units each boasting a private access.",
                "The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street, a busy street in Montreal. ",
        "The Project is located in the Rosemont-Petite-Patrie facing the backyard of Papineau Street."};

        String[] room = {"Kitchen", "Bed Room", "Kid's Room", "Study Room", "Basement"};

        String[] style = {"Modern", "Contemporary", "Urban", "Branch", "Townhouse"};

        String[] color = {"Red", "Blue", "Green", "Yellow", "Pink"};

        String[] size = {"Small", "Medium", "Large", "X-Large", "XX-Large"};

        ArrayList<Photo> feed = new ArrayList<>();

        for (int i = 0; i < imageURIs.length; i++) {

            Photo p = new Photo();
            p.setPhotoUrl(imageURIs[i]);
            p.setPhotoDescription(desc[i]);
            p.setPhotoRoomType(room[i]);
            p.setPhotoColorType(color[i]);
            p.setPhotoSizeType(size[i]);
            p.setPhotoStyleType(style[i]);
            p.setPhotoNumSaves(numberOfSaves[i]);
            // Each photo gets its own Project, whose user is whatever Config.getInst() has cached
            // at the moment of the call.
            Project project = new Project();
            project.setUser(Config.getInst().getCachedUser());
            p.setPhotoProject(project);

            User u = new User();
            u.setUserFirstName(fnames[i]);

            feed.add(p);
        }
        return feed;

    }


    /**
     * The outer loop runs j from 1 to 6 over five names, which gives 30 boards. Each name is
     * reused as the created date, the id and the notes, so each id appears six times. Only the
     * title is distinct, because it adds the running counter.
     */
    public static String generateDesignBoards() {

        ArrayList<DesignBoard> designBoards = new ArrayList<>();

        String[] dbtititle = {"Arlo", "Bram", "Cyril", "Dorian", "Emil"};

        for(int j = 1; j <= 6; j++)
            for(int i = 0; i < 5; i++) {

                DesignBoard board = new DesignBoard();
                board.setDbCreatedDate(dbtititle[i]);
                board.setDbId(dbtititle[i]);
                board.setDbNotes(dbtititle[i]);
                board.setDbNumSaves(56);
                board.setDbThumbnail("http://7-themes.com/data_images/out/50/6940375-hd-funny-animated-wallpapers-for-desktop.jpg");
                // The post-increment puts the counter's current value into the title and then
                // advances it. The first board of a fresh run is therefore "Arlo0".
                board.setDbTitle(dbtititle[i] + designboardcount++);
                designBoards.add(board);
            }

        Gson gson = new Gson();
        return gson.toJson(designBoards);

    }

    /**
     * Delegates to generateExperts, so sellers and experts produce the same JSON.
     */
    public static String generateSellers() {
        return generateExperts();
    }

    /**
     * Builds five cards, and each card's user takes fnames[i] and lnames[i]. Some last names are
     * empty strings, which are serialized as "". Follower counts are i * 50, so they run 0, 50,
     * 100, 150, 200.
     */
    public static String generateExperts() {

        String[] fnames = {"Arlo", "Bram", "Corwin", "Dorian", "Emil"};
        String[] lnames = {"Fenwick", "", "Hollis", "Hollis", ""};

        ArrayList<ExpertSellerCard> feed = new ArrayList<>();

        for (int i = 0; i < fnames.length; i++) {
            ExpertSellerCard c = new ExpertSellerCard();
            User u = new User();
            u.setUserFirstName(fnames[i]);
            u.setUserLastName(lnames[i]);
            u.setUserFollowers(i * 50);
            c.setPerson(u);

            // Each card gets its own new list with one thumbnail per imageURIs entry, so no card
            // shares a list with another.
            ArrayList<ImageThumnail> img = new ArrayList<>();
            for(int j = 0; j < imageURIs.length; j++)
                img.add(new ImageThumnail(imageURIs[j]));
            c.setImages(img);

            feed.add(c);
        }

        Gson gson = new Gson();
        return gson.toJson(feed);

    }

    /**
     * Wraps one fully filled-in user in a list, so the JSON is an array with a single element and
     * not a bare object.
     */
    public static String generateUserData(){
        ArrayList<User> feed = new ArrayList<>();
            User user = new User();

            user.setUserFirstName("Dorian");
            user.setUserLastName("Hollis");
            user.setUserFollowers(123);
            user.setUserFollowing(456);

            // Appreciations are passed as a long, unlike the int follower counts.
            user.setUserAppreciations(789L);

            user.setUserAbout("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Suspendisse molestie, elit vel consectetur scelerisque, tortor risus porttitor mi, et viverra tellus diam eget quam. Nulla vel tellus tincidunt, laoreet leo mollis, facilisis eros. Morbi quis consectetur risus. Sed velit neque, eleifend at ligula eget, pretium laoreet risus. Vestibulum ante ipsum primis in faucibus orci luctus et ultrices posuere cubilia Curae; Nullam euismod consectetur augue sed convallis. Nunc in ex sit amet quam aliquam facilisis. Quisque porta ligula ut libero tincidunt elementum.");

            Location location = new Location();
            location.setCity("Agra");
            location.setCountry("India");

            user.setUserRole("ROLE_USER");

            user.setWebLink("abc.xyz");

            feed.add(user);
        Gson gson = new Gson();
        return gson.toJson(feed);

    }

    /**
     * Returns fifteen Follow objects, each made with the default constructor.
     */
    public static String generateFollowData() {

        String[] names = new String[15];

        for (int i = 0; i < 15; i++) {
            // Names run from "user0" to "user14".
            names[i] = "user" + i;
        }

        String[] user_type = new String[15];

        // On each of the first five indices the last assignment wins, so they hold "ROLE_SELLER".
        // Indices 5 to 14 keep their default null.
        for (int i = 0; i < 5; i++) {
            user_type[i] = "ROLE_USER";
            user_type[i] = "ROLE_EXPERT";
            user_type[i] = "ROLE_SELLER";
        }

        boolean[] follow = new boolean[15];

        for (int i = 0; i < 5; i++) {
            // Only the first five slots are set: indices 0, 2 and 4 are true and every other index
            // stays false.
            follow[i] = i % 2 == 0;
        }

        ArrayList<Follow> followup = new ArrayList<>();

        for (int i = 0; i < 15; i++) {
            Follow f = new Follow();
            User u = new User();
            u.setUserFirstName(names[i]);
            u.setUserRole(user_type[i]);

            followup.add(f);
        }

        Gson gson = new Gson();
        return gson.toJson(followup);
    }

    /**
     * Fills fifteen parallel arrays and builds one LogItems per index from the timestamp, type and
     * display string at that index. For index 0 the arrays hold id 10, user 100, object 1000, type
     * 3 and "display_string 0".
     */
    public static String generateLog() {

        int activity_id[] = new int[15];
        for (int i = 0; i < 15; i++) {
            activity_id[i] = i + 10;
        }

        int user_id[] = new int[15];

        for (int i = 0; i < 15; i++) {
            user_id[i] = i + 100;
        }

        int activity_object_id[] = new int[15];

        for (int i = 0; i < 15; i++) {
            activity_object_id[i] = i + 1000;
        }

        int activity_type[] = new int[15];

        for (int i = 0; i < 15; i++) {
            // Every type is 3, so the type-3 branch below runs for every index and the log ends
            // with fifteen entries.
            activity_type[i] = 3;
        }

        String display_string[] = new String[15];

        for (int i = 0; i < 15; i++) {
            display_string[i] = "display_string " + i;
        }

        // ISO-8601 timestamps with a UTC offset, listed from newest to oldest. Entry i is paired
        // with display_string[i], so the log comes out in reverse chronological order.
        String activity_happened_at[] = {
                "2016-07-05T12:00:00+01:00",
         "2016-07-05T01:00:00+01:00",
         "2016-06-28T12:00:00+01:00",
        "2016-06-06T12:00:00+01:00",
        "2016-06-01T12:00:00+01:00",
        "2016-05-25T12:00:00+01:00",
        "2016-05-05T01:00:00+01:00",
        "2016-05-02T12:00:00+01:00",
        "2016-04-16T12:00:00+01:00",
        "2016-04-03T12:00:00+01:00",
        "2016-03-05T12:00:00+01:00",
        "2016-02-06T01:00:00+01:00",
        "2016-01-28T12:00:00+01:00",
        "2016-01-06T12:00:00+01:00",
        "2015-12-01T12:00:00+01:00"
        };



        ArrayList<LogItems> activity_log= new ArrayList<>();

        for (int i = 0; i < 15; i++) {

            if(activity_type[i] == 3)
            {
                LogItems f = new LogItems(activity_happened_at[i], activity_type[i], display_string[i]);
                activity_log.add(f);
            }

            if(activity_id[i] == 0)
            {
                LogItems f = new LogItems();
                activity_log.add(f);
            }

         }

        Gson gson = new Gson();
        return gson.toJson(activity_log);

    }

    /**
     * Serializes three Listing objects with no field set. Their JSON contains only whatever
     * default values the Listing constructor leaves, and Gson leaves out null fields.
     */
    public static String generateSellerListings(){
        List<Listing> listings = new ArrayList<>();

        for (int i=0;i<3;i++){
            Listing l=new Listing();
            listings.add(l);
        }

        Gson gson = new Gson();
        return gson.toJson(listings);
    }
}
