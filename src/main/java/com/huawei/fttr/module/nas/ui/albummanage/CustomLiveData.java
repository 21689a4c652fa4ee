/*
 * A MutableLiveData whose observe marks each newly added observer as already up to date. Such an
 * observer is not handed the value stored before it registered and only gets later setValue or
 * postValue calls. This works through reflection on androidx.lifecycle internals: the private
 * mObservers map, the observer wrapper's mLastVersion and LiveData's mVersion. If any lookup
 * fails, the exception is logged and the observer keeps the usual behaviour of receiving the
 * current value.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.LogUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

/**
 * 自定义 LiveData 类，重写 observe 方法。
 */
public class CustomLiveData<T> extends MutableLiveData<T> {
    public static final String TAG = "CustomLiveData";

    @Override
    public void observe(@androidx.annotation.NonNull LifecycleOwner owner, @androidx.annotation.NonNull Observer<? super T> observer) {
        // 调用父类的 observe 方法
        super.observe(owner, observer);
        // 执行相关需要重置版本号的操作
        try {
            // Must run after super.observe, because that call creates the wrapper being edited and
            // stores it in mObservers.
            syncLastVersion(observer);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "observe error !");
        }

    }
    /**
     * 把mLastVersion强制设置为mVersion 避免从后台切换到前台会重新分发之前的旧数据
     *
     * @param observer 刚注册的观察者
     * @throws Exception 反射失败时抛出
     */
    public final void syncLastVersion(@androidx.annotation.NonNull Observer<? super T>  observer) throws Exception {

        // 拿到 LiveData 的 mObservers 字段，需要做判空
        Field objectFiled0 = LiveData.class.getDeclaredField("mObservers");
        objectFiled0.setAccessible(true);

        Object objectObservers = objectFiled0.get(this);
        if (objectObservers == null) {
            LogUtils.logInfo(TAG, "hook objectObservers is null !");
            return;
        }

        // 拿到 mObservers 实际类型中存储数据的 Entry<K,V> get(K k)
        Class<?> mObserversClass = objectObservers.getClass();
        // Looks up get(Object) on the map's runtime class; it returns an entry whose value is the
        // wrapper built for this observer.
        Method getMethod = mObserversClass.getDeclaredMethod("get", Object.class);
        getMethod.setAccessible(true);
        //  反射调用 get(K k)方法，传入 realObserver(包含了实际传入的 Observer)
        Object objectWrapperEntry = getMethod.invoke(objectObservers, observer);
        //  判断是否存在 realObserver 数据
        Object objectWrapper = null;
        if (objectWrapperEntry instanceof Map.Entry) {
            objectWrapper = ((Map.Entry<?, ?>) objectWrapperEntry).getValue();
        }
        if (objectWrapper == null) {
            LogUtils.logInfo(TAG, "Wrapper is bull");
            return;
        }

        // 拿到 mLastVersion 字段，反射动态修改值
        Class<?> superClass = objectWrapper.getClass().getSuperclass();
        // getSuperclass goes up exactly one level, so this works only while the wrapper's direct
        // parent declares mLastVersion.
        Field lastVersionFiled = superClass.getDeclaredField("mLastVersion");
        lastVersionFiled.setAccessible(true);

        // 拿到 mVersion 字段，即数据更新的版本号
        Field mVersionFiled = LiveData.class.getDeclaredField("mVersion");
        mVersionFiled.setAccessible(true);
        // mVersion is read after the observer was added, so every value set earlier counts as
        // seen. For example, with mVersion 3 the new wrapper also gets 3, and dispatch skips it
        // until the version rises.
        Object objectVersion = mVersionFiled.get(this);
        // 反射动态修改 mLastVersion 的值为 mVersion
        lastVersionFiled.set(objectWrapper, objectVersion);
    }
}
