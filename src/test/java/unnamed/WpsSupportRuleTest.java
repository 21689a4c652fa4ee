package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rule the device install guide rests on: which devices join by WPS started from the gateway
 * (supported) and which need the AP list checked first (unsupported), by model and by the
 * gateway's one-key-connection capability.
 */
public class WpsSupportRuleTest {
    private static String support(String model, boolean okc) {
        StringBuilder answer = new StringBuilder();
        WpsHelper.checkWpsSupport(model, okc, new WpsHelper.WpsSupportCallback() {
            @Override
            public void onSupported() {
                answer.append("supported");
            }

            @Override
            public void onUnsupported() {
                answer.append("unsupported");
            }
        });
        return answer.toString();
    }

    @Test
    public void listedModelsOverrideTheGatewaysCapability() {
        assertEquals("unsupported", support("WA8011V", true));
        assertEquals("unsupported", support("K153", true));
        assertEquals("supported", support("WA8011V5", false));
    }

    @Test
    public void otherModelsFollowTheGatewaysCapability() {
        assertEquals("supported", support("K562", true));
        assertEquals("unsupported", support("K562", false));
    }
}
