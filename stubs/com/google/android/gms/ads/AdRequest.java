// Stand-in for the AdMob SDK's AdRequest (the real SDK needs a device): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
