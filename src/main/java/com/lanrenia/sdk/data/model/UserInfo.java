/*
 * Data holder for one account, with helpers that read its raw codes: accountType drives isTourist
 * and isNormalUser, and emailStatus drives isBindEmail. getShowEmail gives a masked address for
 * display, and toString prints a short summary. lastLoginTime can be set but not read back.
 */
package com.lanrenia.sdk.data.model;

import android.text.TextUtils;

import com.lanrenia.sdk.util2.EmailValidator;

/**
 * 用户信息.
 * <p>
 * accountType holds the account type code the server gives ("is_trial" on login, "type" on
 * getUserinfo) with the same values as login_type: "1" account, "2" tourist, "google", "facebook".
 * emailStatus is 1 once the email is bound.
 */
public class UserInfo {

    private String userID;
    private String userName;
    private String nickname;
    private String accessToken;
    /**
     * A string code, compared by value in isTourist and isNormalUser.
     */
    private String accountType;
    private String prinfo;
    private String password;
    private String realName;
    private String idCard;
    private String email;
    /**
     * An int flag read by isBindEmail and returned raw by getEmailStatus.
     */
    private int emailStatus;
    private String lastLoginTime;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPrinfo() {
        return prinfo;
    }

    public void setPrinfo(String prinfo) {
        this.prinfo = prinfo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(int emailStatus) {
        this.emailStatus = emailStatus;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * 游客账号
     */
    public boolean isTourist() {
        // The constant is on the left, so a null accountType gives false instead of throwing.
        // "google" and "facebook" accounts are neither tourists nor normal users.
        return "2".equals(accountType);
    }

    /**
     * 用户名密码账号
     */
    public boolean isNormalUser() {
        // The same null-safe comparison, against "1".
        return "1".equals(accountType);
    }

    public boolean isBindEmail() {
        // Any value but 1, including the default 0, reads as unbound.
        return emailStatus == 1;
    }

    /**
     * The email masked for display, "" when none is set.
     */
    public String getShowEmail() {
        // TextUtils.isEmpty treats null and "" alike, so maskEmail only ever gets a non-empty
        // address; for example, a null email shows as "".
        return TextUtils.isEmpty(email) ? "" : EmailValidator.maskEmail(email);
    }

    /**
     * Saved accounts have no delete action, so the delete button is never shown.
     */
    public boolean isDeleteEnable() {
        return false;
    }

    @Override
    public String toString() {
        // Prints only userID, userName, accountType, email and emailStatus; the token, password,
        // prinfo, real name and id card are left out.
        return "UserInfo{userID=" + userID + ", userName=" + userName + ", accountType=" + accountType
                + ", email=" + email + ", emailStatus=" + emailStatus + "}";
    }
}
