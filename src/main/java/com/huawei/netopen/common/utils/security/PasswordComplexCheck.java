package com.huawei.netopen.common.utils.security;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CompositeRule;
import unnamed.ExcludedCharRule;
import unnamed.DigitRule;
import unnamed.JsonParser;
import unnamed.LengthRangeValidator;
import unnamed.LowercaseRule;
import unnamed.MinimumCharacterRule;
import unnamed.ParamUtils;
import unnamed.PasswordChecker;
import unnamed.RepeatedCharRule;
import unnamed.UppercaseRule;
import unnamed.Validator;

/**
 * 密码安全性校验类
 *
 */
public final class PasswordComplexCheck {
    /**
     * 弱密码策略
     */
    public static final String PWD_STRATEGY_OFF = "OFF";

    /**
     * 中密码策略
     */
    public static final String PWD_STRATEGY_NORMAL = "NORMAL";

    /**
     * 强密码策略
     */
    public static final String PWD_STRATEGY_STRONG = "STRONG";

    private static final String TAG = PasswordComplexCheck.class.getSimpleName();

    /**
     * 密码校验规则1
     */
    private static final int PWD_COMPLEX_RULE_ONE = 1;

    /**
     * 密码校验规则2
     */
    private static final int PWD_COMPLEX_RULE_TWO = 2;

    /**
     * 密码校验规则3
     */
    private static final int PWD_COMPLEX_RULE_THREE = 3;

    /**
     * 33
     */
    private static final int MIN_VALID_CHARACTER_VALUE = 33;

    /**
     * 126
     */
    private static final int MAX_VALID_CHARACTER_VALUE = 126;

    private static final String STR_SECURITY_STRATEGY = "consumerSecurityStrategy";

    private static final String STR_OM_SECURITY_STRATEGY = "omSecurityStrategy";

    private static final int MIN_LEN = 1;

    private static String sPwdStrategy;

    private static int sPwdMinLen;

    private static int sPwdMaxLen;

    private static int sVerificationCodeValid;

    private static int pwdLenDefaultMax = 16;

    private static int pwdLenDefaultMin = 8;

    private static int pwdMaintainLenDefaultMax = 32;

    private PasswordComplexCheck() { }

    /**
     * 密码复杂度验证，是否支持大小写字母 数字 禁止连续相同字符，新密码不能等于账号
     *
     * @param account 用户账号
     * @param newPwd 用户新密码
     * @param context context
     * @return boolean
     */
    public static boolean checkPasswordComplexValid(String account, char[] newPwd, Context context) {
        // 密码检测
        if (SafeCleanPwdUtil.isEmpty(newPwd)) {
            ToastUtil.show(context, R.string.pw_cannot_empty);
            return false;
        }

        // 账号检测
        if (!StringUtils.isBlank(account)) {
            if (Arrays.equals(newPwd, account.toCharArray())
                || Arrays.equals(newPwd, new StringBuffer(account).reverse().toString().toCharArray())) {
                ToastUtil.show(context, R.string.register_pwd_contains_account);
                return false;
            }
        }

        // 密码复杂度校验
        if (!checkPsdComplexValid(newPwd)) {
            ToastUtil.show(context, getPwdStrategyStringTip(context));
            return false;
        }

        return true;
    }

    /**
     * 密码复杂度验证，是否支持大小写字母 数字 禁止连续相同字符
     *
     * @param pwd 新密码
     * @param context context
     * @return boolean
     */
    public static boolean checkPsdComplexValid(char[] pwd, Context context) {
        if (SafeCleanPwdUtil.isEmpty(pwd)) {
            ToastUtil.show(context, R.string.pw_cannot_empty);
            return false;
        }

        if (!isVisibleCharacterInKeyboard(pwd)) {
            ToastUtil.show(context, R.string.register_pwd_rule_zz);
            return false;
        }

        if (!checkPsdComplexValid(pwd)) {
            ToastUtil.show(context, R.string.error_30000109);
            return false;
        }

        return true;
    }

    /**
     * 密码复杂度验证，是否支持大小写字母 数字 禁止连续相同字符
     *
     * @param pwd 新密码
     * @return boolean
     */
    public static boolean checkPsdComplexValid(char[] pwd) {
        if (SafeCleanPwdUtil.isEmpty(pwd)) {
            return false;
        }

        PasswordChecker checker = new PasswordChecker(setPasswordRules());

        return checker.check(pwd).isValid();
    }

