package com.xc.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class FileOpen {
	// 参数一：上下文，二：需要用来跳转的文件
	public static void openFile(Context context, File file) {
		//调用系统的打开方式打开文件
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		/**
		 *
		 * uri协议：content
		 *
		 * 在Android N之前可以使用fromFile，fromFile是读取本地文件，content是跨进程共享（一般是和provider）一起用的
		 * 在Android N开始，content会用来跨进程共享文件，普通文件的Uri会被拦截，会抛FileUriExposedException异常
		 */
		Uri uri = null;
		// Above API 23, the FileProvider authority packageName + ".fileProvider" must be declared
		// in the manifest; otherwise getUriForFile throws IllegalArgumentException.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			//参数三：共享的文件
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
			//授予临时读取权限
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		// NEW_TASK lets this start an activity from a context that is not itself an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//设置文件路径和文件类型
		intent.setDataAndType(uri, getMimeTypeFromFile(file));
		context.startActivity(intent);
	}

	//1.判断文件的mimeType类型
	private static String getMimeTypeFromFile(File file) {
		//1.1 获取文件名
		String fileName = file.getName();
		//1.2 查找，最后一个点的位置
		int index = fileName.lastIndexOf(".");
		if (index > 0) {
			//1.3 获取.后缀
			String lastName = fileName.substring(index, fileName.length()).toLowerCase(Locale.getDefault());
			//从MyMimeMap集合类中获取....
			HashMap<String, String> mMap = MyMimeMap.getMimeMap();
			//1.4 判断lastName,在mMap集合中是否存在
			if (!TextUtils.isEmpty(lastName) && mMap.keySet().contains(lastName)) {
				return mMap.get(lastName);
			}
		}
		//1.5 未知类型
		return "*/*";
	}
}
