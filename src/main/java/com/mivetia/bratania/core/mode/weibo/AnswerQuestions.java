package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * The question and answer attached to a weibo.
 */
public class AnswerQuestions implements Serializable {

}
