/*
 * Adds no members; all behaviour comes from PluginWebViewActivity.
 */
package com.huawei.netopen.module.plugin.activity;

public class SingleTopActivity extends PluginWebViewActivity {
}
