/*
 * Keeps a static list of URL-prefix permission rules parsed from a JSON array and decides whether
 * a URL may perform an action. parseFromJSOnArray replaces the whole list. hasPermitted scans the
 * rules in list order, and the first rule whose prefix matches the URL decides the result.
 */
package org.apache.cordova;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionMgr {

    static ArrayList<Permission> permissions = new ArrayList<Permission>();

    public static void parseFromJSOnArray(JSONArray arr) {
        permissions.clear();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                // The power string is wrapped in commas, so "1,2" is stored as ",1,2,". A later
                // search for ",1," then matches whole entries only and cannot hit inside ",11,".
                permissions.add(new Permission(obj.optString("starturl"), obj.optInt("role"), "," + obj.optString("power") + ","));
            }
        }
    }

    public static boolean hasPermitted(String href, ACTION action) {
        if ( permissions != null) {
            if (permissions.size() >= 0) {
                for (Permission p : permissions) {
                    if (p.domain != null && href.startsWith(p.domain)) {
                        // A role below 2 allows every action for the prefix. Roles of 2 and above
                        // check the action list.
                        if (p.permissionLevel < 2) {
                            return true;
                        } else {
                            if (p.permitted == null)
                                return false;
                            else {
                                // The ordinal is wrapped the same way, so an action with ordinal 3
                                // looks for ",3,".
                                return p.permitted.contains("," + action.ordinal() + ",");
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public static class Permission {
        String domain;
        int permissionLevel = 2;
        String permitted = "";

        public Permission(String domain, int permissionLevel, String permitted) {
            this.domain = domain;
            this.permissionLevel = permissionLevel;
            this.permitted = permitted;
        }

        public String toString() {
            return "(" + domain + "," + permissionLevel + "," + permitted + ")";
        }
    }
}
