/*
 * Reuses ReplaceGatewayParam's three fields and parcel layout unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcelable;

public class SimpleBindGatewayParam extends ReplaceGatewayParam implements Parcelable {
}
