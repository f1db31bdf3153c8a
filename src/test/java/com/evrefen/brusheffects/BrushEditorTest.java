/*
 * Robolectric tests for the brush editor Mahdi. Each test first goes through home's brush row and
 * hands a 200x100 photo (left half red, right half blue) back to the pick, then waits until the
 * first sketch pass has hidden the GPU view. The tests then tap Mahdi's buttons: black and white,
 * colour sketch, opacity, feather, next and Back. They check pixels of the drawn layers, the GPU
 * filter chain and which screen opens.
 */
package com.evrefen.brusheffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evrefen.brusheffects.Aslan.Seungwon;
import com.evrefen.brusheffects.Aslan.terr;
import com.evrefen.brusheffects.Asmat.Asif;
import com.evrefen.brusheffects.Asmat.Mahdi;
import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Jalil.Qayom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the brush editor (Asmat.Mahdi), opened from the home menu's brush row. */
@RunWith(RobolectricTestRunner.class)
public class BrushEditorTest {

    /**
     * Set in openMahdi; the helpers at the end find views through it.
     */
    private Mahdi mahdi;

    /** Home menu, brush row, a 200x100 photo (left red, right blue) from the gallery, then Mahdi. */
    @Before
    public void openMahdi() throws Exception {
        // Cleared before home is built, so a value left by another test cannot change the route.
        jamima.Cat = 0;
        Activity home = Robolectric.buildActivity(jamima.class).setup().get();
        home.findViewById(R.id.llbrush).performClick();
        shadowOf(home).receiveResult(Screens.nextActivity(), Activity.RESULT_OK,
                new Intent().setData(Screens.photo(200, 100)));
        mahdi = (Mahdi) Screens.open(Screens.nextActivity());
        // The GPU view becomes GONE once the first sketch has been rendered into the mask image;
        // the checks need that state.
        Screens.waitFor(() -> view(R.id.gpuimage).getVisibility() == View.GONE);
    }

    @Test
    public void opensWithTheSketchInsideTheMask() {
        // The masked image must be the same pixels as the scaled photo in Qayom.bitmap.
        assertTrue(image(R.id.mask_image).sameAs(Qayom.bitmap));
        Bitmap masked = Screens.draw(view(R.id.maskablelayout));
        // Points inside the mask show the photo: red on the left, blue on the right.
        assertEquals(Color.RED, masked.getPixel(80, 80));
        assertEquals(Color.BLUE, masked.getPixel(240, 80));
        // A corner point outside the mask is fully transparent.
        assertEquals(0, Color.alpha(masked.getPixel(2, 2)));
    }

