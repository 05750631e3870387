/*
 * Holds total, public and private photo counts and can be passed through a Parcel. writeToParcel
 * and the Parcel constructor must keep the same order (total, public, private), because the longs
 * are read back by position.
 */
package com.belvono.app.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * s需求 相册 相册数量体
 */
public class PhotoCountDTO implements Parcelable {

  public long totalCount;
  public long publicCount;
  public long privateCount;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.totalCount);
    dest.writeLong(this.publicCount);
    dest.writeLong(this.privateCount);
  }

  public PhotoCountDTO() {
  }

  protected PhotoCountDTO(Parcel in) {
    this.totalCount = in.readLong();
    this.publicCount = in.readLong();
    this.privateCount = in.readLong();
  }

  /**
   * Parcelable needs this static CREATOR to rebuild instances and typed arrays from a Parcel.
   */
  public static final Parcelable.Creator<PhotoCountDTO> CREATOR = new Parcelable.Creator<PhotoCountDTO>() {
    @Override public PhotoCountDTO createFromParcel(Parcel source) {
      return new PhotoCountDTO(source);
    }

    @Override public PhotoCountDTO[] newArray(int size) {
      return new PhotoCountDTO[size];
    }
  };
}
