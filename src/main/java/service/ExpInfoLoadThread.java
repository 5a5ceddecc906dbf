/*
 * Loads unsent ExpInfo records from AppDatabase on a background thread and hands them to
 * service.submitExpInfo only when at least one exists.
 */
package service;

import app.config.AppDatabase;

import baseclass.ExpInfo;

class ExpInfoLoadThread extends Thread {
	final XgService service;

	ExpInfoLoadThread(XgService service) {
		this.service = service;
	}

	@Override
	public void run() {
		AppDatabase ad = AppDatabase.getInstance(service
				.getApplicationContext());
		ExpInfo ei = new ExpInfo();
		ad.loadUnsentExp(ei);
		if (ei.getExpList().size() > 0) {
			service.submitExpInfo(ei);
		}
	}
}
