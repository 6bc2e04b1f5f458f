/*
 * Gzip-compresses a byte array in memory by copying it through GZIPOutputStream in 8 KB chunks and
 * returning the bytes collected in the output buffer. Caught IO and number-format errors are
 * swallowed, and the finally block closes all three streams on every path. A null input throws
 * NullPointerException out of the method, because that exception is not caught.
 */
package com.iflytek.lingxisdk;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtils
{
	public static byte[] compress(byte[] data)
	{
		byte[] b = null;
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		GZIPOutputStream  gos = null;
		try
		{
			bais = new ByteArrayInputStream(data);
			baos = new ByteArrayOutputStream();
			gos = new GZIPOutputStream(baos);
			// b serves as the read buffer until it is replaced by the compressed result
			b = new byte[8192];
			int len;
			while ((len = bais.read(b)) != -1)
			{
				gos.write(b, 0, len);
			}
			// finish writes the gzip trailer, so the buffer holds a complete stream before
			// toByteArray copies it.
			gos.finish();
			
            // The SDK string is parsed as an integer. A non-numeric value ends in the
            // NumberFormatException branch before the result is taken.
            if (Integer.parseInt(Build.VERSION.SDK) != 19)
            {
            	gos.flush();
            }
            
			b = baos.toByteArray();
		}
		catch(IOException e)
		{
			
		}
		catch(NumberFormatException e)
		{
			
		}
		finally
		{
			if(gos != null)
			{
				try{gos.close();} catch(IOException ioe) {}
			}
			if(baos != null)
			{ 
				try 
				{ 
					baos.flush();
					baos.close();					
				} 
				catch(IOException ioe) {} 
			}			
			if(bais != null)
			{
				try{bais.close();}catch(IOException ioe){}
			}
			
		}
		return b;
	}
}
