/*
 * Writes the list given to setRules with Java serialization to rule.dat in the rule cache
 * directory, the file RuleBSCacheLoad reads back. Any existing file is deleted first, and the
 * method returns true once the stream is closed.
 */
package com.mivetia.bratania.core.mode.rule.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.rule.Rule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 规则
 */
public class RuleBSCacheSave extends BizService {

	private List<Rule> rules;
	
	public RuleBSCacheSave(Context context) {
		super(context);
	}

	public List<Rule> getRules() {
		return rules;
	}

	public void setRules(List<Rule> rules) {
		this.rules = rules;
	}

	@Override
	protected Object onExecute() throws Exception {
		String dirPath = Config.PATH_CACHE_RULE;
		File dir = new File(dirPath);
		if(!dir.exists()) {
			// When the directory cannot be created, opening the stream below throws and onExecute
			// fails.
			dir.mkdirs();
		}
		
		String path = dirPath + "/rule.dat";
		File cacheFile = new File(path);
		if(cacheFile.exists()) {
			cacheFile.delete();
		}
		
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
		// The list and every Rule in it must be Serializable, otherwise writeObject throws
		// NotSerializableException.
		out.writeObject(rules);
		out.flush();
		out.close();
		
		return true;
	}

}
