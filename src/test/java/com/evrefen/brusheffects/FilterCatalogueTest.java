/*
 * Robolectric check of the local filter catalogue that Frank.getInst() returns. It expects 46
 * filters, with NORMAL first and titles "1" to "46" in order. Each later filter's type name must
 * be "ACV_" plus the entry name of its raw curve file. Every raw file must open and hold at least
 * one byte.
 */
package com.evrefen.brusheffects;

import android.content.res.Resources;

import com.evrefen.brusheffects.bobbuy.Frank;
import com.evrefen.brusheffects.bobbuy.Walter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterCatalogueTest {

    @Test
    public void catalogueListsNormalThenEachCurveWithTheRawFileOfItsName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<Walter> filters = Frank.getInst().getLocalFilters();

        assertEquals(46, filters.size());
        assertEquals(Rab.FilterType.NORMAL, filters.get(0).getType());
        for (int i = 0; i < filters.size(); i++) {
            Walter filter = filters.get(i);
            // Titles count from one: index 0 has title "1", and index 45 has title "46".
            assertEquals(String.valueOf(i + 1), filter.getTitle());
            if (i > 0) {
                // Skipped for index 0, since NORMAL has no ACV_ name.
                assertEquals("ACV_" + res.getResourceEntryName(filter.getFilterfileRaw()), filter.getType().name());
            }
            InputStream curve = res.openRawResource(filter.getFilterfileRaw());
            // read() returns -1 only when the stream is empty, so this requires at least one byte.
            assertTrue(curve.read() >= 0);
            curve.close();
        }
    }
}
