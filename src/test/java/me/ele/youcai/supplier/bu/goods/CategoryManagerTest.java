/*
 * Checks that CategoryManager reports each load to its listeners through exactly one of its two
 * callbacks. The test owns its server and stops it in finally even when an assertion fails. It
 * registers a listener that records each callback it receives in a list.
 */
package me.ele.youcai.supplier.bu.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.model.Category;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryManagerTest {
    /** A load that succeeds tells its listeners "loaded" and not also "failed"; one that cannot reach the server says "failed". */
    @Test
    public void aLoadReportsEitherLoadedOrFailed() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            AppTestSupport.loginAs(server, "13800000001", "supplier123");
            // The manager is an app-wide singleton, so the listener stays registered across both
            // loads.
            CategoryManager manager = ComponentProvider.forCurrentApplication().getSingleton(CategoryManager.class);
            final List<String> heard = new ArrayList<>();
            manager.addListener(new CategoryManager.CategoryListener() {
                @Override
                public void onCategoriesLoaded(List<Category> categories) {
                    heard.add("loaded");
                }

                @Override
                public void onLoadFailed() {
                    heard.add("failed");
                }
            });
            manager.loadCategories();
            AppTestSupport.waitFor("categories", () -> !heard.isEmpty());
            // Idling after the first callback gives a second callback the chance to arrive, so
            // [loaded] proves that a success did not also report failure.
            AppTestSupport.idle();
            assertEquals("[loaded]", heard.toString());
            assertFalse(manager.getCategories().isEmpty());

            heard.clear();
            // Stopping the server leaves the second load unable to reach it; the finally block
            // stops the server again.
            server.stop();
            manager.loadCategories();
            AppTestSupport.waitFor("failure", () -> !heard.isEmpty());
            assertEquals("[failed]", heard.toString());
        } finally {
            server.stop();
        }
    }
}
