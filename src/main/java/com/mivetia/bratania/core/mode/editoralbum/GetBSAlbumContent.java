/*
 * Wraps a GetAlbumContent request in a BizService task, so it can run through the service
 * machinery and report the server's result status.
 */
package com.mivetia.bratania.core.mode.editoralbum;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

public class GetBSAlbumContent extends BizService {
    private Context           context;
    
    private GetAlbumContent   getAlbumContent;
    
    private String            id;
    
    private String            title;
    
    private String            desc;
    
    private String            time;
    
    public GetBSAlbumContent(
            Context context,
            String id,
            String title,
            String desc,
            String time
    ) {
        super(
                context
        );
        this.context = context;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.time = time;

        // The request is built once here from the constructor arguments; each execution reuses it,
        // and the copied fields are not read again.
        getAlbumContent = new GetAlbumContent(
                id,
                title,
                desc,
                time
        );
    }
    
    @Override
    protected Object onExecute() throws Exception {
       
        // Runs the request as a blocking call and logs the reply's text, then returns the status
        // the request recorded rather than the reply itself.
        String s = getAlbumContent.syncExecute().toString();
        LogUtil.debug("weibo debug set focus " + s);
        
        return getAlbumContent.getResultStatus();
    }
    
}
