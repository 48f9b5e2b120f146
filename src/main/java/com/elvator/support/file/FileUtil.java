/*
 * Static helpers for reading text from assets or files, writing text to a file, and locating a
 * fixed image path in the public Pictures directory. The two getContent overloads differ in how
 * they handle line breaks and which charset they use.
 */
package com.elvator.support.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.elvator.support.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtil {
	
	public static String getContent(Context context, String assetPath) throws IOException {
		InputStream ins = context.getAssets().open(assetPath);
		StringBuffer strBuffer = new StringBuffer();
		// Uses the platform default charset and drops line breaks, so an asset with the lines a
		// and b returns "ab".
		BufferedReader in = new BufferedReader(new InputStreamReader(ins));
		String line = in.readLine();
		while(line != null) {
			strBuffer.append(line);
			line = in.readLine();
		}
		in.close();
		ins.close();
		return strBuffer.toString();
	}
	
	public static String getContent(File path) throws IOException {
		StringBuffer strBuffer = new StringBuffer();
		InputStream ins = new FileInputStream(path);
		BufferedReader in = new BufferedReader(new InputStreamReader(ins,"UTF-8"));
		String line = in.readLine();
		while(line != null) {
			// Every line gets a trailing newline, including the last one, so "a\r\nb" returns
			// "a\nb\n".
			strBuffer.append(line+"\n");
			line = in.readLine();
		}
		in.close();
		ins.close();
		return strBuffer.toString();
	}
	
	public static File getTmpMedialFile(){
		File mediaStorageDir = null;;  
		try{
			mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);  
			Log.d("Successfully created mediaStorageDir: " + mediaStorageDir);
		}catch(Exception e){
			e.printStackTrace(); 
		}
		 //目录不存在且创建失败时返回null
	    if(!mediaStorageDir.exists()) {
	    	if(!mediaStorageDir.mkdirs()) {
	    		return null;
	    	}
	    }
	    // The file name is fixed, so every call returns the same path.
	    return new File(mediaStorageDir.getPath() + File.separator + "IMG_LICSENCE.jpg");
	}
	
	@SuppressLint("DefaultLocale") 
	public static boolean writeContent(final String fileName, final String content) { 
		boolean result = false;
        try {  
            // FileOutputStream truncates an existing file. Any exception leaves result false
            // instead of being thrown.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");

	        BufferedWriter bw = new BufferedWriter(outputStreamWriter);
	        bw.write(content);  
	        bw.close();
	        
	        result = true;
        } catch (Exception e) {  
        } 
        
        return result;
	}
}
