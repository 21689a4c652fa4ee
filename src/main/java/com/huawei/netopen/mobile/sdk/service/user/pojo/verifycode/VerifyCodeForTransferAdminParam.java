/*
 * Holds the request data for a verification code used to transfer admin rights: the current and
 * new account, where the code is sent (phone or email), the account role and a language. Lombok
 * @Data supplies the accessors, and the class can cross Android process or component boundaries as
 * a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;

import lombok.Data;

@Data
public class VerifyCodeForTransferAdminParam implements Parcelable {

  private String account;

  private String newAccount;

  private String receivePhone;

  private String receiveEmail;

  private AcctRole acctRole;

  private String language;

  /**
   * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel constructor,
   * so both stay in step with writeToParcel.
   */
  public static final Creator<VerifyCodeForTransferAdminParam> CREATOR =
      new Creator<VerifyCodeForTransferAdminParam>() {
        @Override
        public VerifyCodeForTransferAdminParam createFromParcel(Parcel parcel) {
          return new VerifyCodeForTransferAdminParam(parcel);
        }

        @Override
        public VerifyCodeForTransferAdminParam[] newArray(int i) {
          return new VerifyCodeForTransferAdminParam[i];
        }
      };

  public VerifyCodeForTransferAdminParam() {
  }

  /**
   * Reads the five strings first and the role last, matching writeToParcel; swapping any two reads
   * would put values in the wrong fields.
   */
  protected VerifyCodeForTransferAdminParam(Parcel parcel) {
    this.account = parcel.readString();
    this.newAccount = parcel.readString();
    this.receivePhone = parcel.readString();
    this.receiveEmail = parcel.readString();
    this.language = parcel.readString();
    // readValue can hand back null, so a role that was never set survives the round trip as null.
    this.acctRole = (AcctRole) parcel.readValue(AcctRole.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.account);
    parcel.writeString(this.newAccount);
    parcel.writeString(this.receivePhone);
    parcel.writeString(this.receiveEmail);
    // Same order and form as the Parcel constructor reads them
    parcel.writeString(this.language);
    parcel.writeValue(this.acctRole);
  }
}
