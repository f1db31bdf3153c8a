/*
 * Robolectric tests for the blend editor and the final screen. openBlend sets the shared statics
 * that jamima would set for the blend route, loads a 120x80 photo and starts the Seungwon host.
 * Taps in the terr fragment then choose an overlay texture, a blend mode or the opacity. The tests
 * check the filter on the GPUImage view and its second-input bitmap. Other tests save the picture
 * as a JPEG, either into the gallery folder or failing when that folder cannot be made. The sohail
 * tests cover sharing, going home and listing apps.
 */
package com.evrefen.brusheffects;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrefen.brusheffects.Aslan.Seungwon;
import com.evrefen.brusheffects.Aslan.terr;
import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Brev.sohail;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.TawhidSa.Alois;
import com.evrefen.brusheffects.baqir.Shirzad.perafettynyetkin;
import com.evrefen.brusheffects.baqir.samim.PaulJeanBaptiste;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;
import java.util.concurrent.FutureTask;

import jp.co.cyberagent.android.gpuimage.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlendTest {

    /**
     * The activity that hosts terr in R.id.MainContainer; every view lookup goes through it.
     */
    private Seungwon host;
    private GPUImageView gpu;

    /** Opens the blend screen on a 120x80 photo, as jamima does for Cat 3. */
    private void openBlend() throws Exception {
        // These statics must be set before the host is built, since it reads them on create.
        // Clearing blendImage starts each test with no overlay.
        jamima.Cat = 3;
        terr.Value = "ColorBlend";
        terr.blendImage = null;
        Qayom.FinalBitmap = BitmapFactory.decodeFile(Screens.photo(120, 80).getPath());
        host = Robolectric.buildActivity(Seungwon.class).setup().get();
        // The GPU view may appear a little after setup, so the test waits instead of reading it at
        // once.
        Screens.waitFor(() -> host.findViewById(R.id.MainGPUImageView) != null);
        gpu = (GPUImageView) host.findViewById(R.id.MainGPUImageView);
    }

    /** Taps the third overlay texture in the list. */
    private void tapOverlay() throws Exception {
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        // Waits until position 2 has been laid out; a holder is null before that.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
    }

    /** Releases the opacity bar at the given progress. */
    private void release(int progress) {
        SeekBar bar = (SeekBar) host.findViewById(R.id.seekbar);
        // setProgress alone does not call onStopTrackingTouch, which only a user's touch triggers.
        // The listener, the fragment in MainContainer, is called directly after it.
        bar.setProgress(progress);
        ((SeekBar.OnSeekBarChangeListener) host.getSupportFragmentManager()
                .findFragmentById(R.id.MainContainer)).onStopTrackingTouch(bar);
    }

    private Bitmap overlayOnView() {
        // The second-input bitmap of the current two-input filter is the overlay actually on the
        // view.
        return ((GPUImageTwoInputFilter) gpu.getFilter()).getBitmap();
    }

    @Test
    public void eachModeButtonShowsItsFilterWithTheOverlay() throws Exception {
        openBlend();
        tapOverlay();
        Bitmap texture = BitmapFactory.decodeResource(host.getResources(), R.drawable.img3);
        // Texture 2 in the list is R.drawable.img3, decoded here the same way the adapter decodes
        // it.
        assertTrue(terr.blendImage.sameAs(texture));
        int[] buttons = {R.id.FL_Multiply, R.id.FL_Color_Burn, R.id.FL_Lighten, R.id.FL_Screen,
                R.id.FL_Color_Dodge, R.id.FL_Overlay, R.id.FL_Soft_light, R.id.FL_Exclusion,
                R.id.FL_Subtract, R.id.FL_Color, R.id.FL_Difference, R.id.FL_Linear_Dodge};
        // Paired with buttons index by index. The last button, FL_Linear_Dodge, is expected to
        // give the lighten filter.
        Class<?>[] filters = {GPUImageMultiplyBlendFilter.class, GPUImageColorBurnBlendFilter.class,
                GPUImageLightenBlendFilter.class, GPUImageScreenBlendFilter.class,
                GPUImageColorDodgeBlendFilter.class, GPUImageOverlayBlendFilter.class,
                GPUImageSoftLightBlendFilter.class, GPUImageExclusionBlendFilter.class,
                GPUImageSubtractBlendFilter.class, GPUImageColorBlendFilter.class,
                GPUImageDifferenceBlendFilter.class, GPUImageLightenBlendFilter.class};
        for (int i = 0; i < buttons.length; i++) {
            host.findViewById(buttons[i]).performClick();
            assertEquals(filters[i], gpu.getFilter().getClass());
            // Each mode switch must keep the same overlay object, not a copy.
            assertSame(terr.blendImage, overlayOnView());
        }
    }

    @Test
    public void opacityReleasedAt128HalvesTheOverlayAlpha() throws Exception {
        openBlend();
        tapOverlay();
        Bitmap overlay = terr.blendImage;
        release(128);
        // Waits for a new bitmap, since releasing the bar builds a faded copy instead of changing
        // the old one.
        Screens.waitFor(() -> overlayOnView() != overlay);
        // The mode stays colour blend, the value openBlend set.
        assertTrue(gpu.getFilter() instanceof GPUImageColorBlendFilter);
        Bitmap faded = overlayOnView();
        assertEquals(overlay.getWidth(), faded.getWidth());
        // Samples every seventh pixel on both axes, enough to catch a wrong scale.
        for (int x = 0; x < overlay.getWidth(); x += 7) {
            for (int y = 0; y < overlay.getHeight(); y += 7) {
                int a = Color.alpha(overlay.getPixel(x, y));
                // Alpha is scaled by 128/255: a fully opaque 255 becomes 128.0, and 100 becomes
                // about 50.2. The 1.5 tolerance allows for integer rounding.
                assertEquals(a * 128 / 255.0, Color.alpha(faded.getPixel(x, y)), 1.5);
            }
        }
    }

    @Test
    public void saveWritesTheJpegOpensTheFinalScreenAndFinishesTheHost() throws Exception {
        openBlend();
        host.findViewById(R.id.imgButtonImage).performClick();
        Intent next = Screens.nextActivity();
        assertEquals(sohail.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("FinalURI");
        // Saved files go to the gallery folder under external storage, with the photox_ prefix.
        assertTrue(path, path.startsWith(Environment.getExternalStorageDirectory() + "/KhGirlM/Gallery/photox_"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(path, o);
        assertEquals("image/jpeg", o.outMimeType);
        // The saved JPEG keeps the size of the 120x80 photo that openBlend loaded.
        assertEquals(120, saved.getWidth());
        assertEquals(80, saved.getHeight());
        Screens.waitFor(() -> host.isFinishing());
        // Let the save task end in this test, so that its onPostExecute does not reach the next.
        FutureTask<Void> afterSave = new FutureTask<>(() -> null);
        // The serial executor runs tasks one at a time in order, so when this empty task ends, the
        // save task queued before it has ended too.
        AsyncTask.SERIAL_EXECUTOR.execute(afterSave);
        afterSave.get();
        // Running the main looper then delivers the save task's onPostExecute within this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file where the gallery folder should be: the JPEG cannot be opened. */
    @Test
    public void saveThatCannotOpenItsFileSaysSoAndStays() throws Exception {
        openBlend();
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // A plain file named KhGirlM means the gallery folder cannot be created beneath it.
        assertTrue(new File(storage, "KhGirlM").createNewFile());
        host.findViewById(R.id.imgButtonImage).performClick();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The image could not be saved.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // On failure the host stays open and no next screen is started.
        assertFalse(host.isFinishing());
    }

    @Test
    public void finalScreenSharesAndGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = Screens.photo(40, 40).getPath();
        Activity s = Screens.open(new Intent(app, sohail.class).putExtra("FinalURI", path));

        // Make Robolectric refuse intents no installed activity resolves, so the missing WhatsApp throws.
        shadowOf(app).checkActivities(true);
        s.findViewById(R.id.imgWhatsup).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Turned off again, so the share and home intents below are recorded without resolution
        // checks.
        shadowOf(app).checkActivities(false);

        s.findViewById(R.id.imgMoreApp).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, which carries the file URI of the path it was given.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        s.findViewById(R.id.imgButtonImage).performClick();
        assertTrue(s.isFinishing());
        assertTrue(Screens.open(Screens.nextActivity()) instanceof jamima);
    }

    @Test
    public void finalScreenListsTheSharedApps() throws Exception {
        // Replaces the shared list with exactly two apps, so the expected grid count is 2.
        PaulJeanBaptiste.commonAllAppsArrayList = new ArrayList<>(Arrays.asList(
                new Alois("1", "1", "p.one", "One", "", "", "", "1"),
                new Alois("2", "1", "p.two", "Two", "", "", "", "1")));
        Activity s = Screens.open(new Intent(RuntimeEnvironment.getApplication(), sohail.class));
        RecyclerView grid = (RecyclerView) s.findViewById(R.id.AppAddRecyclerView);
        Screens.waitFor(() -> grid.getChildCount() == 2);
        assertTrue(grid.getAdapter() instanceof perafettynyetkin);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtAppName)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("One", "Two")), names);
    }
}
