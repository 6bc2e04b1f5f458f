/*
 * Picasso actions that put a loaded bitmap, or an error resource, into one view of a RemoteViews
 * and then publish it through a subclass. NotificationAction reposts a notification, and
 * AppWidgetAction updates app widgets. The base Action receives a null target, so the target is a
 * lazily built RemoteViewsTarget keyed on the RemoteViews and the view id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

/** An {@link Action} to apply a bitmap to a {@link RemoteViews}. */
public abstract class RemoteViewsAction extends Action {
  final int viewId;
  final RemoteViews remoteViews;

  private RemoteViewsTarget target;

  /**
   * Returns the cached RemoteViewsTarget in place of the null that was passed to the superclass.
   */
  @Override Object getTarget() {
    return getRemoteViewsTarget();
  }

  RemoteViewsAction(Picasso picasso, Request data, RemoteViews remoteViews, int viewId,
      int errorResId, int memoryPolicy, int networkPolicy, Object tag, String key) {
    // The target argument is null, and getTarget supplies one instead; errorResId, key and tag are
    // reordered to match the superclass's parameter order.
    super(picasso, null, data, memoryPolicy, networkPolicy, errorResId, null, key, tag, false);
    this.remoteViews = remoteViews;
    this.viewId = viewId;
  }

  @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    remoteViews.setImageViewBitmap(viewId, bitmap);
    updateRemoteViews();
  }

  @Override public void onError() {
    // An errorResId of 0 means no error image, so the view is left unchanged and no update is
    // published.
    if (errorResId != 0) {
      setImageResource(errorResId);
    }
  }

  abstract void updateRemoteViews();

  RemoteViewsTarget getRemoteViewsTarget() {
    // The target is created on first use and then reused, so every call returns the same instance
    // for this action.
    if (target == null) {
      target = new RemoteViewsTarget(remoteViews, viewId);
    }
    return target;
  }

  public void setImageResource(int resId) {
    remoteViews.setImageViewResource(viewId, resId);
    updateRemoteViews();
  }

  /** An {@link Action} to apply a bitmap to a {@link RemoteViews} notification. */
  public static class NotificationAction extends RemoteViewsAction {
    private final int notificationId;
    private final Notification notification;

    @Override Object getTarget() {
      return super.getRemoteViewsTarget();
    }

    public NotificationAction(Picasso picasso, Request data, RemoteViews remoteViews, int viewId,
        int notificationId, Notification notification, int memoryPolicy, int networkPolicy,
        String key, Object tag, int errorResId) {
      super(picasso, data, remoteViews, viewId, errorResId, memoryPolicy, networkPolicy, tag, key);
      this.notificationId = notificationId;
      this.notification = notification;
    }

    @Override void updateRemoteViews() {
      NotificationManager manager =
          (NotificationManager) ResourceUtils.getSystemService(picasso.d, Context.NOTIFICATION_SERVICE);
      // Posting again under the same id replaces the notification already shown with that id.
      manager.notify(notificationId, notification);
    }
  }

  /** An {@link Action} to apply a bitmap to a {@link RemoteViews} for an app widget. */
  public static class AppWidgetAction extends RemoteViewsAction {
    private final int[] appWidgetIds;

    @Override Object getTarget() {
      return super.getRemoteViewsTarget();
    }

    public AppWidgetAction(Picasso picasso, Request data, RemoteViews remoteViews, int viewId,
        int[] appWidgetIds, int memoryPolicy, int networkPolicy, String key, Object tag,
        int errorResId) {
      super(picasso, data, remoteViews, viewId, errorResId, memoryPolicy, networkPolicy, tag, key);
      this.appWidgetIds = appWidgetIds;
    }

    @Override void updateRemoteViews() {
      AppWidgetManager manager = AppWidgetManager.getInstance(picasso.d);
      // Sends the whole RemoteViews to every id in appWidgetIds in a single call.
      manager.updateAppWidget(appWidgetIds, remoteViews);
    }
  }

  public static class RemoteViewsTarget {
    final RemoteViews remoteViews;
    final int viewId;

    public RemoteViewsTarget(RemoteViews remoteViews, int viewId) {
      this.remoteViews = remoteViews;
      this.viewId = viewId;
    }

    /**
     * Two targets are equal when they wrap equal RemoteViews and the same viewId, so separate
     * actions on the same view compare equal as targets.
     */
    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      RemoteViewsTarget that = (RemoteViewsTarget) o;
      return viewId == that.viewId && remoteViews.equals(that.remoteViews);
    }

    @Override public int hashCode() {
      // Consistent with equals: for example, a RemoteViews hash of 7 and viewId 3 give 31 * 7 + 3
      // = 220.
      return 31 * remoteViews.hashCode() + viewId;
    }
  }
}
