/*
 * Holds the update fields read from the check-update response, plus the display path set
 * afterwards.
 */
package core.android.business.service;

class AppInfo {
	public String appId;
	public String name;
	public String path;
	public String versionName;
}
