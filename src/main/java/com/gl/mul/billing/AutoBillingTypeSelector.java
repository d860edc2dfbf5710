/*
 * Chooses a billing type code from the SIM card kind and the provider flags in Config, then hands
 * it to a callback. selectBillingType calls determineBillingType, passes that result through
 * MulBillingHelper.detectBillingType, and reports the returned value to the callback.
 * determineBillingType tries three stages in order: a provider matching the SIM card, a
 * version-checked fallback, then types 17 and 18. If all three fail, it shows a tip naming the SIM
 * kinds the configuration supports. getOperatorsType is a separate lookup that uses only the
 * channel id.
 */
package com.gl.mul.billing;

import android.app.Activity;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;

/**
 * 自动选择计费类型调度器
 * 计费类型: 11 JSCMCC, 12 CMIB, 13 SHUNICOM, 14 BJUNICOM, 17 GLALIPAY, 18 QIHOOALIPAY, 19 TELECOM
 */
public class AutoBillingTypeSelector implements BillingTypeSelector {
    private BillingTypeCallback callback = null;

    /**
     * 根据SIM卡判断计费类型
     */
    static int determineBillingType() {
        // 0 means no type has been found yet, and each later stage runs only while type is still
        // 0.
        int type = 0;
        Activity activity = MulBilling.currentActivity;
        Config conf = Config.getInstance();
        // SIM kinds 1, 2 and 3 each pick from their own provider group; any other value leaves
        // type at 0 for the fallback stages.
        int simType = CommonTools.getSimCardType(activity);
        //确定首选计费方式
        if (simType == 1) {
            if (conf.hasJscmcc() != 0) {
                type = 11;
            } else if (conf.hasCmib() != 0) {
                type = 12;
            }
        } else if(simType == 2) {
            if(conf.hasShunicom() != 0) {
                type = 13;
            } else if(conf.hasBjunicom() != 0) {
                type = 14;
            }
        } else if(simType == 3) {
            if(conf.hasTelecom() != 0) {
                type = 19;
            }
        }
        // This stage ignores the SIM card. Type 12 needs the first character of its version to
        // parse to 2 or more, and type 13 needs one of two exact version strings. Because of the
        // else-if chain, a set 12 flag with a version below 2 stops the 13 check from being
        // reached, and types 14 and 19 are never chosen here.
        if (type == 0) {
            if (conf.hasJscmcc() != 0) {
                type = 11;
            } else if (conf.hasCmib() != 0) {
                if (Integer.parseInt(conf.getCmibVersion().substring(0, 1)) >= 2) {
                    type = 12;
                }
            } else if (conf.hasShunicom() != 0) {
                String cfgVer = conf.getShunicomVersion();
                if ("2.0.0.L2111B0114".equals(cfgVer) || "2.0.1.U2111B0209".equals(cfgVer) ) {
                    type = 13;
                }
            }
        }
        if (type == 0) {
            if(conf.hasGlalipay() != 0) {
                type = 17;
            } else if(conf.hasQihooalipay() != 0) {
                type = 18;
            }
        }

        // 没有找到对应sim卡的计费商，给玩家提示
        if(type == 0) {
            // Example: with only the flags for 11 and 19 set, the tip is begin + jscmcc_sim_card +
            // "/" + telecom_sim_card + end. With none of those SIM flags set, no tip is shown.
            String manual = CommonTools.getStringFromRes(activity, "jlbilling_note_begin");
            String manualEnd = CommonTools.getStringFromRes(activity, "jlbilling_note_end");
            String defChs = "";
            if (conf.hasJscmcc() != 0 || conf.hasCmib() != 0) {
                defChs = CommonTools.getStringFromRes(activity, "jscmcc_sim_card");
            }
            if (conf.hasBjunicom() != 0 || conf.hasShunicom() != 0) {
                if(!defChs.isEmpty())
                    defChs += "/";
                defChs += CommonTools.getStringFromRes(activity, "unicom_sim_card");
            }
            if (conf.hasTelecom() != 0) {
                if(!defChs.isEmpty())
                    defChs += "/";
                defChs += CommonTools.getStringFromRes(activity, "telecom_sim_card");
            }

            if(!defChs.isEmpty()) {
                String tips = manual + defChs + manualEnd;
                CommonTools.showMessageByTip(activity, tips);
            }
        }
        return type;
    }

    // 按频道ID直接获取计费商类型
    public static int getOperatorsType()
    {
        int operatorsType = 0;
        String channelId = Config.getInstance().getChannelId();
        // Any channel id not listed returns 0.
        if(channelId.equals("59"))
            operatorsType = 11;
        else if(channelId.equals("114"))
            operatorsType = 12;
        else if(channelId.equals("118"))
            operatorsType = 14;
        else if(channelId.equals("58"))
            operatorsType = 13;
        else if(channelId.equals("90"))
            operatorsType = 19;
        return operatorsType;
    }

    @Override
    public final int selectBillingType(BillingTypeCallback callback) {
        this.callback = callback;
        int billingType = determineBillingType();

        // The callback receives what detectBillingType returns, which may differ from the type
        // chosen above.
        int priority = MulBillingHelper.detectBillingType(billingType);
        if (MulBilling.verbose)
            CommonTools.showVerbosByDialog(MulBilling.currentActivity, "selectBillingType tip", "type: "+priority);
        callback.onSelected(priority);
        // This always returns 0; the real result reaches the caller only through the callback.
        return 0;
    }
}
