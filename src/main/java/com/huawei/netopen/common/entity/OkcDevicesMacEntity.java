package com.huawei.netopen.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The class saves OKC device MAC addresses.
 */
public final class OkcDevicesMacEntity {
    /**
     * Single instance
     */
    private static volatile OkcDevicesMacEntity sInstance;

    /**
     * OKC device MAC address list
     */
    private final List<String> mOkcDevicesMacList = new ArrayList<>();

    private OkcDevicesMacEntity() {

    }

    /**
     * The whole method is synchronized, so the inner null check and class lock only repeat what it
     * already guarantees. The list operations below take no lock.
     */
    public static synchronized OkcDevicesMacEntity getInstance() {
        if (sInstance == null) {
            synchronized (OkcDevicesMacEntity.class) {
                if (sInstance == null) {
                    sInstance = new OkcDevicesMacEntity();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加设备mac地址
     *
     * @param mac mac
     */
    public void addMac(String mac) {
        // Duplicates are kept, so a MAC added twice needs two removeMac calls before containsMac
        // returns false.
        sInstance.mOkcDevicesMacList.add(mac);
    }

    /**
     * clear
     */
    public void clear() {
        sInstance.mOkcDevicesMacList.clear();
    }

    /**
     * 判断list中是否包含此mac地址
     *
     * @param mac mac address
     * @return true or false
     */
    public boolean containsMac(String mac) {
        return sInstance.mOkcDevicesMacList.contains(mac);
    }

    /**
     * 移除List中的头一个mac地址
     */
    public void removeHead() {
        // On an empty list nothing is removed.
        if (mOkcDevicesMacList != null && !mOkcDevicesMacList.isEmpty()) {
            sInstance.mOkcDevicesMacList.remove(0);
        }
    }

    /**
     * 移除list中的一个mac地址
     *
     * @param mac mac
     */
    public void removeMac(String mac) {
        // Removes only the first equal entry, and does nothing if the MAC is absent.
        sInstance.mOkcDevicesMacList.remove(mac);
    }

    /**
     * 获取添加过的设备列表的大小
     *
     * @return size
     */
    public int size() {
        return sInstance.mOkcDevicesMacList.size();
    }
}
