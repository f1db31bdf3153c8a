/*
 * Supplies a fixed catalogue of filters as Walter entries, reached through one shared instance
 * obtained with getInst. Each call to getLocalFilters builds a fresh list. Each entry pairs a
 * numeric string title, a Rab.FilterType constant, a degree of 0 and a raw resource id. Callers
 * may therefore change the returned list without affecting later calls.
 */
package com.evrefen.brusheffects.bobbuy;

import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.Rab;

import java.util.ArrayList;
import java.util.List;

public class Frank {

    /**
     * Lazily created shared instance; it stays null until the first getInst call and is then
     * reused for the life of the class.
     */
    private static Frank mInstance= null;

    /**
     * Private so that instances come only from getInst.
     */
    private Frank(){

    }

    /**
     * Returns 46 entries in a fixed order, with titles running from "1" to "46" in step with their
     * one-based position, so a title minus one gives the entry's index in the list. Every entry
     * passes 0 as its degree.
     */
    public List<Walter> getLocalFilters(){
        List<Walter> filters = new ArrayList<>();
        // The first entry uses the NORMAL type but still carries the same raw resource as the
        // second entry, so getFilterfileRaw returns a real resource id for this entry as well.
        filters.add(new Walter("1", Rab.FilterType.NORMAL, 0, R.raw.afterglow));
        filters.add(new Walter("2", Rab.FilterType.ACV_afterglow, 0, R.raw.afterglow));
        filters.add(new Walter("3", Rab.FilterType.ACV_alice_in_wonderland, 0, R.raw.alice_in_wonderland));
        filters.add(new Walter("4", Rab.FilterType.ACV_ambers, 0, R.raw.ambers));
        filters.add(new Walter("5", Rab.FilterType.ACV_august_march, 0, R.raw.august_march));
        filters.add(new Walter("6", Rab.FilterType.ACV_aurora, 0, R.raw.aurora));
        filters.add(new Walter("7", Rab.FilterType.ACV_blood_orange, 0, R.raw.blood_orange));
        filters.add(new Walter("8", Rab.FilterType.ACV_blue_poppies, 0, R.raw.blue_poppies));
        filters.add(new Walter("9", Rab.FilterType.ACV_carousel, 0, R.raw.carousel));
        filters.add(new Walter("10", Rab.FilterType.ACV_cold_desert, 0, R.raw.cold_desert));
        filters.add(new Walter("11", Rab.FilterType.ACV_cold_heart, 0, R.raw.cold_heart));
        filters.add(new Walter("12", Rab.FilterType.ACV_digital_film, 0, R.raw.digital_film));
        filters.add(new Walter("13", Rab.FilterType.ACV_documentary, 0, R.raw.documentary));
        filters.add(new Walter("14", Rab.FilterType.ACV_electric, 0, R.raw.electric));
        filters.add(new Walter("15", Rab.FilterType.ACV_ghosts_in_your_head, 0, R.raw.ghosts_in_your_head));
        filters.add(new Walter("16", Rab.FilterType.ACV_good_luck_charm, 0, R.raw.good_luck_charm));
        filters.add(new Walter("17", Rab.FilterType.ACV_green_envy, 0, R.raw.green_envy));
        filters.add(new Walter("18", Rab.FilterType.ACV_humming_bees, 0, R.raw.humming_bees));
        filters.add(new Walter("19", Rab.FilterType.ACV_hummingbirds, 0, R.raw.hummingbirds));
        filters.add(new Walter("20", Rab.FilterType.ACV_kiss_kiss, 0, R.raw.kiss_kiss));
        filters.add(new Walter("21", Rab.FilterType.ACV_left_hand_blues, 0, R.raw.left_hand_blues));
        filters.add(new Walter("22", Rab.FilterType.ACV_light_parades, 0, R.raw.light_parades));
        filters.add(new Walter("23", Rab.FilterType.ACV_lullabye, 0, R.raw.lullabye));
        filters.add(new Walter("24", Rab.FilterType.ACV_midnight_hour, 0, R.raw.midnight_hour));
        filters.add(new Walter("25", Rab.FilterType.ACV_moth_wings, 0, R.raw.moth_wings));
        filters.add(new Walter("26", Rab.FilterType.ACV_old_postcards, 0, R.raw.old_postcards));
        filters.add(new Walter("27", Rab.FilterType.ACV_old_postcards_ii, 0, R.raw.old_postcards_ii));
        filters.add(new Walter("28", Rab.FilterType.ACV_peacock_feathers, 0, R.raw.peacock_feathers));
        filters.add(new Walter("29", Rab.FilterType.ACV_pistol, 0, R.raw.pistol));
        filters.add(new Walter("30", Rab.FilterType.ACV_ragdoll, 0, R.raw.ragdoll));
        filters.add(new Walter("31", Rab.FilterType.ACV_rivers_and_rain, 0, R.raw.rivers_and_rain));
        filters.add(new Walter("32", Rab.FilterType.ACV_rose_thorns_one, 0, R.raw.rose_thorns_one));
        filters.add(new Walter("33", Rab.FilterType.ACV_rose_thorns_two, 0, R.raw.rose_thorns_two));
        filters.add(new Walter("34", Rab.FilterType.ACV_set_you_free, 0, R.raw.set_you_free));
        filters.add(new Walter("35", Rab.FilterType.ACV_snow_white, 0, R.raw.snow_white));
        filters.add(new Walter("36", Rab.FilterType.ACV_sparks, 0, R.raw.sparks));
        filters.add(new Walter("37", Rab.FilterType.ACV_toes_in_the_ocean, 0, R.raw.toes_in_the_ocean));
        filters.add(new Walter("38", Rab.FilterType.ACV_twin_lungs, 0, R.raw.twin_lungs));
        filters.add(new Walter("39", Rab.FilterType.ACV_tz_curves_s, 0, R.raw.tz_curves_s));
        filters.add(new Walter("40", Rab.FilterType.ACV_wild_at_heart, 0, R.raw.wild_at_heart));
        filters.add(new Walter("41", Rab.FilterType.ACV_window_warmth, 0, R.raw.window_warmth));
        filters.add(new Walter("42", Rab.FilterType.ACV_daisyspell, 0,  R.raw.daisyspell));
        filters.add(new Walter("43", Rab.FilterType.ACV_goldvase, 0, R.raw.goldvase));
        filters.add(new Walter("44", Rab.FilterType.ACV_lemonpell, 0, R.raw.lemonpell));
        filters.add(new Walter("45", Rab.FilterType.ACV_oldpoppy, 0, R.raw.oldpoppy));
        filters.add(new Walter("46", Rab.FilterType.ACV_ivorybow, 0, R.raw.ivorybow));
        // The list is not cached; each call allocates 46 new Walter objects.
        return filters;
    }

    /**
     * Checks for null once without locking for the common case, then again while holding the lock
     * on the class, so two threads that both saw null create only one instance between them.
     */
    public static Frank getInst(){
        if(mInstance == null){
            synchronized (Frank.class){
                if (mInstance == null){
                    mInstance = new Frank();
                }
            }
        }
        return mInstance;
    }
}
