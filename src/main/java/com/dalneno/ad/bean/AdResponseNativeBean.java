/*
 * Groups the creatives of one native-type item. initParseJson stores adNetType and turns each
 * element of the ads array into an AdResponseBaseBean, which it appends to ads. A missing ads key
 * leaves the list unchanged. A non-object element reaches the base bean as null and yields a bean
 * with default values. Repeat calls append.
 */
package com.dalneno.ad.bean;

import com.dalneno.ad.unproguard.IUnProguard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseNativeBean extends AdBaseBean implements IUnProguard {

   private int adnetType;
   private List<AdResponseBaseBean> ads = new ArrayList<>();

   public void initParseJson(JSONObject jb) {
      this.adnetType = jb.optInt("adNetType");
      JSONArray array = jb.optJSONArray("ads");
      for (int i = 0; array != null && i < array.length(); i++) {
         JSONObject adjb = array.optJSONObject(i);
         AdResponseBaseBean adb = new AdResponseBaseBean();
         adb.initParseJson(adjb);
         ads.add(adb);
      }
   }

   public int getAdnetType() {
      return adnetType;
   }

   public List<AdResponseBaseBean> getAds() {
      return ads;
   }

   public void setAdnetType(int adnetType) {
      this.adnetType = adnetType;
   }

   public void setAds(List<AdResponseBaseBean> ads) {
      this.ads = ads;
   }
}
