package com.litesuits.android.async;

/**
 * Stand-in for litesuits' AsyncTask (the library is not available): hands on to
 * android.os.AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * Passes on doInBackground only, while litesuits' AsyncTask also calls onPreExecute and
     * onPostExecute.
     */
    private final android.os.AsyncTask<Params, Progress, Result> task = new android.os.AsyncTask<Params, Progress, Result>() {
        @Override
        protected Result doInBackground(Params... params) {
            return AsyncTask.this.doInBackground(params);
        }
    };

    protected abstract Result doInBackground(Params... params);

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        task.execute(params);
        return this;
    }
}
