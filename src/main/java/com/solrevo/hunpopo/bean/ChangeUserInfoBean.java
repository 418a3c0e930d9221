/*
 * Extends GBaseJson with profile-change fields: two password strings, a validation code, a file, a
 * nickname, an image, a referee and a uMengId. Every accessor stores or returns its value
 * unchanged, with no checks.
 */
package com.solrevo.hunpopo.bean;

import com.solrevo.hunpopo.bean.GBean.GBaseJson;

public class ChangeUserInfoBean extends GBaseJson {

    /**
     * userPwd and userPwds are separate fields; nothing here compares them, so any check that they
     * match has to happen in the caller.
     */
    private String userPwd;
    private String userPwds;
    private String validateCode;
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserPwds() {
        return userPwds;
    }

    public void setUserPwds(String userPwds) {
        this.userPwds = userPwds;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserNickNm() {
        return userNickNm;
    }

    public void setUserNickNm(String userNickNm) {
        this.userNickNm = userNickNm;
    }

    public String getUserReferee() {
        return userReferee;
    }

    public void setUserReferee(String userReferee) {
        this.userReferee = userReferee;
    }

    public String getuMengId() {
        return uMengId;
    }

    public void setuMengId(String uMengId) {
        this.uMengId = uMengId;
    }

    /**
     * Declaring these fields after their accessors does not change behavior.
     */
    private String userNickNm;

    private String userImg;



    private String userReferee;									// 用户推荐人手机号
    private String uMengId;

}
