/*
 * Parses a response envelope from a JSON object: the status values code, rt, pt (a String here),
 * lt, ct and msg, plus an items list. initParseJson reads these values first, then turns each
 * element of the items array into an AdResponseNativeBean, whatever its adNetType. AdResponseBean,
 * by contrast, chooses the bean by type. Parse failures are printed and swallowed, so the caller
 * gets a partly filled object rather than an exception.
 */
package com.dalneno.ad.bean;

import com.dalneno.ad.unproguard.IUnProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdOwnApiResponseBean implements IUnProguard,
      Serializable {

   /**
    * Serial Version UID
    */
   private static final long serialVersionUID = 1L;

   private int code;
   private int rt = 0;
   private String pt;
   private int lt = 0;
   private int ct;
   private String msg;
   private List<Object> items = new ArrayList<Object>();

   public AdResponseNativeBean getNativeBean(JSONObject jb) {
      AdResponseNativeBean bean = new AdResponseNativeBean();
      bean.initParseJson(jb);
      return (bean);
   }

   /**
    * Reads type, imptrackUrl, ctrackUrl and contextCode from each element. A non-object element
    * makes getJSONObject throw, and the catch returns only the tracks gathered before it, so [obj,
    * 5, obj] yields one track. Null or empty input yields an empty list.
    */
   public static List<TrackBean> getTracks(JSONArray js) {
      List<TrackBean> tracks = new ArrayList<>();
      try {
         if (js != null && js.length() > 0) {
            for (int i = 0; i < js.length(); i++) {
               TrackBean trackBean = new TrackBean();
               JSONObject jo = js.getJSONObject(i);
               trackBean.setType(jo.optInt("type"));
               trackBean.setImptrackUrl(jo.optString("imptrackUrl"));
               trackBean.setCtrackUrl(jo.optString("ctrackUrl"));
               trackBean.setContextCode(jo.optString("contextCode"));
               tracks.add(trackBean);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return tracks;
   }


   /**
    * Appends to items without clearing them, so call it once per instance; a null jb throws before
    * the try and is not caught.
    */
   public void initParseJson(JSONObject jb) {
      code = jb.optInt("code");
      rt = jb.optInt("rt");
      pt = jb.optString("pt");
      lt = jb.optInt("lt");
      ct = jb.optInt("ct");
      msg = jb.optString("msg");

      try {

         // With no items key, optJSONArray returns null, items.length() throws, and the outer
         // catch leaves the list empty.
         JSONArray items = jb.optJSONArray("items");
         for (int i = 0; i < items.length(); i++) {
            // The per-item try means one bad element is skipped and later elements still parse.
            try {
               JSONObject item = items.getJSONObject(i);
               this.items.add(getNativeBean(item));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * @return the code
    */
   public int getCode() {
      return code;
   }

   /**
    * @return the rt
    */
   public int getRt() {
      return rt;
   }

   /**
    * @return the pt
    */
   public String getPt() {
      return pt;
   }

   /**
    * @return the ct
    */
   public int getCt() {
      return ct;
   }

   /**
    * @return the msg
    */
   public String getMsg() {
      return msg;
   }

   /**
    * @return the items
    */
   public List<Object> getItems() {
      return items;
   }

   public int getLt() {
      return lt;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public void setRt(int rt) {
      this.rt = rt;
   }

   public void setPt(String pt) {
      this.pt = pt;
   }

   public void setLt(int lt) {
      this.lt = lt;
   }

   public void setCt(int ct) {
      this.ct = ct;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }
}
