/*
 * Holds a payment response in two parts: credentia carries one order_info string, and tradeDTO
 * carries a trade record with the same fields as TradeResult.TradeBean but without Parcelable
 * support.
 */
package com.belvono.app.module.fund.bean;

public class AlipayPayInfo {

    public CredentiaBean credentia;
    public TradeDTOBean tradeDTO;

    public static class CredentiaBean {
        public String order_info;
    }

    public static class TradeDTOBean {
        public String orderNo;
        public String id;
        public int amount;
        public String accountId;
        public long createdAt;
        public int payWay;
        public int tradeStatus;
        public String tradeStatusDesc;
        public String payNo;
        public String payWayDesc;
        public boolean inorout;
        public String tradeType;
        public String title;
        public String body;
        public long payTime;
        public int refundAmount;
    }
}
