/*
 * Fetches the shopping menu from the server and parses the JSON reply into a ShoppingMenuResult.
 * onExecute runs ShoppingMenuRSGet synchronously and copies the top-level strings. It builds one
 * CityMenu per entry of the citys array, with that city's menus beneath it, and collects the
 * bottom links. createCityMenu maps one JSON node to one CityMenu. A null reply gives an empty
 * ShoppingMenuResult rather than null.
 */
package com.mivetia.bratania.core.mode.shopping.biz;

import android.content.Context;
import android.util.Log;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.shopping.CityMenu;
import com.mivetia.bratania.core.mode.shopping.ShoppingMenuResult;
import com.mivetia.bratania.core.mode.shopping.remote.ShoppingMenuRSGet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingMenuBSGet extends BizService {

    private ShoppingMenuRSGet get;

    public ShoppingMenuBSGet(Context context,String appid,String url) {
        super(context);
        get = new ShoppingMenuRSGet(appid,url);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The reply is cast to JSONObject, so a reply of another type throws ClassCastException
        // out of onExecute.
        JSONObject resultObject = (JSONObject) get.syncExecute();
        ShoppingMenuResult result = new ShoppingMenuResult();
        if (null != resultObject) {
            //            判断结果是不是为空，将解析结果放入到ShoppingMenuResult中
            String version = resultObject.optString("version");
            result.setVersion(version);

            // A top object is expected in the reply; its title becomes the result title.
            JSONObject objectTop = resultObject.optJSONObject("top");
            String title = objectTop.optString("title");
            result.setTitle(title);
            JSONArray citys = resultObject.optJSONArray("citys");
            if (citys != null) {
                int citysNum = citys.length();
                // Each city becomes a top-level CityMenu in the result. The city is first passed
                // to its own addCityMenu, then each node under its menus is parsed by
                // createCityMenu and added beneath it. For example, two cities with three menus
                // each give two top-level entries, each receiving itself plus three menu children.
                for (int i = 0; i < citysNum; i++) {
                    JSONObject cityObject = citys.optJSONObject(i);
                    CityMenu cityMenu = createCityMenu(cityObject);
                    result.addCityMenu(cityMenu);
                    cityMenu.addCityMenu(cityMenu);
                    JSONArray menus = cityObject.optJSONArray("menus");
                    if (menus != null) {
                        int menusNum = menus.length();
                        for (int j = 0; j < menusNum; j++) {
                            JSONObject menuObject = menus.optJSONObject(j);
                            CityMenu city = createCityMenu(menuObject);
                            cityMenu.addCityMenu(city);
                        }
                    }
                }
                // The phone, top image, showcity, search, logo and bottom fields are read only
                // when the citys array is present. Without it the result keeps just version and
                // title.
                String telNum = resultObject.optString("phone");
                result.setPhone(telNum);

                String url = resultObject.optString("topimgurl");
                result.setTopimgurl(url);
                String value = resultObject.optString("topimgvalue");
                result.setTopimgvalue(value);

                String type = resultObject.optString("topimgtype");
                result.setTopimgtype(type);
                String showcity = resultObject.optString("showcity");
                result.setShowcity(showcity);

                String search = resultObject.optString("search");
                result.setSearch(search);
                String logo = resultObject.optString("logo");
                result.setLogo(logo);

                // The links are appended in order url1 to url4. optString yields an empty string
                // for a missing key, so four entries are added whenever a bottom object exists.
                JSONObject bottomObject = resultObject.optJSONObject("bottom");
                if(bottomObject != null){

                    result.addUrl(bottomObject.optString("url1"));
                    result.addUrl(bottomObject.optString("url2"));
                    result.addUrl(bottomObject.optString("url3"));
                    result.addUrl(bottomObject.optString("url4"));

                }

            }
        }
        return result;
    }

    /**
     * Copies id, name, ename and url from one JSON node and keeps the node's full JSON text as
     * oriparam, which is also written to the log.
     */
    private CityMenu createCityMenu(JSONObject opt) {
        CityMenu menu = new CityMenu();
        menu.setId(opt.optString("wj_cms_bindingCity"));
        menu.setName(opt.optString("name"));
        menu.setEname(opt.optString("ename"));
        menu.setUrl(opt.optString("url"));
        menu.setOriparam(opt.toString());
        Log.i("createCityMenu", menu.getOriparam());
        return menu;
    }

}
