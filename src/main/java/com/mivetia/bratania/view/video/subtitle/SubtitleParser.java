/*
 * Turns subtitle data from a file, stream, byte array or string into a Subtitle of timed cues.
 * Bytes are decoded with the given charset, else a detected one, else the platform default. The
 * string's format is then chosen and passed to one line scanner, where SRT and WebVTT differ only
 * in the separator before milliseconds.
 */
package com.mivetia.bratania.view.video.subtitle;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.mozilla.universalchardet.UniversalDetector;

public class SubtitleParser {

    public static  String SUB_TITLE_AUTO = "com/mivetia/auto";
    public static  String SUB_TITLE_SRT = "srt";
    public static  String SUB_TITLE_VTT = "vtt";

    private static final String TAG = "SubtitleParser";

    public static Subtitle parse(File file, String charset,String type) throws IOException {
        // The stream is closed here after parsing, while the InputStream overload leaves closing
        // to its caller.
        InputStream is = new FileInputStream(file);
        Subtitle subtitle = parse(is,charset,type);
        is.close();
        return  subtitle;
    }

    public static Subtitle parse(InputStream in, String charset,String type) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        // Copies in 1024-byte chunks and stops at the first read that returns 0 or -1.
        while (true){
            int len = in.read(data);
            if(len <= 0){
                break;
            }
            baos.write(data,0, len);
        }
        return  parse(baos.toByteArray(),charset,type);
    }
    public static Subtitle parse(byte[] srtBytes, String charset, String type) {
        if(srtBytes == null){
            return  null;
        }

        // A charset name Java does not support throws; that is swallowed so decoding falls through
        // to detection.
        if(charset != null){
            try {
                String srtString = new String(srtBytes, charset);
                return  parse(srtString,type);
            }catch(Exception e){
            }

        }
        // A null detection result skips straight to the platform default charset.
        String detectCharset = guessEncoding(srtBytes,0, srtBytes.length);
        if(detectCharset != null){
            try {
                String srtString = new String(srtBytes, detectCharset);
                return  parse(srtString,type);
            }catch(Exception e){

            }

        }
        String srtString = new String(srtBytes);
        return  parse(srtString,type);
    }
    public  static  String guessEncoding(byte []bytes,int offest,int length) {
        UniversalDetector universalDetector = new UniversalDetector(null);
        universalDetector.handleData(bytes, offest, length);
        universalDetector.dataEnd();
        String detectedCharset = universalDetector.getDetectedCharset();
        universalDetector.reset();
        return detectedCharset;
    }

    public static Subtitle parse(String content,String type){
        if(content == null){
            return null;
        }
        if(type == null){
            type = SUB_TITLE_AUTO;
        }
        content = content.replace("\r\n", "\n");

        if(SUB_TITLE_AUTO.equals(type)){
            // Needs the WEBVTT signature at the start, optionally after a byte-order mark; otherwise
            // the content is treated as SRT.
            if(content.startsWith("WEBVTT") || content.startsWith("\uFEFFWEBVTT")){
                type = SUB_TITLE_VTT;
            }else {
                type = SUB_TITLE_SRT;
            }
        }
        // Type names are compared case-sensitively; an unsupported name is logged and the method
        // returns null.
        if(type.equals(SUB_TITLE_SRT)){
            return parseSrt(content);
        }else  if(type.equals(SUB_TITLE_VTT)){
            return  parseVtt(content);
        }else {
            Log.e(TAG, "unsupported subtitle type:" + type);
        }
        return  null;
    }

    /**
     * Combines the parts into milliseconds: 01, 02, 03, 456 gives ((1*60+2)*60+3)*1000+456 =
     * 3723456. The ms part is read as a plain integer, so 5 means 5 ms, and any unparsable part
     * makes the whole result 0.
     */
    private static   int getSrtTimeEx(String h, String m, String s, String ms) {

        int totalTime = 0;
        try {
            totalTime = Integer.parseInt(h);
            totalTime *= 60;
            totalTime += Integer.parseInt(m);
            totalTime *= 60;
            totalTime += Integer.parseInt(s);
            totalTime *= 1000;
            totalTime += Integer.parseInt(ms);
        }catch(Exception e){
            return 0;
        }
        return totalTime;
    }

    private  static int getTime(String timeString,String tag){
        timeString = timeString.trim();
        // split takes a regex, so the tag is quoted to be matched literally.
        String []timeTokens  =timeString.split(Pattern.quote(tag));
        // With tag ',': '00:01:02,500' splits into '00:01:02' and '500' and yields 62500; a time
        // without the tag returns 0.
        if(timeTokens.length >= 2) {
            String[] timeHmsTokens = timeTokens[0].split(":");
            // Accepts h:m:s, or m:s without hours.
            if (timeHmsTokens.length >= 3) {
                return getSrtTimeEx(timeHmsTokens[0], timeHmsTokens[1], timeHmsTokens[2], timeTokens[1]);
            } else if (timeHmsTokens.length == 2) {
                return getSrtTimeEx("0", timeHmsTokens[0], timeHmsTokens[1], timeTokens[1]);
            }
        }
        return  0;
    }
    private static Subtitle parseSubtitle(String content, String tag) {
        Subtitle subtitle = new Subtitle();
        Scanner sc = new Scanner(content);

        int startTime =0;
        int endTime = 0;
        // SRT index lines and text lines are skipped unless they contain '-->', the tag and a
        // colon.
        while (sc.hasNextLine()) {
            String line = sc.nextLine();
            if(!line.contains("-->")){
                continue;
            }
            if(!line.contains(tag)){
                continue;
            }
            if(!(line.contains(":"))){
                continue;
            }
            String []timeTokens = line.split("-->");
            if(timeTokens.length < 2){
                continue;
            }
            // A side lacking the tag parses as 0, so a bad end time drops the cue while a bad
            // start time makes it begin at 0.
            startTime = getTime(timeTokens[0],tag);
            endTime = getTime(timeTokens[1],tag);
            String textString = null;
            // The lines after the timing line, up to a blank line, are joined as the cue text.
            if (sc.hasNextLine()) {
                // If this first line is already blank, the loop does not run and the cue keeps
                // that blank text.
                textString=sc.nextLine();
                while (!textString.trim().isEmpty() && sc.hasNextLine()) {
                    String nextLine = sc.nextLine();
                    if (nextLine.trim().isEmpty()) {
                        break;
                    }
                    textString += "\n" + nextLine;
                }
            }
            // A timing line that is the last line leaves textString null, so no cue is added.
            if(endTime > startTime && textString != null) {
                subtitle.addItem(new SubtitleItem(startTime, endTime,textString));
            }
        }
        sc.close();
        return  subtitle;
    }

    private static Subtitle parseSrt(String content) {
        // SRT writes milliseconds after a comma, as in 00:00:01,000.
        return parseSubtitle(content,",");
    }

    private static Subtitle parseVtt(String content){
        // WebVTT writes milliseconds after a period, as in 00:00:01.000.
        return  parseSubtitle(content,".");
    }


}
