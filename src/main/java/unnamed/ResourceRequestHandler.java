/*
 * Loads images stored as Android resources for Picasso. It accepts requests that carry a resource
 * id or an android.resource URI, resolves the Resources and the id through ResourceUtils, and
 * decodes the bitmap, reporting it as loaded from disk.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class ResourceRequestHandler extends RequestHandler {
  private final Context context;

  public ResourceRequestHandler(Context context) {
    this.context = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    // A non-zero resourceId is accepted at once; the URI scheme is checked only when the id is 0.
    if (data.resourceId != 0) {
      return true;
    }

    return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(data.uri.getScheme());
  }

  @Override public Result load(Request request, int networkPolicy) throws IOException {
    Resources res = ResourceUtils.getResources(context, request);
    int id = ResourceUtils.getResourceId(res, request);
    return new Result(decodeBitmap(res, id, request), Picasso.LoadedFrom.DISK);
  }

  private static Bitmap decodeBitmap(Resources resources, int id, Request data) {
    BitmapFactory.Options options = createBitmapOptions(data);
    // When the options call for a sample size, a first decode runs before calculateInSampleSize
    // sizes the result for targetWidth and targetHeight; the second decode returns the bitmap.
    if (requiresInSampleSize(options)) {
      BitmapFactory.decodeResource(resources, id, options);
      calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
    }
    return BitmapFactory.decodeResource(resources, id, options);
  }
}
