/*
 * Loads one audio's detail by content id. GetAudioDetail is sent synchronously, and Gson maps its
 * reply string onto AudioNews. The result is then tagged with h_type "0", and each entry in its
 * audio list is marked expanded before it is returned.
 */
package com.mivetia.bratania.core.mode.audio.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.remote.GetAudioDetail;
import com.mivetia.bratania.core.util.GsonUtil;

public class GetBSAudioDetail extends BizService {
	private Context context;
	private String content_id;
	private GetAudioDetail getAudioDetail;

	public GetBSAudioDetail(Context context, String content_id) {
		super(context);
		this.context = context;
		this.content_id = content_id;
		getAudioDetail = new GetAudioDetail(content_id);
	}

	@Override
	protected Object onExecute() throws Exception {

		AudioNews audioNews = GsonUtil.gsonToBean(getAudioDetail
				.syncExecute().toString(), AudioNews.class);
		// h_type is set to "0", the same value GetBSMediaAudioList gives each item it builds.
		audioNews.setH_type("0");

		// 所有音频默认展开
		for (int i = 0; i < audioNews.getAudios().size(); i++) {
			audioNews.getAudios().get(i).setIsexpand(true);
		}

		return audioNews;
	}

}
