/*
 * Runs an editing screen that layers a sketch rendering of the shared image Qayom.bitmap over a
 * plain or grayscale copy of that image, inside a masked frame. GPU work runs in two AsyncTasks.
 * Each one's onPreExecute sets a filter on the GPUImageView, and its onPostExecute captures the
 * rendered frame, hides the view and shows the capture in mask_image. Toolbar buttons swap the
 * mask for blurred versions of Qayom.fatherBitmap, fade the background, and toggle between sketch
 * styles and between colour and grayscale. The next button stores a snapshot of the drawing frame
 * in Qayom.drowbit before moving on to Asif.
 */
package com.evrefen.brusheffects.Asmat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.MaskableFrameLayout.MaskableFrameLayout;
import com.evrefen.brusheffects.R;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class Mahdi extends AppCompatActivity {

    private static final int RESULT_LOAD_IMG = 1;
    /**
     * Created by ApplyFilter and dismissed by both tasks, so ApplyColorFilter depends on an
     * earlier ApplyFilter run having assigned it.
     */
    ProgressDialog dialog;
    /**
     * Hold the latest GPU captures: colorskatch_bitmap from ApplyColorFilter and bitmapsketch from
     * ApplyFilter.
     */
    Bitmap colorskatch_bitmap;
    Bitmap bitmapsketch=null;
    ImageView mask_image,backimage,btn_father,btn_bw,
             btn_skatch,btn_opacity,btn_next;
    FrameLayout mainfram;
    LinearLayout fathericon;
    GPUImageSketchFilter sketchFilter;
    GPUImageColorBlendFilter gpuImageColorBlendFilter;
    /**
     * Runs when the activity object is constructed, before onCreate, so Qayom.bitmap must already
     * be non-null. The mutable ARGB_8888 copy keeps later edits off the shared source.
     */
    Bitmap bitmapBW=Qayom.bitmap.copy(Bitmap.Config.ARGB_8888, true);
    GPUImageView gpuImageView;
    SeekBar seek_opacity;
    FrameLayout LL_Drownig;
    MaskableFrameLayout maskablelayout;
    ImageView F_father,S_father,T_father,Fo_father,Fi_father;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second__editor);

        // Views must be bound before any line below uses them.
        findID();

        backimage.setImageBitmap(bitmapBW);

        // The starting mask comes from Qayom.Mbitmap; the blur icons replace it later.
        Drawable d= new BitmapDrawable(getResources(),Qayom.Mbitmap);
        maskablelayout.setMask(d);
         try {
            // Sizing the masked frame and the GPU view to the source bitmap's pixel size keeps
            // mask, sketch and background aligned. An exception here is only logged, and it also
            // skips the first sketch render.
            maskablelayout.setLayoutParams(new FrameLayout.LayoutParams(Qayom.bitmap.getWidth(), Qayom.bitmap.getHeight()));
            gpuImageView.setLayoutParams(new FrameLayout.LayoutParams(Qayom.bitmap.getWidth(), Qayom.bitmap.getHeight()));
             // The first render is the plain sketch, which matches btn_skatch's starting state,
             // where the next click switches to the colour sketch.
             new ApplyFilter().execute();

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the drawing cache enabled at the end of onCreate to snapshot LL_Drownig's
                // contents for the next screen.
                Qayom.drowbit=Bitmap.createBitmap(LL_Drownig.getDrawingCache());

                Intent intent=new Intent(getApplication(), Asif.class);
                startActivity(intent);
                // finish removes this editor from the back stack, so leaving Asif does not return
                // here.
                finish();

            }
        });

        btn_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Showing the blur icon row hides the opacity slider, so only one tool panel is
                // visible at a time.
                fathericon.setVisibility(View.VISIBLE);
                seek_opacity.setVisibility(View.GONE);

                // The five icons blur Qayom.fatherBitmap at radii 5, 10, 15, 20 and 25 and set the
                // result as the new mask, replacing the earlier mask rather than stacking on it.
                // 25 is the largest radius ScriptIntrinsicBlur accepts.
                F_father.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bitmap bitmap =  blur(Qayom.fatherBitmap, 5);
                        Drawable d= new BitmapDrawable(getResources(),bitmap);
                        maskablelayout.setMask(d);

                    }
                });

                S_father.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bitmap bitmap =  blur(Qayom.fatherBitmap, 10);
                        Drawable d= new BitmapDrawable(getResources(),bitmap);
                        maskablelayout.setMask(d);

                    }
                });

                T_father.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bitmap bitmap =  blur(Qayom.fatherBitmap, 15);
                        Drawable d= new BitmapDrawable(getResources(),bitmap);
                        maskablelayout.setMask(d);

                    }
                });

                Fo_father.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bitmap bitmap =  blur(Qayom.fatherBitmap, 20);
                        Drawable d= new BitmapDrawable(getResources(),bitmap);
                        maskablelayout.setMask(d);

                    }
                });

                Fi_father.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bitmap bitmap =  blur(Qayom.fatherBitmap, 25);
                        Drawable d= new BitmapDrawable(getResources(),bitmap);
                        maskablelayout.setMask(d);

                    }
                });

            }
        });

        btn_opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                seek_opacity.setVisibility(View.VISIBLE);
                fathericon.setVisibility(View.GONE);

                // The listener is attached on click, so the slider does nothing until this button
                // has been pressed once.
                seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                        // Inverts the slider: progress 0 gives alpha 255 (fully opaque
                        // background), and progress 200 gives 55. Dragging right therefore fades
                        // the background behind the sketch.
                        backimage.setAlpha(255-i);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

            }
        });

        btn_skatch.setOnClickListener(new View.OnClickListener() {
            // Per-listener state. true means the next click renders the colour sketch, and false
            // means it renders the plain sketch again. It starts true because onCreate already
            // rendered the plain sketch.
            boolean flag_colorsketch=true;
            @Override
            public void onClick(View view) {

                fathericon.setVisibility(View.GONE);
                seek_opacity.setVisibility(View.GONE);

                if (flag_colorsketch)
                {
                    new ApplyColorFilter().execute();
                    // The zoom_off icon marks that the colour sketch is showing.
                    btn_skatch.setImageResource(R.drawable.zoom_off);

                    flag_colorsketch=false;
                }
                else
                {

                    new ApplyFilter().execute();
                    btn_skatch.setImageResource(R.drawable.zoom_on);

                    flag_colorsketch=true;
                }
            }
        });
        btn_bw.setOnClickListener(new View.OnClickListener() {
            // true means the background is in colour, so the next click turns it grayscale; false
            // means the next click restores colour.
            boolean flag_bw=true;
            @Override
            public void onClick(View view) {
                fathericon.setVisibility(View.GONE);
                seek_opacity.setVisibility(View.GONE);

                bitmapBW=convertColorIntoBlackAndWhiteImage(Qayom.bitmap);

                if (flag_bw)
                {
                    bitmapBW=convertColorIntoBlackAndWhiteImage(Qayom.bitmap);
                    backimage.setImageBitmap(bitmapBW);
                    btn_bw.setImageResource(R.drawable.zoom_off);

                    flag_bw=false;
                }
                else
                {
                    // A fresh copy is taken because bitmapBW now holds the grayscale version and
                    // no colour copy is kept.
                    bitmapBW=Qayom.bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    backimage.setImageBitmap(bitmapBW);
                    btn_bw.setImageResource(R.drawable.zoom_on);

                    flag_bw=true;
                }
            }
        });
        // Enabled here so btn_next can later read LL_Drownig's drawing cache.
        LL_Drownig.setDrawingCacheEnabled(true);
        LL_Drownig.buildDrawingCache();
    }

    /**
     * Returns a Gaussian-blurred bitmap the same size as image. The pixels are loaded into one
     * RenderScript allocation, blurred by the intrinsic into a second allocation, then copied back
     * into outputBitmap. radius must be above 0 and at most 25. Each call creates and destroys its
     * own RenderScript context.
     */
    public Bitmap blur(Bitmap image, int radius) {
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        final RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // The intrinsic was built for four 8-bit channels per pixel, which matches ARGB_8888
        // bitmaps.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Destroying the context releases its allocations; the result already sits in
        // outputBitmap.
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Binds every view field to its id in activity_second__editor; a field not bound here stays
     * null.
     */
    private void findID() {

        maskablelayout= (MaskableFrameLayout) findViewById(R.id.maskablelayout);
        mask_image= (ImageView) findViewById(R.id.mask_image);
        backimage= (ImageView) findViewById(R.id.backimage);
        gpuImageView= (GPUImageView) findViewById(R.id.gpuimage);
        mainfram= (FrameLayout) findViewById(R.id.mainfram);

        btn_father= (ImageView) findViewById(R.id.btn_father);
        btn_bw= (ImageView) findViewById(R.id.btn_bw);
        btn_skatch= (ImageView) findViewById(R.id.btn_colorsketch);
        btn_opacity= (ImageView) findViewById(R.id.btn_opacity);
        btn_next= (ImageView) findViewById(R.id.btn_next);
        seek_opacity= (SeekBar) findViewById(R.id.seek_opacity);
        fathericon= (LinearLayout) findViewById(R.id.fathericon);
        LL_Drownig= (FrameLayout) findViewById(R.id.LL_Drownig);

        F_father= (ImageView) findViewById(R.id.F_father);
        S_father= (ImageView) findViewById(R.id.S_father);
        T_father= (ImageView) findViewById(R.id.T_father);
        Fo_father= (ImageView) findViewById(R.id.Fo_father);
        Fi_father= (ImageView) findViewById(R.id.Fi_father);
    }

    /**
     * Works on a mutable ARGB_8888 copy, so the bitmap passed in is left unchanged. Saturation 0
     * makes the matrix map each pixel to a weighted gray of about 0.213 R + 0.715 G + 0.072 B. For
     * example, pure red (255, 0, 0) becomes a gray of about 54.
     */
    public Bitmap convertColorIntoBlackAndWhiteImage(Bitmap orginalBitmap) {

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

        Bitmap blackAndWhiteBitmap = orginalBitmap.copy(
                Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixFilter);

        Canvas canvas = new Canvas(blackAndWhiteBitmap);
        // The copy is drawn onto itself through the filtered Paint, replacing each pixel with its
        // gray value in place.
        canvas.drawBitmap(blackAndWhiteBitmap, 0, 0, paint);
        return blackAndWhiteBitmap;
    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation before leaving. Cancel only closes the dialog. Confirm
        // finishes this activity and opens jamima with a slide transition, dropping the edits made
        // here.
        SweetAlertDialog sweetAlert=new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("You want to Reset All Changes ...!")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                        startActivity(new Intent(Mahdi.this,jamima.class));
                        overridePendingTransition(R.anim.right_in,R.anim.left_out);
                    }
                });

        sweetAlert.show();
    }

    /**
     * Renders the colour sketch: the sketch output feeds a colour blend that takes colour from
     * Qayom.bitmap and brightness from the sketch. All the work runs on the UI thread in
     * onPreExecute and onPostExecute. doInBackground does nothing, so the task only fixes the
     * order of those two steps.
     */
    public class ApplyColorFilter extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            GPUImageFilterGroup gpuImageFilterGroup=new GPUImageFilterGroup();

            // Shown again, since the last capture hid it and a hidden view renders no frame.
            gpuImageView.setVisibility(View.VISIBLE);

        gpuImageView.setImage(Qayom.bitmap);

            gpuImageColorBlendFilter= new GPUImageColorBlendFilter();
            gpuImageColorBlendFilter.setBitmap(Qayom.bitmap);

        sketchFilter = new GPUImageSketchFilter();

        // Filters in a group run in the order they are added, so the sketch is computed first and
        // coloured second.
        gpuImageFilterGroup.addFilter(sketchFilter);

            gpuImageFilterGroup.addFilter(gpuImageColorBlendFilter);

            gpuImageView.setFilter(gpuImageFilterGroup);

        }

        @Override
        protected Void doInBackground(Object... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {

                // capture blocks until the GPU view has rendered the current filter and returns
                // that frame. The frame then replaces the live view in mask_image.
                colorskatch_bitmap = gpuImageView.capture();

                gpuImageView.setVisibility(View.GONE);
                mask_image.setImageBitmap(colorskatch_bitmap);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Dismisses the dialog created by an earlier ApplyFilter run, because this task
            // creates none.
            dialog.dismiss();

        }
    }

 /**
  * Renders the plain sketch of Qayom.bitmap and shows a progress dialog from setup until the
  * captured frame is placed in mask_image.
  */
 public class ApplyFilter extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A pass-through shader that samples the input texture unchanged is set first; the
            // sketch filter replaces it below.
            gpuImageView.setFilter(new GPUImageFilter("" +
                    "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}",
                    "" +
                            "varying highp vec2 textureCoordinate;\n" +
                            " \n" +
                            "uniform sampler2D inputImageTexture;\n" +
                            " \n" +
                            "void main()\n" +
                            "{\n" +
                            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                            "}"));

             // Kept in the field so that this task's onPostExecute, and later ApplyColorFilter,
             // can dismiss it.
             dialog = new ProgressDialog(Mahdi.this);
            dialog.setTitle("Loading...");
            dialog.setMessage("Please Wait...");
            dialog.show();

            gpuImageView.setVisibility(View.VISIBLE);
            gpuImageView.setImage(Qayom.bitmap);
            sketchFilter = new GPUImageSketchFilter();

            gpuImageView.setFilter(sketchFilter);

        }

        @Override
        protected Void doInBackground(Object... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                // If capture is interrupted, the view stays visible and mask_image keeps its
                // earlier bitmap, but the dialog is still dismissed.
                bitmapsketch = gpuImageView.capture();

                gpuImageView.setVisibility(View.GONE);
                mask_image.setImageBitmap(bitmapsketch);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            dialog.dismiss();

        }
    }
}
