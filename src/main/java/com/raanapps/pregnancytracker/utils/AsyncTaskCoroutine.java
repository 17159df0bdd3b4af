package com.raanapps.pregnancytracker.utils;

// AsyncTask replacement: onPreExecute on the main thread, doInBackground on a coroutine
// background dispatcher, onPostExecute back on the main thread.
public abstract class AsyncTaskCoroutine<Params, Result> {

    protected void onPreExecute() {
    }

    @SuppressWarnings("unchecked")
    protected Result doInBackground(Params... params) {
        return doInBackground(new int[0]);
    }

    protected Result doInBackground(int... params) {
        return null;
    }

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        AsyncTaskCoroutineKt.launchTask(this::onPreExecute, () -> doInBackground(params), this::onPostExecute);
    }
}
