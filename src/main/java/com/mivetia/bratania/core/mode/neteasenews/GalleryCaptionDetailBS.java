package com.mivetia.bratania.core.mode.neteasenews;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.app.NetEaseNewsPicture;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryCaptionDetailBS extends BizService{
	private GalleryCaptionDetailRS getter;
	
	public GalleryCaptionDetailBS(Context context, String contentId)
	  {
	    super(context);
	    this.getter = new GalleryCaptionDetailRS(contentId);
	  }
	   @Override
	   public Object onExecute() throws Exception
	  {
	    JSONObject json = (JSONObject)this.getter.syncExecute();
	    Caption caption = new Caption();
	    caption.setImageCount(json.optInt("pic_count"));
	    JSONArray images = json.optJSONArray("images");
	    ArrayList<NetEaseNewsPicture> pictures = new ArrayList<NetEaseNewsPicture>();
	    int i = 0;
	    while (i < images.length())
	    {
	      JSONObject item = images.optJSONObject(i);
	      NetEaseNewsPicture picture =new NetEaseNewsPicture();
	      picture.setTitle( item.optString("title"));
	      picture.setDesc(item.optString("desc"));
	      picture.setUrl(item.optString("url"));
	      pictures.add(picture);
	      i += 1;
	    }
	    caption.setImages(pictures);
	    return caption;
	  }
	   private ArrayList<Integer> getIndexPic(String indexes)
	  {
	    ArrayList<Integer> list = new ArrayList<Integer>();
	    if (indexes.contains(","))
	    {
	      String[] parts = indexes.split(",");
	      for (int i = 0; i < parts.length; i++) {
	        list.add(Integer.valueOf(Integer.parseInt(parts[i])));
	      }
	    }
	    else
	    {
	      list.add(Integer.valueOf(Integer.parseInt(indexes)));
	    }
	    return list;
	  }

}
