/*
 * Holds one game role's server, identity, level, VIP level, balance and party, plus currentFlag,
 * which tells which role event the data reports. The object is filled through setters, none of
 * which check their input, and is then passed across components as a Parcelable. writeToParcel
 * writes the nine fields in a fixed order. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two must always change together.
 */
package com.lanrenia.sdk.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏角色信息。
 */
public class GameRoleInfo implements Parcelable {
    /**
     * Values for currentFlag that match its comment: login, create and upgrade. setCurrentFlag
     * takes any int, so nothing limits the flag to these three.
     */
    public static final int LOGIN = 0;
    public static final int CREATE = 1;
    public static final int UPGRADE = 2;

    /*当前角色是 登录 创建 还是 更新*/
    private int currentFlag;
    /*区服ID*/
    private String serverID;
    /*区服名*/
    private String serverName;
    /*角色ID*/
    private String gameRoleID;
    /*角色名*/
    private String gameRoleName;
    /*角色等级*/
    private int gameRoleLevel;
    /*vip等级*/
    private int vipLevel;
    /*角色余额*/
    private String gameBalance;
    /*公会*/
    private String partyName;

    /**
     * Leaves every string null and every int 0, so a role that was never set reports currentFlag
     * 0, which equals LOGIN.
     */
    public GameRoleInfo() {
    }

    /**
     * Parcel data carries no field names, so these reads must follow writeToParcel exactly: one
     * int, four strings, two ints, then two strings. Adding or moving a field on only one side
     * misaligns every read after it.
     */
    protected GameRoleInfo(Parcel in) {
        currentFlag = in.readInt();
        serverID = in.readString();
        serverName = in.readString();
        gameRoleID = in.readString();
        gameRoleName = in.readString();
        gameRoleLevel = in.readInt();
        vipLevel = in.readInt();
        gameBalance = in.readString();
        partyName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentFlag);
        dest.writeString(serverID);
        dest.writeString(serverName);
        dest.writeString(gameRoleID);
        dest.writeString(gameRoleName);
        dest.writeInt(gameRoleLevel);
        dest.writeInt(vipLevel);
        dest.writeString(gameBalance);
        dest.writeString(partyName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<GameRoleInfo> CREATOR = new Creator<GameRoleInfo>() {
        @Override
        public GameRoleInfo createFromParcel(Parcel in) {
            return new GameRoleInfo(in);
        }

        @Override
        public GameRoleInfo[] newArray(int size) {
            return new GameRoleInfo[size];
        }
    };

    public int getCurrentFlag() {
        return currentFlag;
    }

    public void setCurrentFlag(int currentFlag) {
        this.currentFlag = currentFlag;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public int getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(int gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
