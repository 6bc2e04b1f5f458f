/*
 * Records two WAV files per session, one of original audio and one of sent audio, but only while
 * the static enabled flag is true; when it is false, every public method returns at once. open
 * must run first: it creates both files and writes a zeroed 44-byte header into each.
 * writeOriginal and writeSent append raw PCM and count the bytes. close then seeks back to offset
 * 0 and writes the real RIFF header, using those counts and the rate given to open. All state is
 * static, so only one session can be recorded at a time.
 */
package com.iflytek.lingxisdk;

import android.os.Environment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VadFileLogger {
	
	private static boolean enabled = false;
	
	private static RandomAccessFile originalFile = null;
	private static RandomAccessFile sentFile = null;
	
	private static int originalBytes = 0;
	private static int sentBytes = 0;
	
	private static int headerSize = 44;
	private static short channels = 1;
	private static short bitsPerSample = 16;
	private static int sampleRate = 16000;
	
	/**
	 * Set once when the class loads, so the files go to the external storage root as it was at
	 * that moment.
	 */
	private static String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	
	public static void close() {
		if (!enabled)
			return;
		
		// The finally block sets each file to null even when writing its header fails. Later
		// writes then log an error and return instead of using a closed file.
		if (originalFile != null) {
			try {
				originalFile.seek(0);
				writeWavHeader(originalFile, originalBytes);
				originalFile.close();
			} catch (IOException e) {
				Logger2.error("SPEECH_VadFileLog", e.toString());
			} finally {
				originalFile = null;
			}
		}
		
		if (sentFile != null) {
			try {
				sentFile.seek(0);
				writeWavHeader(sentFile, sentBytes);
				sentFile.close();
			} catch (IOException e) {
				Logger2.error("SPEECH_VadFileLog", e.toString());
			} finally {
				sentFile = null;
			}
		}
	}
	
	public static void open(int samplerate) {
		if (!enabled)
			return;
		
		// The counters are reset here because close uses them as the data length in the header.
		// The rate given here also goes into that header.
		originalBytes = 0;
		sentBytes = 0;
		sampleRate = samplerate;
		
		String timeString = timestamp();
		
		try {
            
            // Creation errors are only logged, and the sent file is still attempted afterwards.
            originalFile = new RandomAccessFile(dirPath + "vad_original" + timeString + ".wav", "rw");
            
            // The zero placeholder makes the audio data start at byte 44, and close later writes
            // the real header over it.
            byte[] header = new byte[headerSize];
            originalFile.write(header, 0, headerSize);
        } catch (FileNotFoundException e) {
        	Logger2.error("SPEECH_VadFileLog", e.toString());
        } catch (IOException e) {
        	Logger2.error("SPEECH_VadFileLog", e.toString());
        }
		
		try {
			
			sentFile = new RandomAccessFile(dirPath + "vad_sent" + timeString + ".wav", "rw");
            
            byte[] header = new byte[headerSize];
            sentFile.write(header, 0, headerSize);
        } catch (FileNotFoundException e) {
        	Logger2.error("SPEECH_VadFileLog", e.toString());
        } catch (IOException e) {
        	Logger2.error("SPEECH_VadFileLog", e.toString());
        }
	}
	
	/**
	 * Writes a 44-byte PCM header in little-endian order. RandomAccessFile.write(int) keeps only
	 * the low 8 bits, so shifting by 0, 8, 16 and 24 emits the least significant byte first.
	 * Example at 16000 Hz, mono, 16-bit: byteRate = 1*16000*16/8 = 32000, written as 00 7D 00 00,
	 * blockAlign = 2, and chunkSize = 36 + data bytes.
	 */
	private static void writeWavHeader(RandomAccessFile out, int bytes) throws IOException {
        String chunkID = "RIFF";
        for (int i = 0; i < chunkID.length(); ++i) {
        	out.write(chunkID.charAt(i));
        }
        int chunkSize = 36 + bytes;
        
        out.write(chunkSize >> 0);
        out.write(chunkSize >> 8);
        out.write(chunkSize >> 16);
        out.write(chunkSize >> 24);
        
        String riffType = "WAVE";
        for (int i = 0; i < riffType.length(); ++i) {
        	out.write(riffType.charAt(i));
        }
        
        String subChunkID = "fmt ";
        for (int i = 0; i < subChunkID.length(); ++i) {
        	out.write(subChunkID.charAt(i));
        }
        
        int subChunkSize = 16;
        short audioFormat = 1; // PCM
        int byteRate = channels * sampleRate * bitsPerSample / 8;
        short blockAlign = (short) (channels * bitsPerSample / 8);
        
        out.write(subChunkSize >> 0);
        out.write(subChunkSize >> 8);
        out.write(subChunkSize >> 16);
        out.write(subChunkSize >> 24);
        
        out.write(audioFormat >> 0);
        out.write(audioFormat >> 8);
        
        out.write(channels >> 0);
        out.write(channels >> 8);
        
        out.write(sampleRate >> 0);
        out.write(sampleRate >> 8);
        out.write(sampleRate >> 16);
        out.write(sampleRate >> 24);
        
        out.write(byteRate >> 0);
        out.write(byteRate >> 8);
        out.write(byteRate >> 16);
        out.write(byteRate >> 24);
        
        out.write(blockAlign >> 0);
        out.write(blockAlign >> 8);
        
        out.write(bitsPerSample >> 0);
        out.write(bitsPerSample >> 8);
        
        String subChunkID2 = "data";
        for (int i = 0; i < subChunkID2.length(); ++i) {
        	out.write(subChunkID2.charAt(i));
        }
        
        out.write(bytes >> 0);
        out.write(bytes >> 8);
        out.write(bytes >> 16);
        out.write(bytes >> 24);
    }
	
	/**
	 * Logs and skips when open was not called, when close already ran, or when data is null. The
	 * whole array is written, so callers must pass an array sized to the valid audio.
	 */
	public static void writeOriginal(byte[] data) {
		if (!enabled)
			return;
		
		if (originalFile == null || data == null) {
			Logger2.error("SPEECH_VadFileLog", " writeOriginalData file is null");
			return;
		}
		
		int bytes = data.length;
		
		try {
			originalFile.write(data, 0, bytes);
			originalBytes += bytes;
		} catch (IOException e) {
        	Logger2.error("SPEECH_VadFileLog", e.toString());
        }
	}
	
	/**
	 * The timestamp has one-second resolution, so sessions opened in different seconds get
	 * different file names.
	 */
	private static String timestamp() {
        // Get current date and time
        Date now = new Date();
        String timeString = new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.getDefault()).format(now);
        
        return timeString;
    }
	
	public static void writeSent(byte[] data) {
		if (!enabled)
			return;
		
		if (sentFile == null || data == null) {
			Logger2.error("SPEECH_VadFileLog", " writeSentData file is null");
			return;
		}
		
		int bytes = data.length;
		
		try {
			sentFile.write(data, 0, bytes);
			sentBytes += bytes;
		} catch (IOException e) {
        	Logger2.error("SPEECH_VadFileLog", e.toString());
        }
	}

}
