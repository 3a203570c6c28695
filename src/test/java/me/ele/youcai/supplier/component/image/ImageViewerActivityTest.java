/*
 * Starts the image viewer with three image URLs from the server, then checks that the action bar
 * title follows the pager as n/total and that tapping a page closes the viewer.
 */
package me.ele.youcai.supplier.component.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import stubs.server.SupplierServer;

/** J58: the viewer pages through the images, titled "n/total"; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    @Test
    public void theViewerPagesThroughTheImagesAndATapClosesIt() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            String base = server.baseUrl() + "/files/seed/";
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ImageViewerActivity.start(host, new ArrayList<>(Arrays.asList(base + "qingcai.png", base + "qingcai2.png",
                    base + "baicai.png")));
            ImageViewerActivity viewer = AppTestSupport.followStart(host);
            // The viewer opens on the first image, so the title is 1/3.
            assertEquals("1/3", viewer.getSupportActionBar().getTitle().toString());
            ViewPager pager = viewer.findViewById(R.id.view_pager);
            // Each pager move updates the title after idling: index 1 shows 2/3 and index 2 shows
            // 3/3.
            pager.setCurrentItem(1);
            AppTestSupport.idle();
            assertEquals("2/3", viewer.getSupportActionBar().getTitle().toString());
            pager.setCurrentItem(2);
            AppTestSupport.idle();
            assertEquals("3/3", viewer.getSupportActionBar().getTitle().toString());
            // A tap on a page view finishes the viewer.
            pager.getChildAt(0).performClick();
            assertTrue(viewer.isFinishing());
        } finally {
            server.stop();
        }
    }
}
