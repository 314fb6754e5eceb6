/*
 * Process-wide singleton holding rules in a HashMap keyed by target identifier. Adding a rule
 * whose identifier is already present replaces the old rule. Prefix removal drops every rule under
 * one identifier stem in a single pass.
 */
package com.mivetia.bratania.core.mode.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 规则池
 */
public class RulePool implements Serializable {

	private static RulePool instance = new RulePool();
	
	private Map<String, Rule> rules = new HashMap<String, Rule>();
	
	private RulePool() {
	}
	
	public static RulePool getInstance() {
		return instance;
	}
	
	public void addRule(Rule rule) {
		if(rule != null) {
			rules.put(rule.getTargetIndentify(), rule);
		}
	}
	
	public void removeRule(Rule rule) {
		rules.remove(rule.getTargetIndentify());
	}
	
	public Rule getRule(Object obj) {
		return rules.get(obj);
	}
	
	public void addRules(List<Rule> rules) {
		for(Rule rule : rules) {
			addRule(rule);
		}
	}
	
	public List<Rule> getRules() {
		return new ArrayList<Rule>(rules.values());
	}
	
	public void removeRuleByIndentifyStartWith(String identify) {
		Iterator<String> iterator = rules.keySet().iterator();
		while(iterator.hasNext()) {
			// Removal goes through the iterator so the map can change during the scan without
			// ConcurrentModificationException.
			if(iterator.next().startsWith(identify)) {
				iterator.remove();
			}
		}
	}
}
