/*
 * Stand-in for the app store's YSDK, which can't be had here: the answer to a user-info query.
 */
package com.tencent.ysdk.module.user;

public interface UserRelationListener {
    void OnRelationNotify(UserRelationRet ret);
}