    /**
     * 密码复杂度验证，是否支持大小写字母 数字 禁止连续相同字符
     *
     * @param account 帐号
     * @param pwd 新密码
     * @return boolean
     */
    public static boolean checkPasswordComplexValid(char[] pwd, String account) {
        if (SafeCleanPwdUtil.isEmpty(pwd)) {
            return false;
        }
        PasswordChecker checker = new PasswordChecker(setPwdRules(account));

        return checker.check(pwd).isValid();
    }

    /**
     * checkCommonComplexValid
     *
     * @param pwd 需校验的密码
     * @return boolean 是否满足业务要求
     */
    public static boolean checkCommonComplexValid(char[] pwd) {
        if (SafeCleanPwdUtil.isEmpty(pwd)) {
            return false;
        }
        PasswordChecker checker = new PasswordChecker(setCommonRules());
        return checker.check(pwd).isValid();
    }

    /**
     * checkPldtPwdComplexValid
     *
     * @param pwd 需校验的密码
     * @return boolean 是否满足业务要求
     */
    public static boolean checkPldtPwdComplexValid(char[] pwd) {
        if (SafeCleanPwdUtil.isEmpty(pwd)) {
            return false;
        }
        PasswordChecker checker = new PasswordChecker(setPwdRules(PWD_STRATEGY_STRONG));
        return checker.check(pwd).isValid();
    }

    private static String defaultPwdTip(Context context) {
        sPwdMaxLen = AppIdUtil.isMaintenance() ? pwdMaintainLenDefaultMax : pwdLenDefaultMax;
        sPwdMinLen = pwdLenDefaultMin;
        return String.format(Locale.ENGLISH, context.getString(R.string.register_strong_pwd_type_tip),
            pwdLenDefaultMin, sPwdMaxLen);
    }

    private static String defaultVerifyTip(Context context) {
        return context.getString(R.string.register_verify_code_tip);
    }

    /**
     * 获取密码长度及复杂度的提示信息
     *
     * @param context context
     * @return String
     */
    private static String getPwdStrategyStringTip(Context context) {
        int pwdLengthTipId;
        boolean isEqual = sPwdMaxLen == sPwdMinLen;

        // 运维端
        if (AppIdUtil.isMaintenance()) {
            if (isEqual) {
                return String.format(Locale.ENGLISH, context.getString(R.string.register_om_pwd_type_tip_the_same),
                    sPwdMinLen);
            } else {
                return String.format(Locale.ENGLISH, context.getString(R.string.register_om_pwd_type_tip), sPwdMinLen,
                    sPwdMaxLen);
            }
        }

        // 家庭端
        if (isEqual) {
            pwdLengthTipId = R.string.register_strong_pwd_type_tip_the_same;
        } else {
            pwdLengthTipId = R.string.register_strong_pwd_type_tip;
        }

        if (PWD_STRATEGY_OFF.equals(sPwdStrategy)) {
            if (isEqual) {
                pwdLengthTipId = R.string.register_off_pwd_type_tip_the_same;
            } else {
                pwdLengthTipId = R.string.register_off_pwd_type_tip;
            }
        } else if (PWD_STRATEGY_NORMAL.equals(sPwdStrategy)) {
            if (isEqual) {
                pwdLengthTipId = R.string.register_normal_pwd_type_tip_the_same;
            } else {
                pwdLengthTipId = R.string.register_normal_pwd_type_tip;
            }
        }

        if (isEqual) {
            return String.format(Locale.ENGLISH, context.getString(pwdLengthTipId), sPwdMinLen);
        } else {
            return String.format(Locale.ENGLISH, context.getString(pwdLengthTipId), sPwdMinLen, sPwdMaxLen);
        }
    }

    private static String getVerifyCodeTip(Context context) {
        return String.format(Locale.ENGLISH, context.getString(R.string.register_refresh_img_code_limited),
            sVerificationCodeValid);
    }

    private static boolean isVisibleCharacterInKeyboard(char[] passwordChars) {
        for (char ch : passwordChars) {
            if (ch < MIN_VALID_CHARACTER_VALUE || ch > MAX_VALID_CHARACTER_VALUE) {
                return false;
            }
        }
        return true;
    }

