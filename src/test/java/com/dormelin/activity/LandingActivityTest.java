/*
 * Robolectric tests for the category screen. Each test stores master data through AppUtils before
 * building LandingActivity, because onCreate reads that data from preferences. The tests check the
 * layout chosen by the grid setting, the text and tap behaviour of both lists, the launch from the
 * outlet screen, and the result of a missing setting or malformed data.
 */
package com.dormelin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dormelin.R;
import com.dormelin.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    /**
     * %s takes the grid flag, so String.format(DATA, "1") gives a grid and "0" gives a list, both
     * holding Shoes then Bags.
     */
    static final String DATA = "{\"category\":[{\"name\":\"Shoes\",\"icon\":\"shoes.png\"},{\"name\":\"Bags\",\"icon\":\"bags.png\"}],"
            + "\"merchant_custom_settings\":{\"is_category_grid_layout\":\"%s\"}}";

    LandingActivity open(String masterData) {
        AppUtils.setMasterData(RuntimeEnvironment.getApplication(), masterData);
        // setup runs the full lifecycle, so the RecyclerViews are laid out and their child views
        // exist.
        return Robolectric.buildActivity(LandingActivity.class, new Intent().putExtra("name", "Dormelin")).setup().get();
    }

    @Test
    public void listsTheCategoriesBySettingAndToastsTheTappedOne() {
        LandingActivity landing = open(String.format(DATA, "1"));
        assertEquals("Dormelin", landing.getTitle());
        RecyclerView grid = landing.findViewById(R.id.rvCategory);
        View cell = grid.getChildAt(1);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        // In a grid cell the text sits below the image; in a list row it sits to the right of the
        // image, as checked further down.
        assertTrue(cell.findViewById(R.id.txtCategory).getTop() >= cell.findViewById(R.id.imgCategory).getBottom());
        assertEquals("Bags", ((TextView) cell.findViewById(R.id.txtCategory)).getText().toString());
        // Tapping the second grid cell must toast "Bags", which shows that adapter positions reach
        // the activity's listener.
        cell.findViewById(R.id.rlMain).performClick();
        assertEquals("Bags", ShadowToast.getTextOfLatestToast());
        View name = ((RecyclerView) landing.findViewById(R.id.rvCategoryName)).getChildAt(0);
        assertEquals("Shoes", ((TextView) name.findViewById(R.id.txtCategory)).getText().toString());
        name.findViewById(R.id.rlCategory).performClick();
        assertEquals("Shoes", ShadowToast.getTextOfLatestToast());

        RecyclerView list = open(String.format(DATA, "0")).findViewById(R.id.rvCategory);
        View row = list.getChildAt(0);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(row.findViewById(R.id.txtCategory).getLeft() >= row.findViewById(R.id.imgCategory).getRight());
    }

    @Test
    public void eachOutletButtonOpensLandingWithTheShopName() {
        OutletSelectionViaActivity outlets = Robolectric.buildActivity(OutletSelectionViaActivity.class).setup().get();
        // Both buttons must start LandingActivity with the shop name as the title extra, without
        // finishing the outlet screen.
        for (int button : new int[]{R.id.btnLocation, R.id.btnOutlets}) {
            outlets.findViewById(button).performClick();
            Intent landing = shadowOf(outlets).getNextStartedActivity();
            assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
            assertEquals("Dormelin", landing.getStringExtra("name"));
        }
        assertFalse(outlets.isFinishing());
    }

    @Test
    public void listsWithoutTheGridSettingAndNothingFromBrokenMasterData() {
        String shoes = "{\"category\":[{\"name\":\"Shoes\",\"icon\":\"shoes.png\"}]";
        ((RecyclerView) open(shoes + ",\"merchant_custom_settings\":{}}").findViewById(R.id.rvCategory)).getChildAt(0).findViewById(R.id.rlMain).performClick();
        assertEquals("Shoes", ShadowToast.getTextOfLatestToast());
        // Without the settings object the settings lookup throws before any category is read, so
        // the list is empty.
        assertEquals(0, ((RecyclerView) open(shoes + "}").findViewById(R.id.rvCategory)).getChildCount());
    }
}
