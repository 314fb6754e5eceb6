/*
 * Picks a per-format string builder for a Subtitle by an exact, case-sensitive match of the type
 * name against the two public constants.
 */
package com.mivetia.bratania.view.video.subtitle;

public class SubtitleEncoder {
    public static  String SUB_TITLE_SRT = "srt";
    public static  String SUB_TITLE_VTT = "vtt";

    public static String encode(Subtitle subtitle,String type){

        // A null type or any name other than the two constants yields null instead of a string.
        if(type == null){
            return null;
        }
        if(type.equals(SUB_TITLE_SRT)){
            return  encodeSrt(subtitle);
        }
        if(type.equals(SUB_TITLE_VTT)){
            return  encodeVtt(subtitle);
        }
        return null;
    }

    private static String encodeSrt(Subtitle subtitle){
        StringBuilder sb = new StringBuilder();
        return  sb.toString();
    }

    private  static  String encodeVtt(Subtitle subtitle){
        StringBuilder sb = new StringBuilder();
        //00:02:29.036
        sb.append("WEBVTT\n\n");

        for(int i =0;i<subtitle.getItems().size();i++){
            SubtitleItem item = subtitle.getItems().get(i);

        }
        return  sb.toString();
    }

}
