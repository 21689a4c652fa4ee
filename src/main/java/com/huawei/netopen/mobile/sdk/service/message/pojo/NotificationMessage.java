/*
 * Carries an error code, an error message and a function name, and can be sent through an Android
 * Parcel. writeToParcel writes the three strings in one order, and CREATOR reads them back through
 * the setters in that same order. Any change to the order on one side must be made on the other as
 * well.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * No constructor is declared, so the default one leaves all three strings null until they are set.
 */
public class NotificationMessage implements Parcelable{
    
    private String errorCode;

    private String errorMessage;

    private String func;
    

    @Keep 
    public String getErrorCode() {
        return errorCode;
    }
    

    @Keep 
    public String getErrorMessage() {
        return errorMessage;
    }
    

    @Keep 
    public String getFunc() {
        return func;
    }
    

    @Keep 
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    

    @Keep 
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    

    @Keep 
    public void setFunc(String func) {
        this.func = func;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is errorCode, errorMessage, func. createFromParcel depends on this exact order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(errorCode);
        out.writeString(errorMessage);
        out.writeString(func);
    }
    
    
    /**
     * Creates an empty message and fills it from the parcel in the write order. Null strings
     * survive the round trip as null.
     */
    public static final Parcelable.Creator<NotificationMessage> CREATOR = new Parcelable.Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            NotificationMessage message = new NotificationMessage();
            message.setErrorCode(in.readString());
            message.setErrorMessage(in.readString());
            message.setFunc(in.readString());
            return message;
        }
        
        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
    
}
