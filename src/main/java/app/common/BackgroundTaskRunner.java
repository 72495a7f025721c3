/*
 * Carries out one BackgroundTask: the background work runs on the calling thread, and only after
 * it returns normally is onPostExecute posted to the activity's UI thread.
 */
package app.common;

public class BackgroundTaskRunner implements Runnable {

    public final BackgroundTask task;

    public BackgroundTaskRunner(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.doInBackground();
        this.task.activity.runOnUiThread(new Runnable() { // UI thread
            @Override
            public void run() {
                task.onPostExecute();
            }
        });
    }
}
