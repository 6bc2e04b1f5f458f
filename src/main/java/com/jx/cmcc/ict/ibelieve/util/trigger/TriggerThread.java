/*
 * A thread that carries one agent request. Its constructors record the context, plus whichever of
 * app key, channel or event details apply, and interfaceType chooses the action. run enters its
 * switch only while holding one lock shared by every instance, so no two threads run that body at
 * the same time, and any exception inside it is discarded.
 */
package com.jx.cmcc.ict.ibelieve.util.trigger;

import android.content.Context;

public class TriggerThread extends Thread
{
  /**
   * Values for interfaceType; WXUELogAgent.onResume passes 1, which is T_RESUME.
   */
  public static final int T_PAUSE = 0;
  public static final int T_RESUME = 1;
  public static final int T_ERROR = 2;
  public static final int T_EVENT = 3;
  private Context context;
  private int interfaceType;
  private String eventLabel;
  private String eventId;
  private String eventAttr;
  private String appKey;
  private String channel;
  private int eventAccuracy;
  /**
   * Static, so it serialises run across all instances rather than within one.
   */
  private static final Object lock = new Object();

  TriggerThread(Context context, String appKey, String channel, int interfaceType)
  {
    this.context = context;
    this.interfaceType = interfaceType;
    this.appKey = appKey;
    this.channel = channel;
  }

  /**
   * WXUELogAgent.onResume uses this constructor, passing its channel argument in as appKey.
   */
  TriggerThread(Context context, String appKey, int interfaceType)
  {
    this.context = context;
    this.interfaceType = interfaceType;
    this.appKey = appKey;
  }

  TriggerThread(Context context, int interfaceType)
  {
    this.context = context;
    this.interfaceType = interfaceType;
  }

  /**
   * The last argument, n, becomes interfaceType.
   */
  TriggerThread(Context context, String appKey, String eventID, String attr, String label, int accuracy, int n)
  {
    this.context = context;
    this.appKey = appKey;
    this.eventId = eventID;
    this.eventAttr = attr;
    this.eventLabel = label;
    this.eventAccuracy = accuracy;
    this.interfaceType = n;
  }

  public void run()
  {
    try {
      synchronized (lock) {
        switch (this.interfaceType)
        {
        case 0:
          break;
        }

      }
    }
    catch (Exception e)
    {
    }
  }
}
