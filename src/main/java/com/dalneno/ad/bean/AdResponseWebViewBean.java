package com.dalneno.ad.bean;

public class AdResponseWebViewBean extends AdBaseBean {
}
