package com.ralberel.cute.skins.for_.maincraft.wfdq.utils;

import com.ralberel.cute.skins.for_.maincraft.wfdq.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * SAX parser for RSS 2.0: one RSSEntry per item, with its title, link, description and pubDate.
 * CDATA text is kept, and text split over several characters() calls is joined.
 */
public class RSSParser {

    public List<RSSEntry> parse(InputSource is) throws Exception {
        final List<RSSEntry> entries = new ArrayList<>();
        SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
            private RSSEntry entry;
            // The item field being read (title, link, description or pubDate), or null.
            private String field;
            private final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                String name = name(localName, qName);
                if (name.equals("item")) {
                    entry = new RSSEntry();
                } else if (entry != null && field == null && (name.equals("title") || name.equals("link")
                        || name.equals("description") || name.equals("pubDate"))) {
                    field = name;
                    text.setLength(0);
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (field != null) {
                    text.append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                String name = name(localName, qName);
                if (entry == null) {
                    return;
                }
                if (name.equals(field)) {
                    String value = text.toString().trim();
                    if (field.equals("title")) {
                        entry.setTitle(value);
                    } else if (field.equals("link")) {
                        entry.setLink(value);
                    } else if (field.equals("description")) {
                        entry.setDescription(value);
                    } else {
                        entry.setPubDate(value);
                    }
                    field = null;
                } else if (name.equals("item")) {
                    entries.add(entry);
                    entry = null;
                    field = null;
                }
            }
        });
        return entries;
    }

    /**
     * The factory is not namespace aware, so the name comes in qName; localName is used as a
     * fallback for parsers that fill only that one.
     */
    private static String name(String localName, String qName) {
        return (qName != null && qName.length() > 0) ? qName : localName;
    }
}
