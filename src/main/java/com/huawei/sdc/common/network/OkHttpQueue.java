/*
 * Holds one eagerly created shared instance, returned by getInstance, and nothing else.
 */
package com.huawei.sdc.common.network;

public class OkHttpQueue
{

    // 单例，通过本类的静态属性引用
    private static final OkHttpQueue SINGLETON = new OkHttpQueue();

    public static OkHttpQueue getInstance()
    {
        return SINGLETON;
    }

}
