package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The storage's web pages (about, privacy statement, cloud-disk plugin) load only addresses the
 * whitelist lets through: the app's own files, addresses added on purpose, and those the host
 * app declares safe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlWhiteListTest {
    private static final String SAFE_HOST = "https://127.0.0.1:16999/";

    private Context context;

    private HttpEnvironment before;

    @Before
    public void setUp() {
        before = ModuleFacade.moduleService;
        context = ApplicationProvider.getApplicationContext();
        // The host app's side of the module: it gives the context and declares one address safe.
        ModuleFacade.moduleService = (HttpEnvironment) Proxy.newProxyInstance(
            HttpEnvironment.class.getClassLoader(), new Class<?>[] {HttpEnvironment.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getContext":
                        return context;
                    case "hasKey":
                        return ((String) args[0]).startsWith(SAFE_HOST);
                    default:
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }
            });
    }

    @After
    public void tearDown() {
        // the storage screens of later tests in this JVM use the service the storage module set
        ModuleFacade.moduleService = before;
    }

    @Test
    public void bundledAboutPageIsAllowed() {
        String url = "file://" + ResourceLocator.getInstance()
            .getPath("about/privacyStatement/dataInventory/dist/index.html") + "?language=en#/disclaimerStatement";
        assertTrue(UrlWhiteList.isWhiteListed(url));
    }

    @Test
    public void fileOutsideTheAppOrWithParentStepsIsRefused() {
        String dataDir = context.getApplicationInfo().dataDir;
        assertFalse(UrlWhiteList.isWhiteListed("file:///sdcard/Download/page.html"));
        assertFalse(UrlWhiteList.isWhiteListed("file://" + dataDir + "/files/../../../etc/hosts"));
        assertFalse(UrlWhiteList.isWhiteListed(""));
    }

    @Test
    public void addedAddressIsAllowedOnlyAsAdded() {
        String url = "https://openapi.example.test/oauth/authorize?client_id=1&state=STATE";
        assertFalse(UrlWhiteList.isWhiteListed(url));
        UrlWhiteList.addUrl(url);
        try {
            assertTrue(UrlWhiteList.isWhiteListed(url));
            assertFalse(UrlWhiteList.isWhiteListed(url + "&extra=1"));
        } finally {
            UrlWhiteList.removeUrl(url);
        }
    }

    @Test
    public void webAddressFollowsTheHostAppsAnswer() {
        assertTrue(UrlWhiteList.isWhiteListed(SAFE_HOST + "index.html"));
        assertFalse(UrlWhiteList.isWhiteListed("https://example.test/index.html"));
        ModuleFacade.moduleService = null;
        assertFalse(UrlWhiteList.isWhiteListed(SAFE_HOST + "index.html"));
    }
}
