/*
 * Empty activity that takes all its behaviour from BaseActivity.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import com.huawei.fttr.module.nas.ui.BaseActivity;

public class MoreAlbumActivity extends BaseActivity {
}
