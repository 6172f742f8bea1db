/*
 * Drives play and pause for items shown in a RecyclerView adapter, keeping at most one current
 * item and one AudioPlayer. As a PlayerListener it stores the player's callbacks on the item as
 * state codes: onPrepare sets 1, onStart 2 and onPause 3, while stop, complete and error set 0 and
 * drop the current item. After each change the adapters are told to redraw. A player that is still
 * preparing is never released directly; it is marked to release itself once prepared.
 */
package core.android.business.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;

import core.android.library.stats.StatFiles;

/** A controller knows how to handle with the button of an adapter item */
public class PlaybackController implements PlayerListener {
    private final String tag = getClass().getSimpleName() ;
    private Context context = null ;
    private PlayItem item = null ;
    private AudioPlayer player = null ;
    private BaseAdapter adapter = null ;
    /** recycle adapter */
    private RecyclerView.Adapter<?> recyclerAdapter = null ;

    public PlaybackController(Context context, RecyclerView.Adapter<?> adapter) {
        super() ;
        this. context = context ;
        this.recyclerAdapter = adapter ;

        if(this.context == null) {
            throw new IllegalStateException("context must not be null1") ;
        }

        if(this.recyclerAdapter == null) {
            throw new IllegalStateException("adapter must not be null1") ;
        }
    }

    /** releases the player now, or once it has prepared */
    private void releasePlayer() {
        // While preparing, release is deferred to that player's onPrepared.
        if(player.isPreparing()) {
            // warning, release the player later!
            player.setReleaseOnPrepared(true) ;
        } else {
            player.release();
        }
    }

    /** reset */
    public void reset() {
        // Does nothing when no player exists; otherwise the current item is set back to 0 and
        // forgotten.
        if(player != null) {
            releasePlayer();

            if(item != null) {
                item.setState(0) ;
                item = null ;
            }

            player = null ;

            if(recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged() ;
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void play(PlayItem item) {
        if(this.item == null) {
            // no items are being playing
            this. item = item ;
            // A player can outlive its item, because onComplete, onError and onStop clear the item
            // but keep the player, so the leftover player is released before a fresh one is made.
            if(player != null) {
                releasePlayer();
            }
            player = new AudioPlayer() ;
            player.setListener(this);
            // If setup fails, the new player calls onStop at once, which clears the item again;
            // otherwise onPrepare sets it to state 1.
            player.play(this.item.getPath()) ;
            StatFiles.reportEvent(context, this.item.getName(), "E7", this.item.getId()) ;
        } else if(this. item == item) {
            // playing or pause the same item
            if(this.item.getState() == 3) {
                StatFiles.reportEvent(context, this.item.getName(), "E7", this.item.getId()) ;
                player.start();
            } else if(this.item.getState() == 2) {
                StatFiles.reportEvent(context, this.item.getName(), "E8", this.item.getId()) ;
                player.pause();
            }
        } else if(this. item != item) {
            // reset the previous item
            this.item.setState(0);
            this. item = item ;

            // A preparing player is detached from this listener and left to release itself once
            // prepared, and a new AudioPlayer takes over; otherwise the existing player is reset
            // and reused by play.
            if(player.isPreparing()) {
                // the play is not ready! we have to reset!
                player.setReleaseOnPrepared(true);
                player.setListener(null);
                player = new AudioPlayer();
                player.setListener(this);
            }

            StatFiles.reportEvent(context, this.item.getName(), "E7", this.item.getId()) ;
            player.play(this. item.getPath());

            // tell them to update ui
            if(recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged() ;
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged() ;
            }
        }
    }

    @Override
    public void onStop(String path) {
        // onStop comes when the player cannot set up the source, and clearing the item means the
        // next play call starts fresh.
        if(item != null) {
            item.setState(0);
            item = null ;

            if(recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged() ;
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPrepare(String path) {
        if(item != null) {
            item.setState(1) ;

            if(recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged() ;
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged() ;
            }
        }
    }

    @Override
    public void onStart(String path) {
        if(item != null) {
            item.setState(2) ;

            if(recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged() ;
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged() ;
            }
        }
    }

    @Override
    public void onPause(String path) {
        if(item != null) {
            item.setState(3) ;

            if(recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged() ;
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged() ;
            }
        }
    }

    @Override
    public void onComplete(String path) {
        // Clearing the item here lets the next tap, even on the same row, take the first branch of
        // play and start a new player.
        if(item != null) {
            item.setState(0) ;
            item = null ;

            if(recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged() ;
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged() ;
            }
        }
    }

    @Override
    public void onError(String path) {
        if(item != null) {
            item.setState(0) ;
            item = null ;

            if(recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged() ;
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged() ;
            }
        }
    }
}
