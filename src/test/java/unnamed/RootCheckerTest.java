package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The start's root check: a build signed with test keys counts as rooted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RootCheckerTest {
    @Test
    public void testKeysBuildIsRooted() throws Exception {
        ShadowBuild.setTags("test-keys");
        assertTrue(new RootChecker(RuntimeEnvironment.getApplication()).isRooted());
    }
}
