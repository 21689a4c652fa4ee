package com.huawei.hms.petalspeed.speedtest.inner.token;

import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.inner.AuthenticManager;
import com.huawei.hms.petalspeed.speedtest.inner.TokenGetFactory;

import java.io.IOException;
import java.util.Map;

/**
 * Token of the speed test service, fetched through the authentication manager.
 */
public class PetalTokenGetFactory extends TokenGetFactory {
    public static final String NAME = "PetalTokenGetFactory";

    @Override
    public BaseToken requestToken() throws IOException {
        AuthenticManager manager = AuthenticManager.getInstance(ContextHolder.getContext());
        if (token != null) {
            manager.tokenClear();
        }
        return manager.getToken();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, String> tokenExtraHeaders() {
        return null;
    }

    @Override
    public void clearToken() {
        AuthenticManager.getInstance(ContextHolder.getContext()).tokenClear();
    }
}
