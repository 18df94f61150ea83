/*
 * Stand-in for the app store's YSDK (sign-in and billing), which can't be had here: the sign-in platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2);

    private final int m_val;

    ePlatform(int val) {
        m_val = val;
    }

    public int val() {
        return m_val;
    }

    public static ePlatform getEnum(int val) {
        for (ePlatform platform : values()) {
            if (platform.m_val == val) {
                return platform;
            }
        }
        return None;
    }
}
