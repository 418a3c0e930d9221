/*
 * A Gson-filled user record that travels between screens as a Parcelable. writeToParcel and
 * CREATOR move the same seven strings in the same order, which keeps a round trip intact. A new
 * field must be added at the same position in both.
 */
package com.solrevo.hunpopo.bean.GBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user as login and register return it; handed between screens as "user_info".
 */
public class NewUserInfo implements Parcelable {

    private String userId;
    private String userTel;
    private String userNickNm;
    private String userImg;
    private String userReferee;
    private String userNm;
    private String marryDateStr;

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would, for example, put
     * the phone number into the nickname.
     */
    public static final Creator<NewUserInfo> CREATOR = new Creator<NewUserInfo>() {
        @Override
        public NewUserInfo createFromParcel(Parcel in) {
            NewUserInfo info = new NewUserInfo();
            info.userId = in.readString();
            info.userTel = in.readString();
            info.userNickNm = in.readString();
            info.userImg = in.readString();
            info.userReferee = in.readString();
            info.userNm = in.readString();
            info.marryDateStr = in.readString();
            return info;
        }

        @Override
        public NewUserInfo[] newArray(int size) {
            return new NewUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing in the parcel needs special handling, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userTel);
        dest.writeString(userNickNm);
        dest.writeString(userImg);
        dest.writeString(userReferee);
        dest.writeString(userNm);
        dest.writeString(marryDateStr);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getUserNickNm() {
        return userNickNm;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserReferee() {
        return userReferee;
    }

    public String getUserNm() {
        return userNm;
    }

    public String getMarryDateStr() {
        return marryDateStr;
    }
}
