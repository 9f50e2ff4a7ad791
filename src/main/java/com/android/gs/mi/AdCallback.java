package com.android.gs.mi;

/** The game's ad callback: 1 shown, 2 closed, 3 failed, 4 clicked. */
public interface AdCallback {
    void onResult(int code, String message);
}
