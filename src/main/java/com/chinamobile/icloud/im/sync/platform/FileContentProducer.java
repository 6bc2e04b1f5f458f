/*
 * A ContentProducer for an HTTP entity, configured by chained setters: setPath and setCompose
 * record a path and a compress flag before writeTo runs. When compress is set, writeTo wraps the
 * given stream in a GZIPOutputStream, and in every case it then flushes the given stream.
 */
package com.chinamobile.icloud.im.sync.platform;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.entity.ContentProducer;

public class FileContentProducer implements ContentProducer{
	private String path = null;
	private boolean compress = false;
	

	public FileContentProducer(String path){
		this.path = path;
	}
	public FileContentProducer(File  file){

	}

	public FileContentProducer setCompose(boolean enable){
		compress = enable;
		return this;
	}

	public FileContentProducer setPath(String path){
		this.path = path;
		return this;
	}


  	public FileContentProducer(){
    }

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
        if(compress)
			new GZIPOutputStream(new BufferedOutputStream(outstream));
        outstream.flush();
    }
};
