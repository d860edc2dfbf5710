/*
 * Stand-in for the China Telecom (egame) billing SDK's result listener,
 * cn.egame.terminal.paysdk.EgamePayListener, which is not in this tree.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> order);

	void payFailed(Map<String, String> order, int error);

	void payCancel(Map<String, String> order);
}
