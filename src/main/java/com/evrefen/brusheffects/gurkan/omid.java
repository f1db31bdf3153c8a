/*
 * Shows a screen where the image in Qayom.bitmap runs through a GPU sketch filter and is combined
 * with a shape mask, with a row of shape thumbnails to choose the mask. findControls wires the
 * views and starts ApplyFilter. ApplyFilter captures the filtered image into Qayom.BlurBitmapTemp,
 * then calls DoMasking with the shape index saved in preferences. Tapping a thumbnail saves its
 * index and reruns DoMasking; the header button saves the masked layout as Qayom.FinalBitmap and
 * swaps in the terr fragment. Views and the progress dialog are static so the static helpers can
 * reach them.
 */
package com.evrefen.brusheffects.gurkan;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrefen.brusheffects.Aslan.terr;
import com.evrefen.brusheffects.Jalil.Karim;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.Jalil.Qudar;
import com.evrefen.brusheffects.Jalil.Quher;
import com.evrefen.brusheffects.MaskableFrameLayout.MaskableFrameLayout;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.TawhidSa.Rodrigo;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class omid extends Fragment implements View.OnClickListener {

    RecyclerView AppAddRecyclerView;
    ImageView imgButtonImage;
    /**
     * Static view references are overwritten by each new fragment's findControls and are read by
     * the static helpers below.
     */
    static ImageView imgCroppdImage;
    static ImageView MainImageView;
    static MaskableFrameLayout imgMaskableFrameLayout;
    GPUImageView MainGPUImageView;
    static Context mContext;
    RelativeLayout drawing_view_container;
    static RelativeLayout RL_BannerAd;
    static ProgressDialog progressDialog;
    public static View SecondView = null;
    public static View ThirdView = null;
    int Counter=0;

    GPUImageSketchFilter sketchFilter;

    AdView adView;

    Qudar appPrefs;
    RelativeLayout RL_MainMask;

    Quher arrayDataList;

    int DisplayWidth, DisplayHeight;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shape_fragment_main, container, false);
        try {
            // The activity is kept in the static mContext for ShowProgress and displayAds; any
            // failure during setup is printed, and the inflated view is still returned.
            mContext = getActivity();
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Qayom.TestDeviceFB);
            this.findControls(rootView);
            Karim.loadADAudiounce();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    private void findControls(View filterView) {
        drawing_view_container = filterView.findViewById(R.id.drawing_view_container);
        RL_MainMask = filterView.findViewById(R.id.RL_MainMask);
        // Enables the drawing cache so that onClick can later build Qayom.FinalBitmap from this
        // layout's rendered content.
        RL_MainMask.setDrawingCacheEnabled(true);
        RL_MainMask.buildDrawingCache();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();

        // The width is used for both sides, making the drawing area a square as wide as the
        // screen, for example 1080 by 1080 on a display 1080 pixels wide.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
        drawing_view_container.setLayoutParams(layoutParams);

        MainGPUImageView = filterView.findViewById(R.id.MainGPUImageView);
        MainImageView = filterView.findViewById(R.id.MainImageView);

        imgMaskableFrameLayout = filterView
                .findViewById(R.id.imgMaskableFrameLayout);

        imgCroppdImage = filterView.findViewById(R.id.imgCroppdImage);
        AppAddRecyclerView = filterView.findViewById(R.id.AppAddRecyclerView);
        this.HeaderControl(filterView);

        // appPrefs is set before ApplyFilter starts, because its onPostExecute reads the saved
        // shape index from it.
        appPrefs = new Qudar(getActivity());

        new ApplyFilter().execute();

        RL_BannerAd = filterView.findViewById(R.id.adViewContainer);

        AppData();
    }

    private void AppData() {
        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        AppAddRecyclerView.setLayoutManager(HorizontalLayout);

        arrayDataList = new Quher(getActivity());
        try {

            // Thumbnails come from Quher.shapepreview, while DoMasking reads masks from
            // Quher.shapeArrayList at the same position, so the two lists must line up index by
            // index.
            PreviewAdapter recyclerSettingAdapter = new PreviewAdapter(getActivity(), Quher.shapepreview);
            AppAddRecyclerView.setAdapter(recyclerSettingAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers this fragment as the click handler for the header button.
     */
    public void HeaderControl(View view) {
        imgButtonImage = view.findViewById(R.id.imgButtonImage);

        TextView txtHeaderName;

        txtHeaderName = view
                .findViewById(R.id.txtHeaderName);

        imgButtonImage.setOnClickListener(this);
    }

    /**
     * Creates a new non-cancelable dialog on each call and keeps it in the static field, so the
     * dismiss in DoMasking closes the most recent one.
     */
    public static void ShowProgress() {
        progressDialog = new ProgressDialog(
                mContext);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void displayAds() {
        // The banner is requested only when the shared counter is exactly 2; callers run this
        // before incrementing, so with a counter starting at 0 the request happens on the third
        // tap.
        if (terr.AddCounter == 2) {
            try {
                final AdView adView = new AdView(mContext);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(Qayom.AM_BANNER_ON_HOME);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(Qayom.TestDeviceID).build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // Clearing the container first keeps a single banner in it.
                            RL_BannerAd.removeAllViews();
                            RL_BannerAd.addView(adView);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        omid.displayAds();
        terr.AddCounter++;

        switch (v.getId()) {
            case R.id.imgButtonImage:
                try {

                    // Builds the saved bitmap from the mask layout's drawing cache, so it captures
                    // the masked image as currently shown, before this fragment is replaced by
                    // terr in MainContainer.
                    Qayom.FinalBitmap = Bitmap.createBitmap(RL_MainMask.getDrawingCache());

                    FragmentManager fragmentManager = getFragmentManager();
                    Fragment frag = new terr();
                    fragmentManager.beginTransaction()
                            .replace(R.id.MainContainer, frag).commit();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
        }
    }

    public class PreviewAdapter extends
            RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {

        private Context mContext;
        ArrayList<Rodrigo> filesModelsArrayList;
        Qudar appPrefs;

        public PreviewAdapter(Context mContext,
                              ArrayList<Rodrigo> filesModelsArrayList) {
            this.mContext = mContext;
            this.filesModelsArrayList = filesModelsArrayList;
            appPrefs = new Qudar(mContext);
        }


        @Override
        public PreviewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_list_item1, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(itemView);


            return myViewHolder;
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {
                final Rodrigo item = filesModelsArrayList.get(position);

                holder.imageViewIcon.setImageResource(item.getImage());

                holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            displayAds();
                            terr.AddCounter++;

                            // The tapped position is stored as a string and read straight back, so
                            // the choice also persists in preferences for the next run of
                            // ApplyFilter.
                            appPrefs.setPipId("" + position);

                            // The dialog shown here is closed at the end of DoMasking, which runs
                            // synchronously right after on the same thread.
                            ShowProgress();

                            DoMasking(appPrefs.getPipId());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }


                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return filesModelsArrayList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewIcon;

            public MyViewHolder(View view) {
                super(view);
                imageViewIcon = view.findViewById(R.id.AddIcon);
            }
        }

    }

    /**
     * doInBackground does no work, so this task only serves to run onPreExecute and then
     * onPostExecute, in that order, on the main thread.
     */
    public class ApplyFilter extends AsyncTask<Object, Integer, String> {
        protected void onPreExecute() {
            super.onPreExecute();

            // Opens the progress dialog that DoMasking dismisses once the mask is applied.
            ShowProgress();
            MainGPUImageView.setImage(Qayom.bitmap);
            sketchFilter = new GPUImageSketchFilter();
            MainGPUImageView.setFilter(sketchFilter);
        }

        protected String doInBackground(Object... param) {

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // capture returns the image as rendered through the sketch filter, which DoMasking
                // then places in imgCroppdImage; the GPU view is hidden once it has been captured.
                Qayom.BlurBitmapTemp = MainGPUImageView.capture();
                MainGPUImageView.setVisibility(View.GONE);

                try {
                    DoMasking(appPrefs.getPipId());

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Parses PipId as an index into Quher.shapeArrayList, shows the unfiltered source in
     * MainImageView, sets the chosen shape as the mask and shows the filtered capture in
     * imgCroppdImage. A non-numeric id or an index outside the list throws before the dialog is
     * dismissed; the exception is printed and not passed on.
     */
    public static void DoMasking(String PipId) throws IOException {
        try {

            int position = Integer.parseInt(PipId);
            MainImageView.setImageBitmap(Qayom.bitmap);

            imgMaskableFrameLayout.setMask(Quher.shapeArrayList.get(position).getImage());
            MainImageView.setVisibility(View.VISIBLE);
            imgCroppdImage.setImageBitmap(Qayom.BlurBitmapTemp);
            progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
}