    /**
     * 针对不同的appId解析json字段
     *
     * @param jsonString jsonString
     */
    private static void loadJsonObject(String jsonString) {
        try {
            JSONObject jsonObject = JsonParser.parse(jsonString);
            sPwdStrategy = ParamUtils.getStringOrEmpty(jsonObject, "passwordStrengthMode");
            if (AppIdUtil.isMaintenance()) {
                sPwdMaxLen = jsonObject.getIntValue("maxLength");
                sPwdMinLen = jsonObject.getIntValue("minLength");
            } else {
                sPwdMaxLen = jsonObject.getIntValue("passwordLengthMax");
                sPwdMinLen = jsonObject.getIntValue("passwordLengthMin");
            }
            sVerificationCodeValid = jsonObject.getIntValue("verificationCodeValidityPeriod");
            if (AppIdUtil.isMaintenance()) {
                pwdMaintainLenDefaultMax = sPwdMaxLen;
            } else {
                pwdLenDefaultMax = sPwdMaxLen;
            }
            pwdLenDefaultMin = sPwdMinLen;
        } catch (JSONException jsonExc) {
            Logger.error(TAG, "loadJsonObject JSONException");
        }
    }

    public static void queryCloudFeature(Context context, TipCallback callback) {
        ModuleFactory.getSDKService()
            .getCloudFeature(new Callback<Map<String, String>>() {
                @Override
                public void handle(Map<String, String> featureInfo) {
                    AppSharedPreferences.setString("NEW_PARENTAL_CONTROLS_CONFIG", featureInfo.get("newParentControl"));
                    setPwdStrategy(featureInfo, context, callback);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(TAG, "getCloudFeature", exception);
                    AppSharedPreferences.setString("NEW_PARENTAL_CONTROLS_CONFIG", "");
                    callback.onTipsReady(defaultPwdTip(context), defaultVerifyTip(context));
                }
            });
    }

