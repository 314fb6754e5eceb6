/*
 * Loads the rule list serialized into rule.dat under the rule cache directory, the file
 * RuleBSCacheSave writes. It returns an empty list when no file exists and the deserialized list
 * on success. After a read failure it returns null and deletes the file, so the next load starts
 * empty.
 */
package com.mivetia.bratania.core.mode.rule.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.rule.Rule;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 规则
 */
public class RuleBSCacheLoad extends BizService {

	public RuleBSCacheLoad(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		File cacheRuleFile = new File(Config.PATH_CACHE_RULE + "/rule.dat");
		if(!cacheRuleFile.exists()) {
			return new ArrayList<Rule>();
		}
		
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(cacheRuleFile));
			// The element type is not verified by this cast, so a different stored type surfaces
			// only when elements are used.
			List<Rule> rules = (List<Rule>) in.readObject();
			
			return rules;
		} catch (Exception e) {
			LogUtil.error("Load cache fault", e);
			boolean flag = cacheRuleFile.delete();
			LogUtil.debug("Delete cache " + cacheRuleFile + ", " + flag);
		} finally {
			if(in != null) {
				in.close();
			}
		}
		
		return null;
	}
}
