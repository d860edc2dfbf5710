/*
 * Lookup contract from integer pay-type codes and product ids to billing endpoint templates and
 * item details.
 */
package com.gl.billing.tools;

public interface PayUrlSource {

    public String getResultStatUrl(int type);

    public String getOrderUrl(int type, boolean unlockType);

    public String getProductName(String productId);

    public String getNotifyUrl(int type);

    public String getCheckValidUrl(int type, boolean unlockType);

    public String getProductCode(String productId);
}
