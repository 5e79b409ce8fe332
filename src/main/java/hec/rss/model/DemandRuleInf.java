package hec.rss.model;

/**
 * A rule that releases to meet a demand and may charge a water account.
 */
public interface DemandRuleInf {
    WaterAccount getWaterAccount();

    void setWaterAccount(WaterAccount account);
}
