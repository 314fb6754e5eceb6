/*
 * Drops from the shared RulePool every rule whose identifier starts with the target's string form.
 * For example, target "app:3,paper:12" removes the single-paper rule and each expand or function
 * rule of that paper.
 */
package com.mivetia.bratania.core.mode.rule.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.rule.RulePool;

public class RuleBSRemoveByTarget extends BizService {

	private Object target;
	
	public RuleBSRemoveByTarget(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		RulePool rulePool = RulePool.getInstance();
		LogUtil.debug("Remove rule by target, target " + target);
		// A null target becomes the string "null", which matches only identifiers beginning with
		// that text.
		rulePool.removeRuleByIndentifyStartWith(String.valueOf(target));
		return true;
	}
	
	public Object getTarget() {
		return target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

}
