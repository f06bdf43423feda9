/*
 * Builds MessageFCM from a key map and from JSON text, then checks what each getter returns for
 * keys that were given and keys that were left out.
 */
package com.velsania.wikibit.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

public class MessageFCMTest {

    @Test
    public void builtFromMapOrJson() {
        MessageFCM fromMap = new MessageFCM(Map.of("n_title", "Title", "msg_id", "7", "Code", "EURUSD"));
        assertEquals("Title", fromMap.getN_title());
        assertEquals("7", fromMap.getMsg_id());
        assertNull(fromMap.getN_content());
        assertNotNull(fromMap.getN_extras());

        MessageFCM fromJson = new MessageFCM("{\"n_title\":\"Title\",\"n_content\":\"Body\",\"rom_type\":\"1\"}");
        assertEquals("Title", fromJson.getN_title());
        assertEquals("Body", fromJson.getN_content());
        assertEquals("1", fromJson.getRom_type());
        // The msg_id missing from the JSON reads as empty text, while a key missing from the map
        // stays null.
        assertEquals("", fromJson.getMsg_id());
        assertNotNull(fromJson.getN_extras());
    }

    @Test
    public void invalidJsonLeavesTheFieldsNull() {
        MessageFCM message = new MessageFCM("not json");
        assertNull(message.getN_title());
        // Unparsable text leaves even the extras null, unlike both successful builds above.
        assertNull(message.getN_extras());
    }
}
