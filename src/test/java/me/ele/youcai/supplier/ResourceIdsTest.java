/*
 * Pins three generated resource ids to literal values and checks at run time that each literal
 * resolves to the resource of the expected name. It also checks that the app name reads the same
 * through the literal and through R, that the drawable loads, and that the foundation library's
 * app_name gives the app's text.
 */
package me.ele.youcai.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Library code holds these ids as literals, so they must resolve to the same resources at run time. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void pinnedIdsResolveToTheResourcesTheCodeExpects() {
        // Each literal must equal the generated constant, since library code uses the literal in
        // its place.
        assertEquals(0x7f0e0043, R.string.app_name);
        assertEquals(0x7f0e0000, R.string._uuid);
        assertEquals(0x7f0d0000, R.drawable.foundation_logo);

        Context app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        assertEquals(app.getString(R.string.app_name), res.getString(0x7f0e0043));
        assertEquals("me.ele.youcai.supplier:string/app_name", res.getResourceName(0x7f0e0043));
        assertEquals("me.ele.youcai.supplier:string/_uuid", res.getResourceName(0x7f0e0000));
        assertEquals("me.ele.youcai.supplier:drawable/foundation_logo", res.getResourceName(0x7f0d0000));
        assertNotNull(res.getDrawable(0x7f0d0000, null));
        // The library's own R constant must read the same text as the app's, so both resolve to
        // one app_name.
        assertEquals(app.getString(R.string.app_name), app.getString(me.ele.foundation.R.string.app_name));
    }
}
