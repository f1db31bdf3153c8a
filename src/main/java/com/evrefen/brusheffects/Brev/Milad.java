/*
 * Lists the .jpg files of the app's gallery folder in a three-column grid, sorted, through
 * WorkAdapter, which reuses the holder type of Roueen. Binding decodes each file at reduced size
 * for its thumbnail. A tap decodes the full image into Qayom.FinalBitmap, passes its path as the
 * "FinalURI" extra, opens sohail and closes this screen. Back always returns to a new home screen,
 * jamima.
 */
package com.evrefen.brusheffects.Brev;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.dre.Roueen;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * "My work": the saved images in a grid; a tap opens one on the final image screen.
 */
public class Milad extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);

        // terr saves each image here.
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/KhGirlM/Gallery/");
        // Only names ending in ".jpg" are kept; the check is case-sensitive, so a file ending in
        // ".JPG" is not listed.
        File[] files = myDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg");
            }
        });
        // listFiles returns null when the folder does not exist or cannot be read, for example
        // before anything has been saved; an empty array then gives an empty grid.
        if (files == null) {
            files = new File[0];
        }
        // Files are compared by path name, so the grid is in alphabetical order of file name, not
        // in date order.
        Arrays.sort(files);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.AppAddRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new WorkAdapter(files));
    }

    @Override
    public void onBackPressed() {
        // This screen is finished first so it leaves the back stack; the home screen is then
        // started again, with the slide animation.
        finish();
        startActivity(new Intent(this, jamima.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private class WorkAdapter extends RecyclerView.Adapter<Roueen.MyViewHolder> {
        private final File[] files;

        WorkAdapter(File[] files) {
            this.files = files;
        }

        @Override
        public Roueen.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Roueen.MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.preview_list_item1, parent, false));
        }

        @Override
        public void onBindViewHolder(Roueen.MyViewHolder holder, int position) {
            final String path = files[position].getPath();
            // A thumbnail is a quarter of the image's width and height.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With a sample size of 4, a 1080x1920 image decodes to 270x480, one sixteenth of the
            // pixels.
            options.inSampleSize = 4;
            holder.AddIcon.setImageBitmap(BitmapFactory.decodeFile(path, options));
            holder.AddIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full-size image is decoded only on a tap and put in the shared
                    // Qayom.FinalBitmap before sohail is started.
                    Qayom.FinalBitmap = BitmapFactory.decodeFile(path);
                    Intent intent = new Intent(Milad.this, sohail.class);
                    intent.putExtra("FinalURI", path);
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.length;
        }
    }
}
