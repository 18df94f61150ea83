/*
 * Stand-in for the app store's YSDK, which can't be had here: a user-info query's result.
 */
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
    public Vector<PersonInfo> persons = new Vector<PersonInfo>();
}
