/*
 * Parses the top-level ad response: the status fields, a request id read from the rid key, and an
 * items array whose entries become typed beans. initParseJson switches on each item's adNetType:
 * 1, 3 and 6 become AdResponseNativeBean, 2 becomes AdResponseSdkBean, and 5 becomes AdOwnApiBean.
 * All of them go into one List<Object>, so readers must check the runtime type. The static
 * getTracks is shared by the base and SDK beans for their tracks arrays.
 */
package com.dalneno.ad.bean;

import com.dalneno.ad.unproguard.IUnProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseBean implements IUnProguard, Serializable {

   /**
    * Serial Version UID
    */
   private static final long serialVersionUID = 1L;
   
   /**
    * These are the adNetType codes the switch in initParseJson handles; any other value is
    * dropped.
    */
   public static final int TYPE_OWN = 1;
   public static final int TYPE_OWN_API = 5;
   public static final int TYPE_SDK = 2;
   public static final int TYPE_API = 3;
   public static final int TYPE_DIRECT = 6;

   private String requestId;
   private int code;
   private int rt = 0;
   private int pt = 0;
   private int lt = 0;
   private int ct;
   private String msg;
   private List<Object> items = new ArrayList<Object>();

   public AdResponseNativeBean getNativeBean(JSONObject jb) {
      AdResponseNativeBean bean = new AdResponseNativeBean();
      bean.initParseJson(jb);
      return (bean);
   }
   
   public AdResponseSdkBean getSdkBean (JSONObject jb){
   	AdResponseSdkBean bean = new AdResponseSdkBean();
      bean.initParseJson(jb);
      return (bean);
   }
   
   
   /**
    * Builds a TrackBean from six keys of each element. Null or empty input gives an empty list. A
    * non-object element throws inside the loop, so only the tracks before it are returned: [obj,
    * "x", obj] yields one.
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
					trackBean.setFiltrackUrl(jo.optString("filtrackUrl"));
					trackBean.setReqtrackUrl(jo.optString("reqtrackUrl"));
					tracks.add(trackBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tracks;
	}

	public AdOwnApiBean getAdOwnApiBean(JSONObject jb) {
		AdOwnApiBean bean = new AdOwnApiBean();
		bean.parseJson(jb);
		return bean;
	}
   
   /**
    * The scalar fields are read before the try, so a null jb throws out of this method; items are
    * appended, so a second call adds to the list.
    */
   public void initParseJson(JSONObject jb) {
      code = jb.optInt("code");
      rt = jb.optInt("rt");
      pt = jb.optInt("pt");
      lt = jb.optInt("lt");
      ct = jb.optInt("ct");
      msg = jb.optString("msg");
      requestId = jb.optString("rid");

      try {

         // With no items key, optJSONArray returns null, length() throws, and the outer catch
         // leaves items empty.
         JSONArray items = jb.optJSONArray("items");
         for (int i = 0; i < items.length(); i++) {
            try {
            JSONObject item = items.getJSONObject(i);
				// getInt throws when adNetType is missing or not numeric, and the inner catch
				// skips that item; {"adNetType":4} matches no case and is ignored without error.
				switch (item.getInt("adNetType")) {
				case TYPE_OWN:
				case TYPE_API:
				case TYPE_DIRECT:
					this.items.add(getNativeBean(item));
					break;
				case TYPE_SDK:
					this.items.add(getSdkBean(item));
					break;
				case TYPE_OWN_API:
					this.items.add(getAdOwnApiBean(item));
					break;
				}
            } catch (Exception e) {
               e.printStackTrace();
            }
            
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public String getRequestId() {
      return requestId;
   }

   public int getCode() {
      return code;
   }

   public int getRt() {
      return rt;
   }

   public int getPt() {
      return pt;
   }

   public int getCt() {
      return ct;
   }

   public String getMsg() {
      return msg;
   }

   public List<Object> getItems() {
      return items;
   }

   public int getLt() {
      return lt;
   }
   public void setRequestId(String requestId) {
      this.requestId = requestId;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public void setRt(int rt) {
      this.rt = rt;
   }

   public void setPt(int pt) {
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
