package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.mode.BaseModel;

public abstract class BaseDataNews extends BaseModel{
	
	 protected String content_id;
	 protected String content_type;
	 protected Object object;
	 protected String json_param;
	 protected String home_image;
	 protected String total;
	
	 public BaseDataNews()
	  {
	    this.content_id = "";
	    this.total = "0";
	  }
	 
	 public String getContent_id()
	  {
	    return this.content_id;
	  }
	  
	  public void setContent_id(String content_id)
	  {
	    this.content_id = content_id;
	  }
	  
	  public String getContent_type()
	  {
	    return this.content_type;
	  }
	  
	  public void setContent_type(String content_type)
	  {
	    this.content_type = content_type;
	  }
	  
	  public Object getObject()
	  {
	    return this.object;
	  }
	  
	  public void setObject(Object object)
	  {
	    this.object = object;
	  }
	  
	  public String getJson_param()
	  {
	    return this.json_param;
	  }
	  
	  public void setJson_param(String json_param)
	  {
	    this.json_param = json_param;
	  }
	  
	  public String getHome_image()
	  {
	    return this.home_image;
	  }
	  
	  public void setHome_image(String home_image)
	  {
	    this.home_image = home_image;
	  }
	  
	  public String getTotal()
	  {
	    return this.total;
	  }
	  
	  public void setTotal(String total)
	  {
	    this.total = total;
	  }
}
