/*
 * Wraps a GetAlbumEditor upload in a BizService task, building the request once in the
 * constructor.
 */
package com.mivetia.bratania.core.mode.editoralbum;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

import java.io.File;

public class GetBSAlbumEditor extends BizService{
    private Context                 context;
    
    private GetAlbumEditor          getAlbumEditor;
    
    private String                  id;
    
    private File                  data;
    
    public GetBSAlbumEditor(
            Context context,
            String id,
            File data
    ) {
        super(
                context
        );
        this.context = context;
        this.id = id;
        this.data=data;
        // The same file is used for both the JSON parameter and the form part of the request.
        getAlbumEditor = new GetAlbumEditor(id,data);
    }
    
    @Override
    protected Object onExecute() throws Exception {
       
        // Blocks on the upload and logs the reply as text, then returns the request's recorded
        // result status rather than the reply.
        String s = getAlbumEditor.syncExecute().toString();
        LogUtil.debug("weibo debug set focus " + s);
        
        return getAlbumEditor.getResultStatus();
    }
}
