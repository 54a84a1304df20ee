/*
 * Round-trips the campaign and tree node types through JAXB and checks that each field survives.
 * The write helper marshals any object to a string, and the read helper unmarshals a string back
 * to a given class. The node checks also pin the defaults that the shorter constructors leave
 * behind.
 */
package ch.alraria.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class XmlTypesTest {

    private static String write(Object o) throws Exception {
        StringWriter xml = new StringWriter();
        // A new context is built for the object's runtime class on each call, so o must not be
        // null.
        JAXBContext.newInstance(o.getClass()).createMarshaller().marshal(o, xml);
        return xml.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(Class<T> type, String xml) throws Exception {
        // unmarshal returns Object; the cast is unchecked, so a root of another type fails with
        // ClassCastException where the result is assigned.
        return (T) JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(xml));
    }

    @Test
    void campaignIsWrittenWithItsTypeAndReadBack() throws Exception {
        String xml = write(new AlrariaCampaign(7, "Alps 2024", "/data/alps"));
        // The type element is written although the constructor was never given a type.
        assertTrue(xml.contains("<campaign_type>alraria</campaign_type>"), xml);

        AlrariaCampaign back = read(AlrariaCampaign.class, xml);
        assertEquals(7, back.campaign_id);
        assertEquals("Alps 2024", back.name);
        assertEquals("/data/alps", back.path);
        assertEquals("alraria", back.getType());
    }

    @Test
    void treeNodesKeepWhatTheirConstructorsWereGiven() throws Exception {
        campaign_node c = read(campaign_node.class, write(new campaign_node(1, "campaign", true, "date")));
        assertEquals(1, c.id);
        assertEquals("campaign", c.name);
        assertTrue(c.restrict_to_view);
        assertEquals("date", c.order_by);

        database_node d = read(database_node.class, write(new database_node(2, "db", true, "site")));
        assertEquals(2, d.id);
        assertEquals("db", d.name);
        assertTrue(d.restrict_to_view);
        assertEquals("site", d.order_by);

        hierarchy_node h = read(hierarchy_node.class, write(new hierarchy_node(3, "level", "instrument")));
        assertEquals(3, h.id);
        assertEquals("level", h.name);
        // The three-argument constructor takes no view flag, so it reads back as false.
        assertFalse(h.restrict_to_view);
        assertEquals("instrument", h.order_by);

        spectrum_node s = read(spectrum_node.class, write(new spectrum_node(4, "leaf")));
        assertEquals(4, s.id);
        assertEquals("leaf", s.name);
        assertFalse(s.restrict_to_view);
        // The two-argument constructor sets no order field, and it reads back as null.
        assertEquals(null, s.order_by);
    }
}
