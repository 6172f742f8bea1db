package com.dalneno.ad.bean;

public class AdAttachBean {
}
