/*
 * Loads one image file off the UI thread and shows it in a PhotoView. doInBackground decodes the
 * path given to execute at a reduced size, and onPostExecute runs on the UI thread and wraps the
 * bitmap in a drawable for the view. Any exception while decoding is caught and yields null, and a
 * null result leaves the view unchanged.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.jx.cmcc.ict.ibelieve.gallary.PhotoView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {

    final PhotoPagerAdapter owner;
    private Activity activity;
    private PhotoView imageView;

    public BitmapLoadTask(PhotoPagerAdapter owner, Activity activity, PhotoView showImage) {
        this.owner = owner;
        this.activity = activity;
        this.imageView = showImage;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Bitmap doInBackground(String... url) {
        Bitmap result = null;
        try {
            result = decodeSampledBitmap(url[0]);
        } catch (Exception e) {
            ;
        }
        return result;
    }

    /**
     * Decodes in two passes, each over a freshly opened stream, because the bounds-only pass
     * consumes the first stream. The loop counts how many halvings bring both sides to 1000 px or
     * less. Example: a 4000x3000 file stops the loop at 2, since 4000>>2 is 1000, which is not
     * over 1000, and 3000>>2 is 750. inSampleSize then becomes 4, giving about 1000x750.
     */
    public Bitmap decodeSampledBitmap(String res) throws IOException {
        BufferedInputStream bitmapInputStream = new BufferedInputStream(new FileInputStream(new File(res)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bitmapInputStream, null, options);
        bitmapInputStream.close();
        int sampleSize;
        // Halve until both dimensions are at most 1000 px
        for(sampleSize = 0; options.outWidth >> sampleSize > 1000 || options.outHeight >> sampleSize > 1000; ++sampleSize) {
            ;
        }
        bitmapInputStream = new BufferedInputStream(new FileInputStream(new File(res)));
        options.inSampleSize = (int)Math.pow(2.0D, (double)sampleSize);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bitmapInputStream, null, options);
        } finally {
            bitmapInputStream.close();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Bitmap value) {
        this.showBitmap(value);
    }

    /**
     * Null is skipped, so a failed load keeps whatever the view showed before.
     */
    protected void showBitmap(Bitmap value) {
        if(value != null) {
            try {
                BitmapDrawable drawable = new BitmapDrawable(value);
                this.imageView.setImageDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCancelled() {
    }
}
