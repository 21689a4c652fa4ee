/*
 * Maps integer failure codes to display text. Each constant pairs a text with a code, and
 * getEnumName looks the text up by code. Two constants, codes 0 and 22007, carry the same text.
 */
package com.huawei.sdc.bean.pho;

public enum PHOProjectTransFailReasonEnum {
    PHO_PROJECT_TRANS_FAIL_REASON_ENUM_0("验证码错误", 0),
    PHO_PROJECT_TRANS_FAIL_REASON_ENUM_1("密码错误", 1),
    PHO_PROJECT_TRANS_FAIL_REASON_ENUM_22039("设备不存在", 22039),
    PHO_PROJECT_TRANS_FAIL_REASON_ENUM_22026("设备离线", 22026),
    PHO_PROJECT_TRANS_FAIL_REASON_ENUM_22007("验证码错误", 22007),
    PHO_PROJECT_TRANS_FAIL_REASON_ENUM_2("密码验证阶段设备响应超时", 2),
    PHO_PROJECT_TRANS_FAIL_REASON_ENUM_M1("未知原因", -1);



    private String name;
    private int value;

    private PHOProjectTransFailReasonEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Scans values() in declaration order and returns the text of the first constant whose code
     * equals the argument. For example, 22026 returns that constant's text, while 5 matches none
     * and returns the fallback below, which differs from the text for -1.
     */
    public static String getEnumName(int index) {
        for (PHOProjectTransFailReasonEnum phoptfre : PHOProjectTransFailReasonEnum.values()) {
            if(phoptfre.value == index) {
                return phoptfre.name;
            }
        }
        return "未知错误";
    }


}
