/*
 * Logs in, pays 6 for product p6, and follows that payment through the XwSDK order request, the Cz
 * preloaded pay request and the QuickSDK log line.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import support.Robo;

public class GamePayTest extends AbstractGameTest {
    @Test
    public void czPayRunsWithXwOrderAndMoney() throws Exception {
        login();
        main.pay("cp1", 6, "p6", "60 gems", "r1", "hero", "10", "s1", "server one", "");
        assertEquals("6", await("xw/order/create", 1).get("price"));
        Map<String, String> czOrder = await("api/pay/preloaded", 1);
        // The Cz order carries the order number from XwSDK, which is expected to start with XW,
        // not the game's cp1.
        assertTrue(czOrder.get("cporder").startsWith("XW"));
        // The game's own order id cp1 travels in ext.
        assertEquals("6|cp1|p6", czOrder.get("money") + "|" + czOrder.get("ext") + "|" + czOrder.get("product_id"));
        Robo.until(logged("QuickSDK", "goodsID=p6 amount=6.0"));
    }
}
