// Stand-in for the Facebook Audience Network Ad type, which is not served here: every ad object
// only knows the placement id it was created with.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
