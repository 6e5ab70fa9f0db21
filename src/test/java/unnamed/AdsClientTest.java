package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import emulator.StandInServer;

public class AdsClientTest {

    /**
     * Each timer run is one check: "ON" marks the client active, anything else or no answer
     * inactive; every 12th check while active requests the STATS URL and posts the log.
     */
    @Test
    public void checksTheAdNetworkAndLogsEveryTwelfthActiveCheck() throws Exception {
        StandInServer server = new StandInServer();
        server.answer("/check", "ON");
        AdsClient client = new AdsClient(1001, server.url("/check"), server.url("/log"), server.url("/stats"));
        for (int check = 1; check <= 12; check++) {
            client.run();
            assertTrue(AdsClient.isActive(client));
            // check / 12 is 0 for checks 1 to 11 and 1 on the 12th.
            assertEquals(check / 12, server.requests("/stats").size());
            assertEquals(check / 12, server.requests("/log").size());
        }
        StandInServer.Request log = server.requests("/log").get(0);
        assertEquals("POST", log.method());
        assertEquals("1001", log.headers().getFirst("SMAppID"));
        assertEquals("3", log.headers().getFirst("PlatformID"));
        assertNotNull(log.headers().getFirst("AdsNetworkID"));

        server.answer("/check", "OFF");
        client.run();
        assertFalse(AdsClient.isActive(client));
        // Port 1 refuses the connection, so even a client set active turns inactive.
        AdsClient unreachable = new AdsClient(1001, "http://localhost:1/check", null, null);
        AdsClient.setActive(unreachable, true);
        unreachable.run();
        assertFalse(AdsClient.isActive(unreachable));
    }
}
