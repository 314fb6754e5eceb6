/*
 * Runs the page-XML parser over a file path for a given Paper and hands back that same Paper
 * instance, as a BizService task. A null or empty path is rejected with an exception before any
 * parsing starts. Any failure inside the parser is logged and turned into a null result, so
 * callers must check for null.
 */
package com.mivetia.bratania.core.mode.download.task;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.publication.HSReadXmlParser;
import com.mivetia.bratania.core.mode.publication.Paper;

public class PageXmlBSParse extends BizService {
    private String path = null;
    private Paper paper = null;

    public PageXmlBSParse(Context context, String tempPath, Paper paperTem) {
        super(context);
        path = tempPath;
        paper = paperTem;
    }

    @Override
    public Object onExecute() throws Exception {
        if (path == null || "".equals(path)) {
            throw new NullPointerException("path is null");
        } else {
            try {
                LogUtil.debug("Begin to parse page xml");
                long begin = System.currentTimeMillis();
                HSReadXmlParser.parse_xml_page(path, paper);
                LogUtil.debug("End to parse page xml use " + (System.currentTimeMillis() - begin) + " ms");
                return paper;
            } catch (Exception e) {
                LogUtil.error("解析paperXml失败", e);
                return null;
            }
        }
    }
}
