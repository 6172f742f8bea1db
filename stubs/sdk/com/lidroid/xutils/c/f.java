// Stand-in for xUtils 2's HttpHandler.State, under the shortened name its callers use.
package com.lidroid.xutils.c;

public enum f {
    WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

    private final int value;

    f(int value) {
        this.value = value;
    }

    // value
    public int a() {
        return value;
    }

    // valueOf(int): the state with that value, WAITING for an unknown one
    public static f a(int value) {
        for (f state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return WAITING;
    }
}
