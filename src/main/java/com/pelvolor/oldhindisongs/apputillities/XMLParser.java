package com.pelvolor.oldhindisongs.apputillities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * DOM helpers for the feed. Text that isn't XML (e.g. a JSON page) gives an empty Document, so the
 * callers' element lookups simply find nothing.
 */
public class XMLParser {

    public Document getDomElement(String xml) {
        DocumentBuilder builder;
        try {
            builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        // DefaultHandler throws on fatal errors and stays quiet otherwise.
        builder.setErrorHandler(new DefaultHandler());
        if (xml != null) {
            try {
                return builder.parse(new InputSource(new StringReader(xml)));
            } catch (Exception e) {
                // not XML: fall through to the empty document
            }
        }
        return builder.newDocument();
    }

    /**
     * Text of the first descendant element named tag, "" when there is none.
     */
    public String getValue(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        if (nodes.getLength() == 0) return "";
        String text = nodes.item(0).getTextContent();
        return text == null ? "" : text;
    }
}
