package com.mivetia.bratania.core.mode.location;

import java.util.List;

/**
 * Gson target for circle list responses. total stays the string the server sends.
 */
public class Circle_list {
    private String total;
    private List<Circledata> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<Circledata> getList() {
        return list;
    }

    public void setList(List<Circledata> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Circle_list{" +
                "total='" + total + '\'' +
                ", list=" + list +
                '}';
    }
    /**
     * Flags such as is_join, is_manager, isplus and isfound are strings as sent by the server, not
     * booleans.
     */
    public static class Circledata{
        @Override
        public String toString() {
            return "Circledata{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", is_join='" + is_join + '\'' +
                    ", user_count='" + user_count + '\'' +
                    ", con_count='" + con_count + '\'' +
                    ", tag='" + tag + '\'' +
                    ", is_manager='" + is_manager + '\'' +
                    ", isplus='" + isplus + '\'' +
                    ", isfound='" + isfound + '\'' +
                    ", mode=" + mode +
                    '}';
        }
        /**
         * Because of the field initializer, this reads "0" when Gson builds the object and the
         * response omits isfound.
         */
        private String isfound="0";

        public boolean isMode() {
            return mode;
        }

        public void setMode(boolean mode) {
            this.mode = mode;
        }

        /**
         * mode is not among the server fields listed below. It starts false, and Gson changes it
         * only if the response carries a "mode" key.
         */
        private boolean mode=false;
        public String getIsfound() {
            return isfound;
        }

        public void setIsfound(String isfound) {
            this.isfound = isfound;
        }

        /*id: 圈子ID
name: 圈子名称
logo: 圈子logo
is_join: 当前用户是否加入
user_count: 用户数量
con_count: 内容数量
tag: 标签
is_manager: 判断身份是否是管理员
isplus: 判断是否是品牌圈子*/

        private String id;
        private String name;
        private String logo;
        private String is_join;
        private String user_count;
        private String con_count;
        private String tag;
        private String is_manager;
        private String isplus;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIs_join() {
            return is_join;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        public String getUser_count() {
            return user_count;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        public String getCon_count() {
            return con_count;
        }

        public void setCon_count(String con_count) {
            this.con_count = con_count;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public void setIs_manager(String is_manager) {
            this.is_manager = is_manager;
        }

        public String getIsplus() {
            return isplus;
        }

        public void setIsplus(String isplus) {
            this.isplus = isplus;
        }
    }
}
