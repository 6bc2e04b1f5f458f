/*
 * Logs the outcome of a file deletion by message code: 0 means the target did not exist, 1 means
 * deletion succeeded.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class FileDeleteLogHandler
  extends Handler
{
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0: 
      Log.d("Util delete file", "file or file fold not exist");
      break;
    case 1: 
      Log.d("Util delete file", "delete file success");
      break;
    }
  }
}
