/*
 * Builds the category screen from the master-data JSON kept in shared preferences. onCreate parses
 * that JSON once, saves the merchant settings back through AppUtils, and feeds the same category
 * list to two RecyclerViews. A single settings flag chooses grid or list for the main list. Both
 * adapters get this activity as their click listener, so a tap in either list reaches
 * onItemClickListener, which toasts the category name at that position.
 */
package com.dormelin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.dormelin.Models.ModelCategory;
import com.dormelin.R;
import com.dormelin.adapter.AdapterCategory;
import com.dormelin.adapter.AdapterCategoryShop;
import com.dormelin.listener.OnCustomItemClicListener;
import com.dormelin.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends AppCompatActivity implements OnCustomItemClicListener {
    ArrayList<ModelCategory> categories = new ArrayList<>();
    /**
     * Stays empty if parsing fails before the flag is read, which selects the linear layout; only
     * "1", in any letter case, selects the grid.
     */
    String is_category_grid_layout = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        setTitle(getIntent().getStringExtra("name"));

        // Any JSON error, including an empty stored string, stops parsing at that point;
        // categories already added are kept and the screen is still built with them.
        try {
            JSONObject data = new JSONObject(AppUtils.getMasterData(this));
            // The settings are read before the categories, so master data without this object
            // yields no categories at all.
            JSONObject settings = data.getJSONObject("merchant_custom_settings");
            AppUtils.setMerchantCustomSettings(this, settings.toString());
            is_category_grid_layout = settings.optString(getString(R.string.is_category_grid_layout));
            JSONArray array = data.getJSONArray("category");
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                // getString throws on a missing name or icon, which ends the loop at that entry.
                categories.add(new ModelCategory(category.getString("name"), category.getString("icon")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RecyclerView rvCategory = findViewById(R.id.rvCategory);
        // With the flag "1" this gives a two-column GridLayoutManager; with "0", "" or anything
        // else it gives a vertical list.
        rvCategory.setLayoutManager(is_category_grid_layout.equalsIgnoreCase("1") ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        rvCategory.setAdapter(new AdapterCategoryShop(this, this, categories, is_category_grid_layout));

        RecyclerView rvCategoryName = findViewById(R.id.rvCategoryName);
        rvCategoryName.setLayoutManager(new LinearLayoutManager(this));
        rvCategoryName.setAdapter(new AdapterCategory(this, this, categories));
    }

    @Override
    public void onItemClickListener(int position, int flag) {
        // position indexes the one categories list both adapters were given, so it matches a tap
        // in either list; flag is not used.
        Toast.makeText(this, categories.get(position).getName(), Toast.LENGTH_SHORT).show();
    }
}
