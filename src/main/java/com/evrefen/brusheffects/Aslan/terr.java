/*
 * Fragment that shows Qayom.FinalBitmap in a GPUImageView and blends it with the static blendImage
 * through a GPUImage blend filter picked by tapping frame buttons. Each tap stores a mode name in
 * the static Value and calls ApplyFilter. Releasing the seekbar makes BlendOpacityImage scale
 * blendImage's alpha in the background, then re-run the same mode switch with the result. The
 * header button runs SaveImage, which captures the filtered view, writes it to external storage,
 * opens sohail with its path and adds a MediaStore row. Filters, view and context are static and
 * only onCreateView sets them, so it must run first.
 */
package com.evrefen.brusheffects.Aslan;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.evrefen.brusheffects.Brev.sohail;
import com.evrefen.brusheffects.Jalil.Karim;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.TawhidSa.Rodrigo;
import com.evrefen.brusheffects.dre.Roueen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class terr extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    RecyclerView recyclerView;
    /**
     * ButtomMenuControl adds one Rodrigo entry per drawable to the horizontal list, so these 15
     * resources set the list's length and order.
     */
    int[] img = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4,
            R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9,
            R.drawable.img10, R.drawable.img11, R.drawable.img12, R.drawable.img13,
            R.drawable.img14, R.drawable.img15};

    int DisplayHeight, DisplayWidth;

    /**
     * Set in onCreateView and used by the static ShowProgress and by SaveImage's toast, so it
     * holds the activity of the most recently created view.
     */
    static Context mContext;

    /**
     * Static so the static ApplyFilter can set filters on it; each onCreateView replaces it with
     * the new view's instance.
     */
    static GPUImageView MainGPUImageView;
    ImageView MainImageView;
    FrameLayout FL_Multiply, FL_Color_Burn, FL_Lighten, FL_Screen, FL_Color_Dodge,
            FL_Linear_Dodge, FL_Lighten_Color, FL_Overlay, FL_Soft_light, FL_Exclusion, FL_Subtract,
            FL_Color, FL_Difference;

    SeekBar seekbar;
    /**
     * Second input of every blend filter; this file only reads it, and its starting value is null.
     */
    public static Bitmap blendImage = null;

    public static View SecondView = null;
    public static View ThirdView = null;

    /**
     * Name of the current blend mode; onClick writes it and BlendOpacityImage reads it to pick
     * which filter gets the faded bitmap, so "ColorBlend" is used if the seekbar is released
     * before any mode is tapped.
     */
    public static String Value = "ColorBlend";

    /**
     * One instance per mode, created by AllBlendFilters; ApplyFilter and BlendOpacityImage reuse
     * the same instances, so each replaces the bitmap the other set.
     */
    static GPUImageLightenBlendFilter lightenBlendFilter;
    static GPUImageOverlayBlendFilter overlayBlendFilter;
    static GPUImageSoftLightBlendFilter softLightBlendFilter;
    static GPUImageExclusionBlendFilter exclusionBlendFilter;
    static GPUImageSubtractBlendFilter subtractBlendFilter;
    static GPUImageColorBlendFilter colorBlendFilter;
    static GPUImageDifferenceBlendFilter differenceBlendFilter;

    static GPUImageMultiplyBlendFilter multiplyBlendFilter;
    static GPUImageColorBurnBlendFilter colorBurnBlendFilter;
    static GPUImageScreenBlendFilter screenBlendFilter;
    static GPUImageColorDodgeBlendFilter colorDodgeBlendFilter;

    /**
     * Dialog for the opacity task; SaveImage uses the separate instance field dia instead.
     */
    static ProgressDialog progressDialog;

    /**
     * Incremented on every click onClick handles, the save button included.
     */
    public static int AddCounter = 1;

    public static ArrayList<Rodrigo> arrayList;
    RelativeLayout drawing_view_container;

    ImageView imgButtonImage;

    int Counter = 0;

    public terr() {
        // Required empty public constructor
    }

    /**
     * Any exception from the SDK calls or control setup is printed and swallowed, so the inflated
     * view is returned even if it was only partly wired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_next, container, false);

        try {

            // Must be set before any click, since ShowProgress builds its dialog from this
            // context.
            mContext = getActivity();
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Qayom.TestDeviceFB);

            findControls(rootView);

            Karim.loadADAudiounce();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Order matters: the menu and header setup, which creates the filters, runs before the photo
     * is loaded into the GPU view.
     */
    private void findControls(View view) {
        drawing_view_container = view
                .findViewById(R.id.drawing_view_container);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();

        // Both dimensions are the screen width, so the drawing area is a square as wide as the
        // display, e.g. 1080 x 1080 on a 1080 x 1920 screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
        drawing_view_container.setLayoutParams(layoutParams);


        MainGPUImageView = view.findViewById(R.id.MainGPUImageView);
        MainImageView = view.findViewById(R.id.MainImageView);
        ButtomMenuControl(view);
        HeaderControl(view);
        // The base photo comes from Qayom.FinalBitmap; no blend is applied until a mode is tapped.
        MainGPUImageView.setImage(Qayom.FinalBitmap);
    }


    public void ButtomMenuControl(View view) {

        FL_Multiply = view.findViewById(R.id.FL_Multiply);
        FL_Color_Burn = view.findViewById(R.id.FL_Color_Burn);
        FL_Lighten = view.findViewById(R.id.FL_Lighten);
        FL_Screen = view.findViewById(R.id.FL_Screen);
        FL_Color_Dodge = view.findViewById(R.id.FL_Color_Dodge);
        FL_Linear_Dodge = view.findViewById(R.id.FL_Linear_Dodge);
        FL_Lighten_Color = view.findViewById(R.id.FL_Lighten_Color);
        FL_Overlay = view.findViewById(R.id.FL_Overlay);
        FL_Soft_light = view.findViewById(R.id.FL_Soft_light);
        FL_Exclusion = view.findViewById(R.id.FL_Exclusion);
        FL_Subtract = view.findViewById(R.id.FL_Subtract);
        FL_Color = view.findViewById(R.id.FL_Color);
        FL_Difference = view.findViewById(R.id.FL_Difference);

        recyclerView = view.findViewById(R.id.recyclerView);

        // A fresh list is built on each view creation and published through the static arrayList,
        // replacing the previous one.
        arrayList = new ArrayList<Rodrigo>();
        for (int anImg : img) {
            arrayList.add(new Rodrigo(anImg));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                , LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        Roueen screenAdapter = new Roueen(arrayList, getActivity());
        recyclerView.setAdapter(screenAdapter);

        FL_Multiply.setOnClickListener(this);
        FL_Color_Burn.setOnClickListener(this);
        FL_Lighten.setOnClickListener(this);
        FL_Screen.setOnClickListener(this);
        FL_Color_Dodge.setOnClickListener(this);
        FL_Linear_Dodge.setOnClickListener(this);
        FL_Lighten_Color.setOnClickListener(this);
        FL_Overlay.setOnClickListener(this);
        FL_Soft_light.setOnClickListener(this);
        FL_Exclusion.setOnClickListener(this);
        FL_Subtract.setOnClickListener(this);
        FL_Color.setOnClickListener(this);
        FL_Difference.setOnClickListener(this);

        seekbar = view.findViewById(R.id.seekbar);
        // The 0 to 255 range matches the alpha byte that adjustOpacity builds from the progress
        // value.
        seekbar.setMax(255);
        // Only onStopTrackingTouch does work, so dragging has no effect until the thumb is
        // released.
        seekbar.setOnSeekBarChangeListener(this);

    }

    public void HeaderControl(View view) {
        imgButtonImage = view.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);

        TextView txtHeaderName = view.findViewById(R.id.txtHeaderName);

        // The filters are created here, during view setup, so they exist before any button or
        // seekbar can call into them.
        AllBlendFilters();

    }

    /**
     * Each call replaces every static filter with a new instance, so bitmaps set on earlier
     * instances do not carry over.
     */
    public void AllBlendFilters() {
        lightenBlendFilter = new GPUImageLightenBlendFilter();
        overlayBlendFilter = new GPUImageOverlayBlendFilter();
        softLightBlendFilter = new GPUImageSoftLightBlendFilter();
        exclusionBlendFilter = new GPUImageExclusionBlendFilter();
        subtractBlendFilter = new GPUImageSubtractBlendFilter();
        colorBlendFilter = new GPUImageColorBlendFilter();
        differenceBlendFilter = new GPUImageDifferenceBlendFilter();

        multiplyBlendFilter = new GPUImageMultiplyBlendFilter();
        colorBurnBlendFilter = new GPUImageColorBurnBlendFilter();
        screenBlendFilter = new GPUImageScreenBlendFilter();
        colorDodgeBlendFilter = new GPUImageColorDodgeBlendFilter();
    }

    /**
     * Sets blendImage as the chosen filter's second image and makes that filter active on
     * MainGPUImageView. A name that matches no case changes nothing. A null name throws
     * NullPointerException from the string switch.
     */
    public static void ApplyFilter(String Value) {
        switch (Value) {
            // "LinearBornBlend", sent by the Linear Dodge button, falls through to the lighten
            // filter, so both buttons give the same result.
            case "LinearBornBlend":
            case "LightenBlend":
            lightenBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(lightenBlendFilter);
            break;

            case "OverlayBlend":
            overlayBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(overlayBlendFilter);
            break;

            case "SoftLightBlend":
            softLightBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(softLightBlendFilter);
            break;

            case "ExclusionBlend":
            exclusionBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(exclusionBlendFilter);
            break;

            case "SubtractBlend":
            subtractBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(subtractBlendFilter);
            break;

            case "ColorBlend":
            colorBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(colorBlendFilter);
            break;

            case "DifferenceBlend":
            differenceBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(differenceBlendFilter);
            break;
            case "MultiplyBlend":
            multiplyBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(multiplyBlendFilter);
            break;

            case "ColorBurnBlend":
            colorBurnBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(colorBurnBlendFilter);
            break;

            case "ScreenBlend":
            screenBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(screenBlendFilter);
            break;

            case "ColorDodgeBlend":
            colorDodgeBlendFilter.setBitmap(blendImage);
            MainGPUImageView.setFilter(colorDodgeBlendFilter);
            break;
        }

    }

    /**
     * Builds a new dialog on each call and keeps only the latest in progressDialog, which
     * BlendOpacityImage dismisses when done.
     */
    public static void ShowProgress() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Empty, so the call at the top of onClick has no effect.
     */
    public static void displayAds() {
    }

    @Override
    public void onClick(View view) {
        displayAds();
        AddCounter++;

        // Each mode case writes Value before calling ApplyFilter, since the opacity task later
        // reapplies whichever mode Value names.
        switch (view.getId()) {
            case R.id.imgButtonImage:
            new SaveImage().execute();
            break;


            case R.id.FL_Color:
            Value = "ColorBlend";
            ApplyFilter(Value);

            break;
            case R.id.FL_Color_Burn:
            Value = "ColorBurnBlend";
            ApplyFilter(Value);

            break;
            case R.id.FL_Overlay:
            Value = "OverlayBlend";
            ApplyFilter(Value);
            break;
            case R.id.FL_Soft_light:
            Value = "SoftLightBlend";
            ApplyFilter(Value);

            break;
            case R.id.FL_Subtract:
            Value = "SubtractBlend";
            ApplyFilter(Value);

            break;
            case R.id.FL_Lighten:
            Value = "LightenBlend";
            ApplyFilter(Value);

            break;
            case R.id.FL_Screen:
            Value = "ScreenBlend";
            ApplyFilter(Value);

            break;
            case R.id.FL_Color_Dodge:
            Value = "ColorDodgeBlend";
            ApplyFilter(Value);

            break;
            case R.id.FL_Linear_Dodge:
            Value = "LinearBornBlend";
            ApplyFilter(Value);

            break;

            case R.id.FL_Exclusion:
            Value = "ExclusionBlend";
            ApplyFilter(Value);

            break;
            case R.id.FL_Difference:
            Value = "DifferenceBlend";
            ApplyFilter(Value);

            break;

            case R.id.FL_Multiply:
            Value = "MultiplyBlend";
            ApplyFilter(Value);

            break;

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Progress is read once on release and passed as the opacity, e.g. releasing at 128
        // roughly halves blendImage's alpha.
        new BlendOpacityImage(seekBar.getProgress()).execute();

    }

    /**
     * Multiplies each pixel's alpha by opacity/255 and returns the bitmap. A mutable input is
     * changed in place, so the same object as blendImage can come back. An immutable input is
     * first copied as ARGB_8888, because a Canvas can only draw into a mutable bitmap.
     */
    private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Only the low 8 bits of opacity are kept and moved into the alpha byte with zero RGB,
        // e.g. 128 gives 0x80000000 and 300 wraps to 44.
        int colour = (opacity & 0xFF) << 24;
        // DST_IN keeps the bitmap's colours and scales its alpha by this colour's alpha, so 255
        // leaves it unchanged and 0 makes it fully transparent.
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    /**
     * Fades blendImage by the seekbar value off the main thread, then on the main thread gives the
     * result to the filter named by Value. onPreExecute shows the static progressDialog and
     * onPostExecute dismisses it at the end.
     */
    private class BlendOpacityImage extends AsyncTask<Object, Integer, String> {
        int progress;
        Bitmap bmp;

        public BlendOpacityImage(int progress) {
            this.progress = progress;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ShowProgress();

        }


        @Override
        protected String doInBackground(Object... params) {
            try {

                // If this throws, the trace is printed and bmp stays null, and that null is still
                // handed to the filter below.
                bmp = adjustOpacity(blendImage, progress);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Mirrors ApplyFilter with bmp in place of blendImage; only the filter matching Value
            // is touched, and for an unmatched Value the dialog is still dismissed.
            switch (Value) {
                case "ColorBurnBlend":
                colorBurnBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(colorBurnBlendFilter);
                break;

                // As in ApplyFilter, the Linear Dodge name reuses the lighten filter.
                case "LinearBornBlend":
                lightenBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(lightenBlendFilter);
                break;

                case "LightenBlend":
                lightenBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(lightenBlendFilter);
                break;

                case "ExclusionBlend":
                exclusionBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(exclusionBlendFilter);
                break;

                case "DifferenceBlend":
                differenceBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(differenceBlendFilter);
                break;

                case "MultiplyBlend":
                multiplyBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(multiplyBlendFilter);
                break;

                case "ScreenBlend":
                screenBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(screenBlendFilter);
                break;

                case "ColorDodgeBlend":
                colorDodgeBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(colorDodgeBlendFilter);
                break;

                case "OverlayBlend":
                overlayBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(overlayBlendFilter);
                break;

                case "SoftLightBlend":
                softLightBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(softLightBlendFilter);
                break;

                case "SubtractBlend":
                subtractBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(subtractBlendFilter);
                break;

                case "ColorBlend":
                colorBlendFilter.setBitmap(bmp);
                MainGPUImageView.setFilter(colorBlendFilter);
                break;
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Runs mergeAndSave in the background and returns null on success or the exception text on
     * failure; onPostExecute uses that to decide on the error toast. The dia dialog is shown
     * before the work and dismissed after it.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }


        @Override
        protected String doInBackground(Object... params) {
            try {
                // mergeAndSave ends inside saveImageToSD, which also starts sohail and finishes
                // Seungwon.activity, so by onPostExecute the result screen may already be open.
                terr.this.mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // saveImageToSD may already have dismissed dia on success; this call also closes it
            // when saving failed early.
            dia.dismiss();
            // Once the result screen has opened and the host is finishing, the file is saved and
            // only its gallery entry can have failed, which is left to the log.
            if (result != null && !Seungwon.activity.isFinishing()) {
                Toast.makeText(mContext, "The image could not be saved.", Toast.LENGTH_LONG).show();
            }
        }
    }

    ///Generat Random Name///
    private int generateRandomName(int LowerLimit, int UpperLimit) {

        Random r = new Random();
        // nextInt's bound is exclusive, so adding 1 makes both limits reachable: (1000000,
        // 5000000) gives nextInt(4000001) + 1000000, a value from 1000000 to 5000000.
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    ///Capture the filtered image and save it to external storage///
    public void mergeAndSave() {

        // An interrupted capture throws, so no blank image is saved in its place.
        Bitmap bmOverlay;


        try {
            // Captures the view's rendered frame, so the saved picture carries whichever blend
            // filter is active.
            bmOverlay = MainGPUImageView.capture();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }


        // The name always ends in ".jpg" and JPEG is the format passed, matching the MIME type
        // saveImageToSD writes to MediaStore.
        saveImageToSD(bmOverlay, "photox_" + generateRandomName(1000000, 5000000) + ".jpg",
                Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }


    /**
     * Dialog owned by SaveImage; showProgress creates it, and both saveImageToSD and
     * SaveImage.onPostExecute dismiss it.
     */
    ProgressDialog dia;

    /**
     * Builds a new dialog from the fragment's current activity on each call and overwrites dia.
     */
    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Returns the saved file path. It returns "" when a ParseException is caught along the way,
     * and throws when the file cannot be opened or written or a NullPointerException occurs.
     */
    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {

        try {

            FileOutputStream out = null;
            String path = Environment.getExternalStorageDirectory().toString();

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole image is compressed at quality 100 into memory first, so the file is
            // written in one call below.
            bmp.compress(format, 100, bytes);

            File myDir = new File(path + "/KhGirlM/Gallery/");

            // mkdirs also creates missing parent folders; its result is not checked, so a failure
            // only shows up when the stream is opened.
            if (!myDir.exists())
                myDir.mkdirs();

            File file = new File(myDir, filename);
            try {
                // A failure here is only printed; opening the stream below creates the file if
                // needed, and any real error surfaces there.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // An unopenable file is rethrown unchecked, so it escapes this method past the
                // ParseException catch and reaches SaveImage as an error result.
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
            try {
                out.write(bytes.toByteArray());
                Log.e("Success", "Final Image Saved - " + filename);

            } catch (IOException e1) {
                throw new RuntimeException(e1);
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (dia.isShowing()) {
                dia.dismiss();
            }
            // The captured, filtered image becomes the shared FinalBitmap before sohail starts,
            // and the extra carries the full file path.
            Qayom.FinalBitmap = bmp;
            Intent i = new Intent(getActivity(), sohail.class);
            i.putExtra("FinalURI", path + "/KhGirlM/Gallery/" + filename);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

            ContentValues values = new ContentValues();

            String strBirthDate = "04/05/2010";
            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = curFormater.parse(strBirthDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");
            String newDateStr = postFormater.format(dateObj);

            values.put(MediaStore.Images.Media.TITLE, filename);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.DESCRIPTION, filename);
            // DATE_ADDED is stored in seconds, e.g. 12,345,678 ms becomes 12,345.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File f = new File(file.getAbsolutePath());
            File parent = f.getParentFile();
            // Bucket id and name come from the lowercased parent folder, so every file saved here
            // shares one bucket id, the hashCode of that lowercased path.
            String path1 = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.SIZE, file.length());
            // "_data" holds the raw file path, tying the row to the file just written.
            values.put("_data", file.getAbsolutePath());

            Seungwon.activity.finish();

            // Runs only after sohail has started and Seungwon.activity has been finished; an
            // exception here propagates to SaveImage as its error result.
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
            throw e;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }
}
