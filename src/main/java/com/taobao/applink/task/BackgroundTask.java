/*
 * Wraps one TaskController job in an AsyncTask, so that the owner's processWurfl runs on a
 * background worker thread and returns nothing.
 */
package com.taobao.applink.task;

import android.os.AsyncTask;

class BackgroundTask extends AsyncTask<Void,Void,Void> {

	final TaskController owner;

	final TaskController.Job job;

	BackgroundTask(TaskController owner, TaskController.Job j) {
		this.owner = owner;
		this.job = j;
	}

	@Override
	protected Void doInBackground(Void... params) {
		owner.processWurfl(this.job);
		return null;
	}

}//end class
