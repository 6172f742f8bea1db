/*
 * Record pairing an integer date with a name and type, keyed by the two joined.
 */
package core.android.library.stats.db;

import com.lidroid.xutils.db.annotation.Id;

public class RunningAppRecord {
	@Id
	public String key;//date + name
	public int date;
	public String name;
	public int type;
	
	public RunningAppRecord(){}
	
	public RunningAppRecord(int date, String name, int type){
		// Plain concatenation: date 5 and name "foo" give key "5foo".
		this.key = date+name;
		this.date = date;
		this.name = name;
		this.type = type;
	}
	
	@Override
	public boolean equals(Object o) {
		if(this==o){
			return true;
		}
		if(!(o instanceof RunningAppRecord)){
			return false;
		}
		RunningAppRecord a = (RunningAppRecord)o;
		// Only keys are compared, so same date and name are equal whatever the type.
		return a.key.equals(this.key);
	}
	
}
