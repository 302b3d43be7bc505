/*
 * Opens the officemap.db SQLite file on external storage, copying it from the app's assets on
 * first use, and then runs raw queries against it. openDatabase stores the opened handle in
 * database, and SelectSQL reads that field, so openDatabase must succeed before SelectSQL is
 * called. The storage paths are worked out when the object is constructed.
 */
package com.xc.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLdm {
	SQLiteDatabase database;
	String Path =Environment.getExternalStorageDirectory().getAbsolutePath();
	String Path2 =Environment.getExternalStorageDirectory().getPath(); 
	String pathStr = Path +"/database";
	final String GEO_FILENAME = "/database/officemap.db";
	
	//android获取一个用于打开、创建SQLite数据库的SQLiteDatabase
	public  SQLiteDatabase openDatabase(Context context){
		// If the file exists it is opened directly. Otherwise the asset is copied into place and
		// the method calls itself once more; on that second call the file exists, so it opens.
		File file = new File(Path+GEO_FILENAME);
		if(file.exists()){//数据库存在,
			Log.e("officemap", "存在数据库:"+Path+GEO_FILENAME);
			return database = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		else {//不存在数据库，将资产目录下的数据文件复制到SDCard。
			File dir = new File(pathStr);
			// mkdir creates only the last directory level and also returns false when the
			// directory already exists, so the failure log does not stop the copy.
			if(dir.mkdir()){
				Log.i("test", "创建成功");
			}else{
				Log.i("test", "创建失败");
			}

			// 命名创建的数据库文件
			// 加载文件; both streams are closed on every path.
			try (InputStream is = context.getAssets().open("officemap.db");
				 //通过io流的方式来加载assets目录下的数据库文件
				 FileOutputStream fos = new FileOutputStream(file)) {
				byte[] buffer = new byte[1024];//设置buffer大小

				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop. Each chunk of up
				// to 1024 bytes is written using its actual byte count.
				while ( (count = is.read(buffer)) >0) {
					fos.write(buffer, 0, count);//写
				}
				fos.flush();
				Log.e("officemap", "数据库复制成功");
			} catch (IOException e) {
				e.printStackTrace();                   
				// Callers get null when the asset cannot be copied; a part-copied file is removed so
				// that the next call copies it again.
				file.delete();
				return null;
			}
			return openDatabase(context);    //复制完成后重新打开数据库
		}
	}
			
	/**
	 * The caller owns the returned Cursor and must close it.
	 */
	public Cursor SelectSQL(String sql,String[] selectionArgs){
        
         Cursor cursor = database.rawQuery(sql, selectionArgs);       
         return cursor;
    }
	
	String DB_NAME="officemap.db";
	String packageName="com.xc.patrolpalmfarm";
	/**
	 * With packageName com.xc.patrolpalmfarm, this resolves to
	 * /data/data/com.xc.patrolpalmfarm/databases/.
	 */
	String DB_PATH= String.format("/data/data/%1$s/databases/", packageName);
	public SQLdm(){
		
		
	}
	/**
	 * Copies the asset to officemap.db directly under external storage, not into the database
	 * folder that openDatabase uses. It returns filePath whether or not the copy succeeded,
	 * because exceptions are only printed.
	 */
	private String GetDataBasePath(Context context) {
        context.getPackageName();
        String filePath=Path+File.separator+DB_NAME;
        File dbFile = new File(filePath);
        if (!dbFile.exists()) {
            try {
                File dbdir = new File(filePath);
                if (!dbdir.exists()) {
                    dbdir.mkdir();
                }
                InputStream is = context.getAssets().open(DB_NAME);
                OutputStream os = new FileOutputStream(filePath);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                os.close();
                is.close();
                return filePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePath;
   }	
}
