/*
 * Holds one ad creative parsed from a JSON object. It carries text, action and type codes, icon,
 * screenshot and video sub-beans, size, click and package data, and a TrackBean list.
 * AdResponseNativeBean creates one for each element of its ads array and calls initParseJson,
 * which fills every field except ads and adnetType from keys of the same name; missing keys give
 * org.json's defaults of 0 or "". The parse runs inside one try, so an exception stops it at that
 * step: fields set before it keep their new values, later fields keep their old ones, and the
 * error is only printed. ads and adnetType are set only through their setters.
 */
package com.dalneno.ad.bean;

import com.dalneno.ad.unproguard.IUnProguard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseBaseBean extends AdBaseBean implements IUnProguard {

   private static final long serialVersionUID = 1L;

   private int creativeType;
   private int contentType;
   private int actionType;
   private int actionName;
   private int type;
   private int pc = 0;
   private String title;//广告标题
   private String desc;//广告文案
   private String src;
   private String drawHtml;
   private String text;
   private IconBean icon;
	/**
	 * Stays null until a parse sees a screenshots key, so callers must null-check it, unlike
	 * tracks, which starts non-null.
	 */
	private List<ScreenshotBean> screenshots;
   private VideoBean video;
   private String rating;
   private int drawType;
   private String clickUrl;
   private int width;
   private int height;
   private String packageName;
   private String ctaText;
   private String adPlatformIcon;
   private String adId;
   private String adPlatformId;
   //下载大小
   private String fileSize;
   private int adnetType;
   private AdResponseWebViewBean ads;

   /**
    * Starts empty and is cleared then refilled on each full parse, so parsing again replaces the
    * tracks instead of appending. setTracks swaps in the caller's list, and the next parse clears
    * that same list.
    */
   private List<TrackBean> tracks = new ArrayList<>();

   public VideoBean getVideo() {
      return video;
   }

   public void setContentType(int contentType) {
      this.contentType = contentType;
   }

   public void setTracks(List<TrackBean> tracks) {
      this.tracks = tracks;
   }

   public void setAdnetType(int adnetType) {
      this.adnetType = adnetType;
   }

   public void setAds(AdResponseWebViewBean ads) {
      this.ads = ads;
   }

   public AdResponseWebViewBean getAds() {
      return ads;
   }

   public void setSrc(String src) {
      this.src = src;
   }

   public void setText(String text) {
      this.text = text;
   }

   public int getWidth() {
      return width;
   }

   public int getHeight() {
      return height;
   }

   public String getPackageName() {
      return packageName;
   }

   public String getCtaText() {
      return ctaText;
   }

   public int getPc() {
      return pc;
   }

   public int getAdnetType() {
      return adnetType;
   }

   public String getAdPlatformIcon() {
      return adPlatformIcon;
   }

   public String getAdId() {
      return adId;
   }

   public String getAdPlatformId() {
      return adPlatformId;
   }
   public String getSrc() {
      return src;
   }

   public String getText() {
      return text;
   }

   public String getDrawHtml() {
      return drawHtml;
   }

   public int getDrawType() {
      return drawType;
   }

   /**
    * A null jb throws on the first optInt, and the catch only prints it, so every field keeps its
    * prior value. This is how a non-object entry in AdResponseNativeBean's ads array ends up as a
    * bean with default values.
    */
   public void initParseJson(JSONObject jb) {

      try {
         this.creativeType = jb.optInt("creativeType");
         this.contentType = jb.optInt("contentType");
         this.actionType = jb.optInt("actionType");
         this.actionName = jb.optInt("actionName");
         this.type = jb.optInt("type");
         this.pc = jb.optInt("pc");
         this.title = jb.optString("title");
         this.desc = jb.optString("desc");
         this.src = jb.optString("src");
         this.drawHtml = jb.optString("drawHtml");
         this.text = jb.optString("text");
         // Icon and video are replaced with fresh beans even when their keys are absent; in that
         // case optJSONObject hands them null.
         this.icon = new IconBean();
         this.icon.initParseJson(jb.optJSONObject("icon"));
         // has() gates the list. With no screenshots key, the previous list, or null, is kept. A
         // key holding a non-array gives optJSONArray null, and the loop leaves an empty list.
         if(jb.has("screenshots")){
            this.screenshots = new ArrayList<>();
            JSONArray screenshots = jb.optJSONArray("screenshots");
            for(int i=0;screenshots != null && i<screenshots.length();i++){
               // getJSONObject throws on a non-object element, which aborts the rest of the parse
               // through the outer catch, so rating, sizes, ids and tracks after it are not read.
               JSONObject screenshotBean = screenshots.getJSONObject(i);
               ScreenshotBean screenshot = new ScreenshotBean();
               screenshot.initParseJson(screenshotBean);
               this.screenshots.add(screenshot);
            }
         }
         this.video = new VideoBean();
         this.video.initParseJson(jb.optJSONObject("video"));
         this.rating = jb.optString("rating");
         this.drawType = jb.optInt("drawType");
         this.clickUrl = jb.optString("clickUrl");
         this.width = jb.optInt("width");
         this.height = jb.optInt("height");
         this.packageName = jb.optString("packageName");
         this.ctaText = jb.optString("ctaText");
         this.adPlatformIcon = jb.optString("adPlatformIcon");
         this.adId = jb.optString("adId");
         this.adPlatformId = jb.optString("adPlatformId");
         this.fileSize = jb.optString("fileSize");
         // Tracks are parsed last, so any earlier exception leaves the old track list in place.
         this.tracks.clear();
         // Uses AdResponseBean.getTracks, which also reads filtrackUrl and reqtrackUrl.
         this.tracks.addAll(AdResponseBean.getTracks(jb.optJSONArray("tracks")));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

	public List<ScreenshotBean> getScreenshots() {
		return screenshots;
	}

	public int getType() {
      return type;
   }

   public int getCreativeType() {
      return creativeType;
   }

   public int getContentType() {
      return contentType;
   }

   public int getActionType() {
      return actionType;
   }

   public int getActionName() {
      return actionName;
   }

   public String getTitle() {
      return title;
   }

   public String getDesc() {
      return desc;
   }

   public IconBean getIcon() {
      return icon;
   }

   public String getRating() {
      return rating;
   }

   public String getClickUrl() {
      return clickUrl;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public String getFileSize() {
      return fileSize;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   public void setClickUrl(String clickUrl) {
      this.clickUrl = clickUrl;
   }

   public void setRating(String rating) {
      this.rating = rating;
   }

   public void setVideo(VideoBean video) {
      this.video = video;
   }

   public void setScreentshots(List<ScreenshotBean> screentshots) {
      this.screenshots = screentshots;
   }

   public void setIcon(IconBean icon) {
      this.icon = icon;
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setActionName(int actionName) {
      this.actionName = actionName;
   }

   public void setActionType(int actionType) {
      this.actionType = actionType;
   }

   public void setType(int type) {
      this.type = type;
   }

   public void setCreativeType(int creativeType) {
      this.creativeType = creativeType;
   }

   public void setAdId(String adId) {
      this.adId = adId;
   }

   public void setAdPlatformIcon(String adPlatformIcon) {
      this.adPlatformIcon = adPlatformIcon;
   }

   public void setAdPlatformId(String adPlatformId) {
      this.adPlatformId = adPlatformId;
   }

   public void setCtaText(String ctaText) {
      this.ctaText = ctaText;
   }

   public void setDrawHtml(String drawHtml) {
      this.drawHtml = drawHtml;
   }

   public void setDrawType(int drawType) {
      this.drawType = drawType;
   }

   public List<TrackBean> getTracks() {
      return tracks;
   }
}
