/*
 * Exercises the location screens against the search answers. The map lists nearby places and
 * returns the chosen one. A keyword search from the map hands its pick back to the map. A search
 * with no hits empties LocationActivity's list and shows a toast. Screens are opened as the app
 * opens them, through their start methods and next.
 */
package com.belvono.app.module.basic.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.belvono.app.AppTestBase;
import com.belvono.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationScreensTest extends AppTestBase {

    /**
     * Counts 0 while the list has no adapter yet, so a wait can poll before the first answer
     * arrives.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static LocationMapActivity openMap() {
        // A plain built Activity does the starting; next builds the map from the intent it
        // started.
        LocationMapActivity.startLocationActivity(Robolectric.buildActivity(Activity.class).setup().get(), 1);
        return next(LocationMapActivity.class);
    }

    @Test
    public void mapListsNearbyPlacesAndSendReturnsThePickedOne() {
        // Mounted external storage is needed because the result carries the path of a saved file,
        // which is checked at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocationMapActivity map = openMap();
        RecyclerView list = map.findViewById(R.id.listview);
        // More than two rows, so position 2 exists for the tap below.
        waitUntil(() -> rows(list) > 2);
        assertTrue(visibleText(map).contains("天安门广场\n北京市东城区东长安街"));

        // Picking row 2 and then tapping the toolbar's right text returns that place.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        map.findViewById(R.id.toolbar_right_text).performClick();
        waitUntil(map::isFinishing);
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("故宫博物院", ((PoiItem) result.getParcelableExtra("poi")).getTitle());
        assertTrue(new File(result.getStringExtra("path")).isFile());
    }

    @Test
    public void searchFromTheMapFindsAPlaceByKeyword() {
        LocationMapActivity map = openMap();
        waitUntil(() -> rows(map.findViewById(R.id.listview)) > 0);
        map.findViewById(R.id.search_layout).performClick();
        LocationSearchActivity search = next(LocationSearchActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText("故宫");
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.listview);
        waitUntil(() -> rows(list) == 1);
        assertTrue(visibleText(search).contains("故宫博物院\n北京市东城区景山前街4号"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not deliver results between built activities, so search's result intent
        // is handed to the map here.
        shadowOf(map).receiveResult(new Intent(map, LocationSearchActivity.class), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The map then lists the picked place right under the search entry, followed by a further
        // nearby place.
        waitUntil(() -> visibleText(map).contains("搜索地点\n故宫博物院\n北京市东城区景山前街4号\n景山公园"));
    }

    @Test
    public void searchThatFindsNothingSaysSoAndEmptiesTheList() {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.add_list);
        // LocationActivity fills its list by itself on start; the wait covers that first answer.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(visibleText(screen).contains("天安门广场"));

        ((EditText) screen.findViewById(R.id.search_edittext)).setText("火星基地");
        screen.findViewById(R.id.search_btn).performClick();
        // Reaching 0 after a filled list shows the old rows were removed.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals("搜索无结果", ShadowToast.getTextOfLatestToast());
    }
}
