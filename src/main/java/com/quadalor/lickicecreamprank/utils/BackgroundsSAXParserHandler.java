package com.quadalor.lickicecreamprank.utils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the text of each "background" element, in document order.
 */
public class BackgroundsSAXParserHandler extends DefaultHandler {

	private ArrayList<String> backgroundArray;
	private String backgroundName;

	@Override
	public void startDocument() throws SAXException {
		backgroundArray = new ArrayList<String>();
	}

	@Override
	public void startElement(String namespaceURI, String lName, String qName, Attributes attrs) throws SAXException {
		// Every element start clears the buffer, so only text after the last opening tag is kept.
		backgroundName = "";
	}

	@Override
	public void endElement(String namespaceURI, String lName, String qName) throws SAXException {
		super.endElement(namespaceURI, lName, qName);
		if (qName.equals("background")) {
			backgroundArray.add(backgroundName.trim());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The parser may deliver one text node in several chunks. They are joined as they come and
		// the whole name is trimmed at its end tag.
		String s = String.valueOf(ch, start, length);
		backgroundName += s;
	}

	/**
	 * Returns null until a parse has started.
	 */
	public ArrayList<String> getMessageArray() {
		return this.backgroundArray;
	}

}
