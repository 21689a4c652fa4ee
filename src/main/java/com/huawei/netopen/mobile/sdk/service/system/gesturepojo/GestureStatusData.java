/*
 * Holds gesture-login settings carried with a result: whether gesture login is on, the minimum
 * gesture length, the gesture password, its proof and whether the drawn track is shown. It extends
 * BaseResult. Each public key constant equals the name of the field it describes, so code that
 * reads or writes these settings by key uses the same names as the fields. Plain getters and
 * setters give access, with no checks.
 */
package com.huawei.netopen.mobile.sdk.service.system.gesturepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Keep;

/**
 *
 * 手势信息
 *
 */
public class GestureStatusData extends BaseResult {
    /**
     * <p>
     *  是否启用
     */
    public static final String GESTURE_LOGIN_PARAMS_ENABLE = "enabled";

    /**
     * <p>
     *  手势长度
     */
    public static final String GESTURE_LOGIN_PARAMS_LENGTH = "minLength";

    /**
     * <p>
     *  密码
     */
    public static final String GESTURE_LOGIN_PARAMS_PASSWORD = "password";

    /**
     * <p>
     * 手势证书
     */
    public static final String GESTURE_LOGIN_PARAMS_PROOF = "proof";

    /**
     * <p>
     * 手势轨迹
     */
    public static final String GESTURE_LOGIN_PARAMS_TRACK = "isShowTrack";

    /**
     * 是否启用手势登录
     */
    private boolean enabled;

    /**
     * 手势长度
     */
    private int minLength;

    /**
     * 手势密码
     */
    private String password;

    /**
     * 手势证书
     */
    private String proof;

    /**
     * 是否显示手势轨迹
     */
    private boolean isShowTrack;

    @Keep
    public int getMinLength() {
        return minLength;
    }

    @Keep
    public String getPassword() {
        return password;
    }

    @Keep
    public String getProof() {
        return proof;
    }

    @Keep
    public boolean isEnabled() {
        return enabled;
    }

    @Keep
    public boolean isShowTrack() {
        return isShowTrack;
    }

    @Keep
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Keep
    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    @Keep
    public void setPassword(String password) {
        this.password = password;
    }

    @Keep
    public void setProof(String proof) {
        this.proof = proof;
    }

    /**
     * The setter is named setShowTrack but writes the isShowTrack field, which isShowTrack() reads
     * back.
     */
    @Keep
    public void setShowTrack(boolean showTrack) {
        isShowTrack = showTrack;
    }
}
