package com.dalneno.ad.common;

public interface OnFinishListener {

    void onFinish();
}
