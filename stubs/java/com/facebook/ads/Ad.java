// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here); see README.
package com.facebook.ads;

public interface Ad {
    /** The listener that hears this ad's answers, as set when the answer comes. */
    AdListener listener();
}
