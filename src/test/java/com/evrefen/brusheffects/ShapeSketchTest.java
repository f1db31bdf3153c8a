/*
 * Robolectric tests that drive the home screen (jamima) into the Seungwon editor and check the
 * shape-masked sketch it shows. Each path clicks a home entry, answers the ACTION_PICK it starts
 * with a 200x200 photo from Screens.photo (red left half, blue right half), then opens the editor
 * that home starts. The tests read shared static bitmaps in Qayom (bitmap, BlurBitmapTemp,
 * FinalBitmap) and the pip id saved through Qudar. pickPhoto only works right after a click that
 * starts the pick.
 */
package com.evrefen.brusheffects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evrefen.brusheffects.Aslan.Seungwon;
import com.evrefen.brusheffects.Aslan.terr;
import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.Jalil.Qudar;
import com.evrefen.brusheffects.Jalil.Quher;
import com.evrefen.brusheffects.MaskableFrameLayout.MaskableFrameLayout;
import com.evrefen.brusheffects.Mohammed.bier;
import com.evrefen.brusheffects.gurkan.omid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: bier's shape grid, omid's sketch inside a shape, on to the blend screen. */
@RunWith(RobolectricTestRunner.class)
public class ShapeSketchTest {

    /**
     * Every Qudar built on this application context reads and writes the same saved pip id, so the
     * tests can check what an editor click stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void gridCellOpensSketchInThatShape() throws Exception {
        jamima home = Robolectric.buildActivity(jamima.class).setup().get();
        home.findViewById(R.id.llshape).performClick();
        // A fragment transaction only commits once the main looper runs, so the test idles it
        // until bier fills MainContainer.
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof bier);
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.AppAddRecyclerView);
        Screens.waitFor(() -> grid.getChildCount() > 0);
        // The grid has one child per entry of Quher.shapeArrayList, so every shape is laid out at
        // once.
        assertEquals(Quher.shapeArrayList.size(), grid.getChildCount());

        cell(grid, 1).performClick(); // shape 2, the square
        Seungwon editor = pickPhoto(home);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof omid);
        // Clicking position 1 saved "1", so the saved pip id is the zero-based grid position; the
        // next test shows the same for the circle at 0.
        assertEquals("1", new Qudar(app).getPipId());
        View gpu = editor.findViewById(R.id.MainGPUImageView);
        assertTrue(((GPUImageView) gpu).getFilter() instanceof GPUImageSketchFilter);
        Bitmap sketch = shown(editor, R.id.imgCroppdImage);
        assertSame(Qayom.BlurBitmapTemp, sketch);
        assertNotSame(Qayom.bitmap, sketch);
        // The sketch is a separate bitmap object from Qayom.bitmap, but sameAs compares pixels,
        // and these must match.
        assertTrue(sketch.sameAs(Qayom.bitmap));
        assertMask(editor, true);
    }

    @Test
    public void previewSwitchesShapeAndBadSavedIdLeavesScreen() throws Exception {
        // With the unusable saved id "x", the editor shows a dialog, and neither image view holds
        // the Qayom bitmaps yet.
        Seungwon editor = sketchArt("x");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(Qayom.BlurBitmapTemp, shown(editor, R.id.imgCroppdImage));
        assertNotSame(Qayom.bitmap, shown(editor, R.id.MainImageView));

        RecyclerView previews = (RecyclerView) editor.findViewById(R.id.AppAddRecyclerView);
        // Picking a preview rewrites the pip id and puts BlurBitmapTemp into the cropped image
        // view.
        cell(previews, 0).performClick(); // circle
        assertEquals("0", new Qudar(app).getPipId());
        assertSame(Qayom.BlurBitmapTemp, shown(editor, R.id.imgCroppdImage));
        assertMask(editor, false);
        cell(previews, 1).performClick(); // square
        assertEquals("1", new Qudar(app).getPipId());
        assertMask(editor, true);
    }

    @Test
    public void nextPutsCompositeInFinalBitmapAndShowsBlend() throws Exception {
        Seungwon editor = sketchArt("2");
        View mainMask = editor.findViewById(R.id.RL_MainMask);
        // FinalBitmap is cleared first, so the asserts below prove the Next click wrote it.
        Qayom.FinalBitmap = null;
        editor.findViewById(R.id.imgButtonImage).performClick();
        assertTrue(Qayom.FinalBitmap.sameAs(Screens.draw(mainMask)));
        // A point a quarter across lies in the photo's left half, which is red; e.g. a 400-px-wide
        // view is checked at x 100.
        assertEquals(Color.RED, Qayom.FinalBitmap.getPixel(mainMask.getWidth() / 4, mainMask.getHeight() / 2));
        // After the composite is saved, the blend fragment terr replaces omid.
        Screens.waitFor(() -> editor.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof terr);
    }

    @Test
    public void maskShowsChildOnlyWhereOpaque() {
        MaskableFrameLayout layout = new MaskableFrameLayout(app);
        View child = new View(app);
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        // createBitmap starts every pixel at transparent zero, so only the left pixel of this 2x1
        // mask is opaque.
        Bitmap leftHalf = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        leftHalf.setPixel(0, 0, Color.BLACK);
        layout.setMask(new BitmapDrawable(app.getResources(), leftHalf));
        int exactly100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        // The mask is stretched over the exact 100x100 size. Its opaque left pixel covers x 0-49
        // and its clear right pixel covers x 50-99, so the checks at x 10 and x 90 stay well away
        // from the seam.
        layout.measure(exactly100, exactly100);
        layout.layout(0, 0, 100, 100);

        Bitmap drawn = Screens.draw(layout);
        assertEquals(Color.RED, drawn.getPixel(10, 50));
        assertEquals(0, Color.alpha(drawn.getPixel(90, 50)));
    }

    /** Saves a pip id, then goes home -> sketch art -> photo -> omid. */
    private Seungwon sketchArt(String pipId) throws Exception {
        // The id is saved before home is built, so the editor reads it when it starts.
        new Qudar(app).setPipId(pipId);
        jamima home = Robolectric.buildActivity(jamima.class).setup().get();
        home.findViewById(R.id.llsketchart).performClick();
        return pickPhoto(home);
    }