    /**
     * 获取密码复杂度信息
     *
     * @param context context
     * @param param param
     * @param callback callback
     */
    public static void queryCloudFeatureWithoutLogin(Context context, GetCloudFeatureParam param,
        TipCallback callback) {
        CloudFeatureUtil.callbackFeatureWithoutLogin(param, new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> featureInfo) {
                setPwdStrategy(featureInfo, context, callback);
            }

            @Override
            public void exception(ActionException exception) {
                callback.onTipsReady(defaultPwdTip(context), defaultVerifyTip(context));
            }
        });
    }

    /**
     * 获取消费者密码安全策略
     *
     * @param callback 回调
     */
    public static void queryConsumerPwdComplexity(final StrategyCallback callback) {
        CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(), new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> featureInfo) {
                String pwdCloudInfo = featureInfo.get(STR_SECURITY_STRATEGY);
                if (TextUtils.isEmpty(pwdCloudInfo)) {
                    Logger.info(TAG, "queryConsumerPwdComplexity callback default config");
                    callback.onStrategyReady(pwdLenDefaultMin, pwdLenDefaultMax, PWD_STRATEGY_STRONG);
                    return;
                }

                loadJsonObject(pwdCloudInfo);
                callback.onStrategyReady(sPwdMinLen, sPwdMaxLen, sPwdStrategy);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "queryConsumerPwdComplexity failed", exception);
                callback.onStrategyReady(pwdLenDefaultMin, pwdLenDefaultMax, PWD_STRATEGY_STRONG);
            }
        });
    }

    /**
     * 获取运维密码长度信息
     *
     * @param callback lengthback
     */
    public static void queryPwdLengthCloudFeature(final LengthCallback callback) {
        ModuleFactory.getSDKService().getCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> featureInfo) {
                String pwdCloudInfo = featureInfo.get(AppIdUtil.isMaintenance() ? STR_OM_SECURITY_STRATEGY
                                                                                : STR_SECURITY_STRATEGY);
               
                if (!StringUtils.isEmpty(pwdCloudInfo)) {
                    loadJsonObject(pwdCloudInfo);
                    callback.onLengthReady(sPwdMinLen, sPwdMaxLen);
                } else {
                    callback.onLengthReady(pwdLenDefaultMin, AppIdUtil.isMaintenance() ? pwdMaintainLenDefaultMax : pwdLenDefaultMax);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getCloudFeature", exception);
                callback.onLengthReady(pwdLenDefaultMin, AppIdUtil.isMaintenance() ? pwdMaintainLenDefaultMax : pwdLenDefaultMax);
            }
        });
    }

    private static List<Validator> setCommonRules() {
        List<Validator> ruleList = new ArrayList<Validator>();
        CompositeRule compositeRule = new CompositeRule();

        // 数字
        compositeRule.addRule(new DigitRule(MIN_LEN));

        // 小写字符
        compositeRule.addRule(new LowercaseRule(MIN_LEN));

        // 特殊字符
        compositeRule.addRule(new MinimumCharacterRule(MIN_LEN));

        // 大写字符
        compositeRule.addRule(new UppercaseRule(MIN_LEN));

        compositeRule.setMinimumSatisfied(PWD_COMPLEX_RULE_TWO);

        ruleList.add(compositeRule);
        return ruleList;
    }

    private static List<Validator> setPasswordRules() {
        List<Validator> ruleList = new ArrayList<Validator>();

        // len
        ruleList.add(new LengthRangeValidator(sPwdMinLen, sPwdMaxLen));

        // no repeated char sequences
        ruleList.add(new RepeatedCharRule());

        // excluded chars
        ruleList.add(new ExcludedCharRule(new char[] {'\u0009', '\r', '\n'}));

        CompositeRule compositeRule = new CompositeRule();

        // 数字
        compositeRule.addRule(new DigitRule(MIN_LEN));

        // 小写字符
        compositeRule.addRule(new LowercaseRule(MIN_LEN));

        // 特殊字符
        compositeRule.addRule(new MinimumCharacterRule(MIN_LEN));

        // 大写字符
        compositeRule.addRule(new UppercaseRule(MIN_LEN));

        if (PWD_STRATEGY_OFF.equals(sPwdStrategy)) {
            return ruleList;
        } else if (PWD_STRATEGY_NORMAL.equals(sPwdStrategy)) {
            compositeRule.setMinimumSatisfied(PWD_COMPLEX_RULE_TWO);
            ruleList.add(compositeRule);
            return ruleList;
        }
        compositeRule.setMinimumSatisfied(PWD_COMPLEX_RULE_THREE);

        ruleList.add(compositeRule);
        return ruleList;
    }

    private static List<Validator> setPwdRules(String pwdStrategy) {
        List<Validator> validatorList = new ArrayList<Validator>();
        CompositeRule compositeRule = new CompositeRule();

        // 数字
        compositeRule.addRule(new DigitRule(MIN_LEN));

        // 小写字符
        compositeRule.addRule(new LowercaseRule(MIN_LEN));

        // 大写字符
        compositeRule.addRule(new UppercaseRule(MIN_LEN));

        // 特殊字符
        compositeRule.addRule(new MinimumCharacterRule(MIN_LEN));

        int minimumSatisfied = PWD_COMPLEX_RULE_THREE;
        if (TextUtils.equals(PWD_STRATEGY_OFF, pwdStrategy)) {
            minimumSatisfied = PWD_COMPLEX_RULE_ONE;
        } else if (TextUtils.equals(PWD_STRATEGY_NORMAL, pwdStrategy)) {
            minimumSatisfied = PWD_COMPLEX_RULE_TWO;
        }
        compositeRule.setMinimumSatisfied(minimumSatisfied);
        validatorList.add(compositeRule);
        return validatorList;
    }

    private static void setPwdStrategy(Map<String, String> rspnsMap, Context context, TipCallback callback) {
        String pwdCloudInfo = AppIdUtil.isMaintenance() ? rspnsMap.get(STR_OM_SECURITY_STRATEGY)
                                                        : rspnsMap.get(STR_SECURITY_STRATEGY);
        if (!StringUtils.isBlank(pwdCloudInfo)) {
            // 解析json
            loadJsonObject(pwdCloudInfo);
            // 展示
            callback.onTipsReady(getPwdStrategyStringTip(context), getVerifyCodeTip(context));
        } else {
            callback.onTipsReady(defaultPwdTip(context), defaultVerifyTip(context));
        }
    }

    /**
     * 云特性回调
     */
    public interface TipCallback {
        /**
         * 密码长度及复杂度的信息 以及提示字符串
         * 验证码有效期信息 以及提示字符串
         *
         * @param pswdTips tips
         * @param verfCodeTips tips
         */
        void onTipsReady(String pswdTips, String verfCodeTips);
    }

    /**
     * 密码安全性策略结果回调
     */
    public interface StrategyCallback {
        /**
         * callback
         *
         * @param minLen int
         * @param maxLen int
         * @param complexity String
         */
        void onStrategyReady(int minLen, int maxLen, String complexity);
    }

    /**
     * 密码长度结果回调
     */
    public interface LengthCallback {
        /**
         * callback
         *
         * @param minLen int
         * @param maxLen int
         */
        void onLengthReady(int minLen, int maxLen);
    }
}
