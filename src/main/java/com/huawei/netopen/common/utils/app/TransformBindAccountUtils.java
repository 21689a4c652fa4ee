/*
 * Converts a list of bound accounts between two forms: the encrypted JSON text that is stored, and
 * plain ExBindAccountInfo objects that are marked as bound. transformEncryptString encrypts each
 * identifying field of fresh AccountBindInfo copies and serializes the list with fastjson2.
 * transformAccountBindInfo parses that JSON back and decrypts the same fields. The nickname has an
 * extra Base64 layer, so the two helpers must apply their steps in mirror order for a round trip
 * to work.
 */
package com.huawei.netopen.common.utils.app;

import android.text.TextUtils;

import com.huawei.netopen.common.entity.ExBindAccountInfo;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountBindInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AesStrings;
import unnamed.Base64Utils;

/**
 * 账号列表含敏感信息，对其进行解密或加密
 *
 */
public final class TransformBindAccountUtils {
    private TransformBindAccountUtils() {

    }

    private static List<ExBindAccountInfo> decryptLoginInfo(List<AccountBindInfo> loginInfos) {
        // Null or empty input gives a new empty list rather than null, so callers can iterate the
        // result directly.
        if (loginInfos == null || loginInfos.isEmpty()) {
            return new ArrayList<>();
        }
        List<ExBindAccountInfo> newInfos = new ArrayList<>();
        for (AccountBindInfo loginInfo : loginInfos) {
            ExBindAccountInfo newInfo = new ExBindAccountInfo();
            newInfo.setAccountId(AesStrings.decryptString(loginInfo.getAccountId()));
            // Account type is copied unchanged; only the identifying text fields are encrypted and
            // decrypted.
            newInfo.setAccountType(loginInfo.getAccountType());
            newInfo.setEmail(AesStrings.decryptString(loginInfo.getEmail()));
            // Reverses the order used when encrypting: decrypt first, then decode from Base64.
            newInfo.setNickName(Base64Utils.decodeToString(AesStrings.decryptString(loginInfo.getNickName())));
            newInfo.setPhone(AesStrings.decryptString(loginInfo.getPhone()));
            newInfo.setUserAccount(AesStrings.decryptString(loginInfo.getUserAccount()));
            // Each entry read back from storage is marked as bound.
            newInfo.setBind(true);
            newInfos.add(newInfo);
        }
        return newInfos;
    }

    private static List<AccountBindInfo> encryptLoginInfo(List<AccountBindInfo> loginInfos) {
        List<AccountBindInfo> newInfos = new ArrayList<>();
        for (AccountBindInfo loginInfo : loginInfos) {
            // Builds new objects instead of changing the inputs, so the caller's list keeps its
            // plain-text values.
            AccountBindInfo newInfo = new AccountBindInfo();
            newInfo.setAccountId(AesStrings.encryptString(loginInfo.getAccountId()));
            newInfo.setAccountType(loginInfo.getAccountType());
            newInfo.setEmail(AesStrings.encryptString(loginInfo.getEmail()));
            // Nickname is Base64-encoded before encryption; decryptLoginInfo undoes this
            // in reverse order.
            newInfo.setNickName(AesStrings.encryptString(Base64Utils.encode(loginInfo.getNickName())));
            newInfo.setPhone(AesStrings.encryptString(loginInfo.getPhone()));
            newInfo.setUserAccount(AesStrings.encryptString(loginInfo.getUserAccount()));
            newInfos.add(newInfo);
        }
        return newInfos;
    }

    public static List<ExBindAccountInfo> transformAccountBindInfo(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        // An empty or null string returns an empty list without parsing; otherwise the JSON is
        // parsed as AccountBindInfo and passed on for decryption.
        return decryptLoginInfo(JsonUtil.parseArray(str, AccountBindInfo.class));
    }

    public static String transformEncryptString(List<AccountBindInfo> accountBindInfos) {
        // Null or empty input gives an empty string rather than the text of an empty JSON array.
        if (accountBindInfos == null || accountBindInfos.isEmpty()) {
            return "";
        }
        return com.alibaba.fastjson2.JSON.toJSONString(encryptLoginInfo(accountBindInfos));
    }
}
