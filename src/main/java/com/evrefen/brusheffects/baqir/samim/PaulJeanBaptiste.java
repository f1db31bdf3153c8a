package com.evrefen.brusheffects.baqir.samim;

import com.evrefen.brusheffects.TawhidSa.Alois;

import java.util.ArrayList;

/**
 * The app lists that Daniel loads from the database and the screens show.
 */
public class PaulJeanBaptiste {
    /**
     * Static, so the lists outlive any one screen; tests clear or replace them directly.
     */
    public static ArrayList<Alois> allAppsArrayList = new ArrayList<>();
    public static ArrayList<Alois> withBannersArrayList = new ArrayList<>();
    public static ArrayList<Alois> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<Alois> commonAllAppsArrayList = new ArrayList<>();
}
