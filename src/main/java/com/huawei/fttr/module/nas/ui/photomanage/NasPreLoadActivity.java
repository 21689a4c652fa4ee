package com.huawei.fttr.module.nas.ui.photomanage;

/**
 * 预加载NAS-Activity代理
 */
public class NasPreLoadActivity extends BaseNasPreloadActivity {}
