/*
 * Creates the billing implementation for a type code. Codes 11, 13 and 19 each map to one class.
 * Any other code, or a constructor that throws an Exception, gives null.
 */
package com.gl.mul.billing;

import com.gl.billing.wrapper.GLBillingInterface;
import com.gl.bw.jscmcc.S_2_2_2_20120;
import com.gl.bw.telecom.TelecomBilling;
import com.gl.billing.wrapper.unicom.UnicomBilling;

public class InstanceBillingObject {

    /**
     * 创建计费实例
     * @return GLBillingInterface or null
     */
    public static GLBillingInterface instance(int type) {
        GLBillingInterface object = null;
        // Codes 12, 14, 17 and 18, which the selector can also produce, match no case and return
        // null.
        switch (type) {
            case 11: {
                try {
                    object = new S_2_2_2_20120();
                } catch (Exception e) {
                    e.printStackTrace();
                    object = null;
                }
                break;
            }
            case 13: {
                try {
                    object = new UnicomBilling();
                } catch (Exception e) {
                    e.printStackTrace();
                    object = null;
                }
                break;
            }
            case 19: {
                try {
                    object = new TelecomBilling();
                } catch (Exception e) {
                    e.printStackTrace();
                    object = null;
                }
                break;
            }
        }
        return object;
    }
}
