/*
 * Shared screen for picking feed preferences in one category, with the category string supplied by
 * each subclass through getCategory. onCreate reads the category first. It then builds a
 * two-column grid of cards from the category's configured names and image URLs, pre-selecting what
 * was cached earlier. Subclasses call saveInPrefs from their continue button to store the
 * adapter's current selection under the same category.
 */
package com.priralia.tech.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.FeedPreferenceAdapter;
import com.priralia.tech.models.FeedPreferenceGetterSetter;
import com.priralia.tech.utils.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public abstract class FeedPreferenceAbstractActivity extends BaseActionActivity {
    
    private FeedPreferenceAdapter mAdapter;
    @BindView(R.id.continueOrNext)
    protected TextView continueOrNext;
    protected String mExitPoint;

    private String category;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_preference);
        ButterKnife.bind(this);

        // category must be set before initilizeViews, since the card data and the cached selection
        // are both looked up by it.
        category = getCategory();
        initilizeViews();
        // Check for Back Stack Exit
        mExitPoint = getIntent().getStringExtra("intent_pop_from_back_stack");
        // The button reads "Done" when the screen is opened with the back-stack marker, or for the
        // colors category. mExitPoint is kept so subclasses can decide where to go after saving.
        if(mExitPoint != null && (mExitPoint.equals("same_as_back_pressed") || category.equals("colors")))
            continueOrNext.setText("Done");
    }

    private void initilizeViews(){
        RecyclerView feed_preference_recycler_view = (RecyclerView) findViewById(R.id.feed_preference_recycler_view);
        feed_preference_recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        feed_preference_recycler_view.setLayoutManager(layoutManager);

        ArrayList<FeedPreferenceGetterSetter> feed_card = prepareData();
        Set<String> selectedItems = Config.getInst().getCachedFeedPrefs(category);
        mAdapter = new FeedPreferenceAdapter(getApplicationContext(), feed_card, selectedItems);
        feed_preference_recycler_view.setAdapter(mAdapter);
    }

    private ArrayList<FeedPreferenceGetterSetter> prepareData(){
        // Names and images are parallel lists: card j takes catg[j] and images[j], so a non-null
        // images list needs at least as many entries as catg. ["Kitchen","Bedroom"] with two URLs
        // gives two cards with images, and a null images list gives the same cards without images.
        List<String> catg = Config.getInst().getConfigList(category);
        List<String> images = Config.getInst().getImageUrlList(category);

        ArrayList<FeedPreferenceGetterSetter> feed_card = new ArrayList<>();

        FeedPreferenceGetterSetter card;
        if (catg != null) {
            for(int j = 0 ; j< catg.size(); j++){
                card = new FeedPreferenceGetterSetter();
                card.setText(catg.get(j));
                if (images != null)
                    card.setImage(images.get(j));
                feed_card.add(card);
            }
        }
        else{
            Timber.e("There are no "+category+", sharedprefs empty");
        }
        return feed_card;

    }

    protected void saveInPrefs(){
        Timber.d("Selected Items are: "+mAdapter.getSelectedItems());
        Config.getInst().saveUserSelectedFeedPrefs(category , mAdapter.getSelectedItems());
    }

    abstract protected java.lang.String getCategory();
}
