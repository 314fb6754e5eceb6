package com.mivetia.bratania.core.mode.neteasenews;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.common.service.NMServiceResult;
import com.mivetia.bratania.core.mode.app.NetEaseNewsPicture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class  NetEaseNewsAlbumBSGetById extends BizService{
	private String albumId;
	
	public NetEaseNewsAlbumBSGetById(Context context)
	  {
	    super(context);
	  }
	public class ServiceResult extends NMServiceResult
	{
	 private int total;
	 private List<NetEaseNewsPicture> pictureList = new ArrayList<NetEaseNewsPicture>();

      public ServiceResult() {}
  
     public int getTotal() {
       return this.total;
     }
     
     public void setTotal(int total)
     {
       this.total = total;
     }
     
     public List<NetEaseNewsPicture> getPictureList()
     {
       return this.pictureList;
     }
     
     public void setPictureList(List<NetEaseNewsPicture> pictureList)
     {
       this.pictureList = pictureList;
     }
  
     public void addPicture(NetEaseNewsPicture picture) {
       this.pictureList.add(picture);
     }
     
     @Override
     public String getStatusMessage()
     {
       switch (getStatus())
       {
       default:
         return null;
       case 100:
         return ResUtil.getString(NetEaseNewsAlbumBSGetById.this.context, "net_ease_news_album_get_status_100");
       case 201:
         return ResUtil.getString(NetEaseNewsAlbumBSGetById.this.context, "net_ease_news_album_get_status_201");
       }
     }
	}
	
	 @Override
	 protected Object onExecute()
			  throws Exception
			  {
			    NetEaseNewsAlbumRSGetById request = new NetEaseNewsAlbumRSGetById();
			    request.setId(this.albumId);
			    request.setNeedDecode(false);
			    JSONObject json = (JSONObject)request.syncExecute();
			    LogUtil.debug("json==" + json);
			    ServiceResult result = new ServiceResult();
			    result.setStatus(request.getResultStatus());
			    if (json != null)
			    {
			      result.setTotal(json.optInt("total"));
			      JSONArray images = json.optJSONArray("images");
			      if (images != null)
			      {
			        int count = images.length();
			        int j = 0;
			        while (j < count)
			        {
			          JSONObject item = images.optJSONObject(j);
			          NetEaseNewsPicture picture = new NetEaseNewsPicture();
			          picture.setId( item.optString("id"));
			          picture.setTitle( item.optString("title"));
			          picture.setDesc( item.optString("desc"));
			          picture.setUrl( item.optString("url"));
			          result.addPicture(picture);
			          j += 1;
			        }
			      }
			    }
			    return result;
			  }
	public void setAlbumId(String albumId)
	  {
	    this.albumId = albumId;
	  }
}
