// Stand-in for Play Core in-app review (com.google.android.play:core 1.x, not served by Maven Central): only what this app calls.
package com.google.android.play.core.tasks;

/** Makes and completes tasks (stand-in internal, used by the review manager). */
public final class TaskSource<ResultT> {
    private final Task<ResultT> task = new Task<>();

    public Task<ResultT> getTask() {
        return task;
    }

    public void setResult(ResultT result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }
}
