/*
 * Static helpers that treat an int as a set of bit flags: add ORs a flag in, del clears it, has
 * needs all of the flag's bits, notHas needs none, is compares the whole value.
 */
package com.galvemex.util;

public final class BitMask {

    public final static int set(int mode) {
        return mode;
    }

    public final static boolean is(int mode, int variant) {
        return mode == variant;
    }

    public final static int add(int mode, int variant) {
        return mode |= variant;
    }

    public final static int del(int mode, int variant) {
        return mode &= ~variant;
    }

    public final static boolean has(int mode, int variant) {
        return (mode & variant) == variant;
    }

    public final static boolean notHas(int mode, int variant) {
        return (mode & variant) == 0;
    }
}
