package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * The login body the SDK sends to the cloud: account and password go as they are until the
 * platform's public key has been stored, and encrypted with it afterwards (current scheme for new
 * admin users, the older one for the rest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginBodyEncryptionTest {
    private BaseSharedPreferences preferences;

    private LoginParamsBuilder builder;

    private final LoginParam param = new LoginParam();

    @Before
    public void setUp() {
        SdkConfig config = new SdkConfig();
        config.setAppContext(RuntimeEnvironment.getApplication());
        preferences = new BaseSharedPreferences(new TaskType(config), config);
        SdkUrlManager urlManager = new SdkUrlManager(preferences, config);
        UserSdkCache cache = new UserSdkCache();
        UserWrapper userWrapper = new UserWrapper(preferences, config, cache, urlManager);
        builder = new LoginParamsBuilder(preferences, cache, urlManager, userWrapper, new TaskType(config));
        param.setAccount("alice");
        param.setPassword("s3cret!");
        param.setAppVersion("1.0");
    }

    @Test
    public void withoutPublicKeyAccountAndPasswordArePlain() {
        JSONObject body = builder.buildLoginParams(param, true);

        assertEquals("alice", body.getString("account"));
        assertEquals("s3cret!", body.getString("password"));
        assertFalse(body.containsKey("encryptType"));
    }

    @Test
    public void withPublicKeyNewAdminUsesOaepAndTimeStamp() throws Exception {
        KeyPair keys = storeKey();

        JSONObject body = builder.buildLoginParams(param, true);

        assertEquals("ENCRYPT", body.getString("encryptType"));
        assertEquals("1700000000", body.getString("timeStamp"));
        assertNotEquals("s3cret!", body.getString("password"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
            MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        assertEquals("s3cret!", decrypt(cipher, body.getString("password")));
        assertEquals("alice", decrypt(cipher, body.getString("account")));
    }

    @Test
    public void withPublicKeyOtherUsersUseOlderSchemeAndVersion() throws Exception {
        KeyPair keys = storeKey();

        JSONObject body = builder.buildLoginParams(param, false);

        assertEquals("ENCRYPT", body.getString("encryptType"));
        assertEquals("v2", body.getString("version"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        assertEquals("s3cret!", decrypt(cipher, body.getString("password")));
    }

    private KeyPair storeKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        preferences.setString("pubKey", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        preferences.setString("pubKeyVersion", "v2");
        preferences.setString("pubKeyTimeStamp", "1700000000");
        return keys;
    }

    private static String decrypt(Cipher cipher, String text) throws Exception {
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
