/*
 * Keeps one process-wide channel string in a lazily created singleton guarded by the class lock.
 * It reads Unknown until setChannel stores a value, and null is stored as given.
 */
package core.android.business.channel;

/**
 * 渠道持有者
 */

public class ChannelHolder {
    private static ChannelHolder instance ;
    private String channel ;

    private ChannelHolder() {
        channel = "Unknown" ;
    }

    public static ChannelHolder getInstance() {
        synchronized(ChannelHolder.class) {
            if(instance == null) {
                instance = new ChannelHolder() ;
            }
        }
        return instance ;
    }

    public void setChannel(String channel) {
        this. channel = channel ;
    }

    public String getChannel() {
        return channel ;
    }
}
