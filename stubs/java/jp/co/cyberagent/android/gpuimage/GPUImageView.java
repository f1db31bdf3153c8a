// Stand-in for the GPUImage view (the real library needs OpenGL ES 2.0, which is not available
// here): a FrameLayout that shows the image it is given, unfiltered, in an ImageView child filling
// it, and keeps the filter it is given. capture() returns a mutable ARGB_8888 copy of that image.
// A view that is not VISIBLE renders no frame: where the real capture() would then wait forever,
// this one throws IllegalStateException.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {

    private final ImageView imageView;
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public Bitmap capture() throws InterruptedException {
        if (getVisibility() != VISIBLE) {
            throw new IllegalStateException("not shown, so no frame renders");
        }
        if (image == null) {
            return null;
        }
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
