/*
 * Downloads the update APK from owner.apkUrl into UpdateManager.apkDir plus owner.apkFileName on
 * the thread that runs it. It reports progress, completion or failure by sending messages to
 * owner.mHandler. It shares mutable state with UpdateManager: it writes progress, and it reads and
 * resets downloadCancelled, which another thread can set to stop the loop.
 */
package com.qihoo360.bang;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable{
	final UpdateManager owner;
	InputStream input = null;
	FileOutputStream output = null;
	DownloadTask(UpdateManager owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		try{
			URL url = new URL(owner.apkUrl);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			// Allows 10 seconds to connect and 30 seconds per read.
			connection.setConnectTimeout(1000*10);
			connection.setReadTimeout(1000*30);
			connection.connect();
			int fileSize = connection.getContentLength();
			input = connection.getInputStream();
			File f = new File(UpdateManager.apkDir);
			if(!f.exists()){
				// mkdir creates only the last directory level.
				f.mkdir();
			}
			f = new File(UpdateManager.apkDir + owner.apkFileName);
			output = new FileOutputStream(f);
			int downloadedSize = 0;
			byte[] buffer = new byte[1024];
			int readLength = input.read(buffer);
			// Reset after the first read, so a cancel set before this point is cleared and the
			// download continues.
			owner.downloadCancelled = false;
			while(true){
				// download finished
				if(readLength <= 0){
					// A non-positive read, which includes -1 at end of stream, sends MSG_INSTALL.
					// Leaving through the cancel check sends no message.
					owner.mHandler.sendEmptyMessage(UpdateManager.MSG_INSTALL);
					break;
				}
				if(owner.downloadCancelled){
					break;
				}
				downloadedSize += readLength;
				// Example: 512000 of 1024000 bytes gives 50. The progress is posted before that
				// chunk is written to the file.
				owner.progress = (int)((float)downloadedSize/fileSize*100);
				owner.mHandler.sendEmptyMessage(UpdateManager.MSG_PROGRESS);
				output.write(buffer, 0, readLength);
				readLength = input.read(buffer);
			}
			
		}catch(Exception e){
			// Any failure, including file errors, is reported as MSG_NETWORK_BROKEN.
			owner.mHandler.sendEmptyMessage(UpdateManager.MSG_NETWORK_BROKEN);
		}finally{
			if(output != null){
				try{
					output.close();
				}catch(IOException e){}
			}
			if(input != null){
				try{
					input.close();
				}catch(IOException e){}
			}
			
		}
	}
}
