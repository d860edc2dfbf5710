/*
 * Wraps an ExitListener for GameInterface.exit; both SDK exit callbacks are empty, so the wrapped
 * listener is kept but never invoked.
 */
package com.gl.bw.jscmcc;

import cn.cmgame.billing.api.GameInterface;

import com.gl.billing.wrapper.ExitListener;

/**
 * 封装监听器适配器
 */
final class ExitCallbackAdapter implements GameInterface.GameExitCallback {

	final ExitListener callback;

	ExitCallbackAdapter(ExitListener callback) {
		this.callback = callback;
	}

	@Override
	public final void onConfirmExit() {
		// 不通知退出监听器
	}

	public final void onCancelExit() {
		// 不通知退出监听器
	}
}
