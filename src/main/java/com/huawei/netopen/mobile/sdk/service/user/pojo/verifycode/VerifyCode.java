/*
 * Pairs a verification-code image with its session id; both fields are final and are set only in
 * the constructor. Parceling writes the Bitmap's own data first and the session id after it, and
 * CREATOR reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 验证码的数据模型<br>
 *
 */
public class VerifyCode implements Parcelable {
    
    /**
     * 验证码的图片
     */
    private final Bitmap verifyCodeImage;
    
    /**
     * SessionId
     */
    private final String sessionId;
    
    /**
     * VerifyCode构造方法
     * 
     * @param verifyCodeImage Bitmap
     * @param sessionId String
     */
    public VerifyCode(Bitmap verifyCodeImage, String sessionId) {
        this.verifyCodeImage = verifyCodeImage;
        this.sessionId = sessionId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * 返回验证码的图片
     * 
     * @return the verifyCodeImage
     */
    public Bitmap getImage() {
        return verifyCodeImage;
    }
    
    /**
     * 返回Session Id
     * 
     * @return the sessionId
     */
    public String getSessionId() {
        return sessionId;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Requires a non-null image, because the Bitmap writes itself. Its data must come before
        // the session id because createFromParcel reads the Bitmap first.
        verifyCodeImage.writeToParcel(dest, flags);
        dest.writeString(sessionId);
    }
    
    /**
     * CREATOR实例(实现Parcelable接口)，用于将序列化对象进行反序列化
     */
    public static final Parcelable.Creator<VerifyCode> CREATOR = new Creator<VerifyCode>() {
        @Override
        public VerifyCode createFromParcel(Parcel source) {
            // Bitmap.CREATOR consumes what Bitmap.writeToParcel wrote, which leaves the parcel
            // positioned at the session id.
            Bitmap verifyCodeImage = Bitmap.CREATOR.createFromParcel(source);
            String sessionId = source.readString();
            return new VerifyCode(verifyCodeImage, sessionId);
        }
        
        @Override
        public VerifyCode[] newArray(int size) {
            return new VerifyCode[size];
        }
    };
}
