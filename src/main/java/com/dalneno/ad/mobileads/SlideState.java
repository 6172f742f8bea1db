/*
 * Five slide states: unset, moving right, moving left, finished and failed.
 */
package com.dalneno.ad.mobileads;

enum SlideState {
    UNSET,
    GOING_RIGHT,
    GOING_LEFT,
    FINISHED,
    FAILED
}
