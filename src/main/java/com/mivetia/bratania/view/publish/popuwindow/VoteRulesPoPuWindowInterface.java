/*
 * Callback receiving the vote rule and count as 1-based strings.
 */
package com.mivetia.bratania.view.publish.popuwindow;

public interface VoteRulesPoPuWindowInterface {
    void VoteRulesData(String Rule, String Time);
}
