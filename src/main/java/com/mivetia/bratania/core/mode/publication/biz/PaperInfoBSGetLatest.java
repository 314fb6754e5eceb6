/*
 * Fetches the latest issue list for a catalog through PapersInfoRSGet, turns each JSON entry into
 * a PaperInfo, and collects the dates the server offers. For each issue it also reads the
 * "loginrule" object and adds ten LoginRule entries, one per target type, to the shared RulePool
 * singleton. It then saves the pool's rules through RuleBSCacheSave before returning the list.
 * Query fields are set through setters before execution, and the dates list is filled as a side
 * effect and read with getDates afterwards.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.publication.PaperInfo;
import com.mivetia.bratania.core.mode.publication.remote.PapersInfoRSGet;
import com.mivetia.bratania.core.mode.rule.LoginRule;
import com.mivetia.bratania.core.mode.rule.Rule;
import com.mivetia.bratania.core.mode.rule.RulePool;
import com.mivetia.bratania.core.mode.rule.service.biz.RuleBSCacheSave;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaperInfoBSGetLatest extends BizService {

    private boolean isHDQuality = false;

    // 表明参数
    private String catalogId;
    /**
     * count and ordertype are passed unchanged to PapersInfoRSGet along with catalogId, dateValue,
     * keywords and the HD flag.
     */
    private int count, ordertype;
    private String dateValue = "";
    private String keywords;

    /**
     * onExecute fills this list. It is never cleared, so each run on the same instance appends
     * another label and another set of dates.
     */
    private ArrayList<String> dates = new ArrayList<String>();

    public PaperInfoBSGetLatest(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object onExecute() throws Exception {
        ArrayList<PaperInfo> list = new ArrayList<PaperInfo>();
        PapersInfoRSGet paperInfoGet = new PapersInfoRSGet(catalogId, count, 0,
                dateValue, ordertype, keywords, isHDQuality);
        // The dates array is read later from this same request object, so syncExecute must run
        // before getDates is called on it.
        JSONArray arr = (JSONArray) paperInfoGet.syncExecute();

        // When there are no issues the method returns the empty list early, so dates stays
        // untouched and no rules are added or saved.
        if (arr.length() == 0)
            return list;

        RulePool rulePool = RulePool.getInstance();
        JSONArray arrDate = (JSONArray) paperInfoGet.getDates();

        // 创建dates
        dates.add("當月報刊");
        // The fixed label is added first, so dates holds the label at index 0 and server date i at
        // index i+1. For example, two server dates give a list of three entries. A missing or
        // empty date array leaves only the label.
        if (arrDate != null && arrDate.length() > 0) {
            for (int index = 0; index < arrDate.length(); index ++) {
                JSONObject jsonObject = arrDate.getJSONObject(index);
                dates.add(jsonObject.optString("date"));
            }
        }

        for (int index = 0; index < arr.length(); index ++) {
            JSONObject paperObj = arr.optJSONObject(index);
            PaperInfo paperInfo = new PaperInfo();
            paperInfo.setCatalogId(catalogId);
            paperInfo.setServerId(paperObj.optString("jid"));
            paperInfo.setName(paperObj.optString("jname"));
            paperInfo.setCover(paperObj.optString("cover"));
            paperInfo.setIsHdQuality(paperObj.optString("hd_quality"));
            paperInfo.setCoverThumbnail(paperObj.optString("thumbnail"));
            // The publish time must match the pattern in full. On a parse failure the error is
            // logged and the PaperInfo gets a null publish time, instead of the whole list
            // failing.
            String date = paperObj.optString("publishtime");
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd hh:mm:ss");
            Date da = null;
            try {
                da = dateFormat.parse(date);
            } catch (ParseException e) {
                LogUtil.error("Parse date fault", e);
            }

            paperInfo.setPublishTime(da);
            paperInfo.setXml(paperObj.optString("publishurl"));
            paperInfo.setSize(paperObj.optInt("size"));
            paperInfo.setSizeHd(paperObj.optInt("size_hd"));

            // The PaperInfo is added to the result before its rules are built, and each rule
            // identity below is derived from the type number and this PaperInfo.
            list.add(paperInfo);
            // Each flag starts false, so an issue without a loginrule object gets rules that need
            // no login for any target.
            boolean paper = false, news = false, email = false, phone = false, sms = false, product =
                    false, link =
                    false, map = false, papercut = false;

            JSONObject jRules = paperObj.optJSONObject("loginrule");
            if (jRules != null) {
                // Only the exact value 1 means that a login is needed; 0, any other number or a
                // missing key gives false.
                paper = jRules.optInt("paper") == 1 ? true : false;
                news = jRules.optInt("news") == 1 ? true : false;
                email = jRules.optInt("email") == 1 ? true : false;
                phone = jRules.optInt("phone") == 1 ? true : false;
                sms = jRules.optInt("sms") == 1 ? true : false;
                product = jRules.optInt("product") == 1 ? true : false;
                // profile 同样归入 product 规则
                if (jRules.optInt("profile") == 1) {
                    product = true;
                }
                link = jRules.optInt("link") == 1 ? true : false;
                map = jRules.optInt("map") == 1 ? true : false;
                papercut = jRules.optInt("papercut") == 1 ? true : false;
            }

            // 为规则列表进行规则添加
            LoginRule rulePaper = new LoginRule();
            // In each block the same type number goes into generateTargetIndentify and
            // setTargetType. A new target type must keep both values the same.
            rulePaper.setTargetIndentify(Rule.generateTargetIndentify(
                    2, paperInfo)); // 2 paper
            rulePaper.setTargetType(2);
            rulePaper.setNeedLogin(paper);
            rulePool.addRule(rulePaper);

            LoginRule ruleNews = new LoginRule();
            ruleNews.setTargetIndentify(Rule.generateTargetIndentify(
                    6, paperInfo)); // 6 news
            ruleNews.setTargetType(6);
            ruleNews.setNeedLogin(news);
            rulePool.addRule(ruleNews);

            LoginRule ruleEmail = new LoginRule();
            ruleEmail.setTargetIndentify(Rule.generateTargetIndentify(
                    3, paperInfo)); // 3 email
            ruleEmail.setTargetType(3);
            ruleEmail.setNeedLogin(email);
            rulePool.addRule(ruleEmail);

            LoginRule rulePhone = new LoginRule();
            rulePhone.setTargetIndentify(Rule.generateTargetIndentify(
                    7, paperInfo)); // 7 phone
            rulePhone.setTargetType(7);
            rulePhone.setNeedLogin(phone);
            rulePool.addRule(rulePhone);

            LoginRule ruleSms = new LoginRule();
            ruleSms.setTargetIndentify(Rule.generateTargetIndentify(
                    10, paperInfo)); // 10 sms
            ruleSms.setTargetType(10);
            ruleSms.setNeedLogin(sms);
            rulePool.addRule(ruleSms);

            LoginRule ruleProduct = new LoginRule();
            ruleProduct.setTargetIndentify(Rule.generateTargetIndentify(
                    8, paperInfo)); // 8 product
            ruleProduct.setTargetType(8);
            ruleProduct.setNeedLogin(product);
            rulePool.addRule(ruleProduct);

            LoginRule ruleMap = new LoginRule();
            ruleMap.setTargetIndentify(Rule.generateTargetIndentify(
                    9, paperInfo)); // 9 map
            ruleMap.setTargetType(9);
            ruleMap.setNeedLogin(false);
            rulePool.addRule(ruleMap);

            LoginRule ruleLink = new LoginRule();
            ruleLink.setTargetIndentify(Rule.generateTargetIndentify(
                    4, paperInfo)); // 4 link
            ruleLink.setTargetType(4);
            // Types 4 and 5 both take the link flag, so the single "link" key controls two rules.
            ruleLink.setNeedLogin(link);
            rulePool.addRule(ruleLink);

            LoginRule ruleLinkRule = new LoginRule();
            ruleLinkRule.setTargetIndentify(Rule.generateTargetIndentify(
                    5, paperInfo)); // 5 link
            ruleLinkRule.setTargetType(5);
            ruleLinkRule.setNeedLogin(link);
            rulePool.addRule(ruleLinkRule);

            LoginRule rulePaperCut = new LoginRule();
            rulePaperCut.setTargetIndentify(Rule.generateTargetIndentify(
                    11, paperInfo)); // 11 papercut
            rulePaperCut.setTargetType(11);
            rulePaperCut.setNeedLogin(papercut);
            rulePool.addRule(rulePaperCut);

        }
        // 保存信息
        RuleBSCacheSave ruleSave = new RuleBSCacheSave(context);
        // The whole rule set that the shared pool returns is passed in, not only the rules added
        // during this call.
        ruleSave.setRules(rulePool.getRules());
        // The save runs synchronously, so onExecute returns only after the rule cache write
        // completes or throws.
        ruleSave.syncExecute();
        return list;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHDQuality() {
        return isHDQuality;
    }

    public void setHDQuality(boolean isHDQuality) {
        this.isHDQuality = isHDQuality;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

}
