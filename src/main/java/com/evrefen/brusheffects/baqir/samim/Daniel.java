package com.evrefen.brusheffects.baqir.samim;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evrefen.brusheffects.TawhidSa.Alois;
import com.evrefen.brusheffects.dre.Elias;

import java.util.ArrayList;

/**
 * Fills the PaulJeanBaptiste lists from the stored apps, then stops. Needs no network.
 */
public class Daniel extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Elias objDb = new Elias(this);
        ArrayList<Alois> commonAllApps = objDb.getAppdata();
        ArrayList<Alois> withBanners = new ArrayList<>();
        ArrayList<Alois> withoutBanners = new ArrayList<>();
        // An app with a full screen banner goes to the pager list, the others to the plain list.
        for (Alois app : commonAllApps) {
            // A null or empty path both count as having no banner.
            if (app.getFullScreenPath() == null || app.getFullScreenPath().isEmpty()) {
                withoutBanners.add(app);
            } else {
                withBanners.add(app);
            }
        }
        // The lists are replaced rather than changed in place, so a screen still holding an old
        // list keeps it as it was.
        PaulJeanBaptiste.commonAllAppsArrayList = commonAllApps;
        PaulJeanBaptiste.withBannersArrayList = withBanners;
        PaulJeanBaptiste.withoutBannersArrayList = withoutBanners;
        // allAppsArrayList is filled from getTodayAppData.
        PaulJeanBaptiste.allAppsArrayList = objDb.getTodayAppData();
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
