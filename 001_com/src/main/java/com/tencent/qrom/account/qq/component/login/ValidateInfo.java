/*
 * Parcelable carrier for a picture-code challenge: the image bytes, the account it belongs to and
 * the prompt text. The image goes first as a length-prefixed byte array, then the account and
 * prompt strings. CREATOR rebuilds the object through the Parcel constructor, so writeToParcel and
 * readFromParcel must keep the same field order.
 */
package com.tencent.qrom.account.qq.component.login;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidateInfo
  implements Parcelable
{
  public static final Creator<ValidateInfo> CREATOR = new Creator<ValidateInfo>()
  {
    public ValidateInfo createFromParcel(Parcel in)
    {
      return new ValidateInfo(in);
    }
    
    public ValidateInfo[] newArray(int size)
    {
      return new ValidateInfo[size];
    }
  };
  private byte[] mImageBytes;
  private String mUserAccount;
  private String mPromotValue;
  
  public ValidateInfo() {}
  
  public ValidateInfo(Parcel parcel) {
    readFromParcel(parcel);
  }
  
  public byte[] getImageBytes()
  {
    return this.mImageBytes;
  }
  
  public void setImageBytes(byte[] imageBytes)
  {
    this.mImageBytes = imageBytes;
  }
  
  public String getUserAccount()
  {
    return this.mUserAccount;
  }
  
  public void setUserAccount(String userAccount)
  {
    this.mUserAccount = userAccount;
  }
  
  public int describeContents()
  {
    return 0;
  }

  /**
   * A null or empty image is written as a single 0 length. For example, an empty array is read
   * back as null rather than as a zero-length array.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    if ((this.mImageBytes != null) && (this.mImageBytes.length > 0))
    {
      parcel.writeInt(this.mImageBytes.length);
      // writeByteArray records its own length as well, so a non-empty image is stored as the
      // count, the count again and then the bytes.
      parcel.writeByteArray(this.mImageBytes);
    }
    else
    {
      parcel.writeInt(0);
    }
    parcel.writeString(this.mUserAccount);
    parcel.writeString(this.mPromotValue);
  }
  
  /**
   * Reads fields in the order writeToParcel wrote them. The first count sizes the array, and
   * readByteArray then reads its own count and fills that array; for a count of 0 the image field
   * stays as it was.
   */
  private void readFromParcel(Parcel parcel)
  {
    int length = parcel.readInt();
    if (length > 0)
    {
      this.mImageBytes = new byte[length];
      parcel.readByteArray(this.mImageBytes);
    }
    this.mUserAccount = parcel.readString();
    this.mPromotValue = parcel.readString();
  }
  
  public String getPromotValue()
  {
    return this.mPromotValue;
  }
  
  public void setPromotValue(String promotValue)
  {
    this.mPromotValue = promotValue;
  }
}
