/*
 * A background thread that opens an HTTP connection to the given URL and passes the buffered
 * response stream to the fragment's static readStream. The connection is kept in a static field of
 * BluetoothRechargeFragment and disconnected in finally. Malformed URLs and I/O errors are only
 * printed.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread extends Thread {
   final String url;

   DownloadThread(String url) {
      super();
      this.url = url;
   }

   @Override
   public void run() {
      try {
         BluetoothRechargeFragment.connection = (HttpURLConnection)(new URL(this.url)).openConnection();
         // readStream gets the stream before finally disconnects, so it must finish reading within
         // this call.
         BluetoothRechargeFragment.readStream(new BufferedInputStream(BluetoothRechargeFragment.connection.getInputStream()));
      } catch (MalformedURLException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if(BluetoothRechargeFragment.connection != null) {
            BluetoothRechargeFragment.connection.disconnect();
         }
      }

   }
}
