/*
 * Stand-in for the China Telecom (egame) SDK's exit callback, cn.play.dserv.ExitCallBack, which is
 * not in this tree.
 */
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
