package com.mivetia.bratania.view.audio;

/**
 * Player events for the screens that show the play list (list sheet, web pages, live room); the
 * same events as {@link OnPlayerEventListener}.
 */
public interface newPlayerEventListener extends OnPlayerEventListener {
}
