/*
 * Callback an activity implements to receive the CyberActionResponse objects that
 * ActionResultHandler forwards.
 */
package unnamed;

import com.nornetro.androidapp.action.CyberActionResponse;

public abstract interface ActionResultListener
{
  public abstract void onActionResponse(CyberActionResponse paramCyberActionResponse);
}
