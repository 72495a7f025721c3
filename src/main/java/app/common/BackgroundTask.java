/*
 * Runs a subclass's doInBackground on a new thread, then its onPostExecute on the activity's UI
 * thread; each execute call starts another thread.
 */
package app.common;

import android.app.Activity;

public abstract class BackgroundTask {

    public Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void doInBackground();
    public abstract void onPostExecute();

    public void execute() {
        Thread t = new Thread(new BackgroundTaskRunner(this));
        t.start();
    }

}
