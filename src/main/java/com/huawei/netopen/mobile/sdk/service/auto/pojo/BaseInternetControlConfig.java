/*
 * Holds an internet control configuration: a policy, an extended policy, a MAC string and today's
 * usage. It is filled either by fastjson binding, where InternetControlPolicyCodec turns the
 * policy to and from its string value, or by the JSONObject constructor, which reads each key
 * through ParamUtils.getStringOrEmpty. Policy strings are mapped back to constants by
 * getInternetControlPolicyByValue, which falls back to DEFAULT when nothing matches.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;
import androidx.annotation.Keep;
import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Return object representing the internet control details
 */
public class BaseInternetControlConfig {
    /**
     * The codec writes the constant's value string and reads it back through
     * getInternetControlPolicyByValue, so a JSON "BlockAll" binds to BLOCK_ALL.
     */
    @JSONField(name = "policy", deserializeUsing = InternetControlPolicyCodec.class, serializeUsing = InternetControlPolicyCodec.class)
    private InternetControlPolicy policy;

    /**
     * Not read by the JSONObject constructor; it is filled only by the setter or by fastjson
     * binding.
     */
    private String todayUsed;

    private String extendPolicy;

    private String mac;

    /**
     * default constructor
     */
    @Keep
    public BaseInternetControlConfig() {

    }

    /**
     * BaseInternetControlConfig parameterized constructor
     *
     * @param baseInternetData baseInternetData
     */
    public BaseInternetControlConfig(JSONObject baseInternetData) {
        // Matching is case-sensitive, so "blockall" or an unknown string yields DEFAULT rather
        // than an error.
        policy = InternetControlPolicy.getInternetControlPolicyByValue(ParamUtils.getStringOrEmpty(baseInternetData, "policy"));
        extendPolicy = ParamUtils.getStringOrEmpty(baseInternetData, "extendPolicy");
        mac = ParamUtils.getStringOrEmpty(baseInternetData, "mac");
    }

    /**
     * @return extendPolicy
     */
    @Keep
    public String getExtendPolicy() {
        return extendPolicy;
    }

    /**
     * @return mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * @return policy
     */
    public InternetControlPolicy getPolicy() {
        return policy;
    }

    /**
     * @return todayUsed
     */
    @Keep
    public String getTodayUsed() {
        return todayUsed;
    }

    /**
     * @param extendPolicy
     */
    @Keep
    public void setExtendPolicy(String extendPolicy) {
        this.extendPolicy = extendPolicy;
    }

    /**
     * @param mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * @param policy
     */
    public void setPolicy(InternetControlPolicy policy) {
        this.policy = policy;
    }

    /**
     * @param todayUsed
     */
    @Keep
    public void setTodayUsed(String todayUsed) {
        this.todayUsed = todayUsed;
    }

    /**
     * internet control policy
     */
    public enum InternetControlPolicy {

        /**
         * default internet policy
         */
        DEFAULT("Default"),

        /**
         * ALLOW_ALL policy
         */
        ALLOW_ALL("AllowAll"),

        /**
         * BLOCK_ALL policy
         */
        BLOCK_ALL("BlockAll"),

        /**
         * CUSTOM policy
         */
        CUSTOM("Custom"),;

        /**
         * Package-private and read directly by InternetControlPolicyCodec when writing JSON.
         */
        String value;

        /**
         * get the Internet Control Policy by value
         *
         * @param value of policy
         * @return InternetControlPolicy
         */
        static InternetControlPolicy getInternetControlPolicyByValue(String value) {
            // Linear scan over the four constants, comparing exact strings.
            for (InternetControlPolicy item : InternetControlPolicy.values()) {
                if (item.getValue().equals(value)) {
                    return item;
                }
            }
            // Fallback for no match; a null argument also lands here, because equals(null) is
            // false for each value.
            return DEFAULT;
        }

        InternetControlPolicy(String value) {
            this.value = value;
        }

        /**
         * @return value
         */
        @Keep
        public String getValue() {
            return value;
        }
    }
}
