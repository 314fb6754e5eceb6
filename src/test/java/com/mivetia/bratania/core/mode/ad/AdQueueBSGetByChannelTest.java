/*
 * Requests ad queues on the app channel for two slot values: one with no ad and one with a
 * configured queue.
 */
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
        // For slot 99 the status is 201 and the queue comes back with an empty ad list rather than
        // null, so getAds can be read directly.
        AdQueueBSGetByChannel.ServiceResult result = service.syncExecute();
        assertEquals(201, result.getStatus());
        assertTrue(result.getAdQueue().getAds().isEmpty());
    }

    @Test
    public void appChannelSlotGivesItsQueue() throws Exception {
        AdQueueBSGetByChannel service = new AdQueueBSGetByChannel(context);
        service.setChannel(AdQueueBSGetByChannel.CHANNEL_APP);
        service.setValue("4");
        AdQueueBSGetByChannel.ServiceResult result = service.syncExecute();
        // For slot 4 the status is 100, and the queue's type echoes the requested value, with one
        // ad in it.
        assertEquals(100, result.getStatus());
        assertEquals("4", result.getAdQueue().getType());
        assertEquals("1_4", result.getAdQueue().getPositionId());
        assertEquals(1, result.getAdQueue().getAds().size());
    }
}
