package com.dalneno.ad.tracking;

class TrackUrlTask implements Runnable {
    final TrackSender owner;

    private final String url;

    TrackUrlTask(TrackSender owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public void run() {
        try {
            HttpUtil.httpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
