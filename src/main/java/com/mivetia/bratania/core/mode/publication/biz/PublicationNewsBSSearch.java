/*
 * Searches one Paper for news items whose title or content contains the keyword string and returns
 * them as NewsSearchItem objects. The paper and keywords come from the constructor. onExecute
 * walks each page, then each area on the page, then each expand in the area, and keeps only
 * NewsExpand entries. A map keyed by news server id gives each news item a single result, even
 * when it appears in several areas or pages. The page index also picks the catalog child whose
 * name labels the result.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.publication.Area;
import com.mivetia.bratania.core.mode.publication.Expand;
import com.mivetia.bratania.core.mode.publication.NewsExpand;
import com.mivetia.bratania.core.mode.publication.NewsSearchItem;
import com.mivetia.bratania.core.mode.publication.Page;
import com.mivetia.bratania.core.mode.publication.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PublicationNewsBSSearch extends BizService {
    private Paper paper;
    private String keywords;
    /**
     * This list is created in the constructor and filled by onExecute, so running the same
     * instance twice appends the matches again.
     */
    private ArrayList<NewsSearchItem> resultList;

    public PublicationNewsBSSearch(Context context, Paper paper,
            String keywords) {
        super(context);
        this.keywords = keywords;
        resultList = new ArrayList<NewsSearchItem>();
        // A null keyword or paper is only logged here. Execution then fails at the page list for a
        // null paper, or at the first non-null title for null keywords.
        if (this.keywords == null) {
            LogUtil.debug("key words is null");
        }
        this.paper = paper;
        if (paper == null) {
            LogUtil.debug("Paper is null");
        }
    }

    @Override
    public Object onExecute() throws Exception {
        // 遍历报纸的所有信息
        HashMap<String, String> newsMap = new HashMap<String, String>();
        // index is the page position and is reused to pick the catalog child at the same position,
        // so the catalog must have at least as many children as the paper has pages.
        for (int index = 0; index < paper.getPageList().size(); index++) {
            Page page = paper.getPageList().get(index);
            List<Area> areas = page.getAreaList();
            Iterator<Area> iterators = areas.iterator();
            while (iterators.hasNext()) {
                // 遍历相对应的分类信息
                Area area = iterators.next();
                List<Expand> expands = area.getExpands();
                // 搜索新闻标题，标题不匹配时再搜索新闻内容
                for (Expand expand : expands) {
                    // Expands of any other kind are skipped.
                    if (expand instanceof NewsExpand) {
                        NewsExpand news = (NewsExpand) expand;
                        if (news.getTitle() == null)
                            continue;
                        // The title is trimmed and searched case-sensitively for the keyword as a
                        // substring. For example, "rain" matches "Heavy rain" but not "Rain". The
                        // server id check that follows drops a news item already recorded from an
                        // earlier area or page.
                        if (news.getTitle().toString().trim().indexOf(keywords) != -1) {
                            LogUtil.debug("title is "
                                    + news.getTitle().toString());
                            // 判断新闻是否已经存在
                            if (newsMap.containsKey(news.getServerId()))
                                continue;
                            else
                                newsMap.put(news.getServerId(), "");

                            // 建立新颖的SearchItem
                            NewsSearchItem item = new NewsSearchItem();
                            // 设置各种信息
                            item.setCalalogTitl(paper.getCatalogItem()
                                    .getChildren().get(index)
                                    .getName());
                            item.setNews(news);
                            // Because repeated matches are dropped, the page id recorded here is
                            // that of the first page, in page order, where the news item matched.
                            item.setPageID(page.getServerId());
                            // 加入列表
                            resultList.add(item);
                        } else if (news.getContent() != null) {

                            // The content is searched only when the title misses, and it is not
                            // trimmed first. A title hit never reaches this branch.
                            if (news.getContent().toString().indexOf(keywords) != -1) {
                                LogUtil.debug("title is "
                                        + news.getContent().toString());
                                // 判断新闻是否已经存在
                                if (newsMap.containsKey(news.getServerId()))
                                    continue;
                                else
                                    newsMap.put(news.getServerId(), "");
                                // 建立新颖的SearchItem
                                NewsSearchItem item = new NewsSearchItem();
                                // 设置各种信息
                                item.setCalalogTitl(paper.getCatalogItem()
                                        .getChildren().get(index)
                                        .getName());
                                item.setNews(news);
                                item.setPageID(page.getServerId());
                                // 加入列表
                                resultList.add(item);
                            }
                        }
                    }
                }
            }
        }
        // Clearing the map only drops the entries used to track duplicates; the returned list is
        // the resultList field itself.
        newsMap.clear();

        return resultList;
    }
}