    /** Answers the home screen's ACTION_PICK with a photo and opens the screen it starts. */
    private static Seungwon pickPhoto(jamima home) throws Exception {
        Intent pick = Screens.nextActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands home its onActivityResult with the photo URI, and home then starts
        // the editor.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Screens.photo(200, 200)));
        Seungwon editor = (Seungwon) Screens.open(Screens.nextActivity());
        View gpu = editor.findViewById(R.id.MainGPUImageView);
        View mask = editor.findViewById(R.id.imgMaskableFrameLayout);
        // The mask must have a size before a test draws it, because Bitmap.createBitmap rejects a
        // zero width.
        Screens.waitFor(() -> gpu.getVisibility() == View.GONE && mask.getWidth() > 0);
        return editor;
    }

    private static View cell(RecyclerView list, int position) throws Exception {
        // A view holder exists only once the list has laid out that position, so the test waits
        // for it instead of reading null.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap shown(Activity screen, int imageViewId) {
        // The image view is taken to hold a BitmapDrawable; any other drawable would throw
        // ClassCastException here.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(imageViewId)).getDrawable()).getBitmap();
    }

    /**
     * The masked sketch is cut off near the right edge by every shape; only the square (shape 2)
     * keeps the corner at (30, 30) of the 256x256 mask.
     */
    private static void assertMask(Activity screen, boolean square) {
        Bitmap drawn = Screens.draw(screen.findViewById(R.id.imgMaskableFrameLayout));
        int w = drawn.getWidth(), h = drawn.getHeight();
        assertEquals(square ? Color.RED : Color.TRANSPARENT, drawn.getPixel(w * 30 / 256, h * 30 / 256));
        assertEquals(0, Color.alpha(drawn.getPixel(w * 248 / 256, h / 2)));
        // Three quarters across lies inside every shape and in the photo's blue half; e.g. a
        // 512-px-wide drawing is checked at x 384.
        assertEquals(Color.BLUE, drawn.getPixel(w * 3 / 4, h / 2));
    }
}
