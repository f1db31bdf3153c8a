/*
 * Robolectric tests for the home activity jamima and its menu rows. Each test builds a fresh home
 * and clicks rows or presses Back. The tests check the pick intent, the size of the picked photo,
 * the fragment in MainContainer, or the intent started next. Some tests change shared statics
 * (Qayom bitmaps, the PaulJeanBaptiste lists) and set or clear them first, so results do not
 * depend on test order.
 */
package com.evrefen.brusheffects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrefen.brusheffects.Aslan.Seungwon;
import com.evrefen.brusheffects.Aslan.terr;
import com.evrefen.brusheffects.Asmat.Mahdi;
import com.evrefen.brusheffects.Brev.Milad;
import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Brev.sohail;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.Mohammed.bier;
import com.evrefen.brusheffects.Mohammed.taunobinladen;
import com.evrefen.brusheffects.Mohammed.yazdan;
import com.evrefen.brusheffects.TawhidSa.Alois;
import com.evrefen.brusheffects.baqir.bruh;
import com.evrefen.brusheffects.baqir.samim.PaulJeanBaptiste;
import com.evrefen.brusheffects.gurkan.omid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen jamima and its menu (issue 4), driven through the menu rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static jamima home() {
        return Robolectric.buildActivity(jamima.class).setup().get();
    }

    private static Fragment shown(Activity activity) throws Exception {
        // Runs pending main-looper work, so fragment transactions are done before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    private static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /**
     * Removes the intent from the recorded queue; a second call returns the next one or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void brushSketchArtAndBlendRouteAPickedPhotoToTheirEditor() throws Exception {
        int[] rows = {R.id.llbrush, R.id.llsketchart, R.id.llblend};
        // null marks the brush row, which opens Mahdi instead of a Seungwon fragment.
        Class<?>[] shows = {null, omid.class, terr.class};
        for (int i = 0; i < rows.length; i++) {
            jamima home = home();
            // Cleared each round, so a bitmap set by an earlier row cannot pass the checks below.
            Qayom.bitmap = Qayom.Mbitmap = Qayom.FinalBitmap = null;
            home.findViewById(rows[i]).performClick();
            Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals("image/*", pick.getType());

            // The pick returns a 200x100 photo, scaled to the screen width with its 2:1 ratio
            // kept, so height is width / 2.
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Screens.photo(200, 100)));
            int width = home.getResources().getDisplayMetrics().widthPixels;
            assertEquals(width, Qayom.bitmap.getWidth());
            assertEquals(width / 2, Qayom.bitmap.getHeight());
            assertTrue(home.isFinishing());
            Intent next = Screens.nextActivity();
            if (shows[i] == null) {
                assertOpens(Mahdi.class, next);
                // For the brush route the feather mask and the opening mask are the same object.
                assertSame(Qayom.Mbitmap, Qayom.fatherBitmap);
                assertNotNull(Qayom.Mbitmap);
                continue;
            }
            assertOpens(Seungwon.class, next);
            // Only the blend row (i == 2) sets FinalBitmap, to the same object as Qayom.bitmap;
            // sketch art leaves it null.
            assertSame(i == 2 ? Qayom.bitmap : null, Qayom.FinalBitmap);
            assertEquals(shows[i], shown(Screens.open(next)).getClass());
        }
    }

    @Test
    public void cancelledPickStaysHome() throws Exception {
        jamima home = home();
        home.findViewById(R.id.llblend).performClick();
        // The result carries a photo, yet home must ignore it because the result code is
        // cancelled.
        shadowOf(home).receiveResult(nextStarted(), Activity.RESULT_CANCELED, new Intent().setData(Screens.photo(20, 10)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void shapeAndPrivacyOpenTheirFragmentAndBackReturnsToTheMenu() throws Exception {
        jamima home = home();
        home.findViewById(R.id.llshape).performClick();
        assertEquals(bier.class, shown(home).getClass());
        home.onBackPressed();
        assertEquals(taunobinladen.class, shown(home).getClass());

        home.findViewById(R.id.llprivacy).performClick();
        Fragment privacy = shown(home);
        assertEquals(yazdan.class, privacy.getClass());
        // The privacy text is expected as the first child of the fragment's root view group.
        TextView text = (TextView) ((android.view.ViewGroup) privacy.getView()).getChildAt(0);
        assertEquals(home.getString(R.string.privacy_text), text.getText().toString());
        home.onBackPressed();
        assertEquals(taunobinladen.class, shown(home).getClass());
        // Neither menu fragment starts an activity.
        assertNull(nextStarted());
    }

    @Test
    public void moreAppsAndConfirmedRateUsOpenTheStore() throws Exception {
        jamima home = home();
        home.findViewById(R.id.llmoreapp).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:" + Qayom.PublisherName, store.getDataString());

        home.findViewById(R.id.llrateus).performClick();
        // Rate us first asks in a dialog; nothing starts until it is confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextStarted());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void adOpensTheAppListOrFallsBackToMoreApps() throws Exception {
        List<ArrayList<Alois>> lists = Arrays.asList(PaulJeanBaptiste.allAppsArrayList,
                PaulJeanBaptiste.withBannersArrayList, PaulJeanBaptiste.withoutBannersArrayList,
                PaulJeanBaptiste.commonAllAppsArrayList);
        // All four shared lists are emptied, so the ad row has no apps to show.
        for (ArrayList<Alois> list : lists) {
            list.clear();
        }
        jamima home = home();
        home.findViewById(R.id.llad).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With nothing loaded, the ad row falls back to the publisher search, as more apps does.
        assertEquals("market://search?q=pub:" + Qayom.PublisherName, store.getDataString());

        // One app in the no-banner list is enough to make the ad row open bruh.
        PaulJeanBaptiste.withoutBannersArrayList.add(new Alois("1", "1", "com.example.app", "App", "", "", "", "1"));
        try {
            home.findViewById(R.id.llad).performClick();
            Intent list = nextStarted();
            assertOpens(bruh.class, list);
            assertEquals("onClick", list.getStringExtra("Exit Dialog"));
            assertTrue(home.isFinishing());
        } finally {
            // Cleared again so this static app does not reach other tests.
            PaulJeanBaptiste.withoutBannersArrayList.clear();
        }
    }

    @Test
    public void myWorkListsTheSavedImagesAndATapOpensOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + "/KhGirlM/Gallery/");
        dir.mkdirs();
        // Two JPEGs in the gallery folder, so the grid is expected to show two cells.
        File[] saved = {new File(dir, "a.jpg"), new File(dir, "b.jpg")};
        for (File file : saved) {
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        Qayom.FinalBitmap = null;
        jamima home = home();
        home.findViewById(R.id.llmywork).performClick();
        Intent next = Screens.nextActivity();
        assertOpens(Milad.class, next);
        Activity myWork = Screens.open(next);
        RecyclerView grid = (RecyclerView) myWork.findViewById(R.id.AppAddRecyclerView);
        Screens.waitFor(() -> grid.getChildCount() == 2);

        grid.getChildAt(1).performClick();
        Intent finalImage = nextStarted();
        assertOpens(sohail.class, finalImage);
        // The tapped cell passes its file path as FinalURI and decodes the file into FinalBitmap,
        // 40 pixels wide.
        assertEquals(saved[1].getPath(), finalImage.getStringExtra("FinalURI"));
        assertEquals(40, Qayom.FinalBitmap.getWidth());

        // A second My Work screen from the same intent, used only to check Back.
        Activity again = Screens.open(next);
        again.onBackPressed();
        assertOpens(jamima.class, nextStarted());
    }

    @Test
    public void backOnTheMenuOpensTheExitMenu() throws Exception {
        jamima home = home();
        home.onBackPressed();
        Intent exit = nextStarted();
        assertOpens(bruh.class, exit);
        // Back on home opens bruh with "Exit", while the ad row passes "onClick".
        assertEquals("Exit", exit.getStringExtra("Exit Dialog"));
    }
}
