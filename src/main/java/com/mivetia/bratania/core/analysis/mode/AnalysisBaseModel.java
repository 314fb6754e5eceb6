/*
 * Shared base for analysis records. It holds the startup time that groups rows, plus version and
 * terminal columns that default from Config, and it requires each subclass to load its rows by
 * startup time and to export one row as JSON.
 */
package com.mivetia.bratania.core.analysis.mode;

import com.j256.ormlite.field.DatabaseField;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.BaseModel;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 抽象实体类的模板
 * 
 */
public abstract class AnalysisBaseModel extends BaseModel {

    /**
     * Not a database column; subclasses set it inside toJSONObject.
     */
    protected String actionType;

    @DatabaseField(columnName = "startuptime")
    protected String startupTime;

    /**
     * 版本号
     * 
     */
    @DatabaseField(columnName = "version")
    protected String version = Config.API_VERSION;

    /**
     * The default is Config.TERMINAL_TYPE as given, not passed through encode.
     */
    @DatabaseField(columnName = "terminal")
    protected String terminal = Config.TERMINAL_TYPE;

    public String getVersion() {
	// Decodes the stored value and returns it; the field keeps the encoded form.
	// Calling it repeatedly gives the same result, and saving persists the encoded form.
	return DescPassUtils.decode(version);
    }

    public void setVersion(String versionParam) {
	this.version = DescPassUtils.encode(versionParam);
    }

    public String getTerminal() {
	return DescPassUtils.decode(terminal);
    }

    public void setTerminal(String terminal) {
	this.terminal = DescPassUtils.encode(terminal);
    }

    public String getStartupTime() {
	return startupTime;
    }

    public void setStartupTime(String startupTimeParam) {
	this.startupTime = startupTimeParam;
    }

    public String getActionType() {
	return actionType;
    }

    public void setActionType(String actionType) {
	this.actionType = actionType;
    }

    /**
     * Subclasses return the rows whose startuptime column equals the argument, or null when the
     * query fails.
     */
    public abstract List<? extends AnalysisBaseModel> loadAllDataByParam(String startuptimeParam);

    public abstract JSONObject toJSONObject();

}
