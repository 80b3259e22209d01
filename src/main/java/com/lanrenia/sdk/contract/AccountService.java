/*
 * Contract for user data: the cached UserInfo and the user list can be read, saved and updated,
 * and the other methods call the member endpoints named in their comments. Calls that yield a user
 * answer on UserCallback; those that yield only a message answer on AccountSource.AccountCallback
 * with an EmptyInfo.
 */
package com.lanrenia.sdk.contract;

import com.lanrenia.sdk.data.model.UserInfo;

import java.util.List;

/**
 * 用户数据源: remote (AccountApi), cache (UserRepository) and local (LocalUserRepository).
 */
public interface AccountService {

    /**
     * Success carries the server message and a UserInfo; failure carries a numeric code and a
     * message.
     */
    interface UserCallback {
        void onDataLoaded(String message, UserInfo data);

        void onDataNotAvailable(int code, String message);
    }

    /**
     * Same split as UserCallback, with a list of users on success.
     */
    interface UserListCallback {
        void onDataLoaded(String message, List<UserInfo> datas);

        void onDataNotAvailable(int code, String message);
    }

    /**
     * Takes no user parameters, unlike refreshUser, which names the user to fetch.
     */
    void getUser(UserCallback callback);

    void saveUser(UserInfo data);

    void updateUser(UserInfo data);

    void getUserList(UserListCallback callback);

    /**
     * 注册 (member/register)
     */
    void register(String username, String prinfo, String type, String code, UserCallback callback);

    /**
     * 登录 (member/login)
     */
    void loginWithOpenId(String username, String prinfo, String type, String openid, String token,
                         UserCallback callback);

    /**
     * 用户信息 (member/getUserinfo)
     */
    void refreshUser(String username, UserCallback callback);

    /**
     * 激活试用账户 (member/customerActive)
     */
    void bindAccount(String username, String prinfo, String trialname, String type, String code,
                     UserCallback callback);

    /**
     * 校验登录的access_token (member/checkLoginToken)
     */
    void checkLoginToken(String username, String accessToken, AccountSource.AccountCallback callback);

    /**
     * 忘记密码 (member/findPwd)
     */
    void resetPassword(String account, String prinfo, String code, AccountSource.AccountCallback callback);

    /**
     * 绑定邮箱 (member/bindEmail)
     */
    void bindEmail(String username, String email, String code, AccountSource.AccountCallback callback);

    /**
     * 修改密码 (member/pwdUpd)
     */
    void updatePrinfo(String username, String prinfo, String newPrinfo, AccountSource.AccountCallback callback);
}
