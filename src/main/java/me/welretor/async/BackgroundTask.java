/*
 * Wraps AsyncTask with a progress dialog. The framework calls onPreExecute, doInBackground and
 * onPostExecute in that order, and this class forwards the second and third to the subclass's two
 * abstract methods.
 */
package me.welretor.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs runInBackground off the main thread and hands its result to handleBackgroundResult on it,
 * showing the progress title meanwhile.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final ProgressDialog progressDialog;

    /**
     * The dialog is built with the given context but is shown only once execution starts.
     */
    public BackgroundTask(Context context, String progressTitle) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(progressTitle);
    }

    public abstract Result runInBackground(Params... params);

    public abstract void handleBackgroundResult(Result result);

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        // The dialog goes away before the handler runs, so anything the handler opens is not under
        // it.
        progressDialog.dismiss();
        handleBackgroundResult(result);
    }
}
