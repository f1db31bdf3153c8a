/*
 * Home screen: on creation it stores itself in the static activity, through which pickFromGallery
 * starts the picker, and it constructs a Karim with itself. Cat must be set before pickFromGallery
 * is called. onActivityResult decodes the picked photo, scales it to the screen width into
 * Qayom.bitmap, and branches on Cat. Cat 1 loads the brush mask and opens Mahdi; any other value
 * opens Seungwon, and Cat 3 first copies the photo into FinalBitmap. Back pops the fragment stack
 * and, once it is empty, asks bruh for the exit dialog.
 */
package com.evrefen.brusheffects.Brev;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.evrefen.brusheffects.Aslan.Seungwon;
import com.evrefen.brusheffects.Asmat.Mahdi;
import com.evrefen.brusheffects.Jalil.Karim;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.Mohammed.taunobinladen;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.baqir.bruh;

import java.io.InputStream;

/**
 * Home screen: shows the menu and routes a picked photo to the editor of the chosen feature.
 */
public class jamima extends AppCompatActivity {

    private static final int RESULT_LOAD_IMG = 1;

    /**
     * Holds the most recently created home screen; pickFromGallery uses it, so it only works after
     * onCreate has run.
     */
    public static Activity activity;
    public static int counter;
    /**
     * The feature a picked photo goes to: 1 brush, 2 sketch art in a shape, 3 blend.
     */
    public static int Cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Karim keeps the context in a static field, so constructing one here lets any later
        // screen call Karim.loadADAudiounce.
        new Karim(this);
        // Only on a fresh start; after a recreation the fragment manager restores the shown
        // fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MainContainer, new taunobinladen()).commit();
        }
    }

    /**
     * Asks the gallery for a photo; it comes back to onActivityResult of the home screen.
     */
    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, RESULT_LOAD_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or an answer without a URI is ignored, and the home
        // screen stays.
        if (requestCode != RESULT_LOAD_IMG || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // If the photo cannot be opened or decoded, the exception is only logged and no editor
        // opens.
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap picked = BitmapFactory.decodeStream(in);
            in.close();
            // The editors work on the photo scaled to the screen width.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // The height keeps the aspect ratio: a 2000x1500 photo on a screen 1080 wide gives
            // 1500*1080/2000 = 810. Multiplying before dividing keeps the integer result from
            // truncating early.
            Qayom.bitmap = Bitmap.createScaledBitmap(picked, width,
                    picked.getHeight() * width / picked.getWidth(), true);

            Intent intent;
            if (Cat == 1) {
                // copy with mutable set to true gives a writable ARGB_8888 bitmap; the same object
                // is stored as both Mbitmap and fatherBitmap.
                Bitmap brushMask = BitmapFactory.decodeResource(getResources(), R.drawable.brush_mask)
                        .copy(Bitmap.Config.ARGB_8888, true);
                Qayom.Mbitmap = brushMask;
                Qayom.fatherBitmap = brushMask;
                intent = new Intent(this, Mahdi.class);
            } else {
                // With Cat 2 FinalBitmap is left as it was, and Seungwon shows omid instead of
                // terr.
                if (Cat == 3) {
                    Qayom.FinalBitmap = Qayom.bitmap;
                }
                intent = new Intent(this, Seungwon.class);
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An opened menu page is closed first; the exit dialog appears only from the root page.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            Intent intent = new Intent(this, bruh.class);
            intent.putExtra("Exit Dialog", "Exit");
            startActivity(intent);
        }
    }
}
