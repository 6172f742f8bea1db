package com.dalneno.ad.tracking;

class ImpUrlTask implements Runnable {
    private final String url;
    final ImpTracker owner;
    ImpUrlTask(ImpTracker owner, String url){
        this.owner = owner;
        this.url = url;
    }
    public void run() {
        try{
            HttpUtil.httpGet(url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
