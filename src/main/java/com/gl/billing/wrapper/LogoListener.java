/*
 * Single-method callback that the logo screens fire once the logo is done.
 */
package com.gl.billing.wrapper;

/**
 * 加载logo后的回调函数
 */
public interface LogoListener {
	void onComplete();
}
