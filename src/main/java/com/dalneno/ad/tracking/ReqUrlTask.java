package com.dalneno.ad.tracking;

class ReqUrlTask implements Runnable {
    final ReqTracker owner;
    private final String url;
    ReqUrlTask(ReqTracker owner, String url){
        this.url = url;
        this.owner = owner;
    }
    @Override
    public void run() {
        try{
            HttpUtil.httpGet(url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
