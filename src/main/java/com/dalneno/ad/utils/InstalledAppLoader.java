/*
 * Runnable that fills the shared AdSystemValue.installedApp map with every installed package,
 * mapping package name to its user-visible label. Any exception, including one while loading a
 * single label, ends the remaining loop and is only printed.
 */
package com.dalneno.ad.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dalneno.ad.common.AdSystemValue;

import java.util.List;

class InstalledAppLoader implements Runnable{
	
	private final Context context;
	
	InstalledAppLoader(Context context){
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// Flags 0 asks for basic package info only.
			List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
			for(int i = 0; i < packageInfos.size(); i++){
				PackageInfo packageInfo = packageInfos.get(i);
				String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
				String apkName = packageInfo.packageName;
				AdSystemValue.installedApp.put(apkName, appName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
