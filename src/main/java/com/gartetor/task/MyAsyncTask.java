package com.gartetor.task;

import android.os.AsyncTask;

/**
 * The framework's background task: work in doInBackground, the result on the main thread.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
