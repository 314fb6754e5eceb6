package com.mivetia.bratania.core.mode.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.ad.service.biz.AdQueueBSGetByChannel;

import org.junit.Test;

public class AdQueueBSGetByChannelTest extends ServerTestBase {

    @Test
    public void channelWithoutAdGivesEmptyQueue() throws Exception {
        AdQueueBSGetByChannel service = new AdQueueBSGetByChannel(context);
        service.setChannel(AdQueueBSGetByChannel.CHANNEL_APP);
        service.setValue("99");
        AdQueueBSGetByChannel.ServiceResult result = service.syncExecute();
        assertEquals(201, result.getStatus());
        assertTrue(result.getAdQueue().getAds().isEmpty());
    }
}
