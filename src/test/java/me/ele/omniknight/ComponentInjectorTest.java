/*
 * Checks that the login screen is built through the registry. The registry map points
 * LoginActivity at its component class. Once the screen is started from a plain host activity, its
 * injected fields hold the very singletons that the application's ComponentProvider hands out, and
 * its LoginFragment has its backdoor component set.
 */
package me.ele.omniknight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import me.ele.rc.RegistryCentral;
import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.biz.user.LoginActivityComponent;
import me.ele.youcai.supplier.biz.user.LoginFragment;
import me.ele.youcai.supplier.biz.user.LoginManager;
import me.ele.youcai.supplier.biz.user.UserManager;

/** J83: the registry asset names each screen's component, and starting the screen fills its @Inject fields. */
@RunWith(RobolectricTestRunner.class)
public class ComponentInjectorTest {
    @Test
    public void theLoginScreensInjectFieldsAreFilledThroughTheirRegisteredComponents() {
        // The map is read under ComponentRegistry's key; a missing entry gives null and fails the
        // equality.
        assertEquals(LoginActivityComponent.class,
                RegistryCentral.map(ComponentRegistry.COMPONENTS_KEY).get(LoginActivity.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the host; followStart then builds and sets up the
        // activity it names.
        LoginActivity.start(host);
        LoginActivity login = AppTestSupport.followStart(host);

        ComponentProvider app = ComponentProvider.forCurrentApplication();
        // assertSame, not assertEquals: the field must hold the shared singleton itself, not an
        // equal copy.
        assertSame(app.getSingleton(UserManager.class), ReflectionHelpers.getField(login, "userManager"));
        assertSame(app.getSingleton(LoginManager.class), ReflectionHelpers.getField(login, "loginService"));
        // Returns at the first LoginFragment; if the loop ends without one, the error below fails
        // the test.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                assertNotNull(ReflectionHelpers.getField(f, "backdoorComponent"));
                return;
            }
        }
        throw new AssertionError("no login form");
    }
}
