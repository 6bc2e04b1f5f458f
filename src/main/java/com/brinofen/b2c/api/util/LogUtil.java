/*
 * Appends timestamped messages to one text file per day in a log folder on external storage, only
 * while debug is true. Calls go from writer to logWriter, which recomputes the shared date and
 * logFilePath fields. It then calls init to create the folder and file, and opens the file in
 * append mode. logWriter is synchronized on the class, so concurrent messages are written one
 * after another.
 */
package com.brinofen.b2c.api.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class LogUtil {
	/**
	 * Public and mutable; setting it false makes writer drop every message.
	 */
	public static boolean debug = true;
	
	private static String logPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/iposIntegrate/Log";
	
	//判断是不是一个新的日志
	private static String date = new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis());
	/**
	 * Only the initial value; logWriter recomputes date and this path on every write.
	 */
	private static String logFilePath = logPath+"/log"+date+".txt";
	
	
	private static synchronized boolean logWriter(String logmsg) {
		boolean success = false;
		//打印的时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd:HH:mm");
	    String time = formatter.format(System.currentTimeMillis());
	    // Recomputing per call sends a message written after midnight to the new day's file, named
	    // "log" plus the six-digit yyMMdd date plus ".txt".
	    date = new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis());
	    logFilePath = logPath+"/log"+date+".txt";
	    if(init()){
	    	StringBuffer buffer = new StringBuffer();
	    	buffer.append(time);
	    	// Each line reads as the yyMMdd:HH:mm time, this marker, the message, then the
	    	// platform line separator; getBytes uses the platform default charset.
	    	buffer.append("时发生:");
	        buffer.append(logmsg);
	        buffer.append(System.getProperty("line.separator"));
	        FileOutputStream out = null;
	        try {              
	            out = openLogOutputStream(logFilePath);
	            out.write(buffer.toString().getBytes());
	            success = true;
	        } catch (IOException e) {
	            e.printStackTrace();
	            success = false;
	        }
	        finally{
	        	if(out!=null){
	        		try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
						// a failed close counts as a failed write
						return false;
					}
	        	}
	        }
	    }
        // False when init fails, the write throws, or close throws.
        return success;
	}
	
	
	
	public static void writer(String logmsg){
		// The success value of logWriter is discarded.
		if(debug)
			logWriter(logmsg);
	}
	
	/**
	 * Returns true when the file already exists or createNewFile succeeds; the mkdirs result is
	 * not checked, so a missing folder shows up as an IOException and false.
	 */
	private static boolean init(){
		boolean isInit = false;
		File file = new File(logPath);
		if(!file.exists()){
			file.mkdirs();
		}
		File log_file = new File(logFilePath);
		try {
			if(!log_file.exists()){
				log_file.createNewFile();
				isInit = true;
			}else
				isInit = true;
			
		} catch (IOException e) {
			e.printStackTrace();
			isInit = false;
		}
		return isInit;
	}
	
	
	private static FileOutputStream openLogOutputStream(String filePath) throws FileNotFoundException 
	{
		// The true argument opens in append mode, so earlier lines of the day are kept.
		return new FileOutputStream(filePath,true);
	}
}
