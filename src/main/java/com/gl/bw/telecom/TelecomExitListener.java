/*
 * Adapter given to CheckTool.exit; both of its callbacks are empty, so the ExitListener and
 * TelecomBilling it holds are never called.
 */
package com.gl.bw.telecom;

import cn.play.dserv.ExitCallBack;

import com.gl.billing.wrapper.ExitListener;

/**
 * 电信退出回调适配器
 */
final class TelecomExitListener implements ExitCallBack {
	final TelecomBilling billing;
	final ExitListener callback;

	TelecomExitListener(TelecomBilling billing, ExitListener callback) {
		this.billing = billing;
		this.callback = callback;
	}

	@Override
	public final void cancel() {
		// 不通知退出监听器
	}

	@Override
	public final void exit() {
		// 不通知退出监听器
	}
}
