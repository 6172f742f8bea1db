/*
 * Base of the screens that float over whatever is beneath them (RocketActivity). It adds nothing
 * to Activity: the see-through window comes from the translucent theme that the manifest gives
 * each subclass.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.app.Activity;

public class TransparentActivity extends Activity {
}
