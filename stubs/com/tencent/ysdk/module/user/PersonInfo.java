/*
 * Stand-in for the app store's YSDK, which can't be had here: a user's profile.
 */
package com.tencent.ysdk.module.user;

public class PersonInfo {
    public String nickName;
    public String pictureSmall;
}
