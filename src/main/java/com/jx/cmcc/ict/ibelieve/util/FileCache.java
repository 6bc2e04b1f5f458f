/*
 * Maps URLs to files inside one cache directory, which is chosen when the cache is built: a
 * LazyList folder on external storage when that storage is mounted, otherwise the app's internal
 * cache directory.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {
    
    private File directory;
    
    public FileCache(Context context){
        //Find the dir to save cached images
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			directory = new File(Environment.getExternalStorageDirectory(),"LazyList");
        } else {
        	directory = context.getCacheDir();
        }
        if(!directory.exists()){
            directory.mkdirs();
        }
    }
    
    public File getFile(String url){
    	// The name is the URL's decimal hashCode and may start with a minus sign, so two URLs with
    	// equal hash codes share one file.
    	String filename = String.valueOf(url.hashCode());//Very simple implementation. you may want to use md5(url.getBytes()) instead.
        return new File(directory, filename);
        
    }
    
    public void clear(){
        File[] files = directory.listFiles();
        // listFiles gives null if the directory is gone or cannot be read, and then nothing is
        // deleted.
        if(files==null) {
        	return;
        }
        for(File f:files){
        	f.delete();
        }
    }

}
