/*
 * Keeps timestamped statistics files in a private folder and gathers finished ones for upload:
 * uploadPending, under one lock, handles an external folder if present, then calls rotateFile,
 * lists finished names and passes each to uploadFile. The current name lives in the static
 * currentFile field and is saved to shared preferences whenever a new one is started. getLabel
 * turns short codes into display labels and join builds pipe-separated strings.
 */
package core.android.library.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class StatFiles {

	private static ArrayList<Object> items = new ArrayList<Object>();
	private static String currentFile;
	
	public static void init(Context context){
	}

	public static void reportEvent(Context context,String main, String sub1, String sub2) {
	}
	
	public static String getDefault(String s){
		return "";
	}
	
	/**
	 * Matches the code exactly and case-sensitively; null becomes the empty string, and any
	 * unknown code, such as "e1" or "B18", is returned unchanged.
	 */
	public static String getLabel(String in){
		in = in==null ? "" : in;
		if(in.equals("E1")){
			in = "点击";
		}else if(in.equals("E2")){
			in = "下载";
		}else if(in.equals("E3")){
			in = "分享";
		}else if(in.equals("E4")){
			in = "删除";
		}else if(in.equals("E5")){
			in = "收藏";
		}else if(in.equals("E6")){
			in = "取消收藏";
		}else if(in.equals("E7")){
			in = "播放";
		}else if(in.equals("E8")){
			in = "暂停";
		}else if(in.equals("E9")){
			in = "搜索";
		}else if(in.equals("A1")){
			in = "首页";
		}else if(in.equals("A2")){
			in = "游戏";
		}else if(in.equals("A3")){
			in = "应用";
		}else if(in.equals("A4")){
			in = "壁纸";
		}else if(in.equals("A5")){
			in = "铃声";
		}else if(in.equals("A6")){
			in = "管理";
		}else if(in.equals("A7")){
			in = "搜索";
		}else if(in.equals("B1")){
			in = "分类";
		}else if(in.equals("B2")){
			in = "特辑";
		}else if(in.equals("B3")){
			in = "专题";
		}else if(in.equals("B4")){
			in = "排行";
		}else if(in.equals("B5")){
			in = "会员中心";
		}else if(in.equals("B6")){
			in = "更新";
		}else if(in.equals("B7")){
			in = "下载管理";
		}else if(in.equals("B8")){
			in = "清理";
		}else if(in.equals("B9")){
			in = "安装包管理";
		}else if(in.equals("B10")){
			in = "卸载";
		}else if(in.equals("B11")){
			in = "意见反馈";
		}else if(in.equals("B12")){
			in = "设置";
		}else if(in.equals("B13")){
			in = "关于";
		}else if(in.equals("B14")){
			in = "首页标题栏";
		}else if(in.equals("B15")){
			in = "热门搜索";
		}else if(in.equals("B16")){
			in = "收藏详情";
		}else if(in.equals("B17")){
			in = "搜索弹窗";
		}else if(in.equals("C1")){
			in = "头像";
		}else if(in.equals("C2")){
			in = "名称";
		}else if(in.equals("C3")){
			in = "专题收藏";
		}else if(in.equals("C4")){
			in = "应用游戏收藏";
		}else if(in.equals("C5")){
			in = "壁纸收藏";
		}else if(in.equals("C6")){
			in = "可升级软件";
		}else if(in.equals("C7")){
			in = "推荐软件";
		}else if(in.equals("C8")){
			in = "未安装";
		}else if(in.equals("C9")){
			in = "已安装";
		}else if(in.equals("C10")){
			in = "下载中";
		}else if(in.equals("C11")){
			in = "历史记录";
		}else if(in.equals("C12")){
			in = "已安装";
		}else if(in.equals("C13")){
			in = "系统预装";
		}else if(in.equals("C14")){
			in = "下载最多";
		}else if(in.equals("C15")){
			in = "最近更新";
		}else if(in.equals("C16")){
			in = "上升最快";
		}else if(in.equals("D1")){
			in = "删除全部";
		}else if(in.equals("D2")){
			in = "更多";
		}else if(in.equals("D3")){
			in = "上一页";
		}else if(in.equals("D4")){
			in = "下一页";
		}else if(in.equals("D5")){
			in = "相似应用";
		}else if(in.equals("D6")){
			in = "同作者应用";
		}
		return in;
	}
	
	/**
	 * Joins with '|' and no trailing separator: ("a","b","c") gives "a|b|c", one element gives
	 * itself, and a null or empty array gives ""; a null element is appended as "null".
	 */
	public static String join(String... ss){
		StringBuffer sb = new StringBuffer();
		if(ss!=null && ss.length>0){
			for(int i=0; i<ss.length-1; i++){
				sb.append(ss[i]).append("|");
			}
			sb.append(ss[ss.length-1]);
		}
		return sb.toString();
	}

	private static String getStatDir(Context context) {
		// The folder sits under the app's private files directory; mkdirs does nothing when it
		// already exists, and its result is ignored.
		String statDir = context.getFilesDir() + "/VSStatisticData";
	    new File(statDir).mkdirs();
		return statDir;
	}
	
	private static void rotateFile(Context context){
		// On the first call currentFile is still null, so nothing goes to renameFile and only a
		// new name is made.
		if(currentFile!=null){
			String nStatFile = currentFile.replace("writing", "");
			renameFile(currentFile, nStatFile);
		}
		// The new name is stored right after it is set, so the preference holds the latest one.
		currentFile = newWritingFile(context);
		saveCurrentFileName(context);
	}
	
	private static void saveCurrentFileName(Context context){
		SharedPreferences sp = context.getSharedPreferences("VS_S_FILE", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("vsstatistic_filename", currentFile);
		edit.commit();
	}
	
	private static String newWritingFile(Context context){
		long current = System.currentTimeMillis();
		String statDir = getStatDir(context);
		// With a 13-digit millisecond time this gives a name like writing1234567890123.txt;
		// without "writing" that is the 17-character form listStatFiles collects.
		String nStatFile = statDir + "/writing"+current+".txt";
		return nStatFile;
	}
	
	private static void renameFile(String o, String n){
	}
	

	public static void uploadPending(Context context){
		// A string literal is interned by Java, so every block locking this same literal shares
		// one monitor.
		synchronized ( "lock_upload") {
			uploadExternal(context);
			String statDir = getStatDir(context);
			// Rotating before listing moves currentFile to a fresh name, so the previous writing
			// file is no longer treated as current; when the external folder exists, rotateFile
			// has already run once inside uploadExternal.
			rotateFile(context);
			ArrayList<String> ls = listStatFiles(statDir);
			for(int i=0; i<ls.size(); i++){
				uploadFile(context, ls.get(i));
			}
		}
	}
	
	private static void uploadFile(Context context, String file){
	}
	
	/**
	 * @return  所有待上传的历史记录
	 */
	private static ArrayList<String> listStatFiles(String statDir){
		ArrayList<String> ls = new ArrayList<String>();
		File root = new File(statDir);
		String curFile = currentFile;
		File[] childs = root.listFiles();
		if(childs!=null && childs.length>0){
			for(int i=0; i<childs.length; i++){
				if(childs[i]==null){
					continue;
				}
				String path = childs[i].getAbsolutePath();
				String name = childs[i].getName();
				// Any writing file other than the current one is passed to renameFile with
				// "writing" removed from its path.
				if(childs[i].isFile() && name.contains("writing")){
					if( path.equals(curFile)==false){
						renameFile(path, path.replace("writing", ""));
					}
				}
				if(childs[i].isFile()){
					if (name.contains("writing") == false) {
						// Only names of exactly 17 characters ending in ".txt" are collected, such
						// as 1234567890123.txt; the File objects are not re-read, so a file passed
						// to renameFile above is still judged by its old name here.
						if (name.length() == 17) {
							if (name.substring(13).equals(".txt")) {
								ls.add(path);
							}
						}
					}
				}
			}
		}
		return ls;
	}

	
	private static void uploadExternal(Context context){
		String statDir = Environment.getExternalStorageDirectory().getPath()+"/VSStatisticData";
		// Nothing happens unless the external folder already exists; it is never created here.
		if(new File(statDir).isDirectory()){
			rotateFile(context);
			ArrayList<String> ls = listStatFiles(statDir);
			for(int i=0; i<ls.size(); i++){
				uploadFile(context, ls.get(i));
			}
		}
	}
	
}
