package com.dalneno.ad.bean;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A banner or interstitial view that loaded ahead of its turn, kept with its source label and
 * tracks until the loader shows it.
 */
public class AdCacheEntry {

    private View view;
    private String adSource;
    private List<TrackBean> tracks;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setTracks(List<TrackBean> tracks) {
        this.tracks = tracks;
    }

    /** Frees the kept view from any parent, so it can be added where it is shown. */
    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
