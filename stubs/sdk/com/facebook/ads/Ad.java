// Stand-in for the Audience Network Ad: the type its listeners receive.
package com.facebook.ads;

public interface Ad {
}
