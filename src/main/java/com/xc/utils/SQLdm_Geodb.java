/*
 * Opens an existing farm.geodatabase SQLite file under external storage and runs raw queries on
 * it; unlike SQLdm, it never creates the file. SelectSQL uses the handle that openDatabase saved.
 */
package com.xc.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class SQLdm_Geodb {
	SQLiteDatabase database;
	String Path =Environment.getExternalStorageDirectory().getAbsolutePath();
	final String GEO_FILENAME = "/zn_farm/farm.geodatabase";
	
	//android获取一个用于打开、创建SQLite数据库的SQLiteDatabase
	public  SQLiteDatabase openDatabase(Context context){
		
		// Toast.show needs a thread with a Looper, so call this on the main thread whenever the
		// file may be missing.
		File file = new File(Path+GEO_FILENAME);
		if(file.exists()){//数据库存在
			Log.i("test", "存在数据库");
	        return database = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		else {//不存在数据库，提示
			// Shown each time openDatabase finds the file missing; callers then get null.
			Toast.makeText(context, "数据库加载异常，请联系系统管理员获取离线数据库！",Toast.LENGTH_SHORT ).show();
			return null;
		}
	}
			
	public Cursor SelectSQL(String sql,String[] selectionArgs){
        
         Cursor cursor = database.rawQuery(sql, selectionArgs);       
         return cursor;
    }
	

	String filePath = "data/data/com.datab.cn/test.db";  
    String pathStr = "data/data/com.datab.cn";  
    
}
