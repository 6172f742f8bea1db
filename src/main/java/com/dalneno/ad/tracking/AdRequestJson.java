package com.dalneno.ad.tracking;

import android.text.TextUtils;

import com.dalneno.ad.bean.AdSlotBean;
import com.dalneno.ad.common.AdSystemValue;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestJson {

	public static String buildRequestJson(AdSlotBean slot)
			throws JSONException {
		/*
		 * App环境因素
		 */
		slot.setSlotId(AdSystemValue.key);
		slot.setSlotName(slot.getSlotName());

		slot.getDetail().setPlatform(4);
		slot.getDetail().setSdkVer("2.5.2.1");
		slot.getDetail().setNt(AdSystemValue.NT);
		slot.getDetail().setFuid(AdSystemValue.fuid);
		slot.getDetail().setOsv(AdSystemValue.osv);
		slot.getDetail().setOsvCode(AdSystemValue.osvCode);
		slot.getDetail().setRslt(AdSystemValue.rslt);
		slot.getDetail().setImei(AdSystemValue.imei);

		slot.getDetail().setLan(AdSystemValue.lan);
		slot.getDetail().setTimezone(AdSystemValue.timezone);
		slot.getDetail().setJailBroken(AdSystemValue.jailBroken);
		slot.getDetail().setSendTime(System.currentTimeMillis());

		slot.getDetail().setAppVer(AdSystemValue.appVer);
		slot.getDetail().setAdt(AdSystemValue.adt);
		slot.getMeta().setGaid(AdSystemValue.gpid);
		slot.getMeta().setAndroidId(AdSystemValue.androidId);
		if (!TextUtils.isEmpty(AdSystemValue.getChannel())) {
			slot.setHint(AdSystemValue.getChannel());
		}

		JSONObject req = new JSONObject();
		req.put("refresh", slot.getRequestType());

		JSONObject site = new JSONObject();
		site.put("id", slot.getSlotId());
		req.put("site", site);

		JSONObject imp = new JSONObject();
		imp.put("adPid", slot.getSlotName());

		JSONObject banner = new JSONObject();
		banner.put("width", slot.getPageIndex());
		banner.put("height", slot.getRowIndex());
		banner.put("pos", slot.getColumnIndex());
		imp.put("banner", banner);

		if (slot.getSpanCount() > 0) {
			imp.put("adCount", slot.getSpanCount());
		}
		imp.put("channel", slot.getHint());
		req.put("imp", imp);

		JSONObject device = new JSONObject();
		device.put("ip", AdSystemValue.ip);
		device.put("sendtime", slot.getDetail().getSendTime());
		device.put("timezone", slot.getDetail().getTimezone());
		device.put("platform", slot.getDetail().getPlatform());
		device.put("appId", slot.getDetail().getAppId());
		device.put("appVer", slot.getDetail().getAppVer());
		device.put("sdkVer", slot.getDetail().getSdkVer());
		device.put("lan", slot.getDetail().getLan());
		device.put("nt", AdSystemValue.NT);
		device.put("orientation", AdSystemValue.getOrientation());
		device.put("jailBroken", slot.getDetail().getJailBroken());
		device.put("fuid", slot.getDetail().getFuid());
		device.put("imei", slot.getDetail().getImei());
		device.put("rslt", slot.getDetail().getRslt());
		device.put("osvCode", slot.getDetail().getOsvCode());
		device.put("osv", slot.getDetail().getOsv());
		device.put("adt", slot.getDetail().getAdt());

		device.put("gaid", slot.getMeta().getGaid());
		device.put("androidId", slot.getMeta().getAndroidId());
		device.put("ua", AdSystemValue.ua);
		device.put("iFb", AdSystemValue.iFb);
		device.put("iGP", AdSystemValue.iGP);

		req.put("device", device);

		return req.toString();
	}

}
