/*
 * Static helpers that treat a file as lines separated by LF bytes: counting lines, dropping the
 * leading lines, and appending text. Each uses RandomAccessFile and reads byte by byte when
 * scanning. IO failures are logged and reported as 0 or false instead of thrown. appendLine adds
 * no newline itself, so callers must include the LF for the line helpers to see separate lines.
 */
package com.iflytek.lingxisdk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileManager {
	
	/**
	 * The count is the number of LF bytes, plus one when the last byte is something other than LF.
	 * "a\nb" gives 2, "a\nb\n" gives 2, and an empty or missing file gives 0. A final NUL byte is
	 * not counted as a line.
	 */
	public static int getFileLineCount(String fileName)
	{
		if (fileName == null)
			return 0;
		int count = 0;
		
		try
		{
			File file = new File(fileName);
	
			if (file.exists())
			{
				RandomAccessFile rf = new RandomAccessFile(file,"r");
				
				int b = rf.read();
				int last = -1;
				
				while (b != -1)
				{
					if (b == 0x0a)
						count++;
					last = b;
					b = rf.read();
				}
				
				if (b == -1 && last > 0 && last != 0x0a)
					count++;
				
				rf.close();
			}
		}
		catch (IOException ex)
		{
			Logger2.debug("ViaFly_FileManager", "getFileLineCount file failed. " + fileName);
		}
		
		return count;		
	}
	
	
	/**
	 * This removes the first lineNum lines, up to and including the lineNum-th LF, not just that
	 * single line. For "a\nb\nc\n" with lineNum 2, the scan stops at offset 4 and the file becomes
	 * "c\n".
	 */
	public static boolean deleteLine(String fileName, int lineNum)
	{
		boolean ret = false;
		if (fileName == null)
			return ret;
		
		try
		{
			File file = new File(fileName);
			if (file.exists())
			{		
				int b;
				boolean isBegin = false;
				long begin=0;
				RandomAccessFile rf = new RandomAccessFile(file,"rw");
				
				int count = 0; // 行计数
				int flen = 0;

				b = rf.read(); 
				while(b != -1) {
					flen++;
					
					if(b == 0x0a) {
						++count;
						if(count == lineNum) {
							begin = flen; isBegin = true;
							break;
						}
					}
					b = rf.read();
				}
	
				// With fewer LFs than lineNum, the whole file is emptied; "a\nb" with lineNum 2
				// becomes empty. lineNum 0 leaves the file unchanged.
				if (count < lineNum)		// 指定的行数大于文件里面实际的行数
				{
					rf.setLength(0);		// 则清空整个文件
					rf.close();
				}
				else if (lineNum == 0)		// 删除第0行，这往
					rf.close();					// 往是调用方的参数错误
				else
				{	
					if (isBegin == true)
					{
						rf.seek(begin);
						long end = rf.length();
						// The remaining tail is held in memory, the file is truncated, and the
						// tail is rewritten from offset 0.
						byte[] gb = new byte[(int)(end - begin)];
						rf.read(gb);
						rf.setLength(0);
						// 要保证内存里面的指针在开头
						rf.seek(0);
						rf.write(gb);
						rf.close();
					}
				}
				
				// The result is true whenever the file existed and no IOException occurred,
				// including the clear-all and lineNum 0 cases.
				ret = true;
			}
		}
		catch (IOException ex)
		{
			Logger2.debug("ViaFly_FileManager", "deleteLine file failed. " + fileName);
		}
		
		return ret;
	}
	

	/**
	 * isOverWrite deletes and recreates the file; otherwise the text is written after the current
	 * end. Text is encoded as UTF-8. A null or empty info still creates the file and returns true.
	 */
	public static boolean appendLine(String fileName, String info, boolean isOverWrite)
	{
		boolean ret = false;
		if (fileName == null)
			return ret;
		
		try
		{			
			File file = new File(fileName);
			if (!file.exists())
				file.createNewFile();
			else 
			{
				if (isOverWrite)
				{
					file.delete();
					file.createNewFile();
				}
			}
			RandomAccessFile rf = new RandomAccessFile(file,"rw");
			
			long begin = rf.length();
			rf.seek(begin);
			
			if (info != null && info.length() > 0)
				rf.write(info.getBytes("utf-8"));
			rf.close();
			ret = true;
		}
		catch (IOException ex)
		{
			Logger2.debug("ViaFly_FileManager", "appendLine failed. " + fileName);
		}
		
		return ret;				
	}
}
