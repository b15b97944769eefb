// Stand-in for the Facebook Audience Network SDK's Ad (the real SDK needs a device).
package com.facebook.ads;

public interface Ad {
}
