/*
 * Turns a downloaded paper XML file into a Paper object, as a BizService task. Call setAppId
 * before execution, because the constructor leaves the app id null and the parser receives it as
 * it is.
 */
package com.mivetia.bratania.core.mode.download.task;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.publication.HSReadXmlParser;
import com.mivetia.bratania.core.mode.publication.Paper;

import org.puremvc.java.patterns.facade.Facade;

public class PaperXmlBSParse extends BizService {
    private String path = null;
    private String appId;
    private boolean isHDImage;

    public PaperXmlBSParse(Context context, String xmlPath, boolean isHDImage) {
        super(context);
        this.path = xmlPath;
        this.isHDImage = isHDImage;
    }

    @Override
    public Object onExecute() throws Exception {
        // A null or empty path does not throw. It broadcasts PARSE_PAPER_XML_FAIL through the
        // PureMVC facade and returns null, whereas exceptions from the parser pass on to the
        // caller.
        if (this.path != null && !"".equals(this.path)) {
            LogUtil.debug("Begin to parse paper xml = " + isHDImage);
            long begin = System.currentTimeMillis();
            // 使用解析器转换成期刊对象
            Paper paper = HSReadXmlParser.parse_xml_paper(this.path, this.appId, isHDImage);
            LogUtil.debug("End to parse paper xml use " + (System.currentTimeMillis() - begin) + " ms");
            return paper;
        } else {
            // 发送通知解析xml失败
            Facade.getInstance().sendNotification("PARSE_PAPER_XML_FAIL");
            return null;
        }
    }

    /**
     * 获取app id
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
