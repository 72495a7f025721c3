package app.common;

import c.c.b.d.a.i.r;

/**
 * Completion callback that ignores the task and its result.
 */
public class EmptyTaskListener implements c.c.b.d.a.i.a_2<Void> {

    @Override
    public void a(r<Void> task) {
        return;
    }
}
