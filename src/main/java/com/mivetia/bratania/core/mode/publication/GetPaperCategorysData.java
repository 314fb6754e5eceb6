package com.mivetia.bratania.core.mode.publication;

import java.util.List;

/**
 * Reply of get_paper_categorys: the e-paper titles, read with Gson.
 */
public class GetPaperCategorysData {

    /**
     * Null when the reply has no list, since Gson leaves absent fields unset.
     */
    private List<ListData> list;

    public List<ListData> getList() {
        return list;
    }

    /**
     * Static so Gson can create it without an outer instance.
     */
    public static class ListData {
        private String appid;
        private String appname;
        private String cover;
        private String publishtime;
        /** "1" or "0": the page turning direction SinglePageActivity gets as "ishd". */
        private String pageway;

        public String getAppid() {
            return appid;
        }

        public String getAppname() {
            return appname;
        }

        public String getCover() {
            return cover;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getPageway() {
            return pageway;
        }
    }
}
