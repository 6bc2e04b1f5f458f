/*
 * Entry point of the log agent. InitialConfig copies settings from a JSON object into
 * CommonResource's static fields, and onResume starts a TriggerThread tagged T_RESUME for the
 * given context. The one eagerly created instance owns a background HandlerThread with a Handler
 * on its looper, and TriggerThread_OnResumeAction only records a context on that instance.
 */
package com.jx.cmcc.ict.ibelieve.util.trigger;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONException;
import org.json.JSONObject;

public class WXUELogAgent
{
  /**
   * Class name of the context last passed to the one-argument onResume.
   */
  private static String lastResumeClass;
  private Context context;
  private final Handler handler;
  /**
   * Created when the class loads, so the background thread starts the first time the class is
   * used.
   */
  public static final WXUELogAgent mstatic_Agent = new WXUELogAgent();

  private WXUELogAgent()
  {
    HandlerThread handlerThread = new HandlerThread("WXLog-Agent");
    handlerThread.start();
    this.handler = new Handler(handlerThread.getLooper());
  }

  /**
   * Returns false only for a null config. Otherwise it returns true, and a missing or wrongly
   * typed key either keeps the current setting or sets a fallback.
   */
  public static boolean InitialConfig(JSONObject config)
  {
    boolean configured = false;
    if (config != null) {
      l1: {
    	  l2: {
    		  try {
    		        // A non-empty service_api returns true below, leaving every other setting
    		        // unchanged. An empty value breaks out of l2 and a failed read breaks out of
    		        // l1, and both then read the remaining keys. A failed read keeps the previous
    		        // address, because the exception is thrown before the assignment.
    		        CommonResource.post_log_api = config.getString("service_api");
    		        if (CommonResource.post_log_api == null) break l2; if (CommonResource.post_log_api.length() < 1) break l2;
    		      } catch (JSONException e) {
    		        if (CommonResource.post_log_api == null) {
    		          CommonResource.post_log_api = "";
    		        }
    		        break l1;
    		      } catch (Exception e) {
    		        if (CommonResource.post_log_api == null) {
    		          CommonResource.post_log_api = "";
    		        }
    		        break l1;
    		      } finally {
    		        if (CommonResource.post_log_api == null) {
    		          CommonResource.post_log_api = "";
    		        }
    		      }
    		      if (CommonResource.post_log_api == null) {
    		        CommonResource.post_log_api = "";
    		      }
    		      return true;
    	  }
        if (CommonResource.post_log_api == null)
          CommonResource.post_log_api = "";
      }
      try
      {
        CommonResource.new_session_timer = config.getLong("session_timer");
      }
      catch (JSONException e)
      {
      }
      catch (Exception e)
      {
      }
      finally {
        // Runs even when the read fails, so a configured 1000 becomes 3000, while a missing key
        // keeps the current value, 60000 by default.
        if (CommonResource.new_session_timer < 3000L)
          CommonResource.new_session_timer = 3000L;
      }
      try
      {
        // A missing key clears the proxy address to null, and the port below falls back to 0.
        CommonResource.wifi_proxy_addr = config.getString("proxy_addr");
      }
      catch (JSONException e)
      {
        CommonResource.wifi_proxy_addr = null;
      }
      catch (Exception e)
      {
        CommonResource.wifi_proxy_addr = null;
      }
      try
      {
        CommonResource.wifi_proxy_port = config.getInt("proxy_port");
      }
      catch (JSONException e)
      {
        CommonResource.wifi_proxy_port = 0;
      }
      catch (Exception e)
      {
        CommonResource.wifi_proxy_port = 0;
      }
      try
      {
          CommonResource.flag_user_location_open=config.getBoolean("flag_get_location");
        }
        catch (JSONException e)
        {
          CommonResource.flag_user_location_open=false;
        }
        catch (Exception e)
        {
          CommonResource.flag_user_location_open=false;
        }
      try
      {
    	  // A missing key sets BATCH_AT_TERMINATE, not the CommonResource default BATCH_AT_LAUNCH;
    	  // upload_policy below likewise falls back to ONLY_WIFI rather than ANYTIME.
    	  CommonResource.flag_batch_policy = config.getInt("batch_policy");
      }
      catch (JSONException e)
      {
    	  CommonResource.flag_batch_policy = PostPolicy.BATCH_AT_TERMINATE;
      }
      catch (Exception e)
      {
    	  CommonResource.flag_batch_policy = PostPolicy.BATCH_AT_TERMINATE;
      }
      try
      {
    	  CommonResource.flag_upload_policy = config.getInt("upload_policy");
      }
      catch (JSONException e)
      {
    	  CommonResource.flag_upload_policy = PostPolicy.ONLY_WIFI;
      }
      catch (Exception e)
      {
    	  CommonResource.flag_upload_policy = PostPolicy.ONLY_WIFI;
      }
      configured = true;
    }
    return configured;
  }

  public static void onResume(Context context)
  {
    // Records the caller's class name, then delegates with the channel "reserved".
    lastResumeClass = context.getClass().getName();
    onResume(context, "reserved");
  }

  public static void onResume(Context context, String channel)
  {
    // A null context is ignored, and any exception while starting the thread is discarded.
    if (context != null)
    {
      try
      {
        // The three-argument constructor stores channel as appKey, and 1 is T_RESUME.
        TriggerThread triggerThread = new TriggerThread(context, channel, 1);
        triggerThread.start();
      }
      catch (Exception e)
      {
      }
    }
  }
  
  /**
   * Synchronised on the shared instance, so concurrent callers store their contexts one at a time.
   */
  public synchronized void TriggerThread_OnResumeAction(Context context, String deliverChannel)
  {
    this.context = context;
  }
}
