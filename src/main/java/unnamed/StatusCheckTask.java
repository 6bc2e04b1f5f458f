/*
 * Sends one GET request to the given address on a background thread, passes the reply stream to
 * readStream and ignores the returned value. It uses the same static connection slot on
 * ServiceBusCardRechargeAgainActivity as RechargeTask, and it reports failures only by printing
 * them.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeAgainActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 请求指定地址并读取应答内容
 *
 */
public class StatusCheckTask extends Thread {
    final ServiceBusCardRechargeAgainActivity activity;
    final String url;

    public StatusCheckTask(ServiceBusCardRechargeAgainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Unlike RechargeTask, this task sets no connect or read timeout.
            ServiceBusCardRechargeAgainActivity.setConnection((HttpURLConnection) (new URL(url)).openConnection());
            BufferedInputStream buffer =  new BufferedInputStream(ServiceBusCardRechargeAgainActivity.getConnection().getInputStream());
            ServiceBusCardRechargeAgainActivity.readStream(buffer);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The null check covers the case where no connection was ever stored in the slot.
            if (ServiceBusCardRechargeAgainActivity.getConnection() != null) {
                ServiceBusCardRechargeAgainActivity.getConnection().disconnect();
            }
        }
    }
}