    @Test
    public void blackAndWhiteTogglesTheBackground() {
        assertEquals(Color.RED, image(R.id.backimage).getPixel(10, 10));
        view(R.id.btn_bw).performClick();
        int grey = image(R.id.backimage).getPixel(10, 10);
        // A grey pixel has equal red, green and blue and is not black; a second tap must bring
        // back the original red.
        assertTrue(Color.red(grey) > 0 && Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        view(R.id.btn_bw).performClick();
        assertEquals(Color.RED, image(R.id.backimage).getPixel(10, 10));
    }

    @Test
    public void colourSketchSwapsTheIconAndSetsSketchThenColourBlend() throws Exception {
        view(R.id.btn_colorsketch).performClick();
        // The first tap switches the icon to zoom_off and adds a colour blend after the sketch.
        assertTrue(image(R.id.btn_colorsketch).sameAs(art(R.drawable.zoom_off)));
        GPUImageFilter filter = ((GPUImageView) view(R.id.gpuimage)).getFilter();
        List<GPUImageFilter> group = ((GPUImageFilterGroup) filter).getFilters();
        assertEquals(2, group.size());
        assertTrue(group.get(0) instanceof GPUImageSketchFilter);
        // The blend's second input is the photo itself, so the colours come from Qayom.bitmap.
        assertSame(Qayom.bitmap, ((GPUImageColorBlendFilter) group.get(1)).getBitmap());
        view(R.id.btn_colorsketch).performClick();
        assertTrue(image(R.id.btn_colorsketch).sameAs(art(R.drawable.zoom_on)));
        // A second tap goes back to the sketch filter alone and the zoom_on icon.
        assertTrue(((GPUImageView) view(R.id.gpuimage)).getFilter() instanceof GPUImageSketchFilter);
    }

    /** Each tap sketches again on the GPU view that the pass before it hid. */
    @Test
    public void sketchToggleRendersAgainAfterTheViewWasHidden() throws Exception {
        for (int tap = 0; tap < 2; tap++) {
            Bitmap shown = image(R.id.mask_image);
            view(R.id.btn_colorsketch).performClick();
            // Compared by reference: a new bitmap object shows that the pass ran again.
            Screens.waitFor(() -> image(R.id.mask_image) != shown);
            assertTrue(image(R.id.mask_image).sameAs(Qayom.bitmap));
            // Each pass hides the GPU view again, which is why the next tap has to render on a
            // hidden view.
            assertEquals(View.GONE, view(R.id.gpuimage).getVisibility());
        }
    }

    @Test
    public void opacity55GivesAlpha200() {
        view(R.id.btn_opacity).performClick();
        SeekBar seek = (SeekBar) view(R.id.seek_opacity);
        assertEquals(View.VISIBLE, seek.getVisibility());
        // The bar runs from 0 to 255.
        assertEquals(255, seek.getMax());
        seek.setProgress(55);
        // The expected alpha 200 is the bar's max 255 minus its progress 55.
        assertEquals(200, ((ImageView) view(R.id.backimage)).getImageAlpha());
    }

    /**
     * Feathering masks the layer with a blur of Qayom.fatherBitmap. Under Robolectric the blur
     * leaves its output as the plain copy, so the father bitmap is made different from the opening
     * mask (Qayom.Mbitmap, the disc) for the change to show: fully opaque.
     */
    @Test
    public void featherPutsTheBlurredFatherMaskOnTheMaskedLayer() {
        Bitmap before = Screens.draw(view(R.id.maskablelayout));
        Qayom.fatherBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Qayom.fatherBitmap.eraseColor(Color.BLACK);
        view(R.id.btn_father).performClick();
        // The feather button first shows the feather icon; tapping Fi_father then applies the
        // mask.
        assertEquals(View.VISIBLE, view(R.id.fathericon).getVisibility());
        view(R.id.Fi_father).performClick();
        Bitmap after = Screens.draw(view(R.id.maskablelayout));
        assertFalse(after.sameAs(before));
    }

    @Test
    public void nextOpensAsifShowingTheBlendScreenOnTheBrushedImage() throws Exception {
        // Taken before Next, so it can be compared with the bitmap that Next stores.
        Bitmap drawn = Screens.draw(view(R.id.LL_Drownig));
        view(R.id.btn_next).performClick();
        Activity asif = Screens.open(Screens.nextActivity());
        assertTrue(asif instanceof Asif);
        assertTrue(Qayom.drowbit.sameAs(drawn));
        // Asif hosts the terr blend fragment, and Seungwon.activity is set to that same Asif.
        assertTrue(((Asif) asif).getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof terr);
        assertSame(asif, Seungwon.activity);
        // The blend screen starts on the brushed picture, with pixels equal to drowbit.
        assertTrue(((GPUImageView) asif.findViewById(R.id.MainGPUImageView)).capture().sameAs(Qayom.drowbit));
    }

    @Test
    public void backAsksToResetAndConfirmOpensHome() throws Exception {
        mahdi.onBackPressed();
        // Cancel keeps the editor open; only confirm leaves for home.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(mahdi.isFinishing());
        mahdi.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(mahdi.isFinishing());
        assertTrue(Screens.open(Screens.nextActivity()) instanceof jamima);
    }

    private View view(int id) {
        return mahdi.findViewById(id);
    }

    private Bitmap image(int id) {
        // Assumes a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
    }

    private Bitmap art(int drawable) {
        // Read through the resources directly, so it can be compared with the button's current
        // icon.
        return ((BitmapDrawable) mahdi.getResources().getDrawable(drawable, null)).getBitmap();
    }
}
