// Stand-in for the Audience Network ImpressionListener.
package com.facebook.ads;

public interface ImpressionListener {

    void onLoggingImpression(Ad ad);
}
