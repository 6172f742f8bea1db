package com.dalneno.ad.bean;

/**
 * One of an ad's large images ("screenshots"), parsed like its icon.
 */
public class ScreenshotBean extends IconBean {
}
