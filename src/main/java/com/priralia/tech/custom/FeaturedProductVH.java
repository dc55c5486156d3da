/*
 * A row holder for a titled product section: a vertical list of products under a category heading
 * and a See More control. Tapping See More opens CategoryListingActivity for that heading with a
 * collection id and logs the request to Answers and IdecAnalytics.
 */
package com.priralia.tech.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.priralia.tech.R;
import com.priralia.tech.activities.CategoryListingActivity;
import com.priralia.tech.adapters.FeaturedProductAdapter;
import com.priralia.tech.models.Product;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

public class FeaturedProductVH extends RecyclerView.ViewHolder {

    @BindView(R.id.category)
    public TextView category;
    @BindView(R.id.rl_see_more)
    public RelativeLayout rl_see_more;
    @BindView(R.id.tv_see_more)
    public TextView tv_see_more;
    @BindView(R.id.featured_list)
    public RecyclerView featured_list;
    public FeaturedProductAdapter adapter;
    private Context mContext;
    private List<Product> mProductsList;
    private int pos;

    /**
     * cat and mContext are final because the click listener captures them.
     */
    public FeaturedProductVH(View feedView, final Context mContext, List<Product> ProductsList, final String cat) {
        super(feedView);
        ButterKnife.bind(this, itemView);
        this.mProductsList = ProductsList;
        this.mContext = mContext;
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        featured_list.setLayoutManager(manager);
        adapter = new FeaturedProductAdapter(mContext,mProductsList);
        featured_list.setAdapter(adapter);
        UtilMethods.adjustRightDrawable(tv_see_more, R.drawable.forward_icon, 0.7);

        tv_see_more.setText("See More");
        category.setText(cat);

        rl_see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match ignores case: "Trending" sends collectionId 103, and every other
                // heading sends 104; pos is overwritten on each tap.
                if(cat.equalsIgnoreCase("Trending"))
                     pos=103;
                else
                    pos=104; // for featured

                // The category and collectionId extras carry the heading and the id picked above;
                // mContext must be able to start an activity.
                Intent intent = new Intent(mContext,CategoryListingActivity.class);
                intent.putExtra("category",cat);
                intent.putExtra("collectionId",pos);
                mContext.startActivity(intent);
                // Both analytics calls use fixed strings that do not include the category, so the
                // logs do not tell sections apart.
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery("See More request")
                        .putCustomAttribute("price request", "request for  more product"));
                IdecAnalytics.log("See More request");
            }
        });

    }




}
