package com.gl.bw.telecom;

/**
 * 需要指定在主UI线程运行的内部类（封装计时器结束执行的回调函数）
 */
final class FinishLogoTask implements Runnable {
	final LogoTimerTask task;

	FinishLogoTask(LogoTimerTask task) {
		this.task = task;
	}

	@Override
    public final void run() {
		task.activity.finish();
		// The listener hears once that the logo is done, then is cleared, so a later logo needs a
		// new one.
		if (S_4_0_4_0_logo.completeCallback != null) {
			S_4_0_4_0_logo.completeCallback.onComplete();
			S_4_0_4_0_logo.completeCallback = null;
		}
	}
}
