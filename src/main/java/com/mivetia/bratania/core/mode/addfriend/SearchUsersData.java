package com.mivetia.bratania.core.mode.addfriend;

import java.util.List;

/**
 * Reply of the user search (read with Gson).
 */
public class SearchUsersData {

    /**
     * Null, not an empty list, when the reply has no users key.
     */
    private List<Users> users;

    public List<Users> getUsers() {
        return users;
    }

    public static class Users {

        private String uid;

        private String nickname;

        private String face;

        /**
         * "1" when the current user follows this user, "0" otherwise.
         */
        private String follow;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        /**
         * Compare as a string, e.g. "1".equals(getFollow()), which also copes with null.
         */
        public String getFollow() {
            return follow;
        }
    }
}
