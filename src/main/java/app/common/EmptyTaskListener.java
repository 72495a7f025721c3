/*
 * Completion listener for a Task<Void> that ignores the outcome, success or failure alike.
 */
package app.common;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class EmptyTaskListener implements OnCompleteListener<Void> {

    @Override
    public void onComplete(Task<Void> task) {
        return;
    }
}
