/*
 * Timer task that runs on the timer's background thread and hands the logo close to the UI thread
 * through FinishLogoTask.
 */
package com.gl.bw.telecom;

import java.util.TimerTask;

/**
 * 内部类（包装Activity界面跳转）
 */
final class LogoTimerTask extends TimerTask {
	final S_4_0_4_0_logo activity;

	LogoTimerTask(S_4_0_4_0_logo activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new FinishLogoTask(this));
	}
}
