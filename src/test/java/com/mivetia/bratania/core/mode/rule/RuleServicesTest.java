/*
 * Checks the rule cache services without a server, so only Config.init runs first and the class
 * does not extend ServerTestBase. A LoginRule is saved and loaded back, and the loaded rule is
 * added to the RulePool singleton. The first rule is then removed by its target string while a
 * second rule stays in the pool.
 */
package com.mivetia.bratania.core.mode.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.rule.service.biz.RuleBSCacheLoad;
import com.mivetia.bratania.core.mode.rule.service.biz.RuleBSCacheSave;
import com.mivetia.bratania.core.mode.rule.service.biz.RuleBSRemoveByTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RuleServicesTest {

    @Test
    public void rulesAreCachedAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Config.init(context);
        LoginRule rule = new LoginRule();
        rule.setTargetIndentify("app:1|2");
        rule.setNeedLogin(true);
        List<Rule> rules = new ArrayList<Rule>();
        rules.add(rule);
        RuleBSCacheSave save = new RuleBSCacheSave(context);
        save.setRules(rules);
        save.syncExecute();

        List<Rule> loaded = new RuleBSCacheLoad(context).syncExecute();
        assertTrue(((LoginRule) loaded.get(0)).isNeedLogin());
        // The pool from getInstance is the same one the remove service acts on, as the assertions
        // after the removal show.
        RulePool.getInstance().addRules(loaded);
        assertEquals("app:1|2", RulePool.getInstance().getRule("app:1|2").getTargetIndentify());
        LoginRule other = new LoginRule();
        other.setTargetIndentify("app:3|4");
        RulePool.getInstance().addRule(other);
        // Removal by target clears app:1|2 from the pool. app:3|4, which was added directly and
        // never saved, is left in place.
        RuleBSRemoveByTarget remove = new RuleBSRemoveByTarget(context);
        remove.setTarget("app:1|2");
        remove.syncExecute();
        assertNull(RulePool.getInstance().getRule("app:1|2"));
        assertEquals(other, RulePool.getInstance().getRule("app:3|4"));
    }
}
