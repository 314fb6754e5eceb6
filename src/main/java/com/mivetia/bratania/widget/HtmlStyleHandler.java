/*
 * Takes the body of a style element out of Html.fromHtml output and applies the CSS text between
 * its first '{' and last '}' to a shared Style holding background color, font size and line
 * height. The constructor reads the display metrics, raises density to at least 1 and builds the
 * default Style. handleTag captures the style text between its opening and closing callbacks, and
 * parseStyles splits it into lowercase property names and values. handleStyle then passes each
 * known property to a protected handler that updates the Style, and subclasses can override those
 * handlers to also act on the output text.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class HtmlStyleHandler implements Html.TagHandler {
	
	private static final String TAG = "HtmlStyleHandler";
	
	/**
	 * Sizes come in as sp and are stored as pixels converted with metrics, so metrics is assigned
	 * before any setter runs. With scaledDensity 2, the default 16sp font becomes fontSizePx 32,
	 * and the int cast drops any fraction.
	 */
	public static class Style {
		public DisplayMetrics metrics;
		public int backgroundColor;
		public int fontSizePx;
		public int lineHeightPx;
		public Style(DisplayMetrics metrics){
			this.metrics = metrics;
			setBackgroundColor(Color.TRANSPARENT);
			setFontSize(16);
			setLineHeight(20);
		}
		public void setFontSize(int fontSize) {
			this.fontSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, this.metrics);
		}
		public void setBackgroundColor(int color) {
			this.backgroundColor = color;
		}
		public void setLineHeight(int lineHeight) {
			this.lineHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineHeight, this.metrics);
		}
	}

	private Context context;
	/**
	 * Offset in output where the current style body begins; set on the opening tag and read on the
	 * matching closing tag.
	 */
	private int styleStart = 0;
	
	public Style style;
	public DisplayMetrics metrics = new DisplayMetrics();
	
	public HtmlStyleHandler(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(this.metrics);
		// Only density is raised; the other metric fields stay as the display reports them.
		if(this.metrics.density < 1.0f){
			this.metrics.density = 1.0f;
		}
		this.style = new Style(this.metrics);
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		// The opening tag records where the style body starts; at the closing tag the body has been
		// appended to output, so it can be read whole and then removed so the CSS text never shows.
		if (tag.equalsIgnoreCase("style") && opening) {
			styleStart = output.length();
		}
		if (tag.equalsIgnoreCase("style") && !opening) {
			String styles = output.subSequence(styleStart, output.length()).toString();
			output.delete(styleStart, output.length());
			// Only text between the first '{' and the last '}' is parsed, so a selector is
			// dropped: 'p { font-size: 12px }' yields ' font-size: 12px '. Without a brace pair
			// nothing is applied, but the text has still been removed.
			int a = styles.indexOf('{');
			int b = styles.lastIndexOf('}');
			if(a >= 0 && b > a){
				styles = styles.substring(a + 1  , b);
				Log.i(TAG, "styles:" + styles);
				Map<String, String> map = HtmlStyleHandler.parseStyles(styles);
				// HashMap gives no fixed order, but each property writes its own Style field, so
				// order does not change the result.
				for(String key : map.keySet()){
					this.handleStyle(key, map.get(key), output);
				}
			}
		}
	}
	
	/**
	 * Splits on ';' and then on ':', keeping only items with exactly one colon, so a value
	 * containing ':' is dropped. Keys are trimmed and lowercased, values only trimmed, and a later
	 * duplicate key overwrites an earlier one.
	 */
	public static Map<String, String> parseStyles(String styles){
		Map<String, String> map = new HashMap<String, String>();
		String[] items = styles.split(";");
		if(items != null){
			for(String item : items){
				String[] kv = item.split(":");
				if(kv != null && kv.length == 2){
					String key = kv[0].trim().toLowerCase();
					String value = kv[1].trim();
					map.put(key, value);
				}
			}
		}
		return map;
	}
	
	public void handleStyle(String key, String value, Editable output){
		if(key.equals("font-size")){
			// Only values ending in 'px' are applied. If the digits fail to parse, the fallback 8
			// is still applied: '14px' gives 14, 'abcpx' gives 8.
			int fontSize = 8;
			if(value.endsWith("px")){
				String sizeStr = value.substring(0, value.length() - 2);
				try{
					fontSize = Integer.parseInt(sizeStr);
				}catch(Exception e){
					e.printStackTrace();
				}
				this.handleFontSize(fontSize, output);
			}
		}else if(key.equals("background-color")){
			// Only '#' values are tried, so named colors such as 'red' are skipped.
			if(value.startsWith("#")){
				// Color.parseColor throws IllegalArgumentException for a malformed "#..." value;
				// such a value is ignored.
				try{
					this.handleBackground(Color.parseColor(value), output);
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				}
			}
		}else if(key.equals("line-height")){
			// Same rule as font-size: a failed parse applies 8, and a value without 'px' is
			// skipped.
			int lineHeight = 8;
			if(value.endsWith("px")){
				String heightStr = value.substring(0, value.length() - 2);
				try{
					lineHeight = Integer.parseInt(heightStr);
				}catch(Exception e){
					e.printStackTrace();
				}
				this.handleLineHeight(lineHeight, output);
			}
		}else{
			Log.w(TAG, "unhandled tag " + key + ":" + value);
		}
	}

	/**
	 * Only the shared Style changes here; output is passed so an override can also act on the
	 * converted text.
	 */
	protected void handleBackground(int color, Editable output) {
		this.style.setBackgroundColor(color);
	}

	protected void handleLineHeight(int lineHeight, Editable output) {
		this.style.setLineHeight(lineHeight);
	}

	protected void handleFontSize(int fontSize, Editable output) {
		this.style.setFontSize(fontSize);
	}

}
