package receivers;

import android.content.BroadcastReceiver;

/** The base of the app's broadcast receivers. */
public abstract class BaseReceiver extends BroadcastReceiver {
}
