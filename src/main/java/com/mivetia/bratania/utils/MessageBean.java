package com.mivetia.bratania.utils;

/**
 * EventBus message from the web pages and the ad popup: {@code text} names an event
 * ("CountDown", a user action type); the btn_* fields restyle the customer-service button.
 */
public class MessageBean {
    /**
     * No defaults are set; an unset field stays null.
     */
    public String text;
    public String btn_icon;
    public String btn_words;
    public String btn_color;
}
