package com.lidroid.xutils.e;

public interface d_2 {

	// debug message
	void a(String tag, String msg);

	// error message
	void b(String tag, String msg);
	
	// error message with throwable
	void a(String tag, String msg, Throwable tr);
	
	// warning with throwable
	void a(String tag, Throwable tr);
}
