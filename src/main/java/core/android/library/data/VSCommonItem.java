/*
 * Holds one generic content record that JSON keys, database columns and a parent-path chain all
 * map onto. Each public field's FieldKey lists the comma-separated JSON names it accepts and a
 * Type saying how to read the value. Column annotations name the xUtils table columns, with objid
 * as the Id. getPath builds a '|'-joined path by putting the path of a weakly held parent before
 * this item's own segment. The parent set through setPathHolderRef must therefore be kept alive
 * elsewhere.
 */
package core.android.library.data;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import core.android.library.data.Path.PathHolder;
import core.android.library.download.model.DownloadType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;

public class VSCommonItem implements PathHolder {

	private static final long serialVersionUID = 6040279029088710158L;

	private WeakReference<PathHolder> mPathHolderRef;

	public VSCommonItem() {

	}

	/**
	 * Picks the own segment first: jump_css_value if non-null, else objid, but title whenever
	 * jump_css is 113. If no holder was ever set, the result is always empty. If the holder was
	 * set but has since been collected, only the own segment is returned, or empty when it is
	 * null. Otherwise the holder's path goes in front. For example, holder path "A|B" and objid
	 * "C" give "A|B|C", while a null own segment gives just "A|B".
	 */
	@Override
	public String getPath() {
		String value = jump_css_value == null ? objid : jump_css_value;
		if (jump_css == 113) {
			value = title;
		}

		if (mPathHolderRef == null) {
			value = "";
		}
		else {
			PathHolder holder = mPathHolderRef.get();
			if (holder == null) {
				if (value == null) {
					value = "";
				}
			}
			else {
				if (value == null) {
					value = holder != null ? holder.getPath() : "";
				}
				else {
					value = (holder != null ? holder.getPath() : "") + "|" + value;
				}
			}
		}

		return value;
	}

	/**
	 * Only a weak reference is kept, so a collected parent makes getPath drop its prefix. Passing
	 * null still counts as set.
	 */
	public void setPathHolderRef(PathHolder pathHolder) {
		this.mPathHolderRef = new WeakReference<PathHolder>(pathHolder);
	}

	/**
	 * Also the fallback own path segment in getPath when jump_css_value is null.
	 */
	@Id(column = "vs_a_001")
	@FieldKey(key = "appid,id,imageid,musicid")
	public String objid;

	@Column(column = "vs_a_002")
	@FieldKey(key = "title,name,word,category_name_en,category_name,developer,filename")
	public String title;

	@FieldKey(key = "description,subtitle,update_info")
	public transient String description;

	@FieldKey(key = "description_short")
	public String description_short;

	@Column(column = "vs_a_003")
	@FieldKey(key = "rating", type = FieldKey.Type.Float)
	public float rating;

	@Column(column = "vs_a_004")
	@FieldKey(key = "size")
	public String size;

	@Column(column = "vs_a_005")
	@FieldKey(key = "total_count")
	public String total_count;

	@Column(column = "vs_a_006")
	@FieldKey(key = "icon,url_small")
	public String icon;

	@Column(column = "vs_a_007")
	@FieldKey(key = "picture,url_medium")
	public String picture;

	@Column(column = "vs_a_008")
	@FieldKey(key = "version_name,version,version_format")
	public String version_name;

	@Column(column = "vs_a_009")
	@FieldKey(key = "version_code", type = FieldKey.Type.Int)
	public int version_code;

	@Column(column = "vs_a_010")
	@FieldKey(key = "apk,url,direct_url")
	public String download_url;

	@Column(column = "vs_a_011")
	@FieldKey(key = "app_type,amount,operating_systems,ptime,update_all,value,time")
	public String extra_value;

	@Column(column = "vs_a_012")
	@FieldKey(key = "create_time,update_time")
	public String create_time;

	@Column(column = "vs_a_013")
	@FieldKey(key = "item_type", type = FieldKey.Type.Int)
	public int item_type;

	/**
	 * Nested records parsed from the JSON array under the details key.
	 */
	@FieldKey(key = "details", type = FieldKey.Type.Array)
	public transient VSCommonItem[] items;

	@Column(column = "vs_d_001")
	@FieldKey(key = "css", type = FieldKey.Type.Int)
	public int css;

	@Column(column = "vs_d_002")
	@FieldKey(key = "jump_css,jump_more_css", type = FieldKey.Type.Int)
	public int jump_css;

	/**
	 * Preferred own path segment in getPath, unless jump_css selects title instead.
	 */
	@Column(column = "vs_d_003")
	@FieldKey(key = "jump_css_value,applist_url,jump_more_value")
	public String jump_css_value;

	@Column(column = "vs_d_004")
	@FieldKey(key = "css_badge", type = FieldKey.Type.Int)
	public int badge_css;

	@FieldKey(key = "count", type = FieldKey.Type.Int)
	public int count;

	@FieldKey(key = "anno_type")
	public String anno_type;

	@FieldKey(key = "expire_time", type = FieldKey.Type.Long)
	public long expire_time;

	@FieldKey(key = "category_id")
	public String categoryId;

	@FieldKey(key = "screenkey", type = FieldKey.Type.Array)
	public transient VSCommonItem[] screenShots;

	@FieldKey(key = "activity_name")
	public String activityName;

	@Column(column = "vs_c_001")
	public String vsfrom;

	@Column(column = "vs_c_002")
	public String vsFullFrom;

	@Column(column = "vs_c_003")
	public String distribute;

	/**
	 * Both positions start at -1 until a caller assigns them.
	 */
	@Column(column = "vs_c_004")
	public int adapter_position = -1;

	@Column(column = "vs_c_005")
	public int adapter_sub_position = -1;

	public boolean isUpdated;

	public transient boolean isSelected;

	@FieldKey(key = "publish_type", type = FieldKey.Type.Int)
	public int publish_type;

	/**
	 * {@link core.android.library.download.model.DownloadType}
	 */
	@FieldKey(key = "allowToDownload", type = FieldKey.Type.Int)
	public int downloadType = DownloadType.APK.ordinal();

	public int downloadState;

	/**
	 * These placeholder labels stay until the p_list or p_detail key supplies a value.
	 */
	@FieldKey(key = "p_list")
	public String listDownloadPosition = "UnKnow_List";

	@FieldKey(key = "p_detail")
	public String detailDownloadPosition = "UnKnow_Detail";

	/**
	 * Kept at runtime so reflection can read key and type. The key may list several JSON names
	 * separated by commas; for example, objid accepts appid, id, imageid or musicid.
	 */
	@Retention(value = RetentionPolicy.RUNTIME)
	@Target(value = { ElementType.FIELD })
	public @interface FieldKey {
		public String key() default "";

		public Type type() default Type.String;

		// Tells how the raw JSON value is read. Array is used here on the VSCommonItem[] fields
		// that hold nested records.
		public enum Type {
			Long,
			Int,
			Bool,
			String,
			Float,
			Double,
			Array,
		}
	}
}
