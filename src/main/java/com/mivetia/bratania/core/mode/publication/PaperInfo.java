/*
 * ORMLite entity for the hsq_paper_info table describing one paper, and also Parcelable so it can
 * travel in Android intents and bundles. Besides the stored columns, it derives cache paths from
 * Config.PATH_CACHE_PAPER, catalogId and serverId. The parcel form carries eight fields in a fixed
 * order that writeToParcel and CREATOR must both keep.
 */
package com.mivetia.bratania.core.mode.publication;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.BaseModel;

import java.util.Date;

@DatabaseTable(tableName = "hsq_paper_info")
public class PaperInfo extends BaseModel implements Parcelable{
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "server_id")
	private String serverId;
	@DatabaseField(columnName = "catalog_id")
	private String catalogId;
	@DatabaseField(columnName = "cover")
	private String cover;
	@DatabaseField(columnName = "cover_thumbnail")
	private String coverThumbnail;
	@DatabaseField(columnName = "publish_time")
	private Date publishTime;
	@DatabaseField(columnName = "size")
	private int size;
	@DatabaseField(columnName = "size_hd")
	private int sizeHd;
	@DatabaseField(columnName = "xml_res_code")
	private String xml;
	@DatabaseField(columnName = "hd_quality")
	private String isHdQuality;
	
	public String getIsHdQuality() {
		return isHdQuality;
	}

	public void setIsHdQuality(String isHdQuality) {
		this.isHdQuality = isHdQuality;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCoverThumbnail() {
		return coverThumbnail;
	}

	public void setCoverThumbnail(String coverThumbnail) {
		this.coverThumbnail = coverThumbnail;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	
	/**
	 * Paths follow PATH_CACHE_PAPER/catalogId/serverId; for catalogId "12" and serverId "34" this
	 * gives PATH_CACHE_PAPER + "/12/34/cover.jpg". A null id is concatenated as the text "null".
	 */
	public String getCoverPath() {
		return Config.PATH_CACHE_PAPER+"/"+catalogId+"/"+serverId+"/cover.jpg";
	}
	
	public String getCoverThumbnailPath(){
		return Config.PATH_CACHE_PAPER+"/"+catalogId+"/"+serverId+"/cover_thumbnail.jpg";
	}
	
	/**
	 * The folder that holds the cover and thumbnail files named by the two methods above.
	 */
	public String getStorePath(){
		return Config.PATH_CACHE_PAPER+"/"+catalogId+"/"+serverId;
	}
	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	public int getSizeHd() {
		return sizeHd;
	}

	public void setSizeHd(int sizeHd) {
		this.sizeHd = sizeHd;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(catalogId);
		parcel.writeString(serverId);
		parcel.writeString(name);
		parcel.writeString(cover);
		parcel.writeString(coverThumbnail);
		parcel.writeInt(size);
		parcel.writeInt(sizeHd);
		parcel.writeString(xml);
	}
	
    /**
     * Required by Parcelable: Android looks up this static field by name to rebuild objects.
     */
    public static final Parcelable.Creator<PaperInfo> CREATOR = new Parcelable.Creator<PaperInfo>() {

        @Override
        public PaperInfo createFromParcel(Parcel parcel) {
        	PaperInfo paperInfo = new PaperInfo();
        	paperInfo.setCatalogId(parcel.readString());
        	paperInfo.setServerId(parcel.readString());
        	paperInfo.setName(parcel.readString());
        	paperInfo.setCover(parcel.readString());
        	paperInfo.setCoverThumbnail(parcel.readString());
        	paperInfo.setSize(parcel.readInt());
        	paperInfo.setSizeHd(parcel.readInt());
        	paperInfo.setXml(parcel.readString());
            return paperInfo;
        }

        @Override
        public PaperInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new PaperInfo[size];
        }

    };
}
